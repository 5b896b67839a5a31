/*
 * Wraps one native sensor record exposed through SWIG bindings and renders it as text. toString
 * gives a labelled debug line, while getCsvHeader, getBlankRow and toCSV together produce a CSV
 * table whose rows follow the header's column order. Both output forms derive their timestamp by
 * passing the record's 64-bit sync value to the native library's epoch conversion. clone builds a
 * fresh native record and copies the fields across one by one.
 */
package com.zalrito;

import com.zalrito.swig.apdm;
import com.zalrito.swig.apdm_record_t;

public class RecordRaw {

	/**
	 * Public and mutable: callers may read the native struct directly or replace it, and every
	 * method reads whatever it holds at call time.
	 */
	public apdm_record_t record;

	public RecordRaw() {
		// Allocates a fresh native struct, so a default-built wrapper never holds null and clone
		// has somewhere to copy into.
		record = new apdm_record_t();
	}

	public RecordRaw(apdm_record_t record) {
		// Stores the given reference itself, so later changes to that struct show through this
		// wrapper and vice versa.
		this.record = record;
	}

	public String toString() {
		// Debug form only: values are labelled and space-separated, and unlike toCSV it leaves out
		// the battery-voltage populated flag.
		String ret = "";
		ret += "id= " + record.getDevice_info_serial_number();
		ret += " sync_val = " + record.getSync_val64();
		ret += " epoch_ms = " + getEpochMilliseconds();
		ret += (" accl_x_axis = " + record.getAccl_x_axis() + "  " +
				record.getAccl_y_axis() + "  " +
				record.getAccl_z_axis() + "   " +
				record.getAccl_isPopulated());
		ret += (" gyro_x_axis = " + record.getGyro_x_axis() + "  " +
				record.getGyro_y_axis() + "  " +
				record.getGyro_z_axis() + "   " +
				record.getGyro_isPopulated());
		ret += (" mag_x_axis = " + record.getMag_x_axis() + "  " +
				record.getMag_y_axis() + "  " +
				record.getMag_z_axis() + "   " +
				record.getMag_isPopulated() + "   " +
				record.getFlags());
		ret += " " + record.getTemperature_average() + " " + " " +
			   record.getBatt_voltage();
		ret += " accl_si =" + record.getAccl_x_axis_si() + " " +
								 record.getAccl_y_axis_si() + " " +
								 record.getAccl_z_axis_si();
		ret += " gyro_si = " + record.getGyro_x_axis_si() + " " +
								 record.getGyro_y_axis_si() + " " +
								 record.getGyro_z_axis_si();
		ret += " mag_si = " + record.getMag_x_axis_si() + " " +
								record.getMag_y_axis_si() + " " +
								record.getMag_z_axis_si();
		ret += " temperature_si = " + record.getTemperature_si();
		ret += " opt_select = " + record.getOpt_select();
		ret += " optional_data = " + record.getOptional_data();
		return ret;
	}

	public static String getCsvHeader(String deviceIdColumnOverride) {
		String ret = "";
		// A non-null override renames only the first column, e.g. "subject" gives
		// "subject,sync_val,epoch_ms,...", while null keeps the default name.
		if (deviceIdColumnOverride != null)
			ret += deviceIdColumnOverride + ",";
		else 
			ret += "device_info_serial_number,";
		// This column order must match the order toCSV appends values, because the header and the
		// rows are written separately.
		ret += "sync_val,epoch_ms," +
			  "accl_x_axis,accl_y_axis,accl_z_axis,accl_isPopulated," +
			  "gyro_x_axis,gyro_y_axis,gyro_z_axis,gyro_isPopulated";
		ret += ",mag_x_axis,mag_y_axis,mag_z_axis,mag_isPopulated,flags,temperature_average";
		ret += ",batt_voltage,batt_voltage_isPopulated";
		ret += ",accl_x_axis_si,accl_y_axis_si,accl_z_axis_si";
		ret += ",gyro_x_axis_si,gyro_y_axis_si,gyro_z_axis_si";
		ret += ",mag_x_axis_si,mag_y_axis_si,mag_z_axis_si";
		ret += ",gyro_temperature_si";
		ret += ",opt_select,optional_data";
		return ret;
	}

	public static String getBlankRow() {
		// All-empty row in which each comma separates one empty field, so its length has to be
		// kept in step with getCsvHeader whenever columns change.
		String ret = ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,";
		return ret;
	}
	
	public String toCSV() {
		String ret = "";
		// Fields are joined with bare commas and no quoting, so each value's string form is
		// written as is.
		ret += record.getDevice_info_serial_number();
		ret += "," + record.getSync_val64();
		// Derived from sync_val through the native call rather than read from a stored field of
		// the record.
		ret += "," + getEpochMilliseconds();
		ret += (","  + record.getAccl_x_axis() + "," +
		                record.getAccl_y_axis() + "," +
		                record.getAccl_z_axis() + "," +
		                record.getAccl_isPopulated());
		ret += ("," + record.getGyro_x_axis() + "," +
		               record.getGyro_y_axis() + "," +
		               record.getGyro_z_axis() + "," + 
		               record.getGyro_isPopulated());
		ret += ("," + record.getMag_x_axis() + "," +
		              record.getMag_y_axis() + "," +
		              record.getMag_z_axis() + "," +
		              record.getMag_isPopulated() + "," + 
		              record.getFlags() + "," + record.getTemperature_average());
		ret += ("," + record.getBatt_voltage() + "," + record.getBatt_voltage_isPopulated());
		ret += "," + record.getAccl_x_axis_si();
		ret += "," + record.getAccl_y_axis_si();
		ret += "," + record.getAccl_z_axis_si();
		ret += "," + record.getGyro_x_axis_si();
		ret += "," + record.getGyro_y_axis_si();
		ret += "," + record.getGyro_z_axis_si();
		ret += "," + record.getMag_x_axis_si();
		ret += "," + record.getMag_y_axis_si();
		ret += "," + record.getMag_z_axis_si();
		// Fills the column that the header names gyro_temperature_si.
		ret += "," + record.getTemperature_si();
		ret += "," + record.getOpt_select();
		ret += "," + record.getOptional_data();
		return ret;
	}

	public long getEpochMilliseconds() {
		// Passes the raw sync value to the native library, which maps it to milliseconds since the
		// epoch; the returned object is narrowed to a primitive with longValue().
		return apdm.apdm_epoch_access_point_to_epoch_millisecond(record.getSync_val64()).longValue();
	}

	public RecordRaw clone() {
		// Starting from a new RecordRaw gives the copy its own native struct, so later edits to
		// either record leave the other unchanged.
		RecordRaw rr = new RecordRaw();
		rr.record.setSync_val64(this.record.getSync_val64());
		rr.record.setAccl_isPopulated(this.record.getAccl_isPopulated());
		// Full-scale mode is copied even though neither output method writes it.
		rr.record.setAccl_full_scale_mode(this.record.getAccl_full_scale_mode());
		rr.record.setAccl_x_axis_si(this.record.getAccl_x_axis_si());
		rr.record.setAccl_y_axis_si(this.record.getAccl_y_axis_si());
		rr.record.setAccl_z_axis_si(this.record.getAccl_z_axis_si());
		rr.record.setGyro_isPopulated(this.record.getGyro_isPopulated());
		rr.record.setGyro_x_axis_si(this.record.getGyro_x_axis_si());
		rr.record.setGyro_y_axis_si(this.record.getGyro_y_axis_si());
		rr.record.setGyro_z_axis_si(this.record.getGyro_z_axis_si());
		rr.record.setMag_isPopulated(this.record.getMag_isPopulated());
		rr.record.setMag_x_axis_si(this.record.getMag_x_axis_si());
		rr.record.setMag_y_axis_si(this.record.getMag_y_axis_si());
		rr.record.setMag_z_axis_si(this.record.getMag_z_axis_si());
		rr.record.setDevice_info_serial_number(this.record.getDevice_info_serial_number());
		rr.record.setAccl_x_axis(this.record.getAccl_x_axis());
		rr.record.setAccl_y_axis(this.record.getAccl_y_axis());
		rr.record.setAccl_z_axis(this.record.getAccl_z_axis());
		rr.record.setGyro_x_axis(this.record.getGyro_x_axis());
		rr.record.setGyro_y_axis(this.record.getGyro_y_axis());
		rr.record.setGyro_z_axis(this.record.getGyro_z_axis());
		rr.record.setMag_x_axis(this.record.getMag_x_axis());
		rr.record.setMag_y_axis(this.record.getMag_y_axis());
		rr.record.setMag_z_axis(this.record.getMag_z_axis());
		rr.record.setFlags(this.record.getFlags());
		rr.record.setTemperature_average(this.record.getTemperature_average());
		rr.record.setBatt_voltage(this.record.getBatt_voltage());
		rr.record.setBatt_voltage_isPopulated(this.record.getBatt_voltage_isPopulated());
		rr.record.setTemperature_si(this.record.getTemperature_si());
		rr.record.setOpt_select(this.record.getOpt_select());
		rr.record.setOptional_data(this.record.getOptional_data());
		// Any struct field not set above keeps the value the new native struct was created with.
		return rr;
	}
}
