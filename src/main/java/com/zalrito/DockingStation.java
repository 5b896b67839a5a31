/*
 * Wraps one docking station reached through the native apdm library and exposes its identity,
 * power, firmware and docked-module queries. Each native call returns an int status and writes its
 * result into a one-element array, and a nonzero status becomes an APDMException. Static helpers
 * walk the bus indexes, open each dock with openByIndex, query it and close it in a finally block.
 * systemCheck fills two caller-supplied lists with findings, then cycles the dock into bootloader
 * and back to firmware, finding its bus index again by serial number and reconnecting the same
 * handle after each reset.
 */
package com.zalrito;

import com.zalrito.swig.APDM_Status;
import com.zalrito.swig.SWIGTYPE_p_void;
import com.zalrito.swig.apdm;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The constructor is private, so openByIndex is the only way to get an instance, and it has
 * already checked that the native handle is non-null.
 */
public class DockingStation extends USBDevice{
	
	// Load apdm library
	static {
		  try {
		    // Runs once when the class is initialized, so the native library is in place before
		    // any static apdm call below, including the static enumeration helpers.
		    System.loadLibrary("apdm");
		  } catch (Exception e) {
		    e.printStackTrace();
		  }
		}

	/**
	 * Built on the same native handle as the dock, so the label and case-id commands used by the
	 * list helpers reach the docked module through this dock's connection.
	 */
	public Device attachedDevice = null;
	  //Constructor
	  private DockingStation(SWIGTYPE_p_void handle, int index){
		  super(handle,index);
		  this.attachedDevice = new Device(handle);
	  }
	  
	  /**
	   * Reads a serial straight from a bus index without opening the dock, and getDockIdList feeds
	   * it indexes 0 to getNumAttached() minus one.
	   */
	  public static long getSerialNumberByIndexStatic(int index) throws APDMException
	  {
			// A one-element array acts as the native output parameter; every getter below repeats
			// this pattern and throws on any nonzero status.
			long[] arr = new long[1];
			int r = apdm.apdm_ds_get_serial_number_by_index(index, arr);
			if (r != 0)
			{
				throw new APDMException(r);
			}
			return arr[0];
	  }

	  public long getSerialNumber() throws APDMException
	  {
		  return this.getSerialNumber(_handle);
	  }

	  public long getHardwareId() throws APDMException
	  {
			long[] arr = new long[1];
			int r = apdm.apdm_ds_get_hardware_version(this._handle, arr);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			return arr[0];
	  }

	  public long getUSBMillivolts() throws APDMException
	  {
			long[] arr = new long[1];
			int r = apdm.apdm_ds_get_usb_milli_volts(this._handle, arr);
			if (r != 0)
			{
				throw new APDMException(r);
			}
			return arr[0];
	   }

	  public long getExternalPowerMillivolts() throws APDMException
	  {
			long[] arr = new long[1];
			int r = apdm.apdm_ds_get_external_power_milli_volts(this._handle, arr);
			if (r != 0)
			{
				throw new APDMException(r);
			}
			return arr[0];
	   }

	  public BigInteger getFirmwareVersion() throws APDMException
	  {
			BigInteger[] arr = new BigInteger[1];
			int r = apdm.apdm_ds_get_firmware_version(this._handle, arr);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			return arr[0];
		}

	  public String getCaseId() throws APDMException
	  {
			// The buffer and the length passed to the library are both 17, so the library cannot
			// write past the end of the array.
			byte[] buff = new byte[17];
			int r = apdm.apdm_ds_get_case_id(this._handle, buff, 17);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			// Uses the platform default charset, and trim drops every leading and trailing char at
			// or below space, NUL padding included, so an unset id comes back as an empty string.
			return new String(buff).trim();
	  }

	  @Override
	  protected long getSerialNumber(SWIGTYPE_p_void handle) throws APDMException
	  {
	  			long[] arr = new long[1];
	  			int r = apdm.apdm_ds_get_serial(handle, arr);
	  			if (r != 0)
	  			{
	  				throw new APDMException(r);
	  			}
	  			return arr[0];
	  	}

	  // Public helper function to get the index from the serial number.
	  public static int getIndexBySerialNumberStatic(long serial_number) throws APDMException
	  {
			long[] arr = new long[1];
			int r = apdm.apdm_ds_get_index_by_serial_number(serial_number, arr);
			if (r != 0)
			{
				throw new APDMException(r);
			}
			return (int) arr[0];
	  }
	  
	  /**
	   * Only ever returns true or throws. A failed lookup with a tolerated code counts as not yet
	   * present, and the loop keeps polling until the index is found or the timeout passes.
	   */
	  public static final boolean waitForIdToShowUpOnBusStatic(long serial_number, long timeout_ms)
	    throws APDMException, InterruptedException
	  {
	    long start_time = System.currentTimeMillis();
	    for (;;)
	    {
	      try
	      {
	        int idx = getIndexBySerialNumberStatic(serial_number);
	        if (idx >= 0)
	        {
	          // The extra 3 s pause after the dock is found gives it time to settle before the
	          // caller opens it.
	          Thread.sleep(3000L);
	          return true;
	        }
	      }
	      catch (APDMException ex)
	      {
	        // Only device-not-found and libusb-not-supported mean keep waiting; any other status
	        // leaves the loop at once.
	        if ((ex.code != APDM_Status.APDM_DEVICE_NOT_FOUND.swigValue()) && 
	        		(ex.code != APDM_Status.APDM_LIBUSB_ERROR_NOT_SUPPORTED.swigValue())) {
	          throw ex;
	        }
	      }
	      Thread.sleep(3000L);
	      System.out.println("Waiting for device with id " + serial_number + " to show up on USB bus...");
	      
	      long now_time = System.currentTimeMillis();
	      // The check runs after each 3 s sleep, so with 15000 ms the polls fall near 0, 3, 6, 9,
	      // 12 and 15 s. The throw comes on the first check past 15 s, which can be up to about 3
	      // s late.
	      if (now_time > start_time + timeout_ms) {
	        throw new APDMException("ERROR: Device id " + serial_number + " did not show back up on USB bus after " + timeout_ms + " milliseconds");
	      }
	    }
	}
	  
	  public long getDockedModuleId() throws APDMException
	  {
			long[] dest = new long[1];
			int r = apdm.apdm_ds_get_docked_module_id(_handle, dest);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			return dest[0];
	  }

	  @Override
	  public int getIndexBySerialNumber(long serial_number) throws APDMException
	  {
			return DockingStation.getIndexBySerialNumberStatic(serial_number);
	  }
	  
	  // Public static method to get a list of all attached docking stations by serial number.
	  public static List<Long> getDockIdList() throws APDMException
	  {
			List<Long> ret = new Vector<Long>();
			// The count is read once, so docks plugged in or removed during the loop can shift the
			// indexes the serial lookup uses.
			int numAttached = DockingStation.getNumAttached();
			for (int i = 0; i < numAttached; i ++)
			{
				long serial_number = getSerialNumberByIndexStatic(i);
				ret.add(serial_number);
			}
			return ret;
	  }

	  /**
	   * Opens every attached dock in turn and checks whether its docked module id equals
	   * monitor_id. Docks with no module are skipped, and each opened dock is closed in finally.
	   */
	  public static int getIndexByDeviceId(long monitor_id) throws APDMException
	  {
			DockingStation ds = null;
			int numAttached = DockingStation.getNumAttached();
			for (int i = 0; i < numAttached; i ++)
			{
			  try
			  {
				ds = DockingStation.openByIndex(i);
				if (ds.isMonitorPresent() == false)
				{
				  continue;
				}

				long dockedModuleId = ds.getDockedModuleId();
				if (dockedModuleId == monitor_id)
				{
				  // Returning inside try still runs finally, so the matching dock is closed before
				  // its index is handed back to openByDeviceId.
				  return i;
			    }
			  }
			  finally
			  {
				if (ds != null)
				{
				  ds.close();
			    }
			  }
		    }
			assert(false);
			// Reached when no dock holds the module; callers treat -1 as not found and return
			// null.
			return -1;
	  }
	  
	  public static DockingStation openByDockId(long dockId)
		        throws APDMException, InterruptedException
		  {
		        // Waits up to 15 s for the dock to appear on the bus, which covers a dock that is
		        // re-enumerating after a reset.
		        waitForIdToShowUpOnBusStatic(dockId, 15000L);
		    int dockingStationIndex = getIndexBySerialNumberStatic(dockId);
		    if (dockingStationIndex == -1) {
		      return null;
		    }
		    return openByIndex(dockingStationIndex);
		  }

	  public static DockingStation openByDeviceId(long monitor_id) throws APDMException
	  {
	    // This index comes from a scan that already closed the dock, so the dock is opened again
	    // here.
	    int dockingStationIndex = getIndexByDeviceId(monitor_id);
	    if (dockingStationIndex == -1) {
	      return null;
	    }
	    return openByIndex(dockingStationIndex);
	  }
	  
	  // Public static method to get the number of attached docking stations.
	  public static int getNumAttached() throws APDMException
	  {

			long[] output = new long[1];
			// Also bounds the loops in the list helpers and getIndexByDeviceId; a failing count
			// aborts them all before any dock is opened.
			int r = apdm.apdm_sensor_get_num_attached_dockingstations1(output);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			return (int) output[0];
	  }

	  public boolean isMonitorDataForwardingEnabled() throws APDMException
	  {

			long[] output_flag = new long[1];
			int r = apdm.apdm_ds_is_monitor_data_forwarding_enabled(_handle, output_flag);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			if (output_flag[0] == 0)
			{
				return false;
			}
			else
			{
				return true;
			}
	  }

	  /**
	   * Splits on status. An unsupported-firmware status gives false, OK gives true, and every
	   * other status throws.
	   */
	  public boolean verifySupportedVersion() throws APDMException
	  {
			int r = apdm.apdm_sensor_comm_channel_verify_supported_version(this._handle);

			// It may fail with APDM_UNSUPPORTED_DOCKING_STATION_FIRMWARE_VERSION
			if (r == APDM_Status.APDM_UNSUPPORTED_DOCKING_STATION_FIRMWARE_VERSION.swigValue())
			{
				return false;
			}
			else if (r == APDM_Status.APDM_OK.swigValue())
			{
				return true;
			}
			else
			{
				throw new APDMException(r);
			}
	  }

	  public boolean isMonitorPresent() throws APDMException
	  {

			long[] output_flag = new long[1];
			int r = apdm.apdm_ds_is_monitor_present(_handle, output_flag);
			if (r != 0)
			{
				throw new APDMException(r);
			}

			if (output_flag[0] == 0)
			{
				return false;
			}
			else
			{
				return true;
			}
	  }
	  
	  protected SWIGTYPE_p_void allocateAndOpenInternal(int index)
	  {
			return apdm.apdm_sensor_allocate_and_open(index);
	   }
		  
	  // Create a new connection object by index.
	  public static DockingStation openByIndex(int index) throws APDMException
	  {
			SWIGTYPE_p_void handle = apdm.apdm_sensor_allocate_and_open(index);

			// A zero native pointer means allocation or open failed, and it is rejected here so no
			// instance ever wraps a null handle.
			if (SWIGTYPE_p_void.getCPtr(handle) == 0){
				throw new APDMException("Could not allocate docking station handle");
			}
			return new DockingStation(handle, index);

	  }
	  
	  //Close connection
	  @Override
	  public void close() throws APDMException{
		  super.close();
	  }
	  
	  /**
	   * The result can be shorter than the dock count because docks with no module add nothing. An
	   * exception from any dock ends the whole call after that dock is closed.
	   */
	  public static List<Long> getMonitorModuleIdList() throws APDMException
	  {
			List<Long> ret = new ArrayList<Long>();

			int numDockingstations = DockingStation.getNumAttached();
			for (int i = 0; i < numDockingstations; i++)
			{
				DockingStation ds = null;
				try
				{
					ds = DockingStation.openByIndex(i);
					if (ds.isMonitorPresent() == true)
					{
						ret.add(ds.getDockedModuleId());
					}
				}
				finally
				{
					if (ds != null)
					{
						ds.close();
					}
				}
		   }
		   return ret;
	   }
	  
	  public static List<String> getMonitorLabelList() throws APDMException
	  {
			List<String> ret = new ArrayList<String>();

			int numDockingstations = DockingStation.getNumAttached();
			for (int i = 0; i < numDockingstations; i++)
			{
				DockingStation ds = null;
				try
				{
					ds = DockingStation.openByIndex(i);
					if (ds.isMonitorPresent() == true)
					{
						// Asks the docked module through the shared handle, so this must run
						// before finally closes the dock.
						String label = ds.attachedDevice.cmd_get_device_label();
						ret.add(label);
					}
				}
				finally
				{
					if (ds != null)
					{
						ds.close();
					}
				}
		   }
		   return ret;
	   }
	  
	  public static List<String> getMonitorCaseIdList() throws APDMException
	  {
			List<String> ret = new ArrayList<String>();

			int numDockingstations = DockingStation.getNumAttached();
			for (int i = 0; i < numDockingstations; i++)
			{
				DockingStation ds = null;
				try
				{
					ds = DockingStation.openByIndex(i);
					if (ds.isMonitorPresent() == true)
					{
						String caseId = ds.attachedDevice.cmd_get_device_case_id();
						ret.add(caseId);
					}
				}
				finally
				{
					if (ds != null)
					{
						ds.close();
					}
				}
		   }
		   return ret;
	   }
		  
		  @Override
		  protected int close_and_free(SWIGTYPE_p_void handle) throws APDMException
		  {
				int r = apdm.apdm_sensor_close_and_free(handle);

				// Only negative statuses are errors here, so a non-negative nonzero status is
				// passed back to the caller.
				if (r < 0)
				{
					throw new APDMException(r);
				}

				return r;
		  }
		  
		  @Override
		  protected long get_protocol_sub_version(SWIGTYPE_p_void handle) throws APDMException
		  {
				long[] return_value = {0};

				int r = apdm.apdm_ds_get_protocol_subversion(this._handle, return_value);

				if (r != 0)
				{
					throw new APDMException(r);
				}

				return return_value[0];
		   }
		  
		  @Override
		  protected int get_mode(SWIGTYPE_p_void handle) throws APDMException
		  {
				int r = apdm.apdm_ds_get_mode(handle);
				if ((r == APDM_Status.APDM_FIRMWARE.ordinal()) || (r == APDM_Status.APDM_BOOTLOADER.ordinal()))
				{
					return r;
				}
				else
				{
					throw new APDMException(r);
				}
			}

			@Override
			protected int get_version(SWIGTYPE_p_void handle, byte[] destBuff, int length)
				throws APDMException
			{
				int r = apdm.apdm_ds_get_version_string(handle, destBuff, length);
				if (r != 0)
				{
					throw new APDMException(r);
				}
				else
				{
					return r;
				}
			}

			@Override
			protected int reconnect(SWIGTYPE_p_void handle, int index) throws APDMException
			{
				// Reopens the existing handle at a possibly new index instead of allocating a new
				// one, so _handle stays valid for the object after a reset.
				int r = apdm.apdm_sensor_open(handle, index);
				if (r != 0)
				{
					throw new APDMException(r);
				}
				return r;
			}

			@Override
			protected int reset_into_bootloader(SWIGTYPE_p_void handle) throws APDMException
			{
				int r = apdm.apdm_ds_reset_into_bootloader(handle);
				if (r != 0)
				{
					throw new APDMException(r);
				}

				return r;
			}
			
			@Override
			protected int reset_into_firmware(SWIGTYPE_p_void handle) throws APDMException
			{
				int r = apdm.apdm_ds_reset_into_firmware(handle);
				if (r != 0)
				{
					throw new APDMException(r);
				}

				return r;
			}
			  
			@Override
			protected int send_cmd(SWIGTYPE_p_void handle, String cmd, byte[] outputBuffer, int outputBufferLength, 
					int numLinesToRead, int timeoutMilliseconds) throws APDMException
			{
				int r;
				// Prints to standard output on every command, before the native call.
				System.out.println("send_cmd(): cmdLength = " + cmd.length());
				r = apdm.apdm_send_dockingstation_cmd(handle, cmd, outputBuffer, outputBufferLength, numLinesToRead, 
						                              timeoutMilliseconds);

				if (r != 0)
				{
					throw new APDMException(r);
				}

			   return r;
			}
			
			/**
			 * Adds findings to error_list and context to info_list, and throws only on native
			 * failures. The run resets the dock twice and leaves it back in firmware mode, so
			 * callers must not hold the bus index across the call.
			 */
			public void systemCheck(List<String> info_list, List<String> error_list) throws APDMException, InterruptedException{
				long dock_serial = this.getSerialNumber();
				// The serial is checked only for range: zero and 65535 or above are reported, and
				// every other value passes.
				if (dock_serial == 0 || dock_serial >= 65535)
					error_list.add("Serial number on dock is " + dock_serial );
				
				boolean is_present = this.isMonitorPresent();
				info_list.add("isMonitorPresent: " + is_present);
				
				try
				{
					boolean is_forwarding = this.isMonitorDataForwardingEnabled();
					info_list.add("Monitor Data Forwarding Enabled Flag: " + is_forwarding);
					// A present module is expected to have forwarding on, and an absent one to
					// have it off, so any mismatch is reported.
					if (is_present != is_forwarding)
						error_list.add("Found dock " + dock_serial + " where is_present != is_forwarding"); 
				}
				catch (APDMException ex)
				{
					// An unsupported command is tolerated here
					if (ex.code != APDM_Status.APDM_UNSUPPORTED_COMMAND.swigValue()){
						throw ex;
				    }
				}
				
				// An unsupported-firmware status is only recorded as an error; any other bad
				// status throws from verifySupportedVersion.
				if (this.verifySupportedVersion() == false)
					error_list.add("Unsupported firmware version on dock ID " + dock_serial);
				
				info_list.add("#### Docking Station Firmware: " + this.getFirmwareVersion() );
				
				String case_id = this.getCaseId();
				// An empty id after trimming means the dock case was never given an id.
				if (case_id.length() == 0)
					error_list.add("Case ID for dock " + dock_serial + " is '" + case_id + "'");
				else
					info_list.add("Case ID for dock " + dock_serial + " is '" + case_id + "'");
				
				long hardware_id = this.getHardwareId();
				info_list.add("hardware_id  " + hardware_id + " for dock " + dock_serial);
				// The upper bits hold the classification and the low byte holds the revision. For
				// example, hardware_id 512001 gives 512001 >> 8 = 2000 and 512001 & 0xFF = 1, so
				// both checks pass.
				long hardware_classification_code = hardware_id >> 8;
				long hardware_revision = hardware_id & 0xFF;
				if (hardware_classification_code != 2000)
				{
					error_list.add("Unknow hardware classification code " + hardware_classification_code + " for dock " + dock_serial);
					error_list.add("--See  https://dev.example/trac/wiki/Database#HardwareIDs   for valid codes");
				}
				else
				{
					info_list.add("Valid hardware classification code " + hardware_classification_code + " for dock " + dock_serial);
				}
				if (hardware_revision < 0 || hardware_revision > 1){
					error_list.add("Unknow hardware_revision " + hardware_revision + " for dock " + dock_serial);
					error_list.add("--hardware revisionss are set using the C-application, apps/set_ds_info, in the c-library build directory");
				}
				else{
					info_list.add("Valid hardware_revision " + hardware_revision + " for dock " + dock_serial);
				}
				
				// In firmware mode a subversion below 3 is an error; the same floor is checked
				// again in bootloader mode, where it is only recorded as info.
				long min_protocol_sub_version = 3;
				long protocol_subversion = this.get_protocol_sub_version(_handle);
				if (protocol_subversion < min_protocol_sub_version)
					error_list.add("Protocol subversion on Docking station firmware is less then " + min_protocol_sub_version + ", current is " + protocol_subversion + " dock ID = " + dock_serial);
				
				// Resetting drops the dock off the bus. The wait, the index lookup and the
				// reconnect must follow in this order before the handle can be queried again.
				this.reset_into_bootloader();
				waitForIdToShowUpOnBus(dock_serial, DEFAULT_DEVICE_BUS_RESET_TIMEOUT);
				// Re-open the dock after the reset
				this._index = this.getIndexBySerialNumber(dock_serial);
				// The index can change after re-enumeration, so _index is updated first and the
				// old handle is then reopened at the new position.
				this.reconnect(this._handle, this._index);
				protocol_subversion = this.get_protocol_sub_version(_handle);
				if (protocol_subversion < min_protocol_sub_version)
					info_list.add("Protocol subversion on Docking station bootloader is less then " + min_protocol_sub_version + ", current is " + protocol_subversion + " dock ID = " + dock_serial + " - this is non-critical as backward compatability with older bootloaders must be maintained");
			
				// Returns the dock to normal firmware mode with the same wait, lookup and
				// reconnect sequence, so the object is usable after systemCheck ends.
				this.reset_into_firmware();
				waitForIdToShowUpOnBus(dock_serial, DEFAULT_DEVICE_BUS_RESET_TIMEOUT);
				// Re-open the dock after the reset
				this._index = this.getIndexBySerialNumber(dock_serial);
				this.reconnect(this._handle, this._index);
			}

}
