package com.zalrito.unittests.integration.jigcontrol;

/**
 * The jig's docks; the ordinal is the dock byte of a command frame.
 */
public enum DockNumber {
	DOCK_0, DOCK_1, DOCK_2, DOCK_3, DOCK_4
}
