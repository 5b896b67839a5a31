/*
 * Wraps a native char array; the int constructor allocates and owns it, while other wrappers may
 * only borrow an address.
 */
package com.zalrito.swig;

public class CharArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public CharArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CharArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_CharArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CharArray(int nelements) {
    this(apdmJNI.new_CharArray(nelements), true);
  }

  /**
   * No bounds check happens here; the index goes straight to apdmJNI along with this object, which
   * keeps it reachable for the call.
   */
  public char getitem(int index) {
    return apdmJNI.CharArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, char value) {
    apdmJNI.CharArray_setitem(swigCPtr, this, index, value);
  }

  public String cast() {
    return apdmJNI.CharArray_cast(swigCPtr, this);
  }

  /**
   * Returns a non-owning wrapper, or null when apdmJNI yields address zero.
   */
  public static CharArray frompointer(String t) {
    long cPtr = apdmJNI.CharArray_frompointer(t);
    return (cPtr == 0) ? null : new CharArray(cPtr, false);
  }

}
