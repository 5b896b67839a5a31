/*
 * Java form of the native monitor-type codes. MONITOR_OPAL reads its value from apdmJNI, and
 * MONITOR_EMERALD and MONITOR_SAPHIRE take the next two integers through SwigNext.
 */
package com.zalrito.swig;

public enum apdm_monitor_type_t {
  MONITOR_OPAL(apdmJNI.MONITOR_OPAL_get()),
  MONITOR_EMERALD,
  MONITOR_SAPHIRE;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_type_t swigToEnum(int swigValue) {
    apdm_monitor_type_t[] swigValues = apdm_monitor_type_t.class.getEnumConstants();
    // With MONITOR_OPAL at 0 the values are 0, 1 and 2, so every lookup hits its array index
    // directly. Any other base value falls through to the linear scan below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_type_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_type_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_type_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_type_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_type_t(apdm_monitor_type_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
