/*
 * Wraps a native struct for one sample of one monitor: serial number, sync value, raw and SI
 * accelerometer, gyroscope and magnetometer axes, per-sensor populated flags, flags, temperature,
 * battery voltage and optional data. Every getter and setter passes the held pointer to apdmJNI,
 * so the values live in the struct, not in Java fields. The no-argument constructor allocates a
 * struct and owns it. The pointer constructor wraps an existing struct with the ownership it is
 * given. Only an owner passes the struct to the native delete.
 */
package com.zalrito.swig;

import java.math.BigInteger;

/**
 * One sample of one monitor as the access point delivered it: raw and SI sensor values, each
 * sensor with its populated flag, and the sync value it was taken at.
 */
public class apdm_record_t {
  /**
   * Native address of the struct; it is 0 after delete.
   */
  private long swigCPtr;
  /**
   * True when this wrapper must pass the struct to apdmJNI's delete.
   */
  protected boolean swigCMemOwn;

  /**
   * Ownership is taken as given, so build at most one wrapper of a struct with true.
   */
  public apdm_record_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper instead of throwing.
   */
  public static long getCPtr(apdm_record_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the object is collected, delete runs, so an owned struct reaches the native delete even
   * if no one calls delete. The garbage collector decides when.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Clears the owner flag before the native call and zeroes the pointer afterwards, so a second
   * call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        apdmJNI.delete_apdm_record_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Serial number of the monitor that produced the sample; ContextTest matches it against
   * configured IDs 1311 and 1312.
   */
  public void setDevice_info_serial_number(long value) {
    apdmJNI.apdm_record_t_device_info_serial_number_set(swigCPtr, this, value);
  }

  public long getDevice_info_serial_number() {
    return apdmJNI.apdm_record_t_device_info_serial_number_get(swigCPtr, this);
  }

  /**
   * A BigInteger, so values beyond Long.MAX_VALUE still fit. ContextTest finds consecutive lists
   * 20 apart: 2560 ticks a second divided by 128 samples a second.
   */
  public void setSync_val64(BigInteger value) {
    apdmJNI.apdm_record_t_sync_val64_set(swigCPtr, this, value);
  }

  public BigInteger getSync_val64() {
    return apdmJNI.apdm_record_t_sync_val64_get(swigCPtr, this);
  }

  /**
   * Raw accelerometer counts. ContextTest treats 2048 as zero in the ±2 g range, so a raw 3072
   * gives (3072-2048)/2048*2*9.80665 = 9.80665 from the matching SI getter.
   */
  public void setAccl_x_axis(int value) {
    apdmJNI.apdm_record_t_accl_x_axis_set(swigCPtr, this, value);
  }

  public int getAccl_x_axis() {
    return apdmJNI.apdm_record_t_accl_x_axis_get(swigCPtr, this);
  }

  public void setAccl_y_axis(int value) {
    apdmJNI.apdm_record_t_accl_y_axis_set(swigCPtr, this, value);
  }

  public int getAccl_y_axis() {
    return apdmJNI.apdm_record_t_accl_y_axis_get(swigCPtr, this);
  }

  public void setAccl_z_axis(int value) {
    apdmJNI.apdm_record_t_accl_z_axis_set(swigCPtr, this, value);
  }

  public int getAccl_z_axis() {
    return apdmJNI.apdm_record_t_accl_z_axis_get(swigCPtr, this);
  }

  /**
   * Populated flags are ints; ContextTest expects 1 for an enabled sensor, and 0 for the flag and
   * the axes of a disabled gyroscope.
   */
  public void setAccl_isPopulated(int value) {
    apdmJNI.apdm_record_t_accl_isPopulated_set(swigCPtr, this, value);
  }

  public int getAccl_isPopulated() {
    return apdmJNI.apdm_record_t_accl_isPopulated_get(swigCPtr, this);
  }

  /**
   * Full-scale mode 0 is the range in which ContextTest checks the ±2 g conversion.
   */
  public void setAccl_full_scale_mode(int value) {
    apdmJNI.apdm_record_t_accl_full_scale_mode_set(swigCPtr, this, value);
  }

  public int getAccl_full_scale_mode() {
    return apdmJNI.apdm_record_t_accl_full_scale_mode_get(swigCPtr, this);
  }

  public void setGyro_x_axis(int value) {
    apdmJNI.apdm_record_t_gyro_x_axis_set(swigCPtr, this, value);
  }

  public int getGyro_x_axis() {
    return apdmJNI.apdm_record_t_gyro_x_axis_get(swigCPtr, this);
  }

  public void setGyro_y_axis(int value) {
    apdmJNI.apdm_record_t_gyro_y_axis_set(swigCPtr, this, value);
  }

  public int getGyro_y_axis() {
    return apdmJNI.apdm_record_t_gyro_y_axis_get(swigCPtr, this);
  }

  public void setGyro_z_axis(int value) {
    apdmJNI.apdm_record_t_gyro_z_axis_set(swigCPtr, this, value);
  }

  public int getGyro_z_axis() {
    return apdmJNI.apdm_record_t_gyro_z_axis_get(swigCPtr, this);
  }

  public void setGyro_isPopulated(int value) {
    apdmJNI.apdm_record_t_gyro_isPopulated_set(swigCPtr, this, value);
  }

  public int getGyro_isPopulated() {
    return apdmJNI.apdm_record_t_gyro_isPopulated_get(swigCPtr, this);
  }

  public void setMag_x_axis(int value) {
    apdmJNI.apdm_record_t_mag_x_axis_set(swigCPtr, this, value);
  }

  public int getMag_x_axis() {
    return apdmJNI.apdm_record_t_mag_x_axis_get(swigCPtr, this);
  }

  public void setMag_y_axis(int value) {
    apdmJNI.apdm_record_t_mag_y_axis_set(swigCPtr, this, value);
  }

  public int getMag_y_axis() {
    return apdmJNI.apdm_record_t_mag_y_axis_get(swigCPtr, this);
  }

  public void setMag_z_axis(int value) {
    apdmJNI.apdm_record_t_mag_z_axis_set(swigCPtr, this, value);
  }

  public int getMag_z_axis() {
    return apdmJNI.apdm_record_t_mag_z_axis_get(swigCPtr, this);
  }

  public void setMag_isPopulated(int value) {
    apdmJNI.apdm_record_t_mag_isPopulated_set(swigCPtr, this, value);
  }

  public int getMag_isPopulated() {
    return apdmJNI.apdm_record_t_mag_isPopulated_get(swigCPtr, this);
  }

  public void setFlags(long value) {
    apdmJNI.apdm_record_t_flags_set(swigCPtr, this, value);
  }

  public long getFlags() {
    return apdmJNI.apdm_record_t_flags_get(swigCPtr, this);
  }

  public void setTemperature_average(int value) {
    apdmJNI.apdm_record_t_temperature_average_set(swigCPtr, this, value);
  }

  public int getTemperature_average() {
    return apdmJNI.apdm_record_t_temperature_average_get(swigCPtr, this);
  }

  public void setBatt_voltage(int value) {
    apdmJNI.apdm_record_t_batt_voltage_set(swigCPtr, this, value);
  }

  public int getBatt_voltage() {
    return apdmJNI.apdm_record_t_batt_voltage_get(swigCPtr, this);
  }

  public void setBatt_voltage_isPopulated(int value) {
    apdmJNI.apdm_record_t_batt_voltage_isPopulated_set(swigCPtr, this, value);
  }

  public int getBatt_voltage_isPopulated() {
    return apdmJNI.apdm_record_t_batt_voltage_isPopulated_get(swigCPtr, this);
  }

  /**
   * The SI values are doubles stored in the same struct as the raw counts; see the raw
   * accelerometer getter for a worked conversion.
   */
  public void setAccl_x_axis_si(double value) {
    apdmJNI.apdm_record_t_accl_x_axis_si_set(swigCPtr, this, value);
  }

  public double getAccl_x_axis_si() {
    return apdmJNI.apdm_record_t_accl_x_axis_si_get(swigCPtr, this);
  }

  public void setAccl_y_axis_si(double value) {
    apdmJNI.apdm_record_t_accl_y_axis_si_set(swigCPtr, this, value);
  }

  public double getAccl_y_axis_si() {
    return apdmJNI.apdm_record_t_accl_y_axis_si_get(swigCPtr, this);
  }

  public void setAccl_z_axis_si(double value) {
    apdmJNI.apdm_record_t_accl_z_axis_si_set(swigCPtr, this, value);
  }

  public double getAccl_z_axis_si() {
    return apdmJNI.apdm_record_t_accl_z_axis_si_get(swigCPtr, this);
  }

  public void setGyro_x_axis_si(double value) {
    apdmJNI.apdm_record_t_gyro_x_axis_si_set(swigCPtr, this, value);
  }

  public double getGyro_x_axis_si() {
    return apdmJNI.apdm_record_t_gyro_x_axis_si_get(swigCPtr, this);
  }

  public void setGyro_y_axis_si(double value) {
    apdmJNI.apdm_record_t_gyro_y_axis_si_set(swigCPtr, this, value);
  }

  public double getGyro_y_axis_si() {
    return apdmJNI.apdm_record_t_gyro_y_axis_si_get(swigCPtr, this);
  }

  public void setGyro_z_axis_si(double value) {
    apdmJNI.apdm_record_t_gyro_z_axis_si_set(swigCPtr, this, value);
  }

  public double getGyro_z_axis_si() {
    return apdmJNI.apdm_record_t_gyro_z_axis_si_get(swigCPtr, this);
  }

  public void setMag_x_axis_si(double value) {
    apdmJNI.apdm_record_t_mag_x_axis_si_set(swigCPtr, this, value);
  }

  public double getMag_x_axis_si() {
    return apdmJNI.apdm_record_t_mag_x_axis_si_get(swigCPtr, this);
  }

  public void setMag_y_axis_si(double value) {
    apdmJNI.apdm_record_t_mag_y_axis_si_set(swigCPtr, this, value);
  }

  public double getMag_y_axis_si() {
    return apdmJNI.apdm_record_t_mag_y_axis_si_get(swigCPtr, this);
  }

  public void setMag_z_axis_si(double value) {
    apdmJNI.apdm_record_t_mag_z_axis_si_set(swigCPtr, this, value);
  }

  public double getMag_z_axis_si() {
    return apdmJNI.apdm_record_t_mag_z_axis_si_get(swigCPtr, this);
  }

  public void setTemperature_si(double value) {
    apdmJNI.apdm_record_t_temperature_si_set(swigCPtr, this, value);
  }

  public double getTemperature_si() {
    return apdmJNI.apdm_record_t_temperature_si_get(swigCPtr, this);
  }

  public void setOpt_select(int value) {
    apdmJNI.apdm_record_t_opt_select_set(swigCPtr, this, value);
  }

  public int getOpt_select() {
    return apdmJNI.apdm_record_t_opt_select_get(swigCPtr, this);
  }

  public void setOptional_data(long value) {
    apdmJNI.apdm_record_t_optional_data_set(swigCPtr, this, value);
  }

  public long getOptional_data() {
    return apdmJNI.apdm_record_t_optional_data_get(swigCPtr, this);
  }

  /**
   * Allocates a new struct through apdmJNI and owns it, so delete or finalize passes it to the
   * native delete.
   */
  public apdm_record_t() {
    this(apdmJNI.new_apdm_record_t(), true);
  }

}
