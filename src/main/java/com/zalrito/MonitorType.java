package com.zalrito;

/**
 * Monitor family, told apart by the prefix of its case ID (see Device.getType).
 */
public enum MonitorType {
	OPAL, EMERALD, SAPPHIRE
}
