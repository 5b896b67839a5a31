/*
 * Wraps a native int array through its address, with ownership tracked by swigCMemOwn. Arrays
 * built by the int constructor are released by delete; borrowed ones are not.
 */
package com.zalrito.swig;

public class IntArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public IntArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the wrapper is collected, so an owning array that was never deleted
   * explicitly is freed at that point.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_IntArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntArray(int nelements) {
    this(apdmJNI.new_IntArray(nelements), true);
  }

  public int getitem(int index) {
    return apdmJNI.IntArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    apdmJNI.IntArray_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_int cast() {
    long cPtr = apdmJNI.IntArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * A null t reaches apdmJNI as address zero, and a zero result becomes null instead of a wrapper.
   */
  public static IntArray frompointer(SWIGTYPE_p_int t) {
    long cPtr = apdmJNI.IntArray_frompointer(SWIGTYPE_p_int.getCPtr(t));
    return (cPtr == 0) ? null : new IntArray(cPtr, false);
  }

}
