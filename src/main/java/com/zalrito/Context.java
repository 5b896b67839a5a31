/*
 * Holds the single native context through which access points are opened, configured, read and
 * closed. getInstance creates the context lazily. open connects all access points to it, and close
 * disconnects them only if the opened flag is set. Instance methods are synchronized on the one
 * instance, so calls on the handle run one at a time, while the static helpers lock on the class
 * instead. Native statuses pass through check, which maps them to exceptions with
 * APDMException.getEx, so the end of queued data shows up as APDMNoMoreDataException.
 */
package com.zalrito;

import com.zalrito.swig.APDM_Status;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.zalrito.swig.APDMErrorHandlingBehavior;
import com.zalrito.swig.SWIGTYPE_p_void;
import com.zalrito.swig.apdm;
import com.zalrito.swig.apdm_device_info_t;
import com.zalrito.swig.apdm_external_sync_data_t;
import com.zalrito.swig.apdm_logging_level_t;
import com.zalrito.swig.apdm_record_t;

public class Context {
	/**
	 * Static, so the flag is shared by the class; it is set only after a successful open and
	 * cleared by close.
	 */
	private static boolean opened;
	private SWIGTYPE_p_void _handle;
	static Context _singleton;

	private Context() {
		_handle = apdm.apdm_ctx_allocate_new_context();
	}

	/**
	 * The class-level lock makes the null check and the creation atomic, so concurrent first
	 * callers get one instance.
	 */
	public static synchronized Context getInstance() {
		if (_singleton == null)
			_singleton = new Context();
		return _singleton;
	}

	public synchronized void open() throws APDMException {
		int r = apdm.apdm_ctx_open_all_access_points(_handle);
		// A failed open throws APDMAPOpenException with the status and leaves opened unchanged.
		if (r != 0)
			throw new APDMAPOpenException(r);
		opened = true;
	}

	public synchronized void syncRecordHeadList() throws APDMException {
		check(apdm.apdm_ctx_sync_record_list_head(_handle));
	}

	public synchronized void setErrorHandlingMode(APDMErrorHandlingBehavior e)
			throws APDMException {
		check(apdm.apdm_ctx_set_error_handling_mode(_handle, e));
	}

	public static synchronized void haltAllAttachedDevices() throws APDMException {
		Device.haltAllAttachedSensors();
	}

	public synchronized void autoConfigureDevicesAndAccessPoint(int channelNumber)
			throws APDMException {
		check(apdm.apdm_ctx_autoconfigure_devices_and_accesspoint(_handle, channelNumber));
	}

	public synchronized void autoConfigureDevicesAndAccessPoint3(int channelNumber,
			boolean enable_sd_card, boolean erase_sd_card) throws APDMException {
		check(apdm.apdm_ctx_autoconfigure_devices_and_accesspoint3(_handle, channelNumber, enable_sd_card, erase_sd_card));
	}


	public synchronized void autoConfigureMeshSync(short wirelessChannelNumber, boolean enable_sd_card, boolean erase_sd_card,
			boolean accel_full_scale_mode, boolean enable_accel,
			boolean enable_gyro, boolean enable_mag) throws APDMException {
		check(apdm.apdm_ctx_autoconfigure_mesh_sync(_handle, wirelessChannelNumber, enable_sd_card, erase_sd_card,
				accel_full_scale_mode, enable_accel, enable_gyro, enable_mag));
	}


	public synchronized void close() throws APDMException {
		// Without a successful open no native close is made. If the native close fails, check
		// throws before opened is cleared.
		if (opened)
			check(apdm.apdm_ctx_close_all_access_points(_handle));
		opened = false;
	}

	public synchronized void getNextAccessPointRecordList()
			throws APDMException {
		check(apdm.apdm_ctx_get_next_access_point_record_list(_handle));
	}

	public synchronized List<RecordRaw> getNextRecordList()
			throws APDMException {
		getNextAccessPointRecordList();
		List<RecordRaw> ret = new ArrayList<RecordRaw>();
		long n = getNumberOfConfiguredDevices();
		// Devices are visited by index from 0 to the configured count. With three devices and a
		// missed sample on the second, the result holds two records, so list positions need not
		// match device indexes.
		for (int i = 0; i < n; i++) {
			// a monitor whose sample is missing from the list is left out of it
			apdm_record_t record = new apdm_record_t();
			int r = apdm.apdm_ctx_extract_data_by_device_id(_handle, getDeviceIdByIndex(i), record);
			// Only APDM_MISSED_DATA is tolerated; any other nonzero status throws through check
			// and drops the records gathered so far.
			if (r == APDM_Status.APDM_MISSED_DATA.swigValue())
				continue;
			check(r);
			ret.add(new RecordRaw(record));
		}
		return ret;
	}

	public synchronized RecordRaw getNextRecord() throws APDMException, APDMNoMoreDataException {
		apdm_record_t record = new apdm_record_t();
		// When no record is waiting, getEx turns the status into APDMNoMoreDataException.
		check(apdm.apdm_ctx_get_next_record(_handle, record));
		return new RecordRaw(record);
	}

	public synchronized apdm_device_info_t getDeviceInfo(long device_id)
			throws APDMException {
		apdm_device_info_t info = new apdm_device_info_t();
		check(apdm.apdm_ctx_get_device_info(_handle, device_id, info));
		return info;
	}

	public synchronized long getNumberOfConfiguredDevices() throws APDMException {
		long[] output = new long[1];
		check(apdm.apdm_ctx_get_num_configured_devices(_handle, output));
		return output[0];
	}

	public synchronized long getDeviceIdByIndex(int index) throws APDMException {
		long[] output = new long[1];
		check(apdm.apdm_ctx_get_device_id_by_index(_handle, index, output));
		return output[0];
	}

	public synchronized RecordRaw extractDataByDeviceId(long deviceId)
			throws APDMException {
		apdm_record_t record = new apdm_record_t();
		check(apdm.apdm_ctx_extract_data_by_device_id(_handle, deviceId, record));
		return new RecordRaw(record);
	}

	public synchronized BigInteger estimateNowSyncValue() throws APDMException {
		BigInteger[] output = new BigInteger[1];
		check(apdm.apdm_ctx_estimate_now_sync_value(_handle, output));
		return output[0];
	}

	public static synchronized BigInteger epochAccessPointToEpochMillisecond(
			BigInteger sync_value) {
		return apdm.apdm_epoch_access_point_to_epoch_millisecond(sync_value);
	}

	public static synchronized BigInteger epochSecondToEpochAccessPoint(
			BigInteger epochSecond) {
		return apdm.apdm_epoch_second_to_epoch_access_point(epochSecond);
	}

	public synchronized BigInteger epochAccessPointToEpochMillisecond_nonStatic(BigInteger sync_value) {
		return epochAccessPointToEpochMillisecond(sync_value);
	}

	protected synchronized APDMStatusSeverity getStatusSeverity(APDM_Status status) {
		return apdm.apdm_error_severity(status.swigValue());
	}

	public synchronized int setMaxLatency(int max_latency_seconds) {
		// The raw status is returned instead of passed to check, so a failure here does not throw.
		return apdm.apdm_ctx_set_max_sample_delay_seconds(_handle, max_latency_seconds);
	}

	public static synchronized String convertByteBuffToString(byte[] arr) {
		// Decodes up to the first zero byte, using the platform default charset. For example {65,
		// 66, 0, 67} gives "AB", an array with no zero is decoded whole, and an empty array gives
		// an empty string.
		int length = 0;
		while (length < arr.length && arr[length] != 0)
			length++;
		return new String(arr, 0, length);
	}

	public apdm_external_sync_data_t getSynchronizationEvent()
			throws APDMException {
		apdm_external_sync_data_t event = new apdm_external_sync_data_t();
		check(apdm.apdm_ctx_get_next_synchronization_event(_handle, event));
		return event;
	}

	public synchronized void purgeSynchronizationEvents() throws APDMException {
		try {
			// The loop ends only by exception. APDMNoMoreDataException means the queue is empty,
			// while any other APDMException propagates after some events have already been
			// removed.
			while (true)
				getSynchronizationEvent();
		} catch (APDMNoMoreDataException e) {
			// every pending event is gone
		}
	}

	public static synchronized int setLoggingLevel(apdm_logging_level_t loggingLevel)
			throws APDMException {
		int r = apdm.apdm_set_logging_level(loggingLevel);
		// check throws on any nonzero status, so the value returned is always zero.
		check(r);
		return r;
	}

	public synchronized long getNumRecordedSampleLists() throws APDMException {
		long[] output = new long[1];
		check(apdm.apdm_ctx_get_num_recorded_sample_lists(_handle, output));
		return output[0];
	}

	public synchronized long getNumOmittedSampleLists() throws APDMException {
		long[] output = new long[1];
		check(apdm.apdm_ctx_get_num_omitted_sample_lists(_handle, output));
		return output[0];
	}

	public synchronized long getNumOmittedSamples() throws APDMException {
		long[] output = new long[1];
		check(apdm.apdm_ctx_get_num_omitted_samples(_handle, output));
		return output[0];
	}

	public synchronized long getTotalNumOmittedSamples() throws APDMException {
		long[] output = new long[1];
		check(apdm.apdm_ctx_get_total_num_omitted_samples(_handle, output));
		return output[0];
	}

	public synchronized void getAPDebugInfo() throws APDMException {
		byte[] buff = new byte[8192];
		check(apdm.apdm_ctx_get_ap_debug_info(_handle, buff, buff.length));
		System.out.println(convertByteBuffToString(buff));
	}

	/**
	 * Turns a nonzero native status into its exception.
	 */
	private static void check(int r) throws APDMException {
		// Zero is the native success status; any other value throws the exception getEx picks for
		// it.
		if (r != 0)
			throw APDMException.getEx(r);
	}
}
