/*
 * Wraps a native struct for one external synchronization event, whose sync value comes back
 * through apdmJNI as a BigInteger. The struct goes to apdmJNI's delete only when this wrapper owns
 * it.
 */
package com.zalrito.swig;

import java.math.BigInteger;

/**
 * One external synchronization event an access point saw, stamped with its sync value.
 */
public class apdm_external_sync_data_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public apdm_external_sync_data_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(apdm_external_sync_data_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native call and the pointer is zeroed afterwards, so
   * repeated calls reach the native delete at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_apdm_external_sync_data_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public BigInteger getSync_value() {
    return apdmJNI.apdm_external_sync_data_t_sync_value_get(swigCPtr, this);
  }

  public apdm_external_sync_data_t() {
    this(apdmJNI.new_apdm_external_sync_data_t(), true);
  }

}
