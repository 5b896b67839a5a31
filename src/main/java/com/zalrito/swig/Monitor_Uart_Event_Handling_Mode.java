/*
 * Holds constants whose ints are fetched from apdmJNI when the enum initializes;
 * apdm.apdm_ds_uart_mode passes a constant's swigValue to native code, and swigToEnum maps a
 * native int back.
 */
package com.zalrito.swig;

/**
 * Whether a dock forwards a docked monitor's UART data to the host.
 */
public enum Monitor_Uart_Event_Handling_Mode {
  OUEHM_ENABLED(apdmJNI.OUEHM_ENABLED_get()),
  OUEHM_AUTO(apdmJNI.OUEHM_AUTO_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * An int outside 0 to length minus 1 skips the direct index and goes to the scan, so a code of 9
   * with two constants is still found if one holds 9; no match throws IllegalArgumentException.
   */
  public static Monitor_Uart_Event_Handling_Mode swigToEnum(int swigValue) {
    Monitor_Uart_Event_Handling_Mode[] swigValues = Monitor_Uart_Event_Handling_Mode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Monitor_Uart_Event_Handling_Mode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Monitor_Uart_Event_Handling_Mode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Monitor_Uart_Event_Handling_Mode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Monitor_Uart_Event_Handling_Mode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Monitor_Uart_Event_Handling_Mode(Monitor_Uart_Event_Handling_Mode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
