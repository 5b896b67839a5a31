/*
 * Exception that carries the fixed "Unsupported command" message and adds no state of its own.
 */
package com.zalrito;

public class APDMUnsupportedCommandException extends APDMException {
	private static final long serialVersionUID = 1L;

	public APDMUnsupportedCommandException() {
		super("Unsupported command");
	}
}
