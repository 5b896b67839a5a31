/*
 * Wraps a native error-statistics record through a raw pointer. The no-argument constructor
 * allocates the record natively and takes ownership of it. The accessors read and write its error
 * id, count and sync value, and delete, or finalization, frees the record.
 */
package com.zalrito.swig;

import java.math.BigInteger;

public class apdm_monitor_error_stat_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public apdm_monitor_error_stat_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(apdm_monitor_error_stat_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "unchecked"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees only memory this wrapper owns. Clearing the flag first and zeroing the pointer
    // afterwards make a second call do nothing.
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      apdmJNI.delete_apdm_monitor_error_stat_t(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setError_id(apdm_monitor_error_id_t value) {
    // value.swigValue() throws NullPointerException when the argument is null.
    apdmJNI.apdm_monitor_error_stat_t_error_id_set(swigCPtr, this, value.swigValue());
  }

  public apdm_monitor_error_id_t getError_id() {
    // The native int goes through swigToEnum, so an unrecognized id throws
    // IllegalArgumentException.
    return apdm_monitor_error_id_t.swigToEnum(apdmJNI.apdm_monitor_error_stat_t_error_id_get(swigCPtr, this));
  }

  public void setError_count(long value) {
    apdmJNI.apdm_monitor_error_stat_t_error_count_set(swigCPtr, this, value);
  }

  public long getError_count() {
    return apdmJNI.apdm_monitor_error_stat_t_error_count_get(swigCPtr, this);
  }

  public void setSync_value(BigInteger value) {
    apdmJNI.apdm_monitor_error_stat_t_sync_value_set(swigCPtr, this, value);
  }

  public BigInteger getSync_value() {
    return apdmJNI.apdm_monitor_error_stat_t_sync_value_get(swigCPtr, this);
  }

  public apdm_monitor_error_stat_t() {
    this(apdmJNI.new_apdm_monitor_error_stat_t(), true);
  }

}
