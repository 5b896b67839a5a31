/*
 * Signals failure to open access points; the int constructor also records the native status code.
 */
package com.zalrito;

public class APDMAPOpenException extends APDMException {
	private static final long serialVersionUID = 1L;

	public APDMAPOpenException() {
		super("Unable to open access point");
	}

	public APDMAPOpenException(int returnCode) {
		super("Unable to open access point", returnCode);
	}
}
