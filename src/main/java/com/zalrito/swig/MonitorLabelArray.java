/*
 * Wraps a native array of apdm_monitor_label_t, pairing the raw address with an ownership flag.
 * getitem and setitem pass elements through apdmJNI, while cast and frompointer convert between
 * this array and an apdm_monitor_label_t pointer as non-owning wrappers.
 */
package com.zalrito.swig;

public class MonitorLabelArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public MonitorLabelArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MonitorLabelArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_MonitorLabelArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MonitorLabelArray(int nelements) {
    this(apdmJNI.new_MonitorLabelArray(nelements), true);
  }

  public apdm_monitor_label_t getitem(int index) {
    return new apdm_monitor_label_t(apdmJNI.MonitorLabelArray_getitem(swigCPtr, this, index), true);
  }

  /**
   * Both the value's address and the value itself go to apdmJNI; a null value arrives as address
   * zero.
   */
  public void setitem(int index, apdm_monitor_label_t value) {
    apdmJNI.MonitorLabelArray_setitem(swigCPtr, this, index, apdm_monitor_label_t.getCPtr(value), value);
  }

  public apdm_monitor_label_t cast() {
    long cPtr = apdmJNI.MonitorLabelArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new apdm_monitor_label_t(cPtr, false);
  }

  /**
   * The memory is borrowed and the new wrapper never frees it, so t's memory must outlive the
   * returned array.
   */
  public static MonitorLabelArray frompointer(apdm_monitor_label_t t) {
    long cPtr = apdmJNI.MonitorLabelArray_frompointer(apdm_monitor_label_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new MonitorLabelArray(cPtr, false);
  }

}
