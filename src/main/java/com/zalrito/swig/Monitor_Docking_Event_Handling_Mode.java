/*
 * Holds constants whose ints come from apdmJNI getters at class initialization;
 * apdm.apdm_ds_sd_mode passes a constant's swigValue to native code, and swigToEnum turns a native
 * int back into a constant.
 */
package com.zalrito.swig;

/**
 * What a dock does with a docked monitor's SD card when the monitor docks.
 */
public enum Monitor_Docking_Event_Handling_Mode {
  ODEHM_UNMOUNT_SD(apdmJNI.ODEHM_UNMOUNT_SD_get()),
  ODEHM_AUTO(apdmJNI.ODEHM_AUTO_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns in one step when the constant at position swigValue holds that value; otherwise every
   * constant is compared, and a value that none holds raises IllegalArgumentException.
   */
  public static Monitor_Docking_Event_Handling_Mode swigToEnum(int swigValue) {
    Monitor_Docking_Event_Handling_Mode[] swigValues = Monitor_Docking_Event_Handling_Mode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Monitor_Docking_Event_Handling_Mode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Monitor_Docking_Event_Handling_Mode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Monitor_Docking_Event_Handling_Mode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Monitor_Docking_Event_Handling_Mode(int swigValue) {
    this.swigValue = swigValue;
    // Moves the counter past this explicit value, so a later no-argument constant would get the
    // next integer, for example 7 after 6.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Monitor_Docking_Event_Handling_Mode(Monitor_Docking_Event_Handling_Mode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
