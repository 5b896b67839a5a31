package com.zalrito;

/**
 * Classes which want to receive progress updates from the firmware
 * upload process can implement this interface and will receive
 * callbacks periodically during the firmware upload process.
 *
 */
public interface FirmwareUpdateListener {

	/**
	 * This method will be called whenever a status update is generated
	 * by the firmware upload process.
	 * @param event FirmwareUpdateEvent which can be queried for status information and progress
	 * of the current update process.
	 */
	public void firmwareUpdateProgress(FirmwareUpdateEvent event);
}
