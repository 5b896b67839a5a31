/*
 * Wraps a handle to a record that is read and written only through apdmJNI, passing swigCPtr on
 * every call. Nested members come back as new wrapper objects that do not own their handles.
 * Ownership is tracked in swigCMemOwn. Only an object built by the no-argument constructor, or
 * given true, releases its handle in delete, and finalize also calls delete.
 */
package com.zalrito.swig;

public class host_sample_transfer_t_packet_data {
    private long swigCPtr;
    /**
     * When true, delete hands the handle to apdmJNI's delete function. Every getter below builds
     * its result with false, so those results never release anything.
     */
    protected boolean swigCMemOwn;
  
    public host_sample_transfer_t_packet_data(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
  
    public static long getCPtr(host_sample_transfer_t_packet_data obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
  
    protected void finalize() {
        delete();
    }
  
    public synchronized void delete() {
        // The flag is cleared before the release call. A later delete, such as finalize after an
        // explicit delete, then skips the release.
        if(swigCPtr != 0 && swigCMemOwn) {
            swigCMemOwn = false;
            apdmJNI.delete_host_sample_transfer_t_packet_data(swigCPtr);
        }
        // This is zeroed even for non-owning wrappers, so any call made after delete passes handle
        // 0.
        swigCPtr = 0;
    }
  
    public void setData_raw_array(SWIGTYPE_p_unsigned_char value) {
        apdmJNI.host_sample_transfer_t_packet_data_data_raw_array_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
    }
  
    public SWIGTYPE_p_unsigned_char getData_raw_array() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_data_raw_array_get(swigCPtr, this);
        // A 0 result becomes null rather than a wrapper around 0. Because the wrapper is built
        // with false, deleting it never frees the array.
        return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
    }
  
    public void setOpal_data(opal_data_t value) {
        // A null value reaches apdmJNI as handle 0 via getCPtr. The value object itself is passed
        // as well.
        apdmJNI.host_sample_transfer_t_packet_data_opal_data_set(swigCPtr, this, opal_data_t.getCPtr(value), value);
    }
  
    public opal_data_t getOpal_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_opal_data_get(swigCPtr, this);
        return (cPtr == 0) ? null : new opal_data_t(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_generic_packet_data getGeneric_packet_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_generic_packet_data_get(swigCPtr, this);
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_generic_packet_data(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_opal_event_data getOpal_event_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_opal_event_data_get(swigCPtr, this);
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_opal_event_data(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data_external_sync_data getExternal_sync_data() {
        long cPtr = apdmJNI.host_sample_transfer_t_packet_data_external_sync_data_get(swigCPtr, this);
        return (cPtr == 0) ? null : new host_sample_transfer_t_packet_data_external_sync_data(cPtr, false);
    }
  
    public host_sample_transfer_t_packet_data() {
        this(apdmJNI.new_host_sample_transfer_t_packet_data(), true);
    }
}
