/*
 * Wraps a native label record that holds one string, reached through an owned or borrowed raw
 * pointer. delete, which finalize also runs, frees the record once and only when it is owned.
 */
package com.zalrito.swig;

public class apdm_monitor_label_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public apdm_monitor_label_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(apdm_monitor_label_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "unchecked"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      apdmJNI.delete_apdm_monitor_label_t(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setLabel(String value) {
    apdmJNI.apdm_monitor_label_t_label_set(swigCPtr, this, value);
  }

  public String getLabel() {
    return apdmJNI.apdm_monitor_label_t_label_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and owns it, so this wrapper is responsible for freeing it.
   */
  public apdm_monitor_label_t() {
    this(apdmJNI.new_apdm_monitor_label_t(), true);
  }

}
