package com.zalrito;

/**
 * Event which can be used to track the progress of a firmware update.
 *
 */
public class FirmwareUpdateEvent {

	/**
	 * The source of the event.
	 */
	public Object source;
	/**
	 * A descriptive status message object at the current stage of the firmware upload.
	 */
	public String message;
	/**
	 * Progress of the microcontroller which is currently being updated.
	 */
	public double sub_progress;
	/**
	 * Progress of this set of updates.
	 */
	public double overall_progress;
	
	public FirmwareUpdateEvent(Object source, String message, double sub_progress, double overall_progress) {
		this.source=source;
		this.message=message;
		this.sub_progress=sub_progress;
		this.overall_progress=overall_progress;
	}

	
	/**
	 * Get a reference to the Object which generated this event.
	 * @return The event source.
	 */
	public Object getSource() {
		return source;
	}

	/**
	 * Get a message which indicates the status of this process.
	 * @return The message.
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Get the current sub progress of the firmware upload.
	 * @return Current progress of the microcontroller currently being updated.
	 */
	public double getSubProgress() {
		return sub_progress;
	}
	/**
	 * Get the overall progress of the firmware upload.
	 * @return Current progress of the firmware upload of all microcontrollers.
	 */
	public double getOverallProgress() {
		return overall_progress;
	}
	
	/**
	 * Get the status message of this event.
	 */
	@Override
	public String toString() {
		return message;
	}
}
