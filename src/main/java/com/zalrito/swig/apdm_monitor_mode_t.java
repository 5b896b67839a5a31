/*
 * Gives the monitor's operating modes as Java constants. Each is bound at class load to the
 * integer the native library reports for it, and swigToEnum converts a native mode back into its
 * constant.
 */
package com.zalrito.swig;

public enum apdm_monitor_mode_t {
  /**
   * All eleven codes come from native getters, so declaration order has no effect on the values.
   */
  MODE_RESET(apdmJNI.MODE_RESET_get()),
  MODE_RUN(apdmJNI.MODE_RUN_get()),
  MODE_DOCK(apdmJNI.MODE_DOCK_get()),
  MODE_ERROR(apdmJNI.MODE_ERROR_get()),
  MODE_FULL(apdmJNI.MODE_FULL_get()),
  MODE_OFF(apdmJNI.MODE_OFF_get()),
  MODE_STANDBY(apdmJNI.MODE_STANDBY_get()),
  MODE_RUN_WAIT(apdmJNI.MODE_RUN_WAIT_get()),
  MODE_DOCK_WAIT(apdmJNI.MODE_DOCK_WAIT_get()),
  MODE_WIRELESS_CONFIG(apdmJNI.MODE_WIRELESS_CONFIG_get()),
  MODE_OTHER(apdmJNI.MODE_OTHER_get());

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_mode_t swigToEnum(int swigValue) {
    apdm_monitor_mode_t[] swigValues = apdm_monitor_mode_t.class.getEnumConstants();
    // When a mode's code equals its declaration position, for example code 2 found at index 2, the
    // constant is returned without the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_mode_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code matching none of the eleven constants raises IllegalArgumentException naming that
    // value.
    throw new IllegalArgumentException("No enum " + apdm_monitor_mode_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_mode_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_mode_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_mode_t(apdm_monitor_mode_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
