/*
 * Maps native error-handling codes to constants whose ints are read from apdmJNI as the enum
 * initializes; swigValue sends a constant's int to native calls, and swigToEnum maps an int back
 * to its constant.
 */
package com.zalrito.swig;

/**
 * What a context does with a record list that misses a configured monitor's sample.
 */
public enum APDMErrorHandlingBehavior {
  APDM_ERROR_HANDLING_RETURN_PARTIAL(apdmJNI.APDM_ERROR_HANDLING_RETURN_PARTIAL_get()),
  APDM_ERROR_HANDLING_OMIT_PARTIAL(apdmJNI.APDM_ERROR_HANDLING_OMIT_PARTIAL_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Checks the constant at index swigValue first and only then scans, so values need not equal
   * ordinals; were the values 5 and 6, swigToEnum(5) fails the bounds check since 5 is not below
   * 2, and the loop finds it. A value no constant holds throws IllegalArgumentException.
   */
  public static APDMErrorHandlingBehavior swigToEnum(int swigValue) {
    APDMErrorHandlingBehavior[] swigValues = APDMErrorHandlingBehavior.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (APDMErrorHandlingBehavior swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + APDMErrorHandlingBehavior.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private APDMErrorHandlingBehavior() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private APDMErrorHandlingBehavior(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private APDMErrorHandlingBehavior(APDMErrorHandlingBehavior swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
