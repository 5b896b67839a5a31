/*
 * Wraps the native temperature-sensor selector codes MSP and GYRO as Java constants whose integers
 * come from apdmJNI at class initialization. swigValue() passes a constant down to native code,
 * and swigToEnum maps a returned integer back to a constant.
 */
package com.zalrito.swig;

public enum apdm_monitor_temp_sensor_select_t {
  APDM_TEMP_SENSOR_MSP(apdmJNI.APDM_TEMP_SENSOR_MSP_get()),
  APDM_TEMP_SENSOR_GYRO(apdmJNI.APDM_TEMP_SENSOR_GYRO_get());

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_temp_sensor_select_t swigToEnum(int swigValue) {
    apdm_monitor_temp_sensor_select_t[] swigValues = apdm_monitor_temp_sensor_select_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_temp_sensor_select_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_temp_sensor_select_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_temp_sensor_select_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_temp_sensor_select_t(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter to one past the explicit value, so a later constant without a value would
    // follow on from it; here both constants pass explicit values.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_temp_sensor_select_t(apdm_monitor_temp_sensor_select_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read or write the
   * enum's own non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
