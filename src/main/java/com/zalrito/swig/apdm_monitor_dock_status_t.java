/*
 * Converts in both directions between native dock-status codes and three Java constants:
 * swigValue() for outbound calls and swigToEnum for inbound ones.
 */
package com.zalrito.swig;

public enum apdm_monitor_dock_status_t {
  /**
   * WAIT's code comes from native. READY and ERROR follow as WAIT+1 and WAIT+2, through the
   * SwigNext counter that the int constructor resets.
   */
  COM_DOCK_STATUS_WAIT(apdmJNI.COM_DOCK_STATUS_WAIT_get()),
  COM_DOCK_STATUS_READY,
  COM_DOCK_STATUS_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_dock_status_t swigToEnum(int swigValue) {
    apdm_monitor_dock_status_t[] swigValues = apdm_monitor_dock_status_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_dock_status_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_dock_status_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_dock_status_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_dock_status_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_dock_status_t(apdm_monitor_dock_status_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
