/*
 * Exercises Device against the two monitors of stubs/devices.properties: single commands,
 * configuration read and write, firmware update and verify, image and calibration checks, file
 * info and the system check. The tests run in name order and later ones rely on earlier ones; for
 * example, g expects dock 1's monitor to still report the v2 firmware that e wrote. Every dock
 * opened through monitor() is recorded and closed after each test, so test bodies never close
 * docks themselves.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.swig.APDMDeviceConfig;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The monitors of stubs/devices.properties: 1311 (bootloader 1, hardware class 2) in dock 0 and
 * 1312 (bootloader 2, hardware class 3) in dock 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds every handle opened by monitor(), repeat opens of the same index included, so
	 * closeDocks can close each one.
	 */
	private final List<DockingStation> opened = new ArrayList<DockingStation>();

	/**
	 * Opens a new handle on every call and leaves closing to closeDocks, so callers can chain
	 * monitor(1).cmd_...() without keeping a local variable.
	 */
	private Device monitor(int dock) throws APDMException {
		DockingStation ds = DockingStation.openByIndex(dock);
		opened.add(ds);
		return ds.attachedDevice;
	}

	@After
	public void closeDocks() throws APDMException {
		for (DockingStation ds : opened)
			ds.close();
	}

	/** A copy of a sample image with its meta lines replaced. */
	private File image(String sample, String meta) throws Exception {
		// A fresh folder per call lets the copy keep the sample's own file name without clashing
		// with an earlier copy in the same test.
		File f = new File(tmp.newFolder(), sample);
		// The multiline pattern drops every line that starts with a colon, together with its
		// newline, so passing "" for meta yields an image with no meta lines at all.
		String text = Files.readString(new File("stubs/images/" + sample).toPath()).replaceAll("(?m)^:.*\n", "");
		Files.writeString(f.toPath(), meta + text);
		return f;
	}

	@Test
	public void a_singleCommands() throws Exception {
		Device d = monitor(0);
		// A running monitor answers ping with 2 here.
		assertEquals(2, d.cmd_ping());
		assertEquals(1311, d.cmd_device_id());
		assertEquals(0x203, d.getHardwareId());
		assertEquals("SI-001311", d.cmd_get_device_case_id());
		assertEquals(MonitorType.OPAL, d.getType());
		// monitor(1) opens dock 1 as a separate handle, which is also closed after the test.
		assertEquals(MonitorType.EMERALD, monitor(1).getType());
		assertEquals("2012-10-01 monitor firmware", d.cmd_version_string_2());
		assertEquals("2012-09-20 bootloader 1", d.cmd_version_string_1());
		assertTrue(d.cmd_version_string_3().endsWith("factory.hex"));
		assertEquals(1, d.cmd_bootloader_version());
		assertEquals(2, monitor(1).cmd_bootloader_version());
		assertEquals(3, d.cmd_calibration_version());
		assertTrue(d.verifySupportedVersion());
		assertTrue(d.verifySupportedCalibration());
		assertEquals(2, d.cmd_battery_charge_status());

		d.cmd_set_device_label("Chest");
		assertEquals("Chest", d.cmd_get_device_label());

		// 0xAB goes to 0x1100 and 0xBEEF to 0x1102 low byte first, so the 4-byte dump from 0x1100
		// reads AB, FF, EF, BE, with 0x1101 left at 0xFF.
		d.cmd_poke(0x1100, 0xAB);
		assertEquals(0xAB, d.cmd_peek(0x1100));
		d.cmd_poke2(0x1102, 0xBEEF);
		assertEquals(0xBEEF, d.cmd_peek2(0x1102));
		byte[] dump = d.cmd_memory_dump(0x1100, 4);
		assertArrayEquals(new byte[] {(byte) 0xAB, (byte) 0xFF, (byte) 0xEF, (byte) 0xBE}, dump);
		// The CRC is folded byte by byte from 0 over the dump, and the device's own CRC of the
		// same range must equal it.
		int crc = 0;
		for (byte b : dump)
			crc = CRC16.crc16_update(crc, b);
		assertEquals(crc, d.cmd_memory_crc16(0x1100, 4));

		// After the set and commit, the read must land in [2560000, 2562560), so a count that has
		// moved on a little between calls still passes.
		d.cmd_sync_set(new BigInteger("2560000"));
		d.cmd_sync_commit();
		long sync = d.cmd_sync_get();
		assertTrue(sync >= 2560000 && sync < 2560000 + 2560);
		// A time one day in the past is set and read back, compared in whole seconds with a
		// tolerance of one second.
		Date when = new Date(System.currentTimeMillis() - 86400000L);
		d.cmd_time_set(when);
		assertEquals(when.getTime() / 1000, d.cmd_time_get().getTime() / 1000, 1);

		// The device starts with 2 error log entries and 4 stats slots; the reads after
		// cmd_error_clear show that it empties the log and zeroes the slots.
		assertEquals(2, d.cmd_error_count());
		assertEquals(2, d.cmd_error_log_size());
		assertEquals(17, d.cmd_error_log_get(1));
		assertEquals(4, d.cmd_error_stats_size());
		assertEquals(2, d.cmd_error_stats_get(3));
		d.cmd_error_clear();
		assertEquals(0, d.cmd_error_log_size());
		assertEquals(0, d.cmd_error_stats_get(3));
		assertEquals(3, d.cmd_stats_size());
		d.cmd_stats_clear();
		assertEquals(0, d.cmd_stats_size());
		d.cmd_flash_block_set(12);
		d.cmd_flash_format();
		d.cmd_led_reset();
		d.cmd_uptime_reset();

		// A halted monitor answers ping with 0 until cmd_reset brings it back to 2.
		d.cmd_halt();
		assertEquals(0, d.cmd_ping());
		d.cmd_reset();
		assertEquals(2, d.cmd_ping());
		// haltAllAttachedSensors halts the monitors on every dock, dock 1's included, so both are
		// reset afterwards and stay running for the later tests.
		Device.haltAllAttachedSensors();
		assertEquals(0, monitor(1).cmd_ping());
		monitor(1).cmd_reset();
		d.cmd_reset();

		// only the bootloader of the monitor's own version opens, and only it takes flash writes
		try {
			// The monitor is running its firmware here, not its bootloader, so this write must be
			// refused.
			d.cmd_write_flash_block(0x3200, new byte[512]);
			fail("flash written outside the bootloader");
		} catch (APDMException e) {
		}
		try {
			d.cmd_enter_bootloader("APDMBLV2");
			fail();
		} catch (APDMException e) {
		}
		// The refused bootloader entry leaves the monitor running its firmware.
		assertEquals(2, d.cmd_ping());
	}

	@Test
	public void b_configuration() throws Exception {
		Device d = monitor(0);
		// Only four fields differ from the defaults before the round trip.
		DeviceConfiguration c = new DeviceConfiguration();
		c.enable_mag = false;
		c.wireless_channel = new long[] {12, 13, 14, 15};
		c.label = "Left Foot";
		c.debug_led = true;
		d.writeConfiguration(c);
		DeviceConfiguration back = d.readConfiguration();
		// The local_timezone line is removed from both texts before comparing, so that one field
		// takes no part in the round-trip check.
		assertEquals(c.toString().replaceAll("local_timezone = .*\n", ""), back.toString().replaceAll("local_timezone = .*\n", ""));
		assertTrue(back.debug_led);

		// writeUserConfiguration sends only what changed: extend_led is left as the device holds it
		d.cmd_config_set(APDMDeviceConfig.CONFIG_EXTEND_LED, 7);
		d.cmd_config_commit();
		// Both copies are read from the device and both set extend_led to 2, so extend_led does
		// not differ between them and the device keeps the 7 committed above; enable_accel differs
		// and is sent.
		DeviceConfiguration changed = d.readUserConfiguration();
		changed.extend_led = 2;
		DeviceConfiguration newer = d.readUserConfiguration();
		newer.extend_led = 2;
		newer.enable_accel = false;
		d.writeUserConfiguration(changed, newer);
		assertEquals(7, d.cmd_config_get(APDMDeviceConfig.CONFIG_EXTEND_LED));
		assertFalse(d.readUserConfiguration().enable_accel);
		// With one argument, newer's extend_led of 2 does reach the device.
		d.writeUserConfiguration(newer);
		assertEquals(2, d.cmd_config_get(APDMDeviceConfig.CONFIG_EXTEND_LED));
		// with the gyro off, spin off is cleared and the temperature comes from the MSP
		newer.enable_gyro = false;
		d.writeUserConfiguration(newer);
		assertFalse(d.readConfiguration().spin_off);
		assertEquals(DeviceConfiguration.TEMP_SELECT_MSP, d.readConfiguration().temp_select);
		// a monitor whose SD is off reads back as off, so an edit that turns it on is sent
		d.cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_SD, 0);
		d.cmd_config_commit();
		DeviceConfiguration sdOff = d.readUserConfiguration();
		assertFalse(sdOff.enable_sd);
		DeviceConfiguration sdOn = d.readUserConfiguration();
		sdOn.enable_sd = true;
		d.writeUserConfiguration(sdOff, sdOn);
		assertEquals(1, d.cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_SD));
	}

	@Test
	public void c_configurationFile() throws Exception {
		DeviceConfiguration c = new DeviceConfiguration();
		// A configuration with these edits must survive a file round trip unchanged as text and
		// must pass validate.
		c.wireless_addr_block = new long[] {1, 2, 3, 4};
		c.output_select = 3;
		c.enable_sd = false;
		c.label = "Sternum";
		File f = tmp.newFile();
		DeviceConfiguration.writeConfigFile(f.getPath(), c);
		assertEquals(c.toString(), DeviceConfiguration.readConfigFile(f.getPath()).toString());
		assertTrue(c.validate());

		// Each row holds a property name, a value out of range for it and the message validate
		// must throw; "seventeen letters" is 17 characters, one over the limit.
		String[][] bad = {{"wireless_channel_3", "111", "Wireless Channel Out of Range"},
				{"wireless_protocol", "9", "Wireless Protocol Out of Range"},
				{"wireless_addr_id", "256", "Wireless Address ID Out of Range"},
				{"output_select", "6", "Wireless Output Selection Out of Range"},
				{"label", "seventeen letters", "Label is Longer Than 16 Characters"}};
		for (String[] b : bad) {
			// The properties are rebuilt from the valid configuration on every pass, so only one
			// bad value is present at a time.
			java.util.Properties p = DeviceConfiguration.getConfigProperties(c);
			p.setProperty(b[0], b[1]);
			try {
				DeviceConfiguration.readConfigFile(p).validate();
				fail(b[0]);
			} catch (APDMBadConfigurationException e) {
				assertEquals(b[2], e.getMessage());
			}
		}
	}

	@Test
	public void d_firmwareUpdateV1AndVerify() throws Exception {
		Device d = monitor(0);
		File image = new File("stubs/images/monitor_v1.hex");
		List<FirmwareUpdateEvent> events = new ArrayList<FirmwareUpdateEvent>();
		// events::add records every progress event; only the last one, "Done", is checked.
		d.updateFirmware(image, events::add);
		assertEquals("Done", events.get(events.size() - 1).getMessage());
		assertEquals(2, d.cmd_ping());
		assertEquals("2012-12-01 monitor firmware v1", d.cmd_version_string_2());
		// Version string 3 holds a date and a time, followed by the image's file name.
		assertTrue(d.cmd_version_string_3().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d monitor_v1.hex"));
		assertEquals(1311, d.cmd_device_id());
		assertEquals("SI-001311", d.cmd_get_device_case_id());
		assertEquals(1, d.cmd_bootloader_version());
		// With null for the diff path and the listener, only the true or false result is used.
		assertTrue(d.verifyFirmware(image, null, null));

		// a FLASH2 block the image leaves untouched is not compared
		d.cmd_enter_bootloader("APDMBOOT");
		d.cmd_write_flash_block(0x18000, new byte[512]);
		d.cmd_reset();
		assertTrue(d.verifyFirmware(image, null, null));

		// a changed code block fails, and the diff file holds the device's block and meta block
		d.cmd_enter_bootloader("APDMBOOT");
		// Byte 5 of the block written at 0x3400 lands at address 0x3405, which the diff file must
		// show as 0x5A.
		byte[] block = new byte[512];
		block[5] = 0x5A;
		d.cmd_write_flash_block(0x3400, block);
		d.cmd_reset();
		assertFalse(d.verifyFirmware(image, null, null));
		File diff = tmp.newFile();
		assertFalse(d.verifyFirmware(image.getPath(), diff.getPath(), null));
		// The diff is loaded into a 0x20000-byte image; 0x3200 stays default because no block
		// there was saved, and 0xFE08 holds the device ID 1311 from the meta block.
		TekHex saved = new TekHex(0x20000);
		saved.load(diff);
		assertEquals(0x5A, saved.read(0x3405));
		assertTrue(saved.isDefault(0x3200));
		assertEquals(1311, saved.read32(0xFE08));
	}

	@Test
	public void e_firmwareUpdateV2() throws Exception {
		Device d = monitor(1);
		List<FirmwareUpdateEvent> events = new ArrayList<FirmwareUpdateEvent>();
		// Dock 1's monitor has bootloader 2, so it takes the V2 path; the last event must report
		// an overall progress of exactly 1.0.
		d.updateFirmwareV2("stubs/images/monitor_v2.hex", events::add);
		assertEquals(1.0, events.get(events.size() - 1).getOverallProgress(), 0);
		assertEquals("2012-12-01 monitor firmware v2", d.cmd_version_string_2());
		assertTrue(d.cmd_version_string_3().endsWith(" monitor_v2.hex"));
		assertEquals(1312, d.cmd_device_id());
		assertEquals(4, d.cmd_calibration_version());
		// the dynamic meta block carries the CRC of its bytes 2 to 511
		byte[] meta = d.cmd_memory_dump(0xFE00, 512);
		int crc = 0;
		for (int i = 2; i < 512; i++)
			crc = CRC16.crc16_update(crc, meta[i]);
		// The stored CRC is little-endian: meta[0] is the low byte and meta[1] is the high byte.
		assertEquals(crc, (meta[0] & 0xFF) | (meta[1] & 0xFF) << 8);
	}

	@Test
	public void f_imageChecks() throws Exception {
		Device v1 = monitor(0), v2 = monitor(1);
		String before = v1.cmd_version_string_3();
		// Each row names the updater (1 or 2), the sample image, the meta lines that replace the
		// sample's own, and the expected message; rows 1 and 3 mismatch the bootloader, row 2
		// lacks bootloader_version, and rows 4 and 5 give the other monitor's hardware class.
		String[][] refused = {
				{"1", "monitor_v1.hex", ":bootloader_version=2\n", "Firmware image bootloader_version mismatch."},
				{"2", "monitor_v2.hex", ":hardware_class=3\n", "Missing required meta data in firmware image"},
				{"2", "monitor_v2.hex", ":bootloader_version=1\n:hardware_class=3\n", "Firmware image bootloader_version mismatch."},
				{"1", "monitor_v1.hex", ":bootloader_version=1\n:hardware_class=3\n", "Hardware class code missmatch"},
				{"2", "monitor_v2.hex", ":bootloader_version=2\n:hardware_class=2\n", "Hardware class code missmatch"}};
		for (String[] r : refused) {
			File f = image(r[1], r[2]);
			try {
				if (r[0].equals("1"))
					v1.updateFirmwareV1(f, null);
				else
					v2.updateFirmwareV2(f, null);
				fail(r[2]);
			} catch (APDMException e) {
				assertEquals(r[3], e.getMessage());
			}
			// Both monitors are reset after every refused row, so each row starts from a reset
			// monitor.
			v1.cmd_reset();
			v2.cmd_reset();
		}
		// The version string taken before the loop shows that no refused image was written to dock
		// 0's monitor.
		assertEquals(before, v1.cmd_version_string_3());
		// V1's fallback: an image of class 1 fits a monitor of class 0 or 0xFF only
		try {
			// Class 1 is refused here because dock 0's monitor has hardware class 2.
			v1.updateFirmwareV1(image("monitor_v1.hex", ":hardware_class=1\n"), null);
			fail();
		} catch (APDMException e) {
			assertEquals("Hardware class code missmatch", e.getMessage());
		}
		v1.cmd_reset();
		// a bootloader 1 image's password does not open a bootloader 2 monitor
		try {
			// The V1 path on the bootloader 2 monitor is refused by the device itself with an
			// invalid parameter response, and the monitor keeps running.
			v2.updateFirmwareV1(new File("stubs/images/monitor_v1.hex"), null);
			fail();
		} catch (APDMException e) {
			assertTrue(e.getMessage().contains("APDM_DEVICE_RESPONSE_ERROR_INVALID_PARAM_VALUE"));
		}
		assertEquals(2, v2.cmd_ping());
	}

	@Test
	public void g_calibration() throws Exception {
		Device v1 = monitor(0), v2 = monitor(1);
		// The calibration image for module 1311 sets version 4 and fills the table at 0xD600.
		v1.updateCalibration("stubs/images/calibration_1311.hex", null);
		assertEquals(4, v1.cmd_calibration_version());
		byte[] table = v1.cmd_memory_dump(0xD600, 2048);
		assertEquals(4, table[0]);
		// The byte cast keeps only the low 8 bits: 100 × 17 = 1700 = 0x6A4, so table[100] is
		// (byte) 0xA4.
		assertEquals((byte) (100 * 17), table[100]);

		// A 600-byte calibration holds version 3 in byte 0 and 9 in its last byte; after the
		// update the byte past its end reads 0 and the firmware version string is unchanged.
		byte[] cal = new byte[600];
		cal[0] = 3;
		cal[599] = 9;
		v2.updateCalibrationV2(cal, null, 1312);
		assertEquals(3, v2.cmd_calibration_version());
		assertEquals(9, v2.cmd_peek(0xD600 + 599));
		assertEquals(0, v2.cmd_peek(0xD600 + 600));
		assertEquals("2012-12-01 monitor firmware v2", v2.cmd_version_string_2());

		try {
			// Module ID 1312 does not match dock 0's monitor, 1311, so the update is refused and
			// the calibration version stays at 4.
			v1.updateCalibrationV1(cal, null, 1312);
			fail();
		} catch (APDMException e) {
			assertEquals("Module ID does not match", e.getMessage());
		}
		assertEquals(4, v1.cmd_calibration_version());
		try {
			// Replacing the meta lines with calibration_version alone drops the module ID that the
			// sample carries, so the file is refused as missing meta data.
			v2.updateCalibrationV2(image("calibration_1311.hex", ":calibration_version=4\n"), null);
			fail();
		} catch (APDMException e) {
			assertEquals("Hex file is missing required meta data", e.getMessage());
		}
	}

	@Test
	public void h_fileInfoWithoutADevice() throws Exception {
		// No dock is opened because the info comes from the file alone; the firmware text has no
		// trailing newline, unlike the calibration text.
		assertEquals("File = monitor_v2.hex\nbootloader_version = 2\nhardware_class = 3\nversion_str2 = 2012-12-01 monitor firmware v2",
				Device.getFirmwareFileInfo("stubs/images/monitor_v2.hex"));
		assertEquals("2012-12-01 monitor firmware v1", Device.getFirmwareFileVersion(new File("stubs/images/monitor_v1.hex")));
		// An image with all of its meta lines removed gives an empty version rather than an
		// exception.
		assertEquals("", Device.getFirmwareFileVersion(image("monitor_v1.hex", "")));
		assertEquals("File = calibration_1311.hex\nCalibration version = 4\nModule ID = 1311\n",
				Device.getCalibrationFileInfo("stubs/images/calibration_1311.hex"));
	}

	@Test
	public void i_systemCheck() throws Exception {
		List<String> info = new ArrayList<String>(), errors = new ArrayList<String>();
		// The dock ID 1202 passed in is the one that appears in the info lines.
		monitor(1).systemCheck(info, errors, 1202);
		assertEquals(new ArrayList<String>(), errors);
		assertTrue(info.contains("Opal 1312 on dock 1202 has case ID BE-001312"));
		assertTrue(info.contains("hardware_classification_code on opal 1312 is 3"));
	}

	@Test
	public void j_typeByCaseIdPrefix() throws Exception {
		// The case ID prefix picks the type; an empty ID or an unknown prefix such as XY falls
		// back to OPAL.
		assertEquals(MonitorType.OPAL, Device.getType(""));
		assertEquals(MonitorType.OPAL, Device.getType("SI-1"));
		assertEquals(MonitorType.EMERALD, Device.getType("BE-1"));
		assertEquals(MonitorType.SAPPHIRE, Device.getType("AL-1"));
		assertEquals(MonitorType.OPAL, Device.getType("XY-1"));
	}
}
