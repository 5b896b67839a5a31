/*
 * Lists the raw optional-data selectors without any native lookups. Every constant uses the
 * no-argument constructor, so the values run 0 through 7 in declaration order.
 */
package com.zalrito.swig;

public enum apdm_raw_opt_select_t {
  /**
   * Takes 0 from SwigNext, then MONITOR_OPT_SELECT_VBAT takes 1, up to
   * MONITOR_OPT_SELECT_MODULE_ID at 7. Inserting a constant shifts every later value.
   */
  MONITOR_OPT_SELECT_NONE,
  MONITOR_OPT_SELECT_VBAT,
  MONITOR_OPT_SELECT_MSP_TEMP,
  MONITOR_OPT_SELECT_IDG_TEMP,
  MONITOR_OPT_SELECT_SAMPLES,
  MONITOR_OPT_SELECT_TEMP_SUM,
  MONITOR_OPT_SELECT_TAG_DATA,
  MONITOR_OPT_SELECT_MODULE_ID;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_raw_opt_select_t swigToEnum(int swigValue) {
    apdm_raw_opt_select_t[] swigValues = apdm_raw_opt_select_t.class.getEnumConstants();
    // Because each value equals its position, a value from 0 to 7 returns at this index check. Any
    // other value finds no match in the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_raw_opt_select_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_raw_opt_select_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_raw_opt_select_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_raw_opt_select_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_raw_opt_select_t(apdm_raw_opt_select_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
