/*
 * Runs the device firmware updater program with the monitor_v1.hex image against the docks of
 * stubs/devices-p5.properties, then reads each dock's version string 3 to see which monitors took
 * the image.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.util.TestDeviceFirmwareUpdate;

import org.junit.BeforeClass;
import org.junit.Test;

/** TestDeviceFirmwareUpdate against stubs/devices-p5.properties. */
public class DeviceFirmwareUpdateProgramTest {
	@BeforeClass
	public static void devices() {
		// Set before any dock is opened, so every open in this class reads this device list.
		System.setProperty("apdm.devices", "stubs/devices-p5.properties");
	}

	/**
	 * Opens and closes the dock on each call, so no handle outlives one lookup.
	 */
	private static String versionString3(int dock) throws APDMException {
		DockingStation ds = DockingStation.openByIndex(dock);
		try {
			return ds.attachedDevice.cmd_version_string_3();
		} finally {
			ds.close();
		}
	}

	@Test
	public void updatesOnlyMonitorsWhoseDockForwards() throws Exception {
		TestDeviceFirmwareUpdate.main(new String[] {"stubs/images/monitor_v1.hex"});
		assertTrue(versionString3(0).endsWith(" monitor_v1.hex"));
		assertEquals("", versionString3(1));
		// dock 2 holds no monitor: a monitor call gets a status
		try {
			versionString3(2);
			fail();
		} catch (APDMException e) {
			assertEquals(com.zalrito.swig.APDM_Status.APDM_UNABLE_TO_PING_MONITOR_ERROR.swigValue(), e.code);
		}
	}
}
