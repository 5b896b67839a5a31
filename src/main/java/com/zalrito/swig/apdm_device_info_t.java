/*
 * Wraps a native struct with one configured monitor's serial number and wireless channel, which
 * are read through apdmJNI using the held pointer. The wrapper calls apdmJNI's delete only when it
 * owns the struct.
 */
package com.zalrito.swig;

/**
 * What a context knows of one configured monitor.
 */
public class apdm_device_info_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public apdm_device_info_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(apdm_device_info_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Calling this twice is harmless: the pointer is zeroed, so a second call, for example from
   * finalize after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_apdm_device_info_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getSerial_number() {
    return apdmJNI.apdm_device_info_t_serial_number_get(swigCPtr, this);
  }

  public long getWireless_channel() {
    return apdmJNI.apdm_device_info_t_wireless_channel_get(swigCPtr, this);
  }

  public apdm_device_info_t() {
    this(apdmJNI.new_apdm_device_info_t(), true);
  }

}
