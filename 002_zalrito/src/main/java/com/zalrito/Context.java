package com.zalrito;

import com.zalrito.swig.APDM_Status;

import java.math.BigInteger;
import java.util.List;

import unnamed.APDMErrorHandlingBehavior;
import unnamed.APDM_Status_Severity;
import unnamed.SWIGTYPE_p_void;
import unnamed.apdm_device_info_t;
import unnamed.apdm_external_sync_data_t;
import unnamed.apdm_logging_level_t;

public class Context {
	private static boolean opened;
	private SWIGTYPE_p_void _handle;
	static Context _singleton;

	private Context() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.zalrito.swig.APDMErrorHandlingBehavior cannot be resolved\n\tThe import com.zalrito.swig.APDM_Status_Severity cannot be resolved\n\tThe import com.zalrito.swig.SWIGTYPE_p_void cannot be resolved\n\tThe import com.zalrito.swig.apdm_device_info_t cannot be resolved\n\tThe import com.zalrito.swig.apdm_external_sync_data_t cannot be resolved\n\tThe import com.zalrito.swig.apdm_logging_level_t cannot be resolved\n\tThe import com.zalrito.swig.apdm_record_t cannot be resolved\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tThe method apdm_ctx_allocate_new_context() from the type apdm refers to the missing type SWIGTYPE_p_void\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tAPDMErrorHandlingBehavior cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tapdm_record_t cannot be resolved to a type\n\tapdm_record_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tapdm_device_info_t cannot be resolved to a type\n\tapdm_device_info_t cannot be resolved to a type\n\tapdm_device_info_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tapdm_record_t cannot be resolved to a type\n\tapdm_record_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tAPDM_Status_Severity cannot be resolved to a type\n\tThe method apdm_error_severity(int) from the type apdm refers to the missing type APDM_Status_Severity\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tapdm_external_sync_data_t cannot be resolved to a type\n\tapdm_external_sync_data_t cannot be resolved to a type\n\tapdm_external_sync_data_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tThe method getSynchronizationEvent() from the type Context refers to the missing type apdm_external_sync_data_t\n\tapdm_logging_level_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public static synchronized Context getInstance() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public synchronized void open() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized void syncRecordHeadList() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized void setErrorHandlingMode(APDMErrorHandlingBehavior e)
			throws APDMException {
		throw new Error("Unresolved compilation problems: \n\tAPDMErrorHandlingBehavior cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public static synchronized void haltAllAttachedDevices() throws APDMException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public synchronized void autoConfigureDevicesAndAccessPoint(int channelNumber)
			throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized void autoConfigureDevicesAndAccessPoint3(int channelNumber,
			boolean enable_sd_card, boolean erase_sd_card) throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}


	public synchronized void autoConfigureMeshSync(short wirelessChannelNumber, boolean enable_sd_card, boolean erase_sd_card,
			boolean accel_full_scale_mode, boolean enable_accel,
			boolean enable_gyro, boolean enable_mag) throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}


	public synchronized void close() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized void getNextAccessPointRecordList()
			throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized List<RecordRaw> getNextRecordList()
			throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized RecordRaw getNextRecord() throws APDMException, APDMNoMoreDataException {
		throw new Error("Unresolved compilation problems: \n\tapdm_record_t cannot be resolved to a type\n\tapdm_record_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized apdm_device_info_t getDeviceInfo(long device_id)
			throws APDMException {
		throw new Error("Unresolved compilation problems: \n\tapdm_device_info_t cannot be resolved to a type\n\tapdm_device_info_t cannot be resolved to a type\n\tapdm_device_info_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized long getNumberOfConfiguredDevices() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized long getDeviceIdByIndex(int index) throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized RecordRaw extractDataByDeviceId(long deviceId)
			throws APDMException {
		throw new Error("Unresolved compilation problems: \n\tapdm_record_t cannot be resolved to a type\n\tapdm_record_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized BigInteger estimateNowSyncValue() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public static synchronized BigInteger epochAccessPointToEpochMillisecond(
			BigInteger sync_value) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static synchronized BigInteger epochSecondToEpochAccessPoint(
			BigInteger epochSecond) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public synchronized BigInteger epochAccessPointToEpochMillisecond_nonStatic(BigInteger sync_value) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected synchronized APDM_Status_Severity getStatusSeverity(APDM_Status status) {
		throw new Error("Unresolved compilation problems: \n\tAPDM_Status_Severity cannot be resolved to a type\n\tThe method apdm_error_severity(int) from the type apdm refers to the missing type APDM_Status_Severity\n");
	}

	public synchronized int setMaxLatency(int max_latency_seconds) {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public static synchronized String convertByteBuffToString(byte[] arr) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public apdm_external_sync_data_t getSynchronizationEvent()
			throws APDMException {
		throw new Error("Unresolved compilation problems: \n\tapdm_external_sync_data_t cannot be resolved to a type\n\tapdm_external_sync_data_t cannot be resolved to a type\n\tapdm_external_sync_data_t cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized void purgeSynchronizationEvents() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tThe method getSynchronizationEvent() from the type Context refers to the missing type apdm_external_sync_data_t\n");
	}

	public static synchronized int setLoggingLevel(apdm_logging_level_t loggingLevel)
			throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tapdm_logging_level_t cannot be resolved to a type\n");
	}

	public synchronized long getNumRecordedSampleLists() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized long getNumOmittedSampleLists() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized long getNumOmittedSamples() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized long getTotalNumOmittedSamples() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public synchronized void getAPDebugInfo() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}
}
