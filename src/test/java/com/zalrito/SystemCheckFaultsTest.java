/*
 * Runs the full system check over the faulty devices of
 * src/test/resources/devices-faults.properties and requires each listed fault message to appear
 * among the errors.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.util.SystemCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** SystemCheck against src/test/resources/devices-faults.properties. */
public class SystemCheckFaultsTest {
	@BeforeClass
	public static void devices() {
		// Set before any device is opened, so every device the check opens comes from this file.
		System.setProperty("apdm.devices", "src/test/resources/devices-faults.properties");
	}

	@Test
	public void everyFaultIsAnErrorLine() throws Exception {
		List<String> info = new ArrayList<String>(), errors = new ArrayList<String>();
		SystemCheck.runSystemCheck(info, errors);
		// Each message is looked up on its own, so a failure names the missing message and prints
		// the whole error list; extra errors do not fail the test.
		for (String expected : Arrays.asList(
				"Opal on dock 1201 has an unsupported firmware version, , 2010-05-01 monitor firmware, ",
				"Opal 1311 on dock 1201 has an unsupported calibration version (version 1)",
				"Opal 1311 on dock 1201 has a blank case ID",
				"--hardware_classification_code on opal is 9",
				"--hardware_revision_code on opal is 6",
				"Found dock 1201 where is_present != is_forwarding",
				"Unsupported firmware version on dock ID 1201",
				"Case ID for dock 1201 is ''",
				"Unknow hardware_revision 5 for dock 1201",
				"Protocol subversion on Docking station firmware is less then 3, current is 2 dock ID = 1201",
				"Serial number on access point is 0",
				"Unsupported firmware version on access point ID 0"))
			assertTrue(expected + " missing from " + errors, errors.contains(expected));
	}
}
