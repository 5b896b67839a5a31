/*
 * Checks attached docking stations, the devices docked in them and access points, collecting
 * findings as text in two caller-supplied lists: one for info and one for errors. It can print
 * those lists or format them as a string. runSystemCheck goes through three passes: docked devices
 * by dock index, then docks by ID, then access points. It closes each handle after use and can
 * report progress to an optional listener. main collects the lists and prints them even when the
 * check throws.
 */
package com.zalrito.util;

import com.zalrito.AP;
import com.zalrito.APDMUnsupportedCommandException;
import com.zalrito.DockingStation;
import com.zalrito.FirmwareUpdateEvent;
import com.zalrito.FirmwareUpdateListener;

import java.util.List;
import java.util.Vector;

public class SystemCheck {

  public static void main(String[] args) throws Exception {
    Vector<String> info_list = new Vector<String>();
    Vector<String> error_list = new Vector<String>();

    try {
      runSystemCheck(info_list, error_list);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Printing in finally shows whatever was collected before an exception stopped the run.
      printResults(info_list, error_list);
    }
  }

  // prints info_list and error_list to standard out
  public static void printResults(final List<String> info_list, final List<String> error_list) {
    // Empty lists still print both headers, with no entries under them.
    System.out.println("------------------------------------------------------");
    System.out.println("Info List...");
    System.out.println("------------------------------------------------------");
    for (final String inf : info_list) {
      System.out.println("INFO: " + inf);
    }

    System.out.println("------------------------------------------------------");
    System.out.println("Error List...");
    System.out.println("------------------------------------------------------");
    for (final String err : error_list) {
      System.out.println("ERROR: " + err);
    }
  }

  // converts info_list and error_list to a single string
  public static String toString(final List<String> info_list, final List<String> error_list) {
    // Builds the same layout that printResults writes, ending each entry with a newline.
    final StringBuffer buff = new StringBuffer();
    buff.append("------------------------------------------------------\n");
    buff.append("Info List...\n");
    buff.append("------------------------------------------------------\n");
    for (final String inf : info_list) {
      buff.append("INFO: " + inf + "\n");
    }

    buff.append("------------------------------------------------------\n");
    buff.append("Error List...\n");
    buff.append("------------------------------------------------------\n");
    for (final String err : error_list) {
      buff.append("ERROR: " + err + "\n");
    }

    return buff.toString();
  }

  // Runs a system check such that errors can be visually inspected from standard out or a logfile.
  public static void runSystemCheck(final List<String> info_list,
      final List<String> error_list) throws Exception {
    // Runs with no listener, so no progress events are sent.
    SystemCheck.runSystemCheck(info_list, error_list, null);
  }

  public static void runSystemCheck(final List<String> info_list,
      final List<String> error_list, FirmwareUpdateListener fwu_listener) throws Exception {

    // First pass: for each dock index, it checks the device sitting in the dock, if there is one.
    // Progress labels in this pass count from 1.
    int num_docks = DockingStation.getNumAttached();

    for (int i = 0; i < num_docks; i++) {
      final DockingStation ds = DockingStation.openByIndex(i);
      long dock_serial = ds.getSerialNumber();

      try {
        if (ds.isMonitorPresent()) {
          if (fwu_listener != null) {
            fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(null,
                "Checking monitor " + (i + 1), 0, 0));
          }
          // Findings about the docked device are tagged with the serial number of its dock.
          ds.attachedDevice.systemCheck(info_list, error_list, dock_serial);
        }
      } catch (APDMUnsupportedCommandException ex) {
        // Device does not support querying whether the monitor is present or not so be quiet
        // about this one...
      } finally {
        // The dock is closed whether its check succeeded, was unsupported or threw. Exceptions
        // other than the unsupported-command one still propagate and end the whole check.
        ds.close();
      }
    }

    // Second pass goes by dock ID rather than by index. It waits for each ID to appear on the bus,
    // then looks up the dock's current index.
    List<Long> dock_id_list = DockingStation.getDockIdList();

    for (Long dock_id : dock_id_list) {

      DockingStation.waitForIdToShowUpOnBusStatic(dock_id,
          DockingStation.DEFAULT_DEVICE_BUS_RESET_TIMEOUT);

      int idx = DockingStation.getIndexBySerialNumberStatic(dock_id);
      DockingStation ds = DockingStation.openByIndex(idx);
      // A dock that cannot be opened is logged as an error and skipped, so the run continues.
      if (ds == null) {
        System.out.println("Unable to open dock ID number " + dock_id);
        error_list.add("Unable to open dock ID number " + dock_id);
        continue;
      }
      try {
        if (fwu_listener != null) {
          fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(null,
              "Checking docking station " + idx, 0, 0));
        }
        ds.systemCheck(info_list, error_list);
      } finally {
        ds.close();
      }

    }

    // Third pass checks each access point, and its progress label uses the zero-based index.
    int num_aps = AP.getNumAPsAttached();

    for (int i = 0; i < num_aps; i++) {
      final AP ap = AP.openAPByIndex(i);
      try {
        if (fwu_listener != null) {
          fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(null,
              "Checking access point "
                  + i,
              0, 0));
        }
        ap.systemCheck(info_list, error_list);
      } finally {
        ap.close();
      }
    }

  }
}
