/*
 * Maps device configuration options to integer codes and converts codes back to options. Each code
 * comes from its own apdmJNI getter and is fixed once the enum class initialises. swigToEnum does
 * the reverse lookup: it tries the code as an array index first and falls back to a scan.
 */
package com.zalrito.swig;

public enum APDMDeviceConfig {
  /**
   * Every constant here uses the explicit-value constructor, so declaration order affects only
   * ordinals, not codes; the SwigNext counter still advances but no constant reads it.
   */
  CONFIG_ENABLE_ACCEL(apdmJNI.CONFIG_ENABLE_ACCEL_get()),
  CONFIG_ENABLE_GYRO(apdmJNI.CONFIG_ENABLE_GYRO_get()),
  CONFIG_ENABLE_MAG(apdmJNI.CONFIG_ENABLE_MAG_get()),
  CONFIG_ENABLE_WIRELESS(apdmJNI.CONFIG_ENABLE_WIRELESS_get()),
  CONFIG_ENABLE_SD(apdmJNI.CONFIG_ENABLE_SD_get()),
  CONFIG_WIRELESS_CHANNEL_0(apdmJNI.CONFIG_WIRELESS_CHANNEL_0_get()),
  CONFIG_WIRELESS_CHANNEL_1(apdmJNI.CONFIG_WIRELESS_CHANNEL_1_get()),
  CONFIG_WIRELESS_CHANNEL_2(apdmJNI.CONFIG_WIRELESS_CHANNEL_2_get()),
  CONFIG_WIRELESS_CHANNEL_3(apdmJNI.CONFIG_WIRELESS_CHANNEL_3_get()),
  CONFIG_WIRELESS_ADDR_ID(apdmJNI.CONFIG_WIRELESS_ADDR_ID_get()),
  CONFIG_WIRELESS_ADDR_BLOCK_0(apdmJNI.CONFIG_WIRELESS_ADDR_BLOCK_0_get()),
  CONFIG_WIRELESS_ADDR_BLOCK_1(apdmJNI.CONFIG_WIRELESS_ADDR_BLOCK_1_get()),
  CONFIG_WIRELESS_ADDR_BLOCK_2(apdmJNI.CONFIG_WIRELESS_ADDR_BLOCK_2_get()),
  CONFIG_WIRELESS_ADDR_BLOCK_3(apdmJNI.CONFIG_WIRELESS_ADDR_BLOCK_3_get()),
  CONFIG_WIRELESS_TIME_SLICE(apdmJNI.CONFIG_WIRELESS_TIME_SLICE_get()),
  CONFIG_WIRELESS_PROTOCOL(apdmJNI.CONFIG_WIRELESS_PROTOCOL_get()),
  CONFIG_ACCEL_FULL_SCALE(apdmJNI.CONFIG_ACCEL_FULL_SCALE_get()),
  CONFIG_ALWAYS_OFF(apdmJNI.CONFIG_ALWAYS_OFF_get()),
  CONFIG_SPIN_OFF(apdmJNI.CONFIG_SPIN_OFF_get()),
  CONFIG_BATTERY_LED(apdmJNI.CONFIG_BATTERY_LED_get()),
  CONFIG_WIRELESS_LATENCY(apdmJNI.CONFIG_WIRELESS_LATENCY_get()),
  CONFIG_TEMP_SELECT(apdmJNI.CONFIG_TEMP_SELECT_get()),
  CONFIG_OUTPUT_SELECT(apdmJNI.CONFIG_OUTPUT_SELECT_get()),
  CONFIG_DECIMATION_SELECT(apdmJNI.CONFIG_DECIMATION_SELECT_get()),
  CONFIG_BYPASS_DECIMATION(apdmJNI.CONFIG_BYPASS_DECIMATION_get()),
  CONFIG_EXTEND_LED(apdmJNI.CONFIG_EXTEND_LED_get()),
  CONFIG_MAG_SET_RESET(apdmJNI.CONFIG_MAG_SET_RESET_get()),
  CONFIG_LOCAL_TIMEZONE(apdmJNI.CONFIG_LOCAL_TIMEZONE_get()),
  CONFIG_ENABLE_LED(apdmJNI.CONFIG_ENABLE_LED_get()),
  CONFIG_ENABLE_BUTTON(apdmJNI.CONFIG_ENABLE_BUTTON_get()),
  CONFIG_BUTTON_MODE(apdmJNI.CONFIG_BUTTON_MODE_get()),
  CONFIG_LABEL_0(apdmJNI.CONFIG_LABEL_0_get()),
  CONFIG_LABEL_1(apdmJNI.CONFIG_LABEL_1_get()),
  CONFIG_LABEL_2(apdmJNI.CONFIG_LABEL_2_get()),
  CONFIG_LABEL_3(apdmJNI.CONFIG_LABEL_3_get()),
  CONFIG_DEBUG_LED(apdmJNI.CONFIG_DEBUG_LED_get()),
  CONFIG_DEBUG_FILE(apdmJNI.CONFIG_DEBUG_FILE_get()),
  CONFIG_BATTERY_CUTOFF(apdmJNI.CONFIG_BATTERY_CUTOFF_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * If the code doubles as an ordinal it returns in one step, e.g. code 3 when the fourth constant
   * also holds 3. Otherwise it scans every constant and returns the first match, and an unknown
   * code throws IllegalArgumentException.
   */
  public static APDMDeviceConfig swigToEnum(int swigValue) {
    APDMDeviceConfig[] swigValues = APDMDeviceConfig.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (APDMDeviceConfig swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + APDMDeviceConfig.class + " with value " + swigValue);
  }

  /**
   * None of the constants above calls this constructor; it would assign the counter value, one
   * past the previous constant's code.
   */
  @SuppressWarnings("unused")
  private APDMDeviceConfig() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private APDMDeviceConfig(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private APDMDeviceConfig(APDMDeviceConfig swigEnum) {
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
