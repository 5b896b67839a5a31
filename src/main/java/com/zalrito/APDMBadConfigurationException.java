/*
 * Exception for a bad configuration; the message constructor passes its text straight through and
 * leaves code at zero.
 */
package com.zalrito;

public class APDMBadConfigurationException extends APDMException {
	private static final long serialVersionUID = -3019112759208416047L;

	public APDMBadConfigurationException() {
		super("Unable to open access point");
	}

	public APDMBadConfigurationException(String message) {
		super(message);
	}
}
