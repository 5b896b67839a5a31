/*
 * Exception that APDMException.getEx returns for the native no-more-data status.
 */
package com.zalrito;

public class APDMNoMoreDataException extends APDMException{
	static final long serialVersionUID = 19324L;

	public APDMNoMoreDataException() {
		super("No More Data");
	}
}
