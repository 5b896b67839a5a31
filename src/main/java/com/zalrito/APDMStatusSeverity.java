package com.zalrito;

/**
 * Indicates the degree of severity of a descriptive status returned by the
 * library.
 *
 */

public enum APDMStatusSeverity {
	APDM_SEVERITY_ERROR, APDM_SEVERITY_WARNING, APDM_SEVERITY_INFO
}
