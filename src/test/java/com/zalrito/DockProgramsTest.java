/*
 * Runs the dock utility programs through their main methods, as their users run them, against
 * stubs/devices.properties and reads each dock's firmware version afterwards. The tests run in
 * name order and build on each other: b leaves both docks on 20121001, c then updates only dock 1,
 * and d updates dock 0.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.util.TestDSFirmwareUpdate;
import com.zalrito.util.TestDSSetDockID;
import com.zalrito.util.TestDockedFlags;
import com.zalrito.util.UpdateDockBootloaders;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The dock programs against stubs/devices.properties, run as their users run them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DockProgramsTest {

	/**
	 * Opens, reads and closes the dock, so no handle stays open while a program runs.
	 */
	private static BigInteger firmwareOf(int index) throws APDMException {
		DockingStation ds = DockingStation.openByIndex(index);
		try {
			return ds.getFirmwareVersion();
		} finally {
			ds.close();
		}
	}

	@Test
	public void a_dockedFlagsPollsEveryDockUntilStopped() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		Throwable[] failure = new Throwable[1];
		// TestDockedFlags polls until it is stopped, so it runs on a daemon thread with System.out
		// captured; after 1.5 seconds it must still be alive and must have printed a line for each
		// dock.
		Thread poller = new Thread(() -> {
			try {
				TestDockedFlags.main(new String[0]);
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		poller.setDaemon(true);
		System.setOut(new PrintStream(out, true));
		try {
			poller.start();
			poller.join(1500);
		} finally {
			// System.out is restored in finally even if the join is interrupted.
			System.setOut(old);
		}
		assertNull(failure[0]);
		assertTrue(poller.isAlive());
		String text = out.toString();
		assertTrue(text, text.contains("Forwarding = true present = true usb=5020mV, ext=12010mV, on dock idx 0"));
		assertTrue(text, text.contains("Forwarding = true present = true usb=4980mV, ext=0mV, on dock idx 1"));
		assertTrue(text, text.contains("Sleeping "));
		poller.interrupt();
	}

	@Test
	public void b_oldOnlySkipsDocksWithSupportedFirmware() throws Exception {
		// With "old", docks whose firmware is already supported are skipped, so neither dock
		// changes.
		TestDSFirmwareUpdate.main(new String[] {"stubs/images/dock_firmware.bin", "0", "1", "old"});
		assertEquals(new BigInteger("20121001"), firmwareOf(0));
		assertEquals(new BigInteger("20121001"), firmwareOf(1));
	}

	@Test
	public void c_firmwareUpdateOfTheDocksInRange() throws Exception {
		// With both index arguments set to 1, only dock 1 is reprogrammed.
		TestDSFirmwareUpdate.main(new String[] {"stubs/images/dock_firmware.bin", "1", "1"});
		assertEquals(new BigInteger("20121001"), firmwareOf(0));
		assertEquals(new BigInteger("20121215"), firmwareOf(1));
	}

	@Test
	public void d_bootloaderUpdaterThenFirmware() throws Exception {
		UpdateDockBootloaders.main(new String[] {"stubs/images/dock_firmware.bin",
				"stubs/images/dock_bootloader_updater.bin", "0", "0"});
		assertEquals(new BigInteger("20121215"), firmwareOf(0));
	}

	@Test
	public void e_setDockId() throws Exception {
		// The arguments are the new dock ID, hardware ID and case ID, checked afterwards on dock
		// 0.
		TestDSSetDockID.main(new String[] {"1250", "512001", "DS-1250"});
		assertEquals(1250, DockingStation.getSerialNumberByIndexStatic(0));
		DockingStation ds = DockingStation.openByIndex(0);
		assertEquals(512001, ds.getHardwareId());
		ds.close();
	}
}
