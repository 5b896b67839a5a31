/*
 * Holds one device's settings as public mutable fields with defaults, and converts them to and
 * from java.util.Properties, property files and display text. readConfigFile(String) loads a file
 * into Properties and hands it to readConfigFile(Properties), which starts from a default object
 * so that any missing key keeps its default. getConfigProperties is the inverse mapping, and
 * writeConfigFile stores its result. validate is a separate range check that neither reading nor
 * writing calls, so callers must invoke it themselves before trusting the values.
 */
package com.zalrito;

import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class DeviceConfiguration {

	/*
	 * wireless protocol arguments
	 */
	public static final long WIRELESS_PROTO_SYNC          =0;
	public static final long WIRELESS_PROTO_STREAM        =1;
	public static final long WIRELESS_PROTO_SPEW          =2;
	public static final long WIRELESS_PROTO_CARRIER       =3;
	public static final long WIRELESS_PROTO_CARRIER_SWEEP =4;
	public static final long WIRELESS_PROTO_STREAM_MUX    =5;
	public static final long WIRELESS_PROTO_SUPER_SPEW    =6;
	public static final long WIRELESS_PROTO_CONFIG        =7;
	/**
	 * validate accepts exactly these two values, 0 and 1, for temp_select.
	 */
	public static final long TEMP_SELECT_MSP=0;
	public static final long TEMP_SELECT_IDG=1;
	
	/*
	 * Variables with initial values which can be modified as a group then
	 * written to the device.
	 */
	public boolean enable_accel=                    true;
	public boolean enable_gyro=                     true;
	public boolean enable_mag=                      true;
	public boolean enable_wireless=                 false;
	public boolean enable_sd=                       true;
	/**
	 * Every reader of this array indexes 0 to 3 directly, and validate loops i<4, so its length
	 * must stay four. The field initializer gives each instance its own array, so copies made by
	 * readConfigFile do not share channels. validate allows each entry from 0 to 110 inclusive.
	 */
	public long	wireless_channel[]=             {0,0,0,0};
	public long	wireless_addr_id=               1;
	/**
	 * validate does not range-check these four entries. toString shows them in hex while the
	 * properties conversion uses decimal, so a value of 255 appears as "0xff" in toString but
	 * "255" in a file.
	 */
	public long	wireless_addr_block[]=          {0,0,0,0};
	public long	wireless_time_slice=            0;
	public long	wireless_protocol=              WIRELESS_PROTO_SYNC;
	public boolean  accel_full_scale=               true;
	public boolean  always_off=                     false;
	public boolean  spin_off=                       true;
	public boolean  battery_led=                    true;
	public long wireless_latency=                   19200;
	public long temp_select=                        TEMP_SELECT_IDG;
	/**
	 * validate allows 0 to 5, so this default sits at the upper bound; decimation_select allows 0
	 * to 10.
	 */
	public long output_select=                      5;
	public long decimation_select=                  5;
	public boolean bypass_decimation=               false;
	/**
	 * validate allows 0 to 8 here and 0 to 2 for mag_set_reset.
	 */
	public long extend_led=                         0;
	public long mag_set_reset=                      1;
	public long local_timezone=                     0;
	/**
	 * Must stay non-null, because validate calls length() on it and Properties.setProperty rejects
	 * a null value with a NullPointerException. validate limits it to 16 characters.
	 */
	public String label = "";
	/**
	 * debug_led is not included by toString, getConfigProperties, readConfigFile or validate, so
	 * its value does not survive a write and read through a file.
	 */
	public boolean debug_led=                       false;
	//end initial values

	@Override
	public String toString()
	{
		// Builds one "key = value" line per field, each ending in a newline. The result is meant
		// for display and is not in the format readConfigFile parses, because the address block is
		// shown with a 0x prefix that Long.parseLong would reject.
		String config_str=new String();
		config_str=config_str + "enable_accel = " + this.enable_accel + '\n';
		config_str=config_str + "enable_gyro = " + this.enable_gyro + '\n';
		config_str=config_str + "enable_mag = " + this.enable_mag + '\n';
		config_str=config_str + "enable_wireless = " + this.enable_wireless + '\n';
		config_str=config_str + "enable_sd = " + this.enable_sd + '\n';
		config_str=config_str + "wireless_channel_0 = " + this.wireless_channel[0] + '\n';
		config_str=config_str + "wireless_channel_1 = " + this.wireless_channel[1] + '\n';
		config_str=config_str + "wireless_channel_2 = " + this.wireless_channel[2] + '\n';
		config_str=config_str + "wireless_channel_3 = " + this.wireless_channel[3] + '\n';
		config_str=config_str + "wireless_addr_id = " + this.wireless_addr_id + '\n';
		// Long.toHexString prints a negative value as its two's-complement form, so -1 would
		// appear as 0xffffffffffffffff.
		config_str=config_str + "wireless_addr_block_0 = 0x" + Long.toHexString(this.wireless_addr_block[0]) + '\n';
		config_str=config_str + "wireless_addr_block_1 = 0x" + Long.toHexString(this.wireless_addr_block[1]) + '\n';
		config_str=config_str + "wireless_addr_block_2 = 0x" + Long.toHexString(this.wireless_addr_block[2]) + '\n';
		config_str=config_str + "wireless_addr_block_3 = 0x" + Long.toHexString(this.wireless_addr_block[3]) + '\n';
		config_str=config_str + "wireless_time_slice = " + this.wireless_time_slice + '\n';
		config_str=config_str + "wireless_protocol = " + this.wireless_protocol + '\n';
		config_str=config_str + "accel_full_scale = " + this.accel_full_scale + '\n';
		config_str=config_str + "always_off = " + this.always_off + '\n';
		config_str=config_str + "spin_off = " + this.spin_off + '\n';
		config_str=config_str + "battery_led = " + this.battery_led + '\n';
		config_str=config_str + "wireless_latency = " + this.wireless_latency + '\n';
		config_str=config_str + "temp_select = " + this.temp_select + '\n';
		config_str=config_str + "output_select = " + this.output_select + '\n';
		config_str=config_str + "decimation_select = " + this.decimation_select + '\n';
		config_str=config_str + "bypass_decimation = " + this.bypass_decimation + '\n';
		config_str=config_str + "extend_led = " + this.extend_led + '\n';
		config_str=config_str + "mag_set_reset = " + this.mag_set_reset + '\n';
		config_str=config_str + "local_timezone = " + this.local_timezone + '\n';
		config_str=config_str + "label = " + this.label + '\n';

		return config_str;
	}

	/**
	 * Read in monitor configuration parameters from the supplied configuration file.
	 * @param path Path to the configuration file to read.
	 * @return A new configuration object which holds all of the parameters from this file.
	 * @throws Exception
	 */
	public static DeviceConfiguration readConfigFile(String path) throws Exception {

		// FileReader decodes with the platform default charset, and a missing or unreadable file
		// throws here before any parsing happens.
		Properties p = new Properties();
		// try-with-resources closes the reader even when load throws.
		try (FileReader reader = new FileReader(path)) {
			p.load(reader);
		}
		return readConfigFile(p);
	}
	
	public static DeviceConfiguration readConfigFile(Properties p) throws Exception {

		// The fresh object supplies the defaults. Each getProperty below falls back to the string
		// form of the current field, so an absent key leaves the field unchanged. For example, a
		// file containing only wireless_addr_id=7 yields id 7 with every other field at its
		// default.
		DeviceConfiguration config=new DeviceConfiguration();

		/* Parse the parameters from the properties file. Use the defaults if any parameters
		 * are NOT included in the file.
		 */
		config.enable_accel=          Boolean.parseBoolean(p.getProperty("enable_accel",          Boolean.toString(config.enable_accel)));
		config.enable_gyro=           Boolean.parseBoolean(p.getProperty("enable_gyro",           Boolean.toString(config.enable_gyro)));
		config.enable_mag=            Boolean.parseBoolean(p.getProperty("enable_mag",            Boolean.toString(config.enable_mag)));
		config.enable_wireless=       Boolean.parseBoolean(p.getProperty("enable_wireless",       Boolean.toString(config.enable_wireless)));
		config.enable_sd=             Boolean.parseBoolean(p.getProperty("enable_sd",             Boolean.toString(config.enable_sd)));
		// A present but non-numeric value makes Long.parseLong throw NumberFormatException, which
		// aborts the whole read with no partial result. Properties.load keeps trailing spaces in a
		// value, so "5 " also fails.
		config.wireless_channel[0]=      Long.parseLong   (p.getProperty("wireless_channel_0",    Long.toString(config.wireless_channel[0])));
		config.wireless_channel[1]=      Long.parseLong   (p.getProperty("wireless_channel_1",    Long.toString(config.wireless_channel[1])));
		config.wireless_channel[2]=      Long.parseLong   (p.getProperty("wireless_channel_2",    Long.toString(config.wireless_channel[2])));
		config.wireless_channel[3]=      Long.parseLong   (p.getProperty("wireless_channel_3",    Long.toString(config.wireless_channel[3])));
		config.wireless_addr_id=         Long.parseLong   (p.getProperty("wireless_addr_id",      Long.toString(config.wireless_addr_id)));
		config.wireless_addr_block[0]=   Long.parseLong   (p.getProperty("wireless_addr_block_0", Long.toString(config.wireless_addr_block[0])));
		config.wireless_addr_block[1]=   Long.parseLong   (p.getProperty("wireless_addr_block_1", Long.toString(config.wireless_addr_block[1])));
		config.wireless_addr_block[2]=   Long.parseLong   (p.getProperty("wireless_addr_block_2", Long.toString(config.wireless_addr_block[2])));
		config.wireless_addr_block[3]=   Long.parseLong   (p.getProperty("wireless_addr_block_3", Long.toString(config.wireless_addr_block[3])));
		config.wireless_time_slice=      Long.parseLong   (p.getProperty("wireless_time_slice",   Long.toString(config.wireless_time_slice)));
		config.wireless_protocol=        Long.parseLong   (p.getProperty("wireless_protocol",     Long.toString(config.wireless_protocol)));
		config.accel_full_scale=      Boolean.parseBoolean(p.getProperty("accel_full_scale",      Boolean.toString(config.accel_full_scale)));
		config.always_off=            Boolean.parseBoolean(p.getProperty("always_off",            Boolean.toString(config.always_off)));
		config.spin_off=              Boolean.parseBoolean(p.getProperty("spin_off",              Boolean.toString(config.spin_off)));
		config.battery_led=           Boolean.parseBoolean(p.getProperty("battery_led",           Boolean.toString(config.battery_led)));
		config.wireless_latency=         Long.parseLong   (p.getProperty("wireless_latency",      Long.toString(config.wireless_latency)));
		config.temp_select=              Long.parseLong   (p.getProperty("temp_select",           Long.toString(config.temp_select)));
		config.output_select=            Long.parseLong   (p.getProperty("output_select",         Long.toString(config.output_select)));
		config.decimation_select=        Long.parseLong   (p.getProperty("decimation_select",     Long.toString(config.decimation_select)));
		config.bypass_decimation=     Boolean.parseBoolean(p.getProperty("bypass_decimation",     Boolean.toString(config.bypass_decimation)));
		config.extend_led=               Long.parseLong   (p.getProperty("extend_led",            Long.toString(config.extend_led)));
		config.mag_set_reset=            Long.parseLong   (p.getProperty("mag_set_reset",         Long.toString(config.mag_set_reset)));
		config.local_timezone=           Long.parseLong   (p.getProperty("local_timezone",        Long.toString(config.local_timezone)));
		// The label is copied verbatim, with no length check until validate runs.
		config.label=                                      p.getProperty("label",                 config.label);

		// The object is returned unvalidated, so out-of-range numbers read from a file pass
		// through until validate is called.
		return config;
	}

	/**
	 * Write the supplied configuration parameters to a configuration file. This just
	 * writes the parameters to the file, it does not actually send them to the hardware.
	 * 
	 * @param path Path of the configuration file to write.
	 * @param config Object containing the configuration settings to write. 
	 * @throws Exception
	 */
	public static void writeConfigFile(String path, DeviceConfiguration config) throws Exception {

		// The Properties come from getConfigProperties, so the keys written here are exactly the
		// ones readConfigFile looks for.
		Properties p = getConfigProperties(config);
		// FileWriter truncates an existing file at this path, and try-with-resources closes it
		// even if store fails.
		try (FileWriter writer = new FileWriter(path)) {
			// store adds the given comment and a timestamp comment before the entries, and it
			// escapes special characters; entry order follows the Hashtable and not the order of
			// the setProperty calls.
			p.store(writer, "Monitor configuration file");
		}

	}
	/**
	 * Write the supplied DeviceConfiguration configuration parameters to a Properties object.
	 * 
	 * @param config Object containing the configuration settings to write. 
	 * @return Properties holding the configuration settings.
	 */
	public static Properties getConfigProperties(DeviceConfiguration config) {
		// The keys mirror those used by readConfigFile, and numbers are written in decimal, so
		// writing and then reading back reproduces every field that both methods cover.
		Properties p=new Properties();
		p.setProperty("enable_accel",          Boolean.toString(config.enable_accel));
		p.setProperty("enable_gyro",           Boolean.toString(config.enable_gyro));
		p.setProperty("enable_mag",            Boolean.toString(config.enable_mag));
		p.setProperty("enable_wireless",       Boolean.toString(config.enable_wireless));
		p.setProperty("enable_sd",             Boolean.toString(config.enable_sd));
		p.setProperty("wireless_channel_0",       Long.toString(config.wireless_channel[0]));
		p.setProperty("wireless_channel_1",       Long.toString(config.wireless_channel[1]));
		p.setProperty("wireless_channel_2",       Long.toString(config.wireless_channel[2]));
		p.setProperty("wireless_channel_3",       Long.toString(config.wireless_channel[3]));
		p.setProperty("wireless_addr_id",         Long.toString(config.wireless_addr_id));
		p.setProperty("wireless_addr_block_0",    Long.toString(config.wireless_addr_block[0]));
		p.setProperty("wireless_addr_block_1",    Long.toString(config.wireless_addr_block[1]));
		p.setProperty("wireless_addr_block_2",    Long.toString(config.wireless_addr_block[2]));
		p.setProperty("wireless_addr_block_3",    Long.toString(config.wireless_addr_block[3]));
		p.setProperty("wireless_time_slice",      Long.toString(config.wireless_time_slice));
		p.setProperty("wireless_protocol",        Long.toString(config.wireless_protocol));
		p.setProperty("accel_full_scale",      Boolean.toString(config.accel_full_scale));
		p.setProperty("always_off",            Boolean.toString(config.always_off));
		p.setProperty("spin_off",              Boolean.toString(config.spin_off));
		p.setProperty("battery_led",           Boolean.toString(config.battery_led));
		p.setProperty("wireless_latency",         Long.toString(config.wireless_latency));
		p.setProperty("temp_select",              Long.toString(config.temp_select));
		p.setProperty("output_select",            Long.toString(config.output_select));
		p.setProperty("decimation_select",        Long.toString(config.decimation_select));
		p.setProperty("bypass_decimation",     Boolean.toString(config.bypass_decimation));
		p.setProperty("extend_led",               Long.toString(config.extend_led));
		p.setProperty("mag_set_reset",            Long.toString(config.mag_set_reset));
		p.setProperty("local_timezone",           Long.toString(config.local_timezone));
		// A null label makes setProperty throw NullPointerException, since Properties rejects null
		// values.
		p.setProperty("label",                                 config.label);
		
		return p;
		
	}
	/**
	 * Returns true when every check passes and otherwise throws on the first failing check in the
	 * order below, so only one problem is reported per call; it never returns false. All bounds
	 * are inclusive.
	 */
	public boolean validate() throws APDMBadConfigurationException {
		// Checks all four channels against 0 to 110; for example, a channel of 111 throws.
		for(int i=0; i<4; i++) {
			if (wireless_channel[i]<0 || wireless_channel[i]>110)
				throw new APDMBadConfigurationException("Wireless Channel Out of Range");
		}
		// addr_id and time_slice must each fit in 0 to 255.
		if (wireless_addr_id<0 || wireless_addr_id>255)
			throw new APDMBadConfigurationException("Wireless Address ID Out of Range");
		if (wireless_time_slice<0 || wireless_time_slice>255)
			throw new APDMBadConfigurationException("Wireless Time Slice Out of Range");
		// This accepts 0 to 8.
		if (wireless_protocol<0 || wireless_protocol>8)
			throw new APDMBadConfigurationException("Wireless Protocol Out of Range");
		if (temp_select<0 || temp_select>1)
			throw new APDMBadConfigurationException("Wireless Temperature Selection Out of Range");
		if (output_select<0 || output_select>5)
			throw new APDMBadConfigurationException("Wireless Output Selection Out of Range");
		if (decimation_select<0 || decimation_select>10)
			throw new APDMBadConfigurationException("Wireless Decimation Selection Out of Range");
		if (extend_led<0 || extend_led>8)
			throw new APDMBadConfigurationException("Battery Indicator Interval Out of Range");
		if (mag_set_reset<0 || mag_set_reset>2)
			throw new APDMBadConfigurationException("Magnetometer Reset Out of Range");
		// length() counts UTF-16 code units, so a label of 16 characters passes and one of 17
		// throws; a null label throws NullPointerException instead.
		if (label.length()>16)
			throw new APDMBadConfigurationException("Label is Longer Than 16 Characters");
		return true;
	}
}
