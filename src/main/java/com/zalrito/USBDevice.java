package com.zalrito;

import com.zalrito.swig.APDM_Status;
import com.zalrito.swig.SWIGTYPE_p_void;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JLabel;

/**
 * Base for a native-backed USB device; subclasses supply the native calls and this class sequences
 * bootloader resets, firmware loading and reconnects around one handle.
 */
public abstract class USBDevice {

	// Global static initializers
	static {
		try {
			// Loads the native "apdm" library once when the class is first used; a failure is only
			// printed, so later native calls are where it surfaces.
			System.loadLibrary("apdm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Global public constants
	////////////////////////////////////////////////////////////////////////////
	public static int DEFAULT_DEVICE_BUS_RESET_TIMEOUT = 60000; // timeout in
																// milliseconds

	////////////////////////////////////////////////////////////////////////////
	// Sub class SWIG abstract methods
	////////////////////////////////////////////////////////////////////////////
	abstract protected int close_and_free(SWIGTYPE_p_void handle)
			throws APDMException;

	abstract protected int get_version(SWIGTYPE_p_void handle,
			byte[] outputBuffer, int bufferSize) throws APDMException;

	abstract protected int send_cmd(SWIGTYPE_p_void handle, String cmdToSend,
			byte[] outputBuffer, int bufferSize, int numLinesToRead,
			int timeoutMilliseconds) throws APDMException;

	abstract protected int reset_into_bootloader(SWIGTYPE_p_void handle)
			throws APDMException;

	abstract protected int reset_into_firmware(SWIGTYPE_p_void handle)
			throws APDMException;

	abstract protected int get_mode(SWIGTYPE_p_void handle)
			throws APDMException;

	abstract protected long get_protocol_sub_version(SWIGTYPE_p_void handle)
			throws APDMException;

	abstract protected int reconnect(SWIGTYPE_p_void handle, int index)
			throws APDMException;

	abstract protected int getIndexBySerialNumber(long sn)
			throws APDMException;

	abstract protected long getSerialNumber(SWIGTYPE_p_void handle)
			throws APDMException;

	////////////////////////////////////////////////////////////////////////////
	// Pure java public member methods
	////////////////////////////////////////////////////////////////////////////
	public final boolean waitForIdToShowUpOnBus(long serial_number,
			long timeout_ms) throws APDMException, InterruptedException {

		long now_time;
		long start_time = System.currentTimeMillis();
		do {
			try {
				// Check to see if the int serial number of the device is present
				// in the devices showing up on the bus now
				int idx = getIndexBySerialNumber(serial_number);
				// Sleeps 3 s after the device reappears, giving it time to finish enumerating
				// before the caller reconnects.
				if (idx >= 0) {
					// the serial number is there, return success!
					Thread.sleep(3000);
					return true;
				}
			} catch (APDMException ex) {
				// handle some errors here om a strictly non fatal basis (like
				// no device
				// attached), otherwise re raise
				if (!(ex.code == APDM_Status.APDM_DEVICE_NOT_FOUND.swigValue() 
				|| ex.code == APDM_Status.APDM_LIBUSB_ERROR_NOT_SUPPORTED.swigValue())) {
					throw ex;
				}
			}

			// keep looking though the timeout
			Thread.sleep(3000);
			System.out.println("Waiting for device with id " + serial_number
					+ " to show up on USB bus...");
			now_time = System.currentTimeMillis();

		} while (now_time <= start_time + timeout_ms);

		// failed to see the device come back on in the time allotted. throw
		// exception
		throw new APDMException("ERROR: Device id " + serial_number
				+ " did not show back up on USB bus after " + timeout_ms
				+ " milliseconds");
	}

	/* helper variables */
	protected static final int _defaultTimeout = 5000; // 5second
	protected SWIGTYPE_p_void _handle = null; // the pointer to the handle
	protected int _index = 0;

	/*
	 * c'tor should be called by implementing subclass
	 */
	USBDevice(SWIGTYPE_p_void handle, int index) {
		super();
		_handle = handle;
		_index = index;
	}

	/**
	 * typical close method, identical between implementing subclasses
	 * 
	 * @throws APDMException
	 */
	public void close() throws APDMException {
		int r = close_and_free(_handle);
		// The handle is dropped even when the native close fails, so close is not retried with it.
		_handle = null;
		if (r != 0) {
			throw APDMException.getEx(r);
		}
	}

	public final void updateFirmware(File firmwareImage) throws APDMException,
			FileNotFoundException, IOException, InterruptedException 
	{
		updateFirmware(firmwareImage, null, null);
	}

	public final void flashProgramDockID(int dock_id, int hardware_version, String caseId) 
		throws APDMException, InterruptedException 
	{
		APDM_Status currentMode = getMode();
		System.out.println("Current mode is " + currentMode);
		if (!(currentMode.swigValue() == APDM_Status.APDM_BOOTLOADER
				.swigValue())) {
			// Reset into bootloader
			System.out.println("Resetting into bootloader...");
			// The serial number is read before the reset because the bus index can change when the
			// device re-enumerates; the new index is looked up by serial after it returns.
			long ser_num = getSerialNumber(_handle);
			reset_into_bootloader();
			// wait for the device to come back on the bus, then reconnect
			waitForIdToShowUpOnBus(ser_num, DEFAULT_DEVICE_BUS_RESET_TIMEOUT);
			_index = getIndexBySerialNumber(ser_num);
			reconnect(_handle, _index);
		}
		
		String cmd = "set device info\n" + dock_id + "\n" + hardware_version + "\n";
		System.out.println("Sending command '" + cmd + "'");
		String results = send_cmd(cmd, 1, 5000);
		if (!results.startsWith("OK")) {
			throw new APDMException("Unable to set dock ID...");
		}
	}
	
	/**
	 * @throws IOException
	 * @throws FileNotFoundException
	 * @throws APDMException
	 */
	public final void updateFirmware(File firmwareImage, JLabel jlabelCallback, FirmwareUpdateListener fwu_listener)
			throws APDMException, FileNotFoundException, IOException,
			InterruptedException {
		// Progress is scaled against a fixed estimate of 27000 bytes plus 30%, not the real file
		// size, so reported progress can pass its intended range for larger images.
		int totalBytes = 27000;
		int totalProgress = (int)(totalBytes + 0.3 * totalBytes);
		int currentProgress = 0;
		APDM_Status currentMode = getMode();
		System.out.println("Current mode is " + currentMode);

		Thread.sleep(1000);
		// Read before any reset so the same serial can be used to find the device after both the
		// bootloader and firmware resets.
		long ser_num = getSerialNumber(_handle);
		if (!(currentMode.swigValue() == APDM_Status.APDM_BOOTLOADER
				.swigValue())) {
			// Reset into bootloader

			if( fwu_listener != null )
			{
				fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Reseting into bootloader...", 0.0, 0.1));
			}
			
			System.out.println("Resetting into bootloader...");
			reset_into_bootloader();
			// wait for the device to come back on the bus, then reconnect
			waitForIdToShowUpOnBus(ser_num, DEFAULT_DEVICE_BUS_RESET_TIMEOUT);

			_index = getIndexBySerialNumber(ser_num);
			reconnect(_handle, _index);

		}

		// Erase Firmware
		if( fwu_listener != null )
		{
			fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Erasing firmware...", 0.0, 0.2));
		}
		
		
		// The firmware must be erased before any chunk is loaded; a non-"OK" reply stops the
		// update before the image file is opened.
		String results = send_cmd("erasefirmware\n", 1, 5000);
		if (!results.startsWith("OK")) {
			throw new APDMException("Unable to erase firmware, response was '"
					+ results + "'");
		}

		FileInputStream fis = new FileInputStream(firmwareImage);
		boolean eof = false;

		int currentOffset = 0;
		int nextByte = 0;

		try {
			while (!eof) {
				// Each chunk is 512 bytes sent as 1024 hex digits with its byte offset; the final
				// chunk is padded with "00" past the end of the file.
				int chunkSize = 512;
			
			
				if( jlabelCallback != null )
				{
					jlabelCallback.setText(currentOffset + " bytes");
				}
			
				if( fwu_listener != null )
				{
					fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Writing offset at " + currentOffset + " bytes", 0.0, 0.2 + (double)currentProgress / totalProgress));
					currentProgress += chunkSize;
				}
			
				String payload = "loadfirmware\n";
				payload += currentOffset + "\n";

				// read in chunk size bytes, padding with zeros past the end of the file

				for (int i = 0; i < chunkSize; i++) {
					nextByte = fis.read();
					// A file whose length is an exact multiple of 512 still sends one extra chunk made
					// only of zero padding.
					if (nextByte < 0) { // end of stream reached
						payload += "00";

						eof = true;
					} else {
						if (nextByte <= 15) {
							payload += "0";
						}
						payload += Integer.toHexString(nextByte);
					}
				}

				payload += "\n";

				boolean success = false;
				int max_retrys = 3;
				// Each chunk is tried up to 3 times; the offset only advances after an "OK" reply.
				for (int j = 0; j < max_retrys; ++j) {
					System.out.println("Sending payload " + payload + "   length = " + payload.length());
					results = send_cmd(payload, 1, 5000);
					if (results.startsWith("OK")) {
						success = true;
						break;
					} else {
						System.out.println("Unable to write firmware. '" + results
								+ "', will attempt retry...");
					}
				}
				if (!success) {
					throw new APDMException("Unable to write firmware. '" + results
							+ "'");
				}
				// Build up the next input and write again
				currentOffset += chunkSize;
			}
		} finally {
			fis.close();
		}

		System.out.println("Validating firmware...");
		
		if( fwu_listener != null )
		{
			fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Validating Firmware", 0.0, 0.9));
		}
		
		// Validation runs after every chunk is written and before the reset, so the device only
		// boots firmware it accepted.
		results = send_cmd("validatefirmware\n", 1, 5000);
		if (!results.startsWith("OK")) {
			throw new APDMException("Unable to validate firmware");
		}

		if( fwu_listener != null )
		{
			fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Reseting into firmware...", 0.0, 1.0));
		}
		
		// call reset into firmware
		reset_into_firmware();
		System.out.println("Reseting into firmware...");
		// wait for the device to come back on the bus, then reconnect
		waitForIdToShowUpOnBus(ser_num, DEFAULT_DEVICE_BUS_RESET_TIMEOUT);
		_index = getIndexBySerialNumber(ser_num);  
		reconnect(_handle, _index);
	}
	
	/**
	 * typical getMode implementation, identical between implementing subclasses
	 * 
	 * @return
	 * @throws APDMException
	 */
	public final APDM_Status getMode() throws APDMException {
		// Any mode other than firmware or bootloader is turned into an exception carrying the raw
		// code.
		int mode = get_mode(_handle);
		if (mode == APDM_Status.APDM_FIRMWARE.swigValue()) {
			return APDM_Status.APDM_FIRMWARE;
		} else if (mode == APDM_Status.APDM_BOOTLOADER.swigValue()) {
			return APDM_Status.APDM_BOOTLOADER;
		} else {
			throw new APDMException(mode);
		}
	}

	/**
	 * generic method for sending string commands to the device
	 * 
	 * @param cmdToSend
	 *            the string command to send
	 * @param numLinesToRead
	 *            the number of lines the device script is expected to output
	 * @param timeoutMiliseconds
	 *            the timeout in miliseconds to wait before giving up / timing
	 *            out the command
	 * @return a String of all lines received from device and captured by the
	 *         native code
	 * @throws APDMException
	 */
	public final String send_cmd(String cmdToSend, int numLinesToRead,
			int timeoutMiliseconds) throws APDMException {
		// Replies longer than the 8192-byte buffer cannot be returned whole.
		byte[] outputBuffer = new byte[8192];
		int r = send_cmd(_handle, cmdToSend, outputBuffer,
				outputBuffer.length, numLinesToRead, timeoutMiliseconds);
		if (r != 0) {
			throw APDMException.getEx(r);
		}
		return Context.convertByteBuffToString(outputBuffer);

	}

	/**
	 * typical reset into bootloader method, identical between implementing
	 * subclasses
	 * 
	 * @throws APDMException
	 */
	protected final void reset_into_bootloader() throws APDMException {
		int r = reset_into_bootloader(_handle);
		if (r != 0) {
			throw APDMException.getEx(r);
		}
	}

	/**
	 * typical reset into firmware method, identical between implementing
	 * subclasses
	 * 
	 * @throws APDMException
	 */
	protected final void reset_into_firmware() throws APDMException {
		int r = reset_into_firmware(_handle);
		if (r != 0) {
			throw APDMException.getEx(r);
		}
	}

	/**
	 * Destructor (typical method implemented between all subclasses) - releases
	 * the native handle.
	 */
	@Override
	protected void finalize() {
		try {
			// Runs even after close(), when the handle is already null.
			close_and_free(_handle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
