/*
 * Maps native decimation-rate codes to Java constants and back: swigValue() hands a constant's
 * code to native calls, and swigToEnum turns a code read from native into its constant, throwing
 * IllegalArgumentException when no constant has that code.
 */
package com.zalrito.swig;

public enum apdm_monitor_decimation_rate_t {
  /**
   * Only this constant reads its code from native. Each later constant takes the previous code
   * plus one, so if this getter returned 0, the eleven constants would hold 0 through 10.
   */
  APDM_DECIMATE_1x1(apdmJNI.APDM_DECIMATE_1x1_get()),
  APDM_DECIMATE_2x1,
  APDM_DECIMATE_2x2,
  APDM_DECIMATE_5x1,
  APDM_DECIMATE_4x2,
  APDM_DECIMATE_5x2,
  APDM_DECIMATE_4x4,
  APDM_DECIMATE_5x4,
  APDM_DECIMATE_8x4,
  APDM_DECIMATE_8x5,
  APDM_DECIMATE_8x8;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_decimation_rate_t swigToEnum(int swigValue) {
    apdm_monitor_decimation_rate_t[] swigValues = apdm_monitor_decimation_rate_t.class.getEnumConstants();
    // A code that equals its constant's position is found directly by index; any other code falls
    // through to the loop.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_decimation_rate_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_decimation_rate_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_decimation_rate_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_decimation_rate_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_decimation_rate_t(apdm_monitor_decimation_rate_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
