/*
 * Lists battery charge states as constants, from off through full, plus test and unknown.
 */
package com.zalrito;

public enum BatteryChargeStatus {
	BATTERY_OFF, BATTERY_CHARGING, BATTERY_FULL, BATTERY_TEST, BATTERY_UNKNOWN
}
