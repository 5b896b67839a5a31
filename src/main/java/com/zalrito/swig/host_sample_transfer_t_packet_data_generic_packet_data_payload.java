/*
 * Wraps a payload record with three members. opal_data has a get/set pair, while ap_event and
 * promisc_packet have only getters that return non-owning wrappers. Setting opal_data passes
 * apdmJNI both the handle of the given object (0 when null) and the object itself. This wrapper's
 * own handle is released only by delete on an owning instance, which finalize also triggers.
 */
package com.zalrito.swig;

public class host_sample_transfer_t_packet_data_generic_packet_data_payload {
    private long swigCPtr;
    /**
     * False for every instance returned by a getter in these files, so their delete only zeroes
     * swigCPtr.
     */
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
  
    public static long getCPtr(host_sample_transfer_t_packet_data_generic_packet_data_payload obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    public synchronized void delete() {
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            apdmJNI.delete_host_sample_transfer_t_packet_data_generic_packet_data_payload(swigCPtr);
        }
        swigCPtr = 0;
    }
  
    public void setOpal_data(opal_data_t value) {
        // A null argument sends handle 0. What apdmJNI does with it is decided there, not here.
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_opal_data_set(swigCPtr, this, opal_data_t.getCPtr(value), value);
    }
  
    public opal_data_t getOpal_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_opal_data_get(swigCPtr, this);
        return (cPtr == 0) ? null : new opal_data_t(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event getAp_event() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event_get(swigCPtr, this);
        // A 0 handle maps to null, otherwise to a fresh non-owning wrapper.
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data_payload_ap_event(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload_promisc_packet getPromisc_packet() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_promisc_packet_get(swigCPtr, this);
        // Same shape as getAp_event: a 0 result gives null, and the wrapper returned never owns
        // its handle.
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data_payload_promisc_packet(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload() {
        this(apdmJNI.new_host_sample_transfer_t_packet_data_generic_packet_data_payload(), true);
    }
}
