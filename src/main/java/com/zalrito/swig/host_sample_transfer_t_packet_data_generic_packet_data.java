/*
 * Wraps a record holding a short type field and a nested payload. setGeneric_packet_type writes
 * through apdmJNI. getPayload turns the handle apdmJNI returns into a non-owning wrapper, or into
 * null when it is 0.
 */
package com.zalrito.swig;

public class host_sample_transfer_t_packet_data_generic_packet_data {
    private long swigCPtr;
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data_generic_packet_data(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
  
    public static long getCPtr(host_sample_transfer_t_packet_data_generic_packet_data obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    public synchronized void delete() {
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            // Runs at most once per owned handle, because the flag is cleared first and swigCPtr
            // is zeroed afterwards.
            apdmJNI.delete_host_sample_transfer_t_packet_data_generic_packet_data(swigCPtr);
        }
        swigCPtr = 0;
    }
  
    public void setGeneric_packet_type(short value) {
        apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_generic_packet_type_set(swigCPtr, this, value);
    }
  
    public short getGeneric_packet_type() {
        return apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_generic_packet_type_get(swigCPtr, this);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data_payload getPayload() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_payload_get(swigCPtr, this);
        // Each call builds a fresh wrapper, so two calls give distinct Java objects. Neither owns
        // the handle, so deleting them frees nothing.
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data_payload(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data() {
        // Only this constructor creates an owning instance of the type.
        this(apdmJNI.new_host_sample_transfer_t_packet_data_generic_packet_data(), true);
    }
}
