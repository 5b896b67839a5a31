package com.zalrito;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zalrito.swig.SWIGTYPE_p_void;
import com.zalrito.swig.apdm;

public class DockingStation extends USBDevice {

	private static Map<Integer,DockingStation> _dockingStationHandlesByIndex=new HashMap<Integer,DockingStation>();
	public Device attachedDevice;

	private DockingStation(SWIGTYPE_p_void handle, int index) {
		super(handle, index);
	}

	/**
	 * Get the serial number of the Docking Station at this USB index.
	 * @param index USB index of the station to query.
	 * @return Serial number of the station.
	 * @throws APDMException
	 */
	public static long getSerialNumberByIndexStatic(int index) throws APDMException {

		long serial_number = -1;
		DockingStation dockingStation =null;
		try {
			dockingStation = openByIndex(index);
			serial_number = dockingStation.getSerialNumber();
		} finally {
			if (dockingStation != null) {
				dockingStation.close();
			}
		}

		return serial_number;
	}
	
	/**
	 * Get the serial number of this Docking Station
	 * @return The serial number of the docking station
	 * @throws APDMException 
	 */
	@Override
	protected long getSerialNumber(SWIGTYPE_p_void handle) throws APDMException {

		long module_id;
		{
			byte[] outputBuffer=new byte[8];
			int status=send_cmd(handle,"i",outputBuffer,8,1,500);
			if (status<0) {
				throw new APDMException(status);
			}

			ByteBuffer bb=ByteBuffer.allocate(8);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(outputBuffer,0,8);
			bb.position(0);
			module_id=bb.getLong();
		}

		return module_id;
	}

	/**
	 * Get the USB index of the Docking Station with this serial number.
	 * @param serial_number Serial number of the Docking Station to find.
	 * @return USB index of the Docking Station.
	 * @throws APDMException
	 */ 
	public static int getIndexBySerialNumberStatic(long serial_number) throws APDMException {

		int  found_index = -1;
		
		DockingStation dockingStation = null;
		for(int ii = 0; ii < DockingStation.getNumAttached(); ii++) {
			try {
			dockingStation = openByIndex(ii);
			if(dockingStation.getSerialNumber() 			== serial_number) {
				found_index = ii;
				break;
			}
			}
			finally {
				if(dockingStation != null) {
					dockingStation.close();
				}
			}
		}
		return found_index;
	}
	/**
	 * Get the deviceId (PCB Serial number) of the docked module.
	 * @return Hex id of the docked module
	 * @throws APDMException 
	 */
	public long getDockedModuleId() throws APDMException {

		long module_id;
		{
			byte[] outputBuffer=new byte[8];
			int status=send_cmd(handle,"gpcb",outputBuffer,8,1,500);
			if (status<0) {
				throw new APDMException(status);
			}

			ByteBuffer bb=ByteBuffer.allocate(8);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(outputBuffer,0,8);
			bb.position(0);
			module_id=bb.getLong();
		}

		return module_id;
	}
	
	/**
	 * Get the USB index of the Docking Station with this serial number.
	 * @param serial_number Serial number of the Docking Station to find.
	 * @return USB index of the Docking Station.
	 * @throws APDMException
	 */	
	@Override
	public int getIndexBySerialNumber(long serial_number) throws APDMException {

		return getIndexBySerialNumberStatic(serial_number);
	}

	/**
	 * Get the USB index of the Docking Station with this deviceId (PCB Serial number).
	 * @param deviceId PCB Serial number of the Dock to find.
	 * @return USB index of the Dock.
	 * @throws APDMException
	 */
	public static int getIndexByDeviceId(long deviceId) throws APDMException {
		
		int index = -1;
		
		DockingStation dockingStation = null;
		for(int ii = 0; ii < getNumAttached(); ii++) {
			try {
				dockingStation = openByIndex(ii);
				if(dockingStation.getDockedModuleId() == deviceId) {
					index = ii;
					break;
				}
			}
			finally {
				if(dockingStation != null) {
					dockingStation.close();
				}
			}	
		}
		return index;
	}

	/**
	 * Open the Docking Station with this deviceId (PCB Serial number).
	 * @param deviceId PCB Serial number of the Dock to find.
	 * @return Docking Station instance.
	 * @throws APDMException
	 */
	public static DockingStation openByDeviceId(long deviceId) throws APDMException {

		DockingStation dock = null;
		for(int ii = 0; ii < getNumAttached(); ii++) {
			dock = openByIndex(ii);
			if(dock.getDockedModuleId() == deviceId) {
				break;
			}

			if (!(ii == getNumAttached())) {	
				dock.close();
				dock = null;
			}
		}
		
		return dock;
	}

	/**
	 * Get the number of attached Docking Stations
	 * @throws APDMException 
	 */ 
	public static int getNumAttached() throws APDMException {
		int num_attached;
		
		num_attached=apdm.apdm_docking_station_count();
		if (num_attached<0) {
			throw new APDMException(num_attached);
		}
		
		return num_attached;
	}

	/**
	 * Verify that the device has a supported firmware version.  If the return value is false,
	 * then this API call didn't detect the firmware version
	 * @return true/false to indicate firmware version is supported
	 * @throws APDMException 
	 */
	public boolean verifySupportedVersion() throws APDMException {
		int version_checks;
		boolean versions_supported=true;

		version_checks=apdm.apdm_docking_station_verify_supported_version(handle);
		if (version_checks<0) {
			throw new APDMException(version_checks);
		}
		
		versions_supported = (version_checks!=0);
		
		return versions_supported;
	}

	/**
	 * Query to see if a monitor is connected to the docking station.
	 * @return True if a monitor is connected, false otherwise.
	 * @throws APDMException 
	 */
	public boolean isMonitorPresent() throws APDMException {
		int monitor_present;

		monitor_present=apdm.apdm_docking_station_is_monitor_present(handle);
		if (monitor_present<0) {
			throw new APDMException(monitor_present);
		}
		
		return monitor_present!=0;
	}

	protected SWIGTYPE_p_void allocateAndOpenInternal(int index) {
		return  apdm.apdm_sensor_allocate_and_open(index);

	}

	public static DockingStation openByIndex(int index) throws APDMException {

		SWIGTYPE_p_void handle;
		
		/* Only return an existing instance of this class if it already exists. We are not allowed
		 * to allocate the same USB device index more than once. 
		 */
		if(! _dockingStationHandlesByIndex.containsKey(index)) {

			if(Utils.getUseVirtualDevice()) {
				DockingStation device = Utils.checkoutVirtualDevice();
				_dockingStationHandlesByIndex.put(index,device);
			}
			else {
				handle = apdm.apdm_sensor_allocate_and_open(index);
				if (handle == null) {
					throw new APDMInvalidDeviceIndexException();
				}
				_dockingStationHandlesByIndex.put(index,new DockingStation(handle,index));
			}
		}

		return _dockingStationHandlesByIndex.get(index);
	}
	
	/**
	 * Close communication with the Docking Station.
	 * @throws APDMException 
	 */
	@Override
	public void close() throws APDMException {

		if(this.is_open()) {
			if(Utils.getUseVirtualDevice() == false) {
				this.close_and_free(this.handle);
				_dockingStationHandlesByIndex.remove(super._usb_index);
			}
			else {
				Utils.checkinVirtualDevice(_usb_index);
			}
		}
	}

	/**
	 * Convenience method which returns a list of the module ids docked in all attached Docking Stations.
	 * @return A List of moduleIds of all docked modules.
	 * @throws APDMException 
	 */
	public static List<Long> getDeviceIdList() throws APDMException {

		List<Long> deviceIdList = new ArrayList<Long>();
		DockingStation dock = null;

		if (getNumAttached() > 0) {
			for(int ii = 0 ; ii < getNumAttached() ; ii++) {
				dock = openByIndex(ii);
				if (dock != null) {
					deviceIdList.add(dock.getDockedModuleId());
					dock.close();
				}
			}
		}
		return deviceIdList;
	}

	


	@Override
	protected int close_and_free(SWIGTYPE_p_void handle) throws APDMException {
	
		return apdm.apdm_docking_station_close_and_free(handle);
	}




	@Override
	protected int get_mode(SWIGTYPE_p_void handle) throws APDMException {

		return apdm.apdm_docking_station_get_mode(handle);

	}

	
	@Override
	protected int get_version(SWIGTYPE_p_void handle, byte[] destBuff, int length) throws APDMException {

		return apdm.apdm_docking_station_get_version(handle, destBuff, length);
	}

	@Override
	protected int reconnect(SWIGTYPE_p_void handle, int index) throws APDMException {

		return apdm.apdm_docking_station_reconnect(handle,index);
	}

	@Override
	protected int reset_into_bootloader(SWIGTYPE_p_void handle) throws APDMException {

		return apdm.apdm_docking_station_reset_into_bootloader(handle);
	}

	@Override
	protected int reset_into_firmware(SWIGTYPE_p_void handle) throws APDMException {

		return apdm.apdm_docking_station_reset_into_firmware(handle);
	}

	@Override
	protected int send_cmd(SWIGTYPE_p_void handle, String cmd,
			byte[] outputBuffer, int outputBufferLength, int numLinesToRead,
			int timeoutMilliseconds) throws APDMException {
		
		return apdm.apdm_docking_station_send_cmd(handle,cmd,outputBuffer,outputBufferLength,numLinesToRead,timeoutMilliseconds);

	}

	
}
