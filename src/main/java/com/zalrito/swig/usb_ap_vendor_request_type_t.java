/*
 * Maps each access point vendor request to an int value for the native layer. The first constant
 * takes its value from a native getter. Every later constant takes the value one above the
 * constant before it, through the shared SwigNext counter, so the order of the constants fixes
 * their numbers. swigToEnum turns an int back into its constant.
 */
package com.zalrito.swig;

public enum usb_ap_vendor_request_type_t {
  APDM_AP_VENDOR_REQUEST_NOP(apdmJNI.APDM_AP_VENDOR_REQUEST_NOP_get()),
  APDM_AP_VENDOR_REQUEST_SET_SINGLE_AP_MODE,
  APDM_AP_VENDOR_REQUEST_SET_WARNING_BLINK_THRESHOLD,
  APDM_AP_VENDOR_REQUEST_SET_ERROR_BLINK_THRESHOLD,
  APDM_AP_VENDOR_REQUEST_GET_MODE,
  APDM_AP_VENDOR_REQUEST_GET_VERSION,
  APDM_AP_VENDOR_REQUEST_AP_INFO,
  APDM_AP_VENDOR_REQUEST_LED,
  APDM_AP_VENDOR_REQUEST_PWM_OUTPUT,
  APDM_AP_VENDOR_REQUEST_STOP_PWM_OUTPUT_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_START_N_PWM_OUTPUTS,
  APDM_AP_VENDOR_REQUEST_SYNC_PULSE_COUNTER,
  APDM_AP_VENDOR_REQUEST_GET_SYNC_PULSE_COUNTER_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_SENSOR_GROUP,
  APDM_AP_VENDOR_REQUEST_GET_SENSOR_GROUP_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_GET_RADIO_BLOCK_ADDRESSES_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_RADIO_BLOCK_ADDRESSES,
  APDM_AP_VENDOR_REQUEST_GET_RADIO_CHANNELS_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_RADIO_CHANNELS,
  APDM_AP_VENDOR_REQUEST_GET_RADIO_PIPE_COUNTS_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_RADIO_PIPE_COUNTS,
  APDM_AP_VENDOR_REQUEST_SYNC_SUBTRACTOR,
  APDM_AP_VENDOR_REQUEST_GET_SYNC_SUBTRACTOR_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_MAX_LATENCY,
  APDM_AP_VENDOR_REQUEST_GET_MAX_LATENCY_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_SYNC_VALUE,
  APDM_AP_VENDOR_REQUEST_GET_SYNC_VALUE_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_FLUSH_PACKET_FIFO,
  APDM_AP_VENDOR_REQUEST_START_WIRELESS_CONFIG_UPDATE,
  APDM_AP_VENDOR_REQUEST_PROMISC,
  APDM_AP_VENDOR_REQUEST_AP_GROUP,
  APDM_AP_VENDOR_REQUEST_REQUESTED_DEVICE_STATE,
  APDM_AP_VENDOR_REQUEST_GET_REQUESTED_DEVICE_STATE_DEPRECATED,
  APDM_AP_VENDOR_REQUEST_VERBOSE_AP_EVENTS,
  APDM_AP_VENDOR_REQUEST_HOST_LIBRARY_VERSION,
  APDM_AP_VENDOR_REQUEST_RESET_INTO,
  APDM_AP_VENDOR_REQUEST_SUPPORTED_FEATURE_BITMASK,
  APDM_AP_VENDOR_REQUEST_MISC;

  /**
   * Returns the assigned int, which matches the ordinal only if the first constant's value is 0.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first, which works when values match ordinals. For example,
   * if NOP is 0, then 4 returns GET_MODE directly. Otherwise it scans every constant and throws
   * IllegalArgumentException when none matches, as with a negative value.
   */
  public static usb_ap_vendor_request_type_t swigToEnum(int swigValue) {
    usb_ap_vendor_request_type_t[] swigValues = usb_ap_vendor_request_type_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (usb_ap_vendor_request_type_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + usb_ap_vendor_request_type_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private usb_ap_vendor_request_type_t() {
    // Used by constants declared without an argument: it takes the current counter value and
    // advances the counter.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private usb_ap_vendor_request_type_t(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter so the next constant without an argument continues at swigValue+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private usb_ap_vendor_request_type_t(usb_ap_vendor_request_type_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Copies another constant's value, so two constants can share a number, and counting resumes
    // after it.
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
