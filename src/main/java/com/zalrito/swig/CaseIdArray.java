/*
 * Wraps a native array of apdm_case_id_t, held as a raw address plus an ownership flag that
 * decides whether delete frees it.
 */
package com.zalrito.swig;

public class CaseIdArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public CaseIdArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CaseIdArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before freeing, so a second call, or the finalizer after an explicit call,
   * frees nothing twice; the address is zeroed even for non-owning wrappers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_CaseIdArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CaseIdArray(int nelements) {
    this(apdmJNI.new_CaseIdArray(nelements), true);
  }

  public apdm_case_id_t getitem(int index) {
    return new apdm_case_id_t(apdmJNI.CaseIdArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, apdm_case_id_t value) {
    apdmJNI.CaseIdArray_setitem(swigCPtr, this, index, apdm_case_id_t.getCPtr(value), value);
  }

  /**
   * cast and frompointer return non-owning views, so the original memory must outlive them; a zero
   * address yields null.
   */
  public apdm_case_id_t cast() {
    long cPtr = apdmJNI.CaseIdArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new apdm_case_id_t(cPtr, false);
  }

  public static CaseIdArray frompointer(apdm_case_id_t t) {
    long cPtr = apdmJNI.CaseIdArray_frompointer(apdm_case_id_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new CaseIdArray(cPtr, false);
  }

}
