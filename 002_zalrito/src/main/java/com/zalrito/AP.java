package com.zalrito;

import com.zalrito.swig.APDM_Status;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JLabel;

import unnamed.SWIGTYPE_p_void;

/**
 * Represents an access point that is connected to the computer for programming
 * sensors.
 *
 */
public class AP {
	private static final int _defaultTimeout = 5000;
	// _handle a pointer to an access point structure in SWIG
	private SWIGTYPE_p_void _handle;
	private int _index;

	public static int getNumAPsAttached() throws APDMException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getVersion() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public boolean verifySupportedVersion() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public String getBoardVersion() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	private AP(SWIGTYPE_p_void handle) {
		throw new Error("Unresolved compilation problems: \n\tThe import com.zalrito.swig.SWIGTYPE_p_void cannot be resolved\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tThe method apdm_allocate_ap_handle() from the type apdm refers to the missing type SWIGTYPE_p_void\n\tSWIGTYPE_p_void cannot be resolved\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public void close() throws APDMException {
		throw new Error("Unresolved compilation problems: \n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public static AP openAPByIndex(int index) throws APDMException {
		throw new Error("Unresolved compilation problems: \n\tSWIGTYPE_p_void cannot be resolved to a type\n\tThe method apdm_allocate_ap_handle() from the type apdm refers to the missing type SWIGTYPE_p_void\n\tSWIGTYPE_p_void cannot be resolved\n");
	}

	public void reconnect(int index) throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public final void flashProgramAccessPointID(int ap_id) throws APDMException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void updateFirmware(File firmwareImage) throws APDMException,
			FileNotFoundException, IOException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void updateFirmware(File firmwareImage, JLabel jlabelCallback,
			FirmwareUpdateListener fwu_listener) throws APDMException,
			FileNotFoundException, IOException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String send_accesspoint_cmd(String cmdToSend,
			int numLinesToRead, int timeoutMiliseconds) throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	private void reset_into_bootloader() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	private void reset_into_firmware() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}

	public APDM_Status getMode() throws APDMException {
		throw new Error("Unresolved compilation problem: \n\tSWIGTYPE_p_void cannot be resolved to a type\n");
	}
}
