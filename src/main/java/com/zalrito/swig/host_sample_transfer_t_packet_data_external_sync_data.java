/*
 * Exposes the fields of one record as get/set pairs, each forwarding swigCPtr and the wrapper to a
 * matching apdmJNI function. Nothing is cached in Java, so every get reads through apdmJNI again.
 * Fields use short, int and BigInteger as declared, and no range check is applied here before the
 * value is passed on. Lifetime follows the ownership flag: delete, also reached from finalize,
 * releases the handle only for an owning instance and then zeroes it, whatever the ownership.
 */
package com.zalrito.swig;

import java.math.BigInteger;

public class host_sample_transfer_t_packet_data_external_sync_data {
    private long swigCPtr;
    /**
     * Set from the constructor argument. The no-argument constructor passes true, and getters
     * elsewhere that return this type pass false.
     */
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data_external_sync_data(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
  
    /**
     * A null wrapper yields 0 instead of throwing, so callers can pass an absent object as handle
     * 0.
     */
    public static long getCPtr(host_sample_transfer_t_packet_data_external_sync_data obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    /**
     * Being synchronized means an explicit delete and finalize cannot both see the flag set and
     * release the same handle twice.
     */
    public synchronized void delete() {
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            apdmJNI.delete_host_sample_transfer_t_packet_data_external_sync_data(swigCPtr);
        }
        swigCPtr = 0;
    }
  
    public void setGpio_data(short value) {
        // The short is forwarded unchanged. Any narrowing or widening to the record's field type
        // happens outside this class.
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_gpio_data_set(swigCPtr, this, value);
    }
  
    public short getGpio_data() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_gpio_data_get(swigCPtr, this);
    }
  
    public void setData_type(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_data_type_set(swigCPtr, this, value);
    }
  
    public short getData_type() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_data_type_get(swigCPtr, this);
    }
  
    public void setGpio_change_mask(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_gpio_change_mask_set(swigCPtr, this, value);
    }
  
    public short getGpio_change_mask() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_gpio_change_mask_get(swigCPtr, this);
    }
  
    public void setSync_value(BigInteger value) {
        // The BigInteger is handed to apdmJNI as given. No width or sign check is made here.
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_sync_value_set(swigCPtr, this, value);
    }
  
    public BigInteger getSync_value() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_sync_value_get(swigCPtr, this);
    }
  
    /**
     * A plain int is forwarded, and the same holds for adc_read_value2 below.
     */
    public void setAdc_read_value1(int value) {
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_adc_read_value1_set(swigCPtr, this, value);
    }
  
    public int getAdc_read_value1() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_adc_read_value1_get(swigCPtr, this);
    }
  
    public void setAdc_read_value2(int value) {
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_adc_read_value2_set(swigCPtr, this, value);
    }
  
    public int getAdc_read_value2() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_adc_read_value2_get(swigCPtr, this);
    }
  
    public void setUart_character(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_uart_character_set(swigCPtr, this, value);
    }
  
    public short getUart_character() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_uart_character_get(swigCPtr, this);
    }
  
    public void setValue_population_populated_flags(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_value_population_populated_flags_set(swigCPtr, this, value);
    }
  
    public short getValue_population_populated_flags() {
        return apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_value_population_populated_flags_get(swigCPtr, this);
    }
  
    public host_sample_transfer_t_packet_data_external_sync_data() {
        // Allocates a fresh record through apdmJNI and marks it owned, so this object's delete or
        // finalization frees it.
        this(apdmJNI.new_host_sample_transfer_t_packet_data_external_sync_data(), true);
    }
}
