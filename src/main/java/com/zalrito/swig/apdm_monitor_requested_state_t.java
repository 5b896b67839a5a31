/*
 * Maps the two native requested-state codes to Java constants and back. Each constant reads its
 * integer from apdmJNI when the enum class initializes, swigValue() hands that integer to native
 * calls, and swigToEnum turns a native integer back into a constant.
 */
package com.zalrito.swig;

public enum apdm_monitor_requested_state_t {
  APDM_DS_RUN(apdmJNI.APDM_DS_RUN_get()),
  APDM_DS_HALT(apdmJNI.APDM_DS_HALT_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at position swigValue first, which matches when values run 0, 1 and so on
   * in order. Otherwise it scans all constants, and it throws IllegalArgumentException for a value
   * that none of them hold.
   */
  public static apdm_monitor_requested_state_t swigToEnum(int swigValue) {
    apdm_monitor_requested_state_t[] swigValues = apdm_monitor_requested_state_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_requested_state_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_requested_state_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_requested_state_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_requested_state_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_requested_state_t(apdm_monitor_requested_state_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
