/*
 * Wraps an event record that pairs a short event_type with nested event_data. All reads and writes
 * go through apdmJNI, using swigCPtr together with the wrapper.
 */
package com.zalrito.swig;

public class host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event {
    private long swigCPtr;
    /**
     * Decides whether delete frees the handle. An instance from getAp_event has it false.
     */
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
  
    public static long getCPtr(host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    public synchronized void delete() {
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            // Reached at most once per owned handle, since the flag is cleared just before.
            apdmJNI.delete_host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event(swigCPtr);
        }
        swigCPtr = 0;
    }
  
    public void setEvent_type(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_type_set(swigCPtr, this, value);
    }
  
    public short getEvent_type() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_type_get(swigCPtr, this);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data getEvent_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data_get(swigCPtr, this);
        // Returns a new non-owning wrapper on each call, or null when apdmJNI gives 0.
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_event_data(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event() {
        // Creates and owns a new record, so it is freed on delete or finalization.
        this(apdmJNI.new_host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event(), true);
    }
}
