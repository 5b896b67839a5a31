/*
 * Lists the reasons a monitor turned off, pairing each reason with a native integer code used in
 * calls to and from native.
 */
package com.zalrito.swig;

public enum apdm_monitor_off_reason_t {
  /**
   * Only NONE reads its code from native. BATTERY through STANDBY take successive values, so if
   * NONE is 0, STANDBY is 6.
   */
  OFF_REASON_NONE(apdmJNI.OFF_REASON_NONE_get()),
  OFF_REASON_BATTERY,
  OFF_REASON_SPIN,
  OFF_REASON_HALT,
  OFF_REASON_WIRELESS,
  OFF_REASON_ALWAYS,
  OFF_REASON_STANDBY;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_off_reason_t swigToEnum(int swigValue) {
    apdm_monitor_off_reason_t[] swigValues = apdm_monitor_off_reason_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_off_reason_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unlisted code throws instead of returning null.
    throw new IllegalArgumentException("No enum " + apdm_monitor_off_reason_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_off_reason_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_off_reason_t(int swigValue) {
    this.swigValue = swigValue;
    // Resetting the counter here is what makes the next constant's no-argument constructor start
    // at this code plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_off_reason_t(apdm_monitor_off_reason_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
