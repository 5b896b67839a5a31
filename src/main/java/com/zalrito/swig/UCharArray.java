/*
 * Holds a native unsigned char buffer: the int constructor allocates one it owns, setitem fills
 * it, and cast exposes it as the pointer type that apdm flash writes take.
 */
package com.zalrito.swig;

/**
 * Wraps a native unsigned char array; it frees the memory only when swigCMemOwn is true.
 */
public class UCharArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public UCharArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UCharArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native delete, so a repeated delete or a later finalize
        // never deletes twice.
        swigCMemOwn = false;
        apdmJNI.delete_UCharArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UCharArray(int nelements) {
    this(apdmJNI.new_UCharArray(nelements), true);
  }

  public void setitem(int index, short value) {
    apdmJNI.UCharArray_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_unsigned_char cast() {
    long cPtr = apdmJNI.UCharArray_cast(swigCPtr, this);
    // The returned pointer owns nothing, so this array must stay reachable while the pointer is in
    // use.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

}
