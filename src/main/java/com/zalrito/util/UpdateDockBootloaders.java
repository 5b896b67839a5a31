/*
 * Reflashes a range of docking stations in two steps each: first with a bootloader-updater image,
 * then with a firmware image. The arguments are the firmware path, the updater path, the first
 * dock index and the last dock index (inclusive). Serial numbers are collected first. Before each
 * of the two writes, the dock is found again by serial, and every write is followed by a pause.
 */
package com.zalrito.util;

import com.zalrito.DockingStation;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

public class UpdateDockBootloaders {
  public static void main(String[] args) throws Exception {

    // if you want to hardcode path to firmware, etc, this goes here:
    File firmware = null;
    File bootloader_updater = null;

    int num_docks = DockingStation.getNumAttached();
    int i = 0;

    // With the default, every dock from the start index up to the attached count is included.
    int end_dock = 99999;

    if (args.length > 0) {
      firmware = new File(args[0]);
      if (!firmware.exists())
        throw new FileNotFoundException(firmware.toString());
    }

    if (args.length > 1) {
      bootloader_updater = new File(args[1]);
      if (!bootloader_updater.exists())
        throw new FileNotFoundException(bootloader_updater.toString());
    }

    if (args.length > 2) {
      i = Integer.parseInt(args[2]);
    }
    if (args.length > 3) {
      end_dock = Integer.parseInt(args[3]);
    }

    System.out.println("There are " + num_docks + " docks to update...");

    Vector<Long> dock_id_list = new Vector<Long>();

    // Get a list of serial numbers
    while (i < num_docks && i <= end_dock) {
      long ser_num = DockingStation.getSerialNumberByIndexStatic(i);
      System.out.println("Serial number of dock index " + i + " is "
          + ser_num);
      dock_id_list.add(ser_num);
      i++;
    }

    // For each stored serial, the two writes run in order, the updater before the firmware.
    for (i = 0; i < dock_id_list.size(); i++) {
      long ser_num_to_update = dock_id_list.elementAt(i);
      // The count is refreshed once per serial and used by both inner searches.
      num_docks = DockingStation.getNumAttached();
      for (int j = 0; j < num_docks; j++) {
        long ser_num = DockingStation.getSerialNumberByIndexStatic(j);
        if (ser_num == ser_num_to_update) {
          System.out.println("============================================================================");
          System.out.println("============================================================================");
          System.out.println("============================================================================");
          System.out.println("Updating dock index " + j + " serial number "
              + ser_num_to_update);
          DockingStation ds = DockingStation.openByIndex(j);
          // A serial that is absent from the current list gets no updater write, and nothing is
          // printed for it.
          ds.updateFirmware(bootloader_updater);
          ds.close();
          Thread.sleep(8000);
          break;
        }

      }
      // The second search looks the dock up by serial again instead of reusing the index from the
      // first search.
      for (int j = 0; j < num_docks; j++) {
        long ser_num = DockingStation.getSerialNumberByIndexStatic(j);
        if (ser_num == ser_num_to_update) {
          System.out.println("============================================================================");
          System.out.println("============================================================================");
          System.out.println("============================================================================");
          System.out.println("Updating dock index " + j + " serial number "
              + ser_num_to_update);
          DockingStation ds = DockingStation.openByIndex(j);
          ds.updateFirmware(firmware);
          ds.close();
          // Each write is followed by the same 8-second pause before the next lookup.
          Thread.sleep(8000);
          break;
        }
      }
    }
  }
}
