/*
 * Wraps event data that offers two views, invalid_packet_cksum and sync_delta. Each is returned as
 * a new non-owning wrapper, or as null when apdmJNI gives handle 0. This class has no setters of
 * its own, so the returned wrappers' methods are the only route from here to those members. Its
 * own handle is freed only when owned, through delete or finalize.
 */
package com.zalrito.swig;

public class host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data {
    private long swigCPtr;
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        // The handle is kept as given. A cPtr of 0 makes an instance whose delete does nothing.
        swigCPtr = cPtr;
    }
  
    public static long getCPtr(host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data obj) {
        // A null wrapper yields 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    public synchronized void delete() {
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            apdmJNI.delete_host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data(swigCPtr);
        }
        // After this, getters pass 0 to apdmJNI.
        swigCPtr = 0;
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum getInvalid_packet_cksum() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum_get(swigCPtr, this);
        // False ownership means deleting the result never frees this record's member.
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_invalid_packet_cksum(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_sync_delta getSync_delta() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_sync_delta_get(swigCPtr, this);
        // Built the same way as getInvalid_packet_cksum.
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_sync_delta(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data() {
        // Only this constructor produces an owning instance.
        this(apdmJNI.new_host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data(), true);
    }
}
