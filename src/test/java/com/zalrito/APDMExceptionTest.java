/*
 * Checks that APDMException.getEx maps status codes to their exception subclasses, falls back to
 * plain APDMException for a code without a subclass, keeps the code, and puts the status name in
 * the message.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.swig.APDM_Status;

import org.junit.Test;

public class APDMExceptionTest {
	@Test
	public void getExGivesTheSpecificExceptionWithItsCode() {
		int[] codes = {APDM_Status.APDM_NO_MORE_DATA.swigValue(),
				APDM_Status.APDM_UNABLE_TO_SYNC_RECORD_HEAD_LIST_ERROR.swigValue(),
				APDM_Status.APDM_UNSUPPORTED_COMMAND.swigValue(), APDM_Status.APDM_DEVICE_NOT_FOUND.swigValue()};
		// Index i pairs each code with its exact expected class; comparing getClass rejects any
		// subclass.
		Class<?>[] types = {APDMNoMoreDataException.class, APDMUnableToSyncException.class,
				APDMUnsupportedCommandException.class, APDMException.class};
		for (int i = 0; i < codes.length; i++) {
			APDMException ex = APDMException.getEx(codes[i]);
			assertEquals(types[i], ex.getClass());
			assertEquals(codes[i], ex.code);
		}
		assertTrue(APDMException.getEx(APDM_Status.APDM_DEVICE_NOT_FOUND.swigValue()).getMessage()
				.contains("APDM_DEVICE_NOT_FOUND"));
	}
}
