package com.zalrito.util;

import com.zalrito.APDMException;
import com.zalrito.DockingStation;
import com.zalrito.FirmwareUpdateEvent;
import com.zalrito.FirmwareUpdateListener;
import com.zalrito.swig.Monitor_Docking_Event_Handling_Mode;
import com.zalrito.swig.Monitor_Uart_Event_Handling_Mode;

/**
 * Class to test device firmware updates.
 */
public class TestDeviceFirmwareUpdate implements FirmwareUpdateListener {

    public void firmwareUpdateProgress(FirmwareUpdateEvent event) {
        firmwareUpdateProgress(event.getSource(), event.getMessage(), event.getSubProgress(), event.getOverallProgress());
    }

    /**
     * Prints each event the callback above hands on; it fails with a NullPointerException when
     * source is null.
     */
    public void firmwareUpdateProgress(Object source, String message,
            double sub_progress, double overall_progress) {
        System.out.println("\nPROGRESS: " + source.toString() + " " + message
                + " " + sub_progress + " " + overall_progress);
    }

    /**
     * Main function.
     * 
     * @param args
     *            arguments
     */
    public static void main(String[] args) throws Exception {

        try {

            TestDeviceFirmwareUpdate tdfu = new TestDeviceFirmwareUpdate();

            if (args.length != 1) {
                System.out.println("usage: <hex file>");
                return;
            }

            System.out.println(args[0]);

            final int num_docks = DockingStation.getNumAttached();

            // Docks are visited from the highest index down.
            for (int i = num_docks - 1; i >= 0; i--) {
                final DockingStation d = DockingStation.openByIndex(i);

                long serial = d.getSerialNumber();

                // Hard-coded to false, so the bootloader forcing block below is skipped and
                // updates require a present monitor with forwarding enabled.
                boolean force_updates = false;

                if (force_updates) {
                    System.out.println("Pre-emptivly setting Unmount SD mode and opal forwarding enabled mode");
                    d.attachedDevice.apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_UNMOUNT_SD);
                    d.attachedDevice.apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_ENABLED);
                    Thread.sleep(2000);

                    // check to see if opal is in bootloader mode and/or in
                    // pstorage mode already
                    for (int j = 0; j < 30; j++) {
                        try {
                            int r = d.attachedDevice.cmd_ping();
                            // Ping results are read as 0 for pstorage mode, 2 for application
                            // mode, and anything else as bootloader mode.
                            if (r == 0) {
                                // sitting in pstorage mode, force bootloader
                                // recovery mode...
                                d.attachedDevice.cmd_enter_bootloader("APDMBOOT");
                                System.out.println("Entering bootloader, waiting 5 seconds for process to complete...");
                                Thread.sleep(5000);
                                System.out.println("Successfully entered bootloader");
                                break;
                            } else if (r == 2) {
                                // sitting in normal application mode, force
                                // bootloader recovery mode
                                d.attachedDevice.cmd_reset();
                                // break out of the bootloader entry sequence
                                // here, it is possible this code can resume
                                // execution while the device is in the middle
                                // of bootloader recovery mode
                                break;
                            } else {
                                // hope this is bootloader mode....
                                break;
                            }
                        } catch (APDMException ex) {
                            // device in middle of reboot I guess
                            System.out.println("Failed to enter bootloader");
                        }
                        Thread.sleep(1100);
                    }
                }

                if (!(force_updates) && !d.isMonitorPresent()) {
                    System.out.println("No opal is present in dock " + serial);
                } else {
                    System.out.println("Opal is present in dock " + serial);

                    if (!(force_updates) && !d.isMonitorDataForwardingEnabled()) {
                        System.out.println("Opal data forwarding is not enabled on dock "
                                + serial);
                    } else {
                        System.out.println("Opal data forwarding is enabled on dock "
                                + serial);
                        // The update runs with this instance as the listener, so progress is
                        // printed through the callbacks above.
                        d.attachedDevice.updateFirmware(args[0], tdfu);
                    }
                }
                d.close();

                // In forced mode only the first dock visited, the highest index, is handled.
                if (force_updates) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
