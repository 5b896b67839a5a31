/*
 * Holds per-axis bias values and a nine-element array each for accelerometer, gyroscope and
 * magnetometer, plus a temperature bias.
 */
package com.zalrito;

public class SensorCompensation {
	double accl_x_bias;
	double accl_y_bias;
	double accl_z_bias;
	
	double[] accl_error_matrix = new double[9];
	
	double gyro_x_bias;
	double gyro_y_bias;
	double gyro_z_bias;
	
	double[] gyro_error_matrix = new double[9];
	
	double mag_x_bias;
	double mag_y_bias;
	double mag_z_bias;
	
	double[] mag_error_matrix = new double[9];
	
	double temperature_bias;

}
