/*
 * Names the three recording modes and translates between them and the integer codes the native
 * library uses.
 */
package com.zalrito.swig;

public enum apdm_monitor_recording_mode_t {
  /**
   * STREAMING takes its code from native. MESH and LOGGING get the next two values through the
   * SwigNext counter.
   */
  RECORDING_MODE_STREAMING(apdmJNI.RECORDING_MODE_STREAMING_get()),
  RECORDING_MODE_MESH,
  RECORDING_MODE_LOGGING;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_recording_mode_t swigToEnum(int swigValue) {
    apdm_monitor_recording_mode_t[] swigValues = apdm_monitor_recording_mode_t.class.getEnumConstants();
    // The index check is a shortcut for codes that match their position; the loop below still
    // finds any other valid code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_recording_mode_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A code not among the three throws rather than returning null.
    throw new IllegalArgumentException("No enum " + apdm_monitor_recording_mode_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_recording_mode_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_recording_mode_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_recording_mode_t(apdm_monitor_recording_mode_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
