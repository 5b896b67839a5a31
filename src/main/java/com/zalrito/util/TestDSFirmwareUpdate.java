/*
 * Updates firmware on a range of docking stations from the command line. All arguments are
 * optional: the image path, the first dock index, the last dock index (inclusive), and any fourth
 * value, which limits updates to docks whose firmware is not a supported version. Serial numbers
 * are read first, then each dock is found again by serial before it is updated. At the end the
 * number of docks updated is printed.
 */
package com.zalrito.util;

import com.zalrito.DockingStation;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.util.Vector;

public class TestDSFirmwareUpdate {
  public static void main(String[] args) throws Exception {
    
    // if you want to hardcode path to firmware, etc, this goes here:
    File firmware = new File("../../../../dock_firmware/dockstation.cksumed.crc32.bin");
    
    int num_docks = DockingStation.getNumAttached();
    int i = 0;
    
    // With this default, the range is limited only by the number of attached docks.
    int end_dock = 99999;
    
    if (args.length > 0) {
      firmware = new File(args[0]);
      // Only a path given on the command line is checked for existence.
      if (!firmware.exists()) throw new FileNotFoundException(firmware.toString());
    }
    if (args.length > 1) {
      i = Integer.parseInt(args[1]);
    }
    if (args.length > 2) {
      end_dock = Integer.parseInt(args[2]);
    }
    boolean old_only = false;
    if (args.length > 3) {
      // only update docks whose firmware is not a supported version
      old_only = true;
    }
    
    // keep track of how many total docks were upgraded
    int num_docks_upgraded = 0;
    
    System.out.println("There are " + num_docks + " docks to update...");
    
    // Example: with five docks, a start of 1 and an end of 3, the serials of indexes 1, 2 and 3
    // are stored.
    Vector<Long> dock_id_list = new Vector<Long>();
    
    // Get a list of serial numbers
    while (i<num_docks && i<=end_dock) {
      long ser_num = DockingStation.getSerialNumberByIndexStatic(i);
      System.out.println("Serial number of dock index " + i + " is " + ser_num);
      dock_id_list.add(ser_num);
      i++;
    }
    
    for (i=0; i<dock_id_list.size(); i++) {
          
      long ser_num_to_update = dock_id_list.elementAt(i);
      
      // The dock count and indexes are read again for each serial, since the set of attached docks
      // can change between updates. A serial not found in the current list is skipped without any
      // message.
      num_docks = DockingStation.getNumAttached();    
      for (int j=0; j<num_docks; j++) {
        long ser_num = DockingStation.getSerialNumberByIndexStatic(j);
      
        if (ser_num == ser_num_to_update) {
        
          System.out.println("============================================================================");
          System.out.println("============================================================================");
          System.out.println("============================================================================");
          System.out.println("Updating dock index " + j + " serial number " + ser_num_to_update);
          DockingStation ds = DockingStation.openByIndex(j);
        
          BigInteger ver = ds.getFirmwareVersion();
          System.out.println("Got dock firmware version as " + ver.toString() + "\n");
		  
          boolean update_firmware = true;
          
          // In old_only mode, verifySupportedVersion decides whether to update. Otherwise every
          // matched dock is updated.
          if (old_only) {
            
            if (ds.verifySupportedVersion()) {
              // do not update, this is the correct version and we are not in update all mode
              System.out.println("Firmware on dock " + (j) + " IS a supported version, not updating");
              update_firmware = false;
            } else {
              System.out.println("Firmware on dock " + (j) + " is not a supported version, updating");
            
            }
          } else {
            System.out.println("In update all docks mode");
          }
          
          
          if (update_firmware) {
            ds.updateFirmware(firmware);
            num_docks_upgraded++;
          }
  
          ds.close();

        
          // The pause follows only an actual update.
          if (update_firmware) {      
            // need to sleep to give time for OS to reset things...
            Thread.sleep(8000);
          }
          // Stops at the first index whose serial matches.
          break;
        }
      }
    }
    
    System.out.println("Num docks upgraded is " + num_docks_upgraded);
  }
}
