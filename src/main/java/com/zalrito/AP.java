/*
 * Wraps the native access-point calls for one connected access point and turns each nonzero native
 * status into an APDMException. Static methods count attached access points and open one by index;
 * the new AP object keeps the allocated native handle. Each instance method then works through the
 * inherited handle. The protected overrides route each low-level operation declared by USBDevice
 * to its access-point native call. Programming an ID needs bootloader mode: the code resets the
 * access point, waits for its serial number on the bus, then reconnects at the index looked up for
 * that serial number.
 */
package com.zalrito;

import com.zalrito.swig.APDM_Status;
import com.zalrito.swig.SWIGTYPE_p_void;
import com.zalrito.swig.apdm;

import java.util.List;

/**
 * Represents an access point that is connected to the computer for programming
 * sensors.
 *
 */
public class AP extends USBDevice {

	/**
	 * The native call writes the count into the one-element array. A nonzero status throws before
	 * that value is read, and the long is narrowed to int.
	 */
	public static int getNumAPsAttached() throws APDMException {
		long[] output = new long[1];
		int r = apdm.apdm_ap_get_num_access_points_on_host(output);
		if (r != 0)
			throw new APDMException(r);
		return (int) output[0];
	}

	public String getVersion() throws APDMException {
		// A 1024-byte buffer holds the version text; convertByteBuffToString keeps the bytes
		// before the first zero byte, or the whole buffer if there is none.
		byte[] buff = new byte[1024];
		get_version(_handle, buff, buff.length);
		return Context.convertByteBuffToString(buff);
	}

	/**
	 * An unsupported-firmware status gives false, OK gives true, and every other status throws.
	 */
	public boolean verifySupportedVersion() throws APDMException {
		int r = apdm.apdm_ap_verify_supported_version(_handle);
		if (r == APDM_Status.APDM_UNSUPPORTED_AP_FIRMWARE_VERSION.swigValue())
			return false;
		if (r == APDM_Status.APDM_OK.swigValue())
			return true;
		throw new APDMException(r);
	}

	public String getBoardVersion() throws APDMException {
		byte[] buff = new byte[1024];
		int r = apdm.apdm_ap_get_board_version_string(_handle, buff, buff.length);
		if (r != 0)
			throw new APDMException(r);
		return Context.convertByteBuffToString(buff);
	}

	private AP(SWIGTYPE_p_void handle, int index) {
		super(handle, index);
	}

	public static AP openAPByIndex(int index) throws APDMException {
		SWIGTYPE_p_void handle = apdm.apdm_allocate_ap_handle();
		// A zero native pointer means allocation failed, so no handle exists yet that would need
		// freeing.
		if (SWIGTYPE_p_void.getCPtr(handle) == 0)
			throw new APDMException("Could not allocate access point handle");
		int r = apdm.apdm_ap_connect(handle, index);
		if (r != 0) {
			// The handle is freed here on a failed connect, because no AP object will exist to own
			// and release it.
			apdm.apdm_ap_disconnect_and_free(handle);
			throw new APDMAPOpenException(r);
		}
		return new AP(handle, index);
	}

	public void reconnect(int index) throws APDMException {
		// The same native handle is reused, and the override throws on failure, so _index changes
		// only after a successful connect.
		reconnect(_handle, index);
		_index = index;
	}

	public final void flashProgramAccessPointID(int ap_id) throws APDMException, InterruptedException {
		APDM_Status currentMode = getMode();
		System.out.println("Current mode is " + currentMode);
		if (currentMode != APDM_Status.APDM_BOOTLOADER) {
			System.out.println("Resetting into bootloader...");
			// The serial number is read before the reset because afterwards the access point is
			// found again by serial number, not by its old index.
			long ser_num = getSerialNumber(_handle);
			reset_into_bootloader();
			waitForIdToShowUpOnBus(ser_num, DEFAULT_DEVICE_BUS_RESET_TIMEOUT);
			reconnect(getIndexBySerialNumber(ser_num));
		}
		// For ap_id 42 the command is "set device info", a newline, "42" and a newline, and one
		// response line is read; any reply not starting with OK throws.
		String results = send_accesspoint_cmd("set device info\n" + ap_id + "\n", 1, _defaultTimeout);
		if (!results.startsWith("OK"))
			throw new APDMException("Unable to set access point ID, response was '" + results + "'");
	}

	public String send_accesspoint_cmd(String cmdToSend,
			int numLinesToRead, int timeoutMiliseconds) throws APDMException {
		return send_cmd(cmdToSend, numLinesToRead, timeoutMiliseconds);
	}

	/**
	 * Adds findings to error_list and context to info_list, like DockingStation.systemCheck for
	 * what an access point has; it does not reset the access point.
	 */
	public void systemCheck(List<String> info_list, List<String> error_list) throws APDMException {
		long ap_serial = getSerialNumber(_handle);
		// Serial number 0 and any value of 65535 or above are reported; for example 70000 adds
		// "Serial number on access point is 70000".
		if (ap_serial == 0 || ap_serial >= 65535)
			error_list.add("Serial number on access point is " + ap_serial);

		// verifySupportedVersion throws on statuses other than OK and unsupported firmware, and
		// then no info lines are added.
		if (!verifySupportedVersion())
			error_list.add("Unsupported firmware version on access point ID " + ap_serial);

		info_list.add("#### Access Point Firmware: " + getVersion());
		info_list.add("Board version for access point " + ap_serial + " is '" + getBoardVersion() + "'");
	}

	@Override
	protected int close_and_free(SWIGTYPE_p_void handle) throws APDMException {
		int r = apdm.apdm_ap_disconnect_and_free(handle);
		// Unlike the other overrides, only a negative status throws here; zero or a positive
		// status is returned to the caller.
		if (r < 0)
			throw new APDMException(r);
		return r;
	}

	@Override
	protected int get_version(SWIGTYPE_p_void handle, byte[] outputBuffer, int bufferSize) throws APDMException {
		int r = apdm.apdm_ap_get_version_string(handle, outputBuffer, bufferSize);
		if (r != 0)
			throw new APDMException(r);
		return r;
	}

	@Override
	protected int send_cmd(SWIGTYPE_p_void handle, String cmdToSend, byte[] outputBuffer, int bufferSize,
			int numLinesToRead, int timeoutMilliseconds) throws APDMException {
		int r = apdm.apdm_send_accesspoint_cmd(handle, cmdToSend, outputBuffer, bufferSize, numLinesToRead,
				timeoutMilliseconds);
		if (r != 0)
			throw new APDMException(r);
		return r;
	}

	@Override
	protected int reset_into_bootloader(SWIGTYPE_p_void handle) throws APDMException {
		int r = apdm.apdm_ap_reset_into_bootloader(handle);
		if (r != 0)
			throw new APDMException(r);
		return r;
	}

	@Override
	protected int reset_into_firmware(SWIGTYPE_p_void handle) throws APDMException {
		int r = apdm.apdm_ap_reset_into_firmware(handle);
		if (r != 0)
			throw new APDMException(r);
		return r;
	}

	@Override
	protected int get_mode(SWIGTYPE_p_void handle) throws APDMException {
		int r = apdm.apdm_ap_get_mode(handle);
		// The mode is returned as the raw status value. Only the firmware and bootloader values
		// count as a mode, and any other status throws.
		if (r == APDM_Status.APDM_FIRMWARE.swigValue() || r == APDM_Status.APDM_BOOTLOADER.swigValue())
			return r;
		throw new APDMException(r);
	}

	@Override
	protected long get_protocol_sub_version(SWIGTYPE_p_void handle) throws APDMException {
		long[] return_value = { 0 };
		int r = apdm.apdm_ap_get_protocol_subversion(handle, return_value);
		if (r != 0)
			throw new APDMException(r);
		return return_value[0];
	}

	@Override
	protected int reconnect(SWIGTYPE_p_void handle, int index) throws APDMException {
		int r = apdm.apdm_ap_connect(handle, index);
		if (r != 0)
			throw new APDMException(r);
		return r;
	}

	@Override
	protected int getIndexBySerialNumber(long sn) throws APDMException {
		long[] arr = new long[1];
		int r = apdm.apdm_ap_get_index_by_serial_number(sn, arr);
		if (r != 0)
			throw new APDMException(r);
		return (int) arr[0];
	}

	@Override
	protected long getSerialNumber(SWIGTYPE_p_void handle) throws APDMException {
		long[] arr = new long[1];
		int r = apdm.apdm_ap_get_serial(handle, arr);
		if (r != 0)
			throw new APDMException(r);
		return arr[0];
	}
}
