/*
 * Wraps a native double array. The int constructor allocates and owns it, while frompointer
 * borrows an existing buffer without taking ownership.
 */
package com.zalrito.swig;

public class DoubleArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public DoubleArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DoubleArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Because the method is synchronized and clears the flag first, concurrent or repeated calls
   * release the memory at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_DoubleArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DoubleArray(int nelements) {
    this(apdmJNI.new_DoubleArray(nelements), true);
  }

  public double getitem(int index) {
    return apdmJNI.DoubleArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, double value) {
    apdmJNI.DoubleArray_setitem(swigCPtr, this, index, value);
  }

  /**
   * Exposes the buffer as an opaque SWIGTYPE_p_double that does not own it, or null for address
   * zero.
   */
  public SWIGTYPE_p_double cast() {
    long cPtr = apdmJNI.DoubleArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public static DoubleArray frompointer(SWIGTYPE_p_double t) {
    long cPtr = apdmJNI.DoubleArray_frompointer(SWIGTYPE_p_double.getCPtr(t));
    return (cPtr == 0) ? null : new DoubleArray(cPtr, false);
  }

}
