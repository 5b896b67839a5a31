/*
 * An exception that carries a native call's status code in the public field code. Its message
 * gives the number and its APDM_Status name. getEx returns a subclass for the no-more-data,
 * record-head-sync and unsupported-command statuses, and the plain class for any other status.
 * Instances built from a text or an APDM_Status keep code at zero.
 */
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

	/**
	 * The exception for a native status: the specific subclass where one exists.
	 */
	public static APDMException getEx(int returnCode) {
		APDMException ex;
		if (returnCode == APDM_Status.APDM_NO_MORE_DATA.swigValue())
			ex = new APDMNoMoreDataException();
		else if (returnCode == APDM_Status.APDM_UNABLE_TO_SYNC_RECORD_HEAD_LIST_ERROR.swigValue())
			ex = new APDMUnableToSyncException();
		else if (returnCode == APDM_Status.APDM_UNSUPPORTED_COMMAND.swigValue())
			ex = new APDMUnsupportedCommandException();
		else
			return new APDMException(returnCode);
		ex.code = returnCode;
		return ex;
	}

	private static final long serialVersionUID = 1305111845928950737L;
	public long code;
}
