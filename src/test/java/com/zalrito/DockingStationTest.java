/*
 * Checks the static list and lookup calls, the getters, the system check and the firmware update
 * of the two docks in stubs/devices.properties. Each test opens and closes its own handles.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.swig.APDM_Status;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The docks of stubs/devices.properties; the test that reprograms dock 0 runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DockingStationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsAndLookups() throws Exception {
		assertEquals(2, DockingStation.getNumAttached());
		assertEquals(Arrays.asList(1201L, 1202L), DockingStation.getDockIdList());
		assertEquals(1, DockingStation.getIndexBySerialNumberStatic(1202));
		assertEquals(1202, DockingStation.getSerialNumberByIndexStatic(1));
		assertEquals(Arrays.asList(1311L, 1312L), DockingStation.getMonitorModuleIdList());
		assertEquals(Arrays.asList("Left Wrist", "Right Ankle"), DockingStation.getMonitorLabelList());
		assertEquals(Arrays.asList("SI-001311", "BE-001312"), DockingStation.getMonitorCaseIdList());
		// An unknown device ID gives -1 from getIndexByDeviceId and null from openByDeviceId, but
		// an unknown serial makes getIndexBySerialNumberStatic throw with the not-found status.
		assertEquals(1, DockingStation.getIndexByDeviceId(1312));
		assertEquals(-1, DockingStation.getIndexByDeviceId(4242));
		assertNull(DockingStation.openByDeviceId(4242));

		DockingStation byDevice = DockingStation.openByDeviceId(1312);
		assertEquals(1202, byDevice.getSerialNumber());
		byDevice.close();
		DockingStation byDock = DockingStation.openByDockId(1201);
		assertEquals(1311, byDock.getDockedModuleId());
		byDock.close();
		try {
			DockingStation.getIndexBySerialNumberStatic(4242);
			fail();
		} catch (APDMException e) {
			assertEquals(APDM_Status.APDM_DEVICE_NOT_FOUND.swigValue(), e.code);
		}
		try {
			// Index 2 is past the two attached docks and fails at handle allocation.
			DockingStation.openByIndex(2);
			fail();
		} catch (APDMException e) {
			assertEquals("Could not allocate docking station handle", e.getMessage());
		}
	}

	@Test
	public void getters() throws Exception {
		DockingStation ds = DockingStation.openByIndex(0);
		assertEquals(1201, ds.getSerialNumber());
		assertEquals(512001, ds.getHardwareId());
		assertEquals(5020, ds.getUSBMillivolts());
		assertEquals(12010, ds.getExternalPowerMillivolts());
		assertEquals(new BigInteger("20121001"), ds.getFirmwareVersion());
		byte[] version = new byte[64];
		// get_version fills a 64-byte buffer through the raw handle, and convertByteBuffToString
		// turns it into the same text that getFirmwareVersion gives as a number.
		ds.get_version(ds._handle, version, version.length);
		assertEquals("20121001", Context.convertByteBuffToString(version));
		assertEquals("DS-001201", ds.getCaseId());
		assertEquals(1311, ds.getDockedModuleId());
		assertTrue(ds.isMonitorPresent());
		assertTrue(ds.isMonitorDataForwardingEnabled());
		assertTrue(ds.verifySupportedVersion());
		assertEquals(APDM_Status.APDM_FIRMWARE, ds.getMode());
		ds.close();
		// After close, calls on the handle report the null-parameter status.
		try {
			ds.getSerialNumber();
			fail("a closed dock answered");
		} catch (APDMException e) {
			assertEquals(APDM_Status.APDM_NULL_PARAMETER_ERROR.swigValue(), e.code);
		}
	}

	@Test
	public void systemCheckCyclesTheDockAndFindsNoFault() throws Exception {
		DockingStation ds = DockingStation.openByIndex(1);
		List<String> info = new ArrayList<String>(), errors = new ArrayList<String>();
		ds.systemCheck(info, errors);
		assertEquals(new ArrayList<String>(), errors);
		assertTrue(info.contains("#### Docking Station Firmware: 20121001"));
		// dock 1's bootloader speaks protocol 2, which is only worth a note
		assertTrue(info.get(info.size() - 1).startsWith("Protocol subversion on Docking station bootloader is less then 3"));
		assertEquals(APDM_Status.APDM_FIRMWARE, ds.getMode());
		assertEquals(1202, ds.getSerialNumber());
		ds.close();
	}

	/**
	 * The leading z puts this test last under NAME_ASCENDING, because it reprograms dock 0 and
	 * changes its ID.
	 */
	@Test
	public void zFirmwareUpdateAndDockId() throws Exception {
		// The image is copied to a temporary file, so flipping a byte below leaves the sample
		// untouched.
		File image = tmp.newFile();
		Files.copy(new File("stubs/images/dock_firmware.bin").toPath(), image.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		DockingStation ds = DockingStation.openByIndex(0);
		List<FirmwareUpdateEvent> events = new ArrayList<FirmwareUpdateEvent>();
		ds.updateFirmware(image, null, events::add);
		assertEquals(new BigInteger("20121215"), ds.getFirmwareVersion());
		assertEquals(APDM_Status.APDM_FIRMWARE, ds.getMode());
		// The last event is the reset back into firmware, at an overall progress of 1.0.
		assertEquals("Reseting into firmware...", events.get(events.size() - 1).getMessage());
		assertEquals(1.0, events.get(events.size() - 1).getOverallProgress(), 0);

		// a corrupted image is refused and leaves the dock in its bootloader
		byte[] b = Files.readAllBytes(image.toPath());
		// Flipping the lowest bit of byte 40 is enough to make validation fail, after which the
		// dock stays in its bootloader.
		b[40] ^= 1;
		Files.write(image.toPath(), b);
		try {
			ds.updateFirmware(image);
			fail();
		} catch (APDMException e) {
			assertEquals("Unable to validate firmware", e.getMessage());
		}
		assertEquals(APDM_Status.APDM_BOOTLOADER, ds.getMode());
		// send_cmd talks to the bootloader directly, and its own validatefirmware answer names the
		// checksum mismatch.
		assertTrue(ds.send_cmd("validatefirmware\n", 1, 5000).startsWith("ERROR: firmware checksum mismatch"));

		// Programming ID 1250 changes the serial that the open handle reports, and the dock must
		// reappear under that ID within 1000 ms.
		ds.flashProgramDockID(1250, 512001, "DS-1250");
		assertEquals(1250, ds.getSerialNumber());
		assertTrue(ds.waitForIdToShowUpOnBus(1250, 1000));
		ds.close();
	}

	@Test
	public void waitingForAnAbsentDockTimesOut() throws Exception {
		DockingStation ds = DockingStation.openByIndex(0);
		try {
			// With an ID that never appears, the wait throws once the 100 ms have run out instead
			// of returning false.
			ds.waitForIdToShowUpOnBus(4242, 100);
			fail();
		} catch (APDMException e) {
			assertTrue(e.getMessage().contains("did not show back up on USB bus after 100 milliseconds"));
		}
		ds.close();
	}
}
