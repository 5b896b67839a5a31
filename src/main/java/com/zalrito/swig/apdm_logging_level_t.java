/*
 * Java constants for the library's logging levels; each constant's int value is read from apdmJNI
 * when the class loads. swigToEnum maps an int back to its constant.
 */
package com.zalrito.swig;

/**
 * Which of the library's own messages it prints.
 */
public enum apdm_logging_level_t {
  APDM_LL_NONE(apdmJNI.APDM_LL_NONE_get()),
  APDM_LL_ERROR(apdmJNI.APDM_LL_ERROR_get()),
  APDM_LL_INFO(apdmJNI.APDM_LL_INFO_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the value as an array index, which only succeeds when that constant's value equals
   * its ordinal, then scans every constant. An int that matches none throws
   * IllegalArgumentException.
   */
  public static apdm_logging_level_t swigToEnum(int swigValue) {
    apdm_logging_level_t[] swigValues = apdm_logging_level_t.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (apdm_logging_level_t swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + apdm_logging_level_t.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private apdm_logging_level_t() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private apdm_logging_level_t(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private apdm_logging_level_t(apdm_logging_level_t swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * The native value that is passed to and from apdmJNI, not the ordinal.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
