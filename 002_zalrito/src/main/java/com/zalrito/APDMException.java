package com.zalrito;

import com.zalrito.swig.APDM_Status;

/**
 * Wrapper class for any exceptions thrown by the APDM C libraries.
 *
 */

public class APDMException extends Exception {
	public APDMException(String s) {
		super(s);
	}

	public APDMException(APDM_Status status) {
		super("Status: " + status.toString());
	}

	public APDMException(long returnCode) {
		super("Status: " + returnCode
                + "  " + APDM_Status.swigToEnum((int) returnCode));
		code = returnCode;
	}

	public APDMException(int returnCode) {
		super("Status: " + returnCode
                + "  " + APDM_Status.swigToEnum(returnCode));
		code = returnCode;
	}

	public APDMException(String msg, int returnCode) {
		super(msg + "   Status: " + returnCode
                + "  " + APDM_Status.swigToEnum(returnCode));
		code = returnCode;
	}

	private static final long serialVersionUID = 1305111845928950737L;
	public long code;
}
