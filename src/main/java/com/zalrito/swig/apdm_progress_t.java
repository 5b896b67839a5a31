/*
 * Java proxy for a native progress record holding a task name, task count, task index and percent
 * complete. It keeps a native pointer and forwards each getter and setter through apdmJNI. It
 * frees the native memory on delete() or finalization, and only when it owns that memory.
 */
package com.zalrito.swig;

public class apdm_progress_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public apdm_progress_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(apdm_progress_t obj) {
    // Null maps to 0, so native calls can receive a null proxy as a zero pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership and then zeroing the pointer makes a later delete(), or the finalizer
        // running after an explicit delete(), do nothing.
        swigCMemOwn = false;
        apdmJNI.delete_apdm_progress_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTask(String value) {
    apdmJNI.apdm_progress_t_task_set(swigCPtr, this, value);
  }

  public String getTask() {
    return apdmJNI.apdm_progress_t_task_get(swigCPtr, this);
  }

  public void setNum_tasks(int value) {
    apdmJNI.apdm_progress_t_num_tasks_set(swigCPtr, this, value);
  }

  public int getNum_tasks() {
    return apdmJNI.apdm_progress_t_num_tasks_get(swigCPtr, this);
  }

  public void setTask_index(int value) {
    apdmJNI.apdm_progress_t_task_index_set(swigCPtr, this, value);
  }

  public int getTask_index() {
    return apdmJNI.apdm_progress_t_task_index_get(swigCPtr, this);
  }

  public void setPercent_complete(double value) {
    apdmJNI.apdm_progress_t_percent_complete_set(swigCPtr, this, value);
  }

  public double getPercent_complete() {
    return apdmJNI.apdm_progress_t_percent_complete_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and takes ownership of it, so delete() will free it.
   */
  public apdm_progress_t() {
    this(apdmJNI.new_apdm_progress_t(), true);
  }

}
