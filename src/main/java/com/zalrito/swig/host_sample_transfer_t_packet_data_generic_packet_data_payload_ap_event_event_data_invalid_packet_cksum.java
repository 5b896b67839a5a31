/*
 * Wraps a record of register values, sync counters, a device id and a packet data pointer. Each
 * field is exposed as a get/set pair forwarding swigCPtr and the wrapper to apdmJNI. The Java type
 * is fixed per field: short for the two register fields, BigInteger for the two sync values, long
 * for the device id, and a pointer wrapper for packet data. Owning instances, created by the
 * no-argument constructor, release their handle in delete, which finalize also reaches. Non-owning
 * ones, such as those from getInvalid_packet_cksum, only drop their handle.
 */
package com.zalrito.swig;

import java.math.BigInteger;

public class host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum {
    private long swigCPtr;
    /**
     * True only when built by the no-argument constructor or given true explicitly.
     */
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
  
    public static long getCPtr(host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum obj) {
        // Returns 0 for null, which lets a missing wrapper be passed on as handle 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    public synchronized void delete() {
        // Clearing the flag first keeps a second delete, explicit or from finalize, from releasing
        // the same handle again.
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            apdmJNI.delete_host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum(swigCPtr);
        }
        swigCPtr = 0;
    }
  
    public void setNrf_status_register(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_nrf_status_register_set(swigCPtr, this, value);
    }
  
    public short getNrf_status_register() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_nrf_status_register_get(swigCPtr, this);
    }
  
    public void setAp_sync_value(BigInteger value) {
        // The BigInteger goes to apdmJNI unchanged, with no width check here. The same holds for
        // setPacket_sync64.
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_ap_sync_value_set(swigCPtr, this, value);
    }
  
    public BigInteger getAp_sync_value() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_ap_sync_value_get(swigCPtr, this);
    }
  
    public void setPacket_sync64(BigInteger value) {
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_packet_sync64_set(swigCPtr, this, value);
    }
  
    public BigInteger getPacket_sync64() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_packet_sync64_get(swigCPtr, this);
    }
  
    public void setDevice_id(long value) {
        // A Java long is forwarded as is.
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_device_id_set(swigCPtr, this, value);
    }
  
    public long getDevice_id() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_device_id_get(swigCPtr, this);
    }
  
    public void setPacket_data(SWIGTYPE_p_unsigned_char value) {
        // Unlike setOpal_data elsewhere, only the handle is passed here, not the wrapper itself. A
        // null value sends 0.
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_packet_data_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
    }
  
    public SWIGTYPE_p_unsigned_char getPacket_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_packet_data_get(swigCPtr, this);
        // A 0 handle gives null. Otherwise a non-owning wrapper is returned, so deleting it never
        // frees the packet data.
        return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
    }
  
    public void setNrf_fifo_status_register(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_nrf_fifo_status_register_set(swigCPtr, this, value);
    }
  
    public short getNrf_fifo_status_register() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_nrf_fifo_status_register_get(swigCPtr, this);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum() {
        // Allocates a record through apdmJNI and takes ownership, so delete or finalization frees
        // it.
        this(apdmJNI.new_host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum(), true);
    }
}
