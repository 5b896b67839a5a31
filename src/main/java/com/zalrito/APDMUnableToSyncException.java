/*
 * Exception that APDMException.getEx returns for a failed record head list sync.
 */
package com.zalrito;

public class APDMUnableToSyncException extends APDMException {
	public APDMUnableToSyncException() {
		super("Unable to sync record head list");
	}
}
