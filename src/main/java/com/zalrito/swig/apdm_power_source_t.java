/*
 * Maps the native dock power-source codes (none, USB, external, both) to Java constants, each
 * reading its integer from apdmJNI when the class initializes. swigValue() gives the integer to
 * native calls, and swigToEnum converts an integer back.
 */
package com.zalrito.swig;

public enum apdm_power_source_t {
  DOCK_PS_None(apdmJNI.DOCK_PS_None_get()),
  DOCK_PS_USB_Power(apdmJNI.DOCK_PS_USB_Power_get()),
  DOCK_PS_External_Power(apdmJNI.DOCK_PS_External_Power_get()),
  DOCK_PS_USB_And_External_Power(apdmJNI.DOCK_PS_USB_And_External_Power_get());

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_power_source_t swigToEnum(int swigValue) {
    apdm_power_source_t[] swigValues = apdm_power_source_t.class.getEnumConstants();
    // The index shortcut holds only when a constant's value equals its position. Because all four
    // values come from native code, a mismatch still resolves through the loop, and a value
    // matching no constant throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_power_source_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_power_source_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_power_source_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_power_source_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_power_source_t(apdm_power_source_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
