package com.zalrito;

import com.zalrito.swig.APDM_Status;
import com.zalrito.swig.SWIGTYPE_p_void;
import com.zalrito.swig.apdm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JLabel;

/**
 * This class provides direct access to APDM devices.
 * 
 * This should be sub-classed to implement the connect behaviour.
 * 
 * No device commands should be implemented directly here until they
 *   are shown to work on all USBDevices.
 *   These commands currently are marked as protected.
 * 
 */
public abstract class USBDevice {
	protected SWIGTYPE_p_void _handle;
	protected int _index;
	protected static final int _defaultTimeout = 5000;
    static public  int DEFAULT_DEVICE_BUS_RESET_TIMEOUT;

	USBDevice(SWIGTYPE_p_void handle, int index)
	{
		_handle = handle;
		_index  = index;
	}
	
	public abstract int close_and_free(SWIGTYPE_p_void handle) throws APDMException;
	
	public abstract int get_version(SWIGTYPE_p_void handle, byte dataArray[], int size) throws APDMException;
	
	public abstract int send_cmd(SWIGTYPE_p_void handle, String commandXML, byte[] buffer,  
			int buffer_size, int numLinesToRead, int timeout) throws APDMException ;
	
	public abstract int reset_into_bootloader(SWIGTYPE_p_void handle) throws APDMException;
	
	public abstract int reset_into_firmware(SWIGTYPE_p_void handle) throws APDMException;
	
	public abstract int get_mode(SWIGTYPE_p_void handle) throws APDMException;
	
	public abstract int reconnect(SWIGTYPE_p_void handle, int timeout) throws APDMException;
	
	public abstract int getIndexBySerialNumber(long serial_number) throws APDMException;
	
	public abstract long getSerialNumber(SWIGTYPE_p_void handle) throws APDMException;
	
	/**
	 * Closes the device, then polls the bus for up to timeout_ms milliseconds until the device
	 *   with the given serial number shows up again and reopens it.
	 * @return false if the device did not show up within the timeout
	 * @throws InterruptedException
	 */
	public final boolean waitForIdToShowUpOnBus(long serial_number, 
			                             long timeout_ms              ) throws APDMException, InterruptedException {    
		close();
		int handle_id;
		long startTime = System.currentTimeMillis();
		
		do {
			Thread.sleep(50);
			handle_id = getIndexBySerialNumber(serial_number);
			if (handle_id>=0) {
				break;
			}
		} while ((System.currentTimeMillis() - startTime) < timeout_ms);
		if (handle_id < 0)
			return false;
		SWIGTYPE_p_void new_handle = apdm.usb_open(handle_id);	
		if (this instanceof USBDock && 
			    this instanceof USBDongle) {	
				throw new APDMException(APDMException.APDM_EXCEPTION_WRONG_USB_DEVICE_TYPE,  
						                "USBDock and USBDongle cannot be instantiated at the same time");
		} else if (this instanceof USBDock) {
		    this._handle = new_handle;
		    this._index  = handle_id;
		    this._handle = apdm.usb_dock_get_instance(this._handle);
		} else if (this instanceof USBDongle) {
			this._handle = new_handle;
		    this._index  = handle_id;
		    this._handle = apdm.usb_dongle_get_instance(this._handle);
		} else {
			throw new APDMException(APDMException.APDM_EXCEPTION_WRONG_USB_DEVICE_TYPE,  
					"Unrecognized USB device type found.");
		}
		return true;
	}

	public void close() throws APDMException {
		int status;
		
		if (_handle != null) {
			status = close_and_free(_handle);
			if (status < 0)
				throw new APDMException(status, "Error closing device");
			_handle = null;
		}
	}
	
	
	public final void updateFirmware(File firmwareImage) throws APDMException, FileNotFoundException, IOException, InterruptedException {
		updateFirmware(firmwareImage, null,null);
	}
	
		
	

	public final void flashProgramDockID(int dock_id, int hardware_version) throws APDMException, IOException, InterruptedException {
		
				
			    if (dock_id < 0 ||
			    	dock_id > 999)
			    	throw new APDMException(APDMException.APDM_EXCEPTION_INVALID_DATA, "Dock ID must be from 0 to 999");
			    
				StringBuffer firmware_version_str = new StringBuffer(100);
				apdm.usb_get_version(_handle, hardware_version, firmware_version_str, 100);
			    
				if (this.getMode().swigValue() != APDM_Status.APDM_DISCONNECTED_MODE.swigValue() ) {
					reset_into_bootloader();
					Thread.sleep(4000);
				} 
			    
			    
			    
			    String imagePath = FirmwareManager.getLatestFirmwarePath(DeviceUtility.MDE);
			    
			    
			    if (imagePath == null) {
			    	throw new APDMException(APDMException.APDM_EXCEPTION_INVALID_DATA, "Could not find correct MDE firmware image.");
			    }
			    
			    
			    File firmwareImage = new File(imagePath);
				if (!firmwareImage.exists()) {
					throw new APDMException(APDMException.APDM_EXCEPTION_INVALID_DATA, "Could not find dock MDE firmware image: "+imagePath);
				}
				
				APDMHexFile hf = new APDMHexFile();
				hf.parseTekFile(firmwareImage.getAbsolutePath(), false);
				
				byte[] section = hf.getMemorySection((long)0x00010000);
			
			    // Insert Station ID into bin file
			
				byte[] bid = null;
				bid = MDEManager.getHexFileByteArray(dock_id);
				
				if (bid != null) {
					section[0x04] = bid[0];
					section[0x05] = bid[1];
					section[0x06] = bid[2];
					hf.setMemorySection((long)0x00010000, section);
				}
				
				File newTempFile = File.createTempFile("temp", "dock.mde");
				newTempFile.deleteOnExit();
			
				// Write tempfile with dockid and upload.
				
				hf.writeHexFile(newTempFile.getAbsolutePath(), "gen_from_path="+firmwareImage.getAbsolutePath(), false);
			
				updateFirmware(newTempFile);
	
	}
	
	
	public final void updateFirmware(File firmwareImage, JLabel jlabelCallback, FirmwareUpdateListener fwu_listener) throws APDMException, FileNotFoundException, IOException, InterruptedException {
		int status;
		
		int version;
		
		if (this instanceof USBDongle) {
			version = apdm.APDM_DEVICE_VERSION_DONGLE_1_0;
		}
		else if (this instanceof USBDock) {
			version = apdm.APDM_DEVICE_VERSION_DOCK_1_0;
		} else {
			throw new APDMException(APDMException.APDM_EXCEPTION_INVALID_DATA, "Invalid device/hardware.");
		}

		long base_HardwareVersionAddress = MDEManager.getComponentHWAddress(version);

		if (firmwareImage == null)
			throw new FileNotFoundException("Null file passed into updateFirmware()");
		if (!firmwareImage.exists())
			throw new FileNotFoundException("Firmware " + firmwareImage.getAbsolutePath() + " does not exist. File passed into updateFirmware()");

		if (firmwareImage.length() > Integer.MAX_VALUE)
			 throw new APDMException(APDMException.APDM_EXCEPTION_INVALID_DATA, "Firmware too large for buffer size with name: " + firmwareImage.getName());

		RandomAccessFile f = new RandomAccessFile( firmwareImage,"r");
		byte[] firmwareData = new byte[(int) f.length()];
		f.read(firmwareData);
		f.close();

		String componentName;
		StringBuffer firmware_version_temp = new StringBuffer(100);
		String firmware_version;
		StringBuffer hardware_version_temp = new StringBuffer(100);
		String hardware_version;
		StringBuffer carton_version_temp = new StringBuffer(100);
		String carton_version;
		APDM_Status initialMode;
		boolean enableUpdateProgress;


		componentName = APDMHardwareVersion.getComponentVersionDescription(version);

		if((fwu_listener == null) || (jlabelCallback == null))
			enableUpdateProgress = false;
		else
			enableUpdateProgress = true;

		if (enableUpdateProgress) {
			jlabelCallback.setText("Retrieve Last and Current Firmware Information.");
			fwu_listener.updateProgress("Get ready to upload .mde file.", 0);
		}

		byte[]original_serial_12B= new byte[12];
		StringBuffer original_serial_64B = new StringBuffer(100);
		
		int[] serial_count = new int[4];

		if (version == apdm.APDM_DEVICE_VERSION_DONGLE_1_0) {
			// get the serial number
			status = apdm.usb_dongle_get_serial_and_count(_handle,original_serial_12B, original_serial_64B, serial_count);
			if (status < 0) 
				throw new APDMException(status, "Failure reading serial number/serial count");

		} else if (version == apdm.APDM_DEVICE_VERSION_DOCK_1_0) {
			// get the serial number
			status = apdm.usb_dock_get_serial_and_count(_handle,original_serial_12B, original_serial_64B, serial_count);
			if (status < 0) 
				throw new APDMException(status, "Failure reading serial number/serial count");

		}

		String serialNumberString = new String(original_serial_12B);

		if (enableUpdateProgress)
			fwu_listener.updateProgress("Opened " + componentName + " : S/N "+ serialNumberString, 5);

		// get the firmware version

		status = apdm.usb_get_version(_handle, 
				version, firmware_version_temp, apdm.APDM_NUM_FIRMWARE_VERSION_BYTES);
		if (status < 0) 
			throw new APDMException(status, 
			"Failure reading firmware version");
		firmware_version = firmware_version_temp.toString();

		if (enableUpdateProgress)
			fwu_listener.updateProgress("Current firmware version: " + firmware_version, 10);

		// get the hardware version

		status = apdm.read_memory(_handle, base_HardwareVersionAddress, apdm.APDM_MODE_APP, version, hardware_version_temp, apdm.APDM_NUM_HARDWARE_VERSION_BYTES);
		if (status < 0) 
			throw new APDMException(status, 
					"Failure reading hardware version");
		hardware_version = hardware_version_temp.toString();

		if (enableUpdateProgress)
			fwu_listener.updateProgress("Current hardware version: " + hardware_version, 15);

		// get the carton version

		status = apdm.read_memory(_handle, MDEManager.getComponentCartonAddress(version), apdm.APDM_MODE_APP, version, carton_version_temp, apdm.APDM_NUM_CARTON_VERSION_BYTES);
		if (status < 0) {
			carton_version = "0.0";  // version pre 9
		} else 
			carton_version = carton_version_temp.toString();

		if (enableUpdateProgress)
			fwu_listener.updateProgress(componentName + " Current carton version: " + carton_version, 20);

		// get the mode that the device is in (if the device is not connected it will return a value less than 0).
		initialMode = getMode();

		if (enableUpdateProgress) 
			jlabelCallback.setText("Put " + componentName + "  into bootloader mode.");

		// if the device is not in the correct mode, then reset it into bootloader mode...

		if (!(initialMode.equals(APDM_Status.APDM_BOOTLOADER_MODE))) {

			// reset the device into bootloader mode
			if (initialMode.swigValue() >= APDM_Status.APDM_OK_STATUS.swigValue() )
				reset_into_bootloader();

			if (enableUpdateProgress)
				fwu_listener.updateProgress("Initial mode: " + initialMode.toString() + " Reset " + componentName + "into bootloader mode.", 25);
		}

		// now attempt to write the firmware to the device.

		// convert the firmwareData to Tek file format.

	    Integer num_bytes  = new Integer(0);
	    
		byte[] tekFileData =  apdm_MDE.mde_to_tek_file(firmwareData,num_bytes);


		// we first must have the device reconnect.

		APDM_Status currentMode = APDM_Status.APDM_UNKNOWN_MODE;

		// wait 60 seconds for the usb device to connect in the bootloader mode.

		int maxTimeToWaitMs = (60 * 1000);
		int totalTimeSlept;
		int usb_device_wait_ms = 500;

		totalTimeSlept = 0;

		if (enableUpdateProgress)
			jlabelCallback.setText("Wait for " + componentName +" to reconnect into bootloader mode.");


		if (enableUpdateProgress) 
			fwu_listener.updateProgress("Reconnect "+ componentName+  " into bootloader mode", 30);

		// depending on the hardware type the gui should work with the hardware version

		status = reconnect(_handle, version);
		if (status != apdm.APDM_OK)
			throw new APDMException(status,
					"Reconnect API call failed.");

		do {
			// sleep for 0.5 seconds (wait for the usb device to connect on the software bus).
			Thread.sleep(usb_device_wait_ms);

			currentMode = getMode();

			totalTimeSlept += usb_device_wait_ms;

			if (totalTimeSlept > maxTimeToWaitMs) {	  
				// report an error...
				throw new APDMException(-1, componentName +  " did not reconnect into bootloader mode.");
			}
		} while(currentMode != APDM_Status.APDM_BOOTLOADER_MODE);  

		String currentSerialNumber = "";

		if (version == apdm.APDM_DEVICE_VERSION_DONGLE_1_0) {
			// get the serial number
			status = apdm.usb_dongle_get_serial_and_count(_handle,original_serial_12B, original_serial_64B, serial_count);
			if (status < 0) 
				throw new APDMException(status, "Failure reading serial number/serial count");

		} else if (version == apdm.APDM_DEVICE_VERSION_DOCK_1_0) {
			// get the serial number
			status = apdm.usb_dock_get_serial_and_count(_handle,original_serial_12B, original_serial_64B, serial_count);
			if (status < 0) 
				throw new APDMException(status, "Failure reading serial number/serial count");

		}

		currentSerialNumber = new String(original_serial_12B);

		maxTimeToWaitMs = (60 * 1000);
		totalTimeSlept = 0;

		if (!currentSerialNumber.equals(serialNumberString)) {
			throw new APDMException(-1, componentName  + " reconnected in bootloader mode, but serial numbers did not match, expected: " + serialNumberString + " got: " + currentSerialNumber);	
		}

		if (enableUpdateProgress)
			fwu_listener.updateProgress(componentName + " reconnected into bootloader mode with S/N " + currentSerialNumber, 35);

		if (enableUpdateProgress)
			fwu_listener.updateProgress("Write firmware to " + componentName, 40);

		// based on the hardware version the gui must erase/write memory to the flash based on the hardware version.

		// write the firmware after it has been converted to tek format into flash

		status = apdm.write_memory(_handle, MDEManager.getComponentFlashWriteAddress(version), apdm.APDM_MODE_BOOTLOADER, version, tekFileData, apdm.APDM_NUM_FIRMWARE_BYTES);
		if (status < 0) 
			throw new APDMException(status, 
					"Failure to write " + hardware_version + " firmware");

		if (enableUpdateProgress)
			fwu_listener.updateProgress(componentName + " firmware written.", 70);

		if (enableUpdateProgress)
			jlabelCallback.setText("Reset " + componentName + " into firmware mode."); 

		// reset the mode.
		reset_into_firmware();

		// wait for the device to reconnect.

		currentMode = APDM_Status.APDM_UNKNOWN_MODE;

		do {

			if (enableUpdateProgress)
				jlabelCallback.setText("Waiting for " + componentName + " to reconnect in firmware mode.");


			// sleep for 0.5 seconds (wait for the usb device to connect)
			Thread.sleep(usb_device_wait_ms);

			currentMode = getMode();


			totalTimeSlept += usb_device_wait_ms;

			if (totalTimeSlept > maxTimeToWaitMs) {	  
				// report an error...
				throw new APDMException(-1, componentName + " did not reconnect into firmware mode after firmware upload complete.");
			}
		} while(currentMode != APDM_Status.APDM_OPERATING_MODE);  

		if (version == apdm.APDM_DEVICE_VERSION_DONGLE_1_0) {
			// get the serial number
			status = apdm.usb_dongle_get_serial_and_count(_handle,original_serial_12B, original_serial_64B, serial_count);
			if (status < 0) 
				throw new APDMException(status, "Failure reading serial number/serial count");

		} else if (version == apdm.APDM_DEVICE_VERSION_DOCK_1_0) {
			// get the serial number
			status = apdm.usb_dock_get_serial_and_count(_handle,original_serial_12B, original_serial_64B, serial_count);
			if (status < 0) 
				throw new APDMException(status, "Failure reading serial number/serial count");

		}


		if (enableUpdateProgress)
			fwu_listener.updateProgress(componentName + " succesfully programmed new firmware.", 100);
		else
			System.out.println(componentName + " succesfully programmed new firmware.");
	
	}
	
	
	
	/**
	 * Returns the mode the device is currently in. 
	 * @throws APDMException 
	 */
	public final APDM_Status getMode() throws APDMException {
		int status = get_mode(this._handle);
		if (status < 0) 
			throw new APDMException(status, "Failure to get device mode");
		return APDM_Status.swigToEnum(status);
	}
	
	/**
	 * Sends a non-parameterized command directly to the underlying device.
	 * 
	 * The reply is read up to the first zero byte and returned with leading and
	 * trailing whitespace trimmed.
	 * 
	 * @throws APDMException 
	 * 
	 */
	public final String send_cmd(String cmdToSend, int numLinesToRead, int timeoutMiliseconds ) throws APDMException {
		// Receive buffer
		byte dataArray[] = new byte[apdm.APDM_MAX_BUFFER_SIZE];
		int status = send_cmd(this._handle, cmdToSend ,
				dataArray,
				apdm.APDM_MAX_BUFFER_SIZE,
				numLinesToRead,
				timeoutMiliseconds);

		if(status < 0) {
			throw new APDMException(status, "Failure to parse and send command: cmd=" + cmdToSend);
		}
		StringBuffer text = new StringBuffer(0);

		for (int i = 0; i < apdm.APDM_MAX_BUFFER_SIZE; i++) {
			if ( dataArray[i] == 0) {
				break;
			}
			text.append( (char) (dataArray[i]&255));
		}



		return text.toString().trim();
	}
	

	
	protected final void reset_into_bootloader() throws APDMException {
		int status = reset_into_bootloader(this._handle);
		if (status < 0)
			throw new APDMException(status, "Failure reseting into bootloader mode.");
	}
	protected final void reset_into_firmware() throws APDMException {
		int status = reset_into_firmware(this._handle);
		if (status < 0)
			throw new APDMException(status,"Failure reseting into firmware mode");
	}
	
	 protected void finalize() { 
	        // Release the native device handle.
	        apdm.usb_close_and_free(_handle);
	        _handle = null;
	 } 


}
