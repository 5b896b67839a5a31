/*
 * Wraps a native array of apdm_device_info_t behind a raw address. The swigCMemOwn flag decides
 * whether delete releases it, and getCPtr maps a null wrapper to address zero.
 */
package com.zalrito.swig;

public class DeviceInfoArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public DeviceInfoArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DeviceInfoArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_DeviceInfoArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DeviceInfoArray(int nelements) {
    this(apdmJNI.new_DeviceInfoArray(nelements), true);
  }

  /**
   * Each call builds a new wrapper marked as owning its address, so that wrapper's delete or
   * finalizer will release the address.
   */
  public apdm_device_info_t getitem(int index) {
    return new apdm_device_info_t(apdmJNI.DeviceInfoArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, apdm_device_info_t value) {
    apdmJNI.DeviceInfoArray_setitem(swigCPtr, this, index, apdm_device_info_t.getCPtr(value), value);
  }

  /**
   * A zero address yields null; otherwise the view does not own the memory, so this array must
   * stay alive while the view is in use.
   */
  public apdm_device_info_t cast() {
    long cPtr = apdmJNI.DeviceInfoArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new apdm_device_info_t(cPtr, false);
  }

  public static DeviceInfoArray frompointer(apdm_device_info_t t) {
    long cPtr = apdmJNI.DeviceInfoArray_frompointer(apdm_device_info_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new DeviceInfoArray(cPtr, false);
  }

}
