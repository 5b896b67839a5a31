/*
 * Runs the system check over stubs/devices.properties, then drives its single access point through
 * its getters, raw commands, ID programming and firmware update. The tests run in name order, so c
 * opens the access point again after b has reprogrammed its ID.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.swig.APDM_Status;
import com.zalrito.util.SystemCheck;
import com.zalrito.util.TestAPFirmwareUpdate;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** SystemCheck and the access point of stubs/devices.properties. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SystemCheckTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void a_systemCheckFindsNoFault() throws Exception {
		List<String> info = new ArrayList<String>(), errors = new ArrayList<String>();
		List<FirmwareUpdateEvent> events = new ArrayList<FirmwareUpdateEvent>();
		// events::add collects the progress events; the access point is checked last, so its
		// message is the final event.
		SystemCheck.runSystemCheck(info, errors, events::add);
		assertEquals(new ArrayList<String>(), errors);
		assertTrue(info.contains("Opal 1312 on dock 1202 has case ID BE-001312"));
		assertTrue(info.contains("Case ID for dock 1201 is 'DS-001201'"));
		assertTrue(info.contains("#### Access Point Firmware: 20121001"));
		assertEquals("Checking access point 0", events.get(events.size() - 1).getMessage());
	}

	@Test
	public void b_accessPointCalls() throws Exception {
		assertEquals(1, AP.getNumAPsAttached());
		AP ap = AP.openAPByIndex(0);
		assertEquals("20121001", ap.getVersion());
		assertEquals("AP board rev 3", ap.getBoardVersion());
		assertTrue(ap.verifySupportedVersion());
		assertEquals(APDM_Status.APDM_FIRMWARE, ap.getMode());
		// A raw command that needs the bootloader is answered with an error while the access point
		// runs its firmware.
		assertTrue(ap.send_accesspoint_cmd("erasefirmware\n", 1, 5000).startsWith("ERROR: 'erasefirmware' needs bootloader mode"));
		ap.reconnect(0);
		// Programming the ID leaves the access point in bootloader mode, and it must show up under
		// 2102 within 1000 ms.
		ap.flashProgramAccessPointID(2102);
		assertEquals(APDM_Status.APDM_BOOTLOADER, ap.getMode());
		assertTrue(ap.waitForIdToShowUpOnBus(2102, 1000));
		ap.close();
		try {
			// Only one access point is attached, so index 1 throws the open exception with the
			// not-found status.
			AP.openAPByIndex(1);
			fail();
		} catch (APDMAPOpenException e) {
			assertEquals(APDM_Status.APDM_DEVICE_NOT_FOUND.swigValue(), e.code);
		}
	}

	@Test
	public void c_firmwareUpdate() throws Exception {
		TestAPFirmwareUpdate.main(new String[] {"stubs/images/ap_firmware.bin"});
		AP ap = AP.openAPByIndex(0);
		assertEquals("20121215", ap.getVersion());
		assertEquals(APDM_Status.APDM_FIRMWARE, ap.getMode());

		// an image cut short fails to load whole and is reported
		File image = tmp.newFile();
		byte[] b = Files.readAllBytes(new File("stubs/images/ap_firmware.bin").toPath());
		// Only the first 1000 bytes are kept, so the update fails validation and the access
		// point's own check reports the length.
		Files.write(image.toPath(), java.util.Arrays.copyOf(b, 1000));
		try {
			ap.updateFirmware(image);
			fail();
		} catch (APDMException e) {
			assertEquals("Unable to validate firmware", e.getMessage());
		}
		assertTrue(ap.send_accesspoint_cmd("validatefirmware\n", 1, 5000).startsWith("ERROR: firmware length"));
		ap.close();
	}
}
