/*
 * Enumerates the output-select rate settings and converts between them and their native integer
 * codes.
 */
package com.zalrito.swig;

public enum apdm_monitor_output_select_rate_t {
  /**
   * The number in each name is not its code. Only RATE_20 reads a code from native, and each later
   * constant is one higher, so RATE_32 is RATE_20's code plus one and RATE_128 is plus five.
   */
  APDM_OUTPUT_SELECT_RATE_20(apdmJNI.APDM_OUTPUT_SELECT_RATE_20_get()),
  APDM_OUTPUT_SELECT_RATE_32,
  APDM_OUTPUT_SELECT_RATE_40,
  APDM_OUTPUT_SELECT_RATE_64,
  APDM_OUTPUT_SELECT_RATE_80,
  APDM_OUTPUT_SELECT_RATE_128;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_output_select_rate_t swigToEnum(int swigValue) {
    apdm_monitor_output_select_rate_t[] swigValues = apdm_monitor_output_select_rate_t.class.getEnumConstants();
    // When the codes run contiguously from 0, every lookup succeeds at this index check. Any other
    // starting code sends all lookups to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_output_select_rate_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_output_select_rate_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_output_select_rate_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_output_select_rate_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_output_select_rate_t(apdm_monitor_output_select_rate_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
