/*
 * Polls the docking stations in an endless loop and prints, for each one, whether a device is
 * present, whether data forwarding is on, and the USB and external supply voltages. When
 * forwarding is on, it also sends a series of queries to the docked device and discards their
 * results. Each round ends with a random pause.
 */
package com.zalrito.util;

import com.zalrito.DockingStation;

import java.util.Random;

/**
 * Class to test dock ids and flag options.
 */
public class TestDockedFlags {
    
    

    /**
     * Main function.
     * 
     * @param args
     *            arguments
     */
    public static void main(String[] args) throws Exception {

        // The docks are counted once, so docks attached later are never polled.
        int num_docks = DockingStation.getNumAttached();
        
        Random rand = new Random();

        while (true) {
            for (int i = 0; i < num_docks; i++) {
                final DockingStation ds = DockingStation.openByIndex(i);
                try {
                    boolean present = ds.isMonitorPresent();
                    boolean forwarding = ds.isMonitorDataForwardingEnabled();
                    long usb_millivolts = ds.getUSBMillivolts();
                    long ext_millivolts = ds.getExternalPowerMillivolts();
                    // The queries run only while forwarding is on. An exception from any of them
                    // ends the program after the dock is closed.
                    if (forwarding) {
                        ds.attachedDevice.verifySupportedVersion();
                        ds.attachedDevice.cmd_device_id();
                        ds.attachedDevice.cmd_error_log_size();
                        ds.attachedDevice.cmd_error_stats_size();
                        ds.attachedDevice.cmd_get_device_case_id();
                        ds.attachedDevice.cmd_ping();
                        ds.attachedDevice.cmd_sync_get();
                        ds.attachedDevice.cmd_time_get();
                        ds.attachedDevice.cmd_version_string_1();
                        ds.attachedDevice.cmd_version_string_2();
                        ds.attachedDevice.cmd_version_string_3();
                    }

                    System.out.println("Forwarding = " + forwarding
                            + " present = " + present + " usb="
                            + usb_millivolts + "mV, ext=" + ext_millivolts
                            + "mV, on dock idx " + i);
                } finally {
                    ds.close();
                }
            }
            
            
            // nextDouble falls in [0,1), so the pause ranges from 0 to 9999 ms. For example,
            // 0.4567 gives 4567.
            long sleep_time = ((long)(rand.nextDouble()*10000.0));
            System.out.println("Sleeping " + sleep_time + "ms");
            
            Thread.sleep(sleep_time);
        }
    }
}
