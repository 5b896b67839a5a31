/*
 * Java form of the native spin-mode codes. Only SPIN_MODE_NONE reads its value from apdmJNI, and
 * the later constants number themselves from it through SwigNext, as C enums do.
 */
package com.zalrito.swig;

public enum apdm_monitor_spin_mode_t {
  SPIN_MODE_NONE(apdmJNI.SPIN_MODE_NONE_get()),
  /**
   * Uses the no-argument constructor: if SPIN_MODE_NONE is n, this constant is n+1,
   * SPIN_MODE_STANDBY is n+2 and SPIN_MODE_HOLD is n+3.
   */
  SPIN_MODE_HALT,
  SPIN_MODE_STANDBY,
  SPIN_MODE_HOLD;

  public final int swigValue() {
    return swigValue;
  }

  public static apdm_monitor_spin_mode_t swigToEnum(int swigValue) {
    apdm_monitor_spin_mode_t[] swigValues = apdm_monitor_spin_mode_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_monitor_spin_mode_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_monitor_spin_mode_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_monitor_spin_mode_t() {
    // Takes the running counter and advances it, so the order of the constants fixes their values.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_spin_mode_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_monitor_spin_mode_t(apdm_monitor_spin_mode_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
