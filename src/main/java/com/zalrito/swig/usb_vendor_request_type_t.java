/*
 * Maps each dock vendor request to an int value for the native layer. NOP takes its value from a
 * native getter, and each later constant takes the next number in declaration order through the
 * SwigNext counter. swigToEnum reverses the mapping.
 */
package com.zalrito.swig;

public enum usb_vendor_request_type_t {
  APDM_DOCK_VENDOR_REQUEST_NOP(apdmJNI.APDM_DOCK_VENDOR_REQUEST_NOP_get()),
  APDM_DOCK_VENDOR_REQUEST_SUPPORTED_FEATURE_BITMASK,
  APDM_DOCK_VENDOR_REQUEST_SET_SD_MOUNTING_MODE,
  APDM_DOCK_VENDOR_REQUEST_SET_MONITOR_UART_MODE,
  APDM_DOCK_VENDOR_REQUEST_DOCK_INFO,
  APDM_DOCK_VENDOR_REQUEST_GET_HARDWARE_VERSION,
  APDM_DOCK_VENDOR_REQUEST_GET_FIRMWARE_VERSION,
  APDM_DOCK_VENDOR_REQUEST_GET_MODE,
  APDM_DOCK_VENDOR_REQUEST_GET_IS_MONITOR_PRESENT,
  APDM_DOCK_VENDOR_REQUEST_GET_DOCKED_MODULE_ID,
  APDM_DOCK_VENDOR_REQUEST_GET_MONITOR_DOCKING_STATUS,
  APDM_DOCK_VENDOR_REQUEST_GET_SD_MOUNTING_STATUS,
  APDM_DOCK_VENDOR_REQUEST_GET_NODE_ID,
  APDM_DOCK_VENDOR_REQUEST_GET_CURRENT_POWER_SOURCE,
  APDM_DOCK_VENDOR_REQUEST_GET_MINIMUM_HOST_LIBRARY_VERSION,
  APDM_DOCK_VENDOR_REQUEST_RESET_INTO,
  APDM_DOCK_VENDOR_REQUEST_GET_CASE_ID_DEPRECATED,
  APDM_DOCK_VENDOR_REQUEST_MISC;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * When values equal ordinals, the value is used as an index. For example, if NOP is 0, then 7
   * gives GET_MODE at once. Otherwise a linear scan runs, and an unmatched value throws
   * IllegalArgumentException.
   */
  public static usb_vendor_request_type_t swigToEnum(int swigValue) {
    usb_vendor_request_type_t[] swigValues = usb_vendor_request_type_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (usb_vendor_request_type_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + usb_vendor_request_type_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private usb_vendor_request_type_t() {
    // Assigns the running counter value, then increments it for the following constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private usb_vendor_request_type_t(int swigValue) {
    this.swigValue = swigValue;
    // Restarts counting just after an explicitly given value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private usb_vendor_request_type_t(usb_vendor_request_type_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * Held in a nested class, because enum constructors cannot touch the enum's own mutable
     * statics.
     */
    private static int next = 0;
  }
}
