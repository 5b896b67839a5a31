/*
 * Static pass-throughs to apdmJNI that keep no state: allocate calls return handle proxies that
 * later calls unwrap with getCPtr, a null handle crossing as address 0; single results come back
 * in the first element of a caller's array, text lands in a caller's byte array bounded by
 * dest_size, and enum arguments cross as their swigValue ints.
 */
package com.zalrito.swig;

/**
 * The apdm module: each call turns its proxies into native pointers or values and hands them to
 * apdmJNI, which returns an APDM_Status value (0 is APDM_OK) unless the call returns data itself.
 */
public class apdm {
  /**
   * The count is written to dest[0]; the returned int is a status, not the count, and no handle is
   * taken.
   */
  public static int apdm_sensor_get_num_attached_dockingstations1(long[] dest) {
    return apdmJNI.apdm_sensor_get_num_attached_dockingstations1(dest);
  }

  /**
   * A zero native address becomes null, so callers test for null rather than a status; the proxy
   * only stores the address and has no finalizer, so nothing on the Java side releases the native
   * object.
   */
  public static SWIGTYPE_p_void apdm_sensor_allocate_and_open(int index) {
    long cPtr = apdmJNI.apdm_sensor_allocate_and_open(index);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Takes an already allocated handle plus a bus index; a null handle is sent as address 0 because
   * getCPtr maps null to 0.
   */
  public static int apdm_sensor_open(SWIGTYPE_p_void handle, int index) {
    return apdmJNI.apdm_sensor_open(SWIGTYPE_p_void.getCPtr(handle), index);
  }

  /**
   * The proxy still holds its address after this returns, so dropping the reference is left to the
   * caller.
   */
  public static int apdm_sensor_close_and_free(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_close_and_free(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * Lookups by index or by serial take no handle and place their single result in dest[0].
   */
  public static int apdm_ds_get_serial_number_by_index(int index, long[] dest) {
    return apdmJNI.apdm_ds_get_serial_number_by_index(index, dest);
  }

  public static int apdm_ds_get_index_by_serial_number(long serial_number, long[] dest) {
    return apdmJNI.apdm_ds_get_index_by_serial_number(serial_number, dest);
  }

  public static int apdm_ds_get_serial(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_get_serial(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ds_get_hardware_version(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_get_hardware_version(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ds_get_usb_milli_volts(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_get_usb_milli_volts(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ds_get_external_power_milli_volts(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_get_external_power_milli_volts(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * BigInteger is SWIG's Java type for an unsigned 64-bit native integer, so dest[0] can exceed
   * Long.MAX_VALUE.
   */
  public static int apdm_ds_get_firmware_version(SWIGTYPE_p_void handle, java.math.BigInteger[] dest) {
    return apdmJNI.apdm_ds_get_firmware_version(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * The native side gets dest and dest_size as separate arguments and nothing here checks one
   * against the other, so callers pass the array's own length, as USBDevice.send_cmd does with its
   * 8192-byte buffer.
   */
  public static int apdm_ds_get_case_id(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_ds_get_case_id(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_ds_get_docked_module_id(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_get_docked_module_id(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ds_is_monitor_data_forwarding_enabled(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_is_monitor_data_forwarding_enabled(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ds_is_monitor_present(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_is_monitor_present(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * Verification calls return only a status; there is no out value to read.
   */
  public static int apdm_sensor_comm_channel_verify_supported_version(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_comm_channel_verify_supported_version(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ds_get_protocol_subversion(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ds_get_protocol_subversion(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * Unlike the dest-style getters, the returned int is the mode code itself; USBDevice.getMode
   * accepts such a code only when it equals APDM_FIRMWARE or APDM_BOOTLOADER and throws for
   * anything else.
   */
  public static int apdm_ds_get_mode(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ds_get_mode(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ds_get_version_string(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_ds_get_version_string(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  /**
   * After a reset USBDevice waits for the device's serial to show up on the bus again and looks up
   * a fresh index before it reconnects.
   */
  public static int apdm_ds_reset_into_bootloader(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ds_reset_into_bootloader(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ds_reset_into_firmware(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ds_reset_into_firmware(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * cmd crosses as a Java String and the reply lands in dest; USBDevice sends newline-separated
   * commands such as erasefirmware and treats a reply that starts with OK as success.
   */
  public static int apdm_send_dockingstation_cmd(SWIGTYPE_p_void handle, String cmd, byte[] dest, int dest_size, int num_lines_to_read, int timeout_milliseconds) {
    return apdmJNI.apdm_send_dockingstation_cmd(SWIGTYPE_p_void.getCPtr(handle), cmd, dest, dest_size, num_lines_to_read, timeout_milliseconds);
  }

  /**
   * Takes no arguments at all and returns only a status.
   */
  public static int apdm_halt_all_attached_sensors() {
    return apdmJNI.apdm_halt_all_attached_sensors();
  }

  public static int apdm_sensor_cmd_hw_id(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_sensor_cmd_hw_id(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_verify_supported_version(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_verify_supported_version(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_verify_supported_calibration_version(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_verify_supported_calibration_version(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_ping(SWIGTYPE_p_void handle, short[] dest) {
    return apdmJNI.apdm_sensor_cmd_ping(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * password_length travels apart from the String and is never derived from password.length()
   * here.
   */
  public static int apdm_sensor_cmd_enter_bootloader(SWIGTYPE_p_void handle, String password, int password_length) {
    return apdmJNI.apdm_sensor_cmd_enter_bootloader(SWIGTYPE_p_void.getCPtr(handle), password, password_length);
  }

  /**
   * The device read length and the buffer size dest_size are separate arguments, both passed
   * through unchanged.
   */
  public static int apdm_sensor_cmd_memory_dump(SWIGTYPE_p_void handle, long address, int length, byte[] dest, int dest_size) {
    return apdmJNI.apdm_sensor_cmd_memory_dump(SWIGTYPE_p_void.getCPtr(handle), address, length, dest, dest_size);
  }

  /**
   * peek and poke exchange one value as short and the 2-suffixed pair as int; each peek returns
   * its value in dest[0].
   */
  public static int apdm_sensor_cmd_peek(SWIGTYPE_p_void handle, long address, short[] dest) {
    return apdmJNI.apdm_sensor_cmd_peek(SWIGTYPE_p_void.getCPtr(handle), address, dest);
  }

  public static int apdm_sensor_cmd_poke(SWIGTYPE_p_void handle, long address, short value) {
    return apdmJNI.apdm_sensor_cmd_poke(SWIGTYPE_p_void.getCPtr(handle), address, value);
  }

  public static int apdm_sensor_cmd_peek2(SWIGTYPE_p_void handle, long address, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_peek2(SWIGTYPE_p_void.getCPtr(handle), address, dest);
  }

  public static int apdm_sensor_cmd_poke2(SWIGTYPE_p_void handle, long address, int value) {
    return apdmJNI.apdm_sensor_cmd_poke2(SWIGTYPE_p_void.getCPtr(handle), address, value);
  }

  /**
   * The enum crosses as swigValue(), so a null mode throws NullPointerException before any native
   * call is made.
   */
  public static int apdm_ds_sd_mode(SWIGTYPE_p_void handle, Monitor_Docking_Event_Handling_Mode mode) {
    return apdmJNI.apdm_ds_sd_mode(SWIGTYPE_p_void.getCPtr(handle), mode.swigValue());
  }

  public static int apdm_ds_uart_mode(SWIGTYPE_p_void handle, Monitor_Uart_Event_Handling_Mode mode) {
    return apdmJNI.apdm_ds_uart_mode(SWIGTYPE_p_void.getCPtr(handle), mode.swigValue());
  }

  public static int apdm_sensor_cmd_reset(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_reset(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * data normally comes from UCharArray.cast(); a null data pointer crosses as 0, and the
   * UCharArray behind it must stay reachable until this returns, since its finalizer deletes a
   * buffer it owns.
   */
  public static int apdm_sensor_cmd_write_flash_block(SWIGTYPE_p_void handle, long address, SWIGTYPE_p_unsigned_char data, int length) {
    return apdmJNI.apdm_sensor_cmd_write_flash_block(SWIGTYPE_p_void.getCPtr(handle), address, SWIGTYPE_p_unsigned_char.getCPtr(data), length);
  }

  public static int apdm_sensor_cmd_memory_crc16(SWIGTYPE_p_void handle, long address, int length, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_memory_crc16(SWIGTYPE_p_void.getCPtr(handle), address, length, dest);
  }

  public static int apdm_sensor_cmd_device_id(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_sensor_cmd_device_id(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_config_get_label(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_sensor_config_get_label(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_sensor_config_set_label(SWIGTYPE_p_void handle, String label, int label_length) {
    return apdmJNI.apdm_sensor_config_set_label(SWIGTYPE_p_void.getCPtr(handle), label, label_length);
  }

  public static int apdm_sensor_cmd_case_id(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_sensor_cmd_case_id(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_sensor_cmd_version_string_1(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_sensor_cmd_version_string_1(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_sensor_cmd_version_string_2(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_sensor_cmd_version_string_2(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_sensor_cmd_version_string_3(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_sensor_cmd_version_string_3(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_sensor_cmd_battery_charge_status(SWIGTYPE_p_void handle, short[] dest) {
    return apdmJNI.apdm_sensor_cmd_battery_charge_status(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_cmd_halt(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_halt(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * Sync values cross as BigInteger in both directions, keeping the full unsigned 64-bit range.
   */
  public static int apdm_sensor_cmd_sync_get(SWIGTYPE_p_void handle, java.math.BigInteger[] dest) {
    return apdmJNI.apdm_sensor_cmd_sync_get(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_cmd_sync_set(SWIGTYPE_p_void handle, java.math.BigInteger value) {
    return apdmJNI.apdm_sensor_cmd_sync_set(SWIGTYPE_p_void.getCPtr(handle), value);
  }

  public static int apdm_sensor_cmd_sync_commit(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_sync_commit(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_led_reset(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_led_reset(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_uptime_reset(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_uptime_reset(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * The id crosses as its swigValue, so a null id fails in Java; config_get returns the long value
   * in dest[0].
   */
  public static int apdm_sensor_cmd_config_set(SWIGTYPE_p_void handle, APDMDeviceConfig id, long value) {
    return apdmJNI.apdm_sensor_cmd_config_set(SWIGTYPE_p_void.getCPtr(handle), id.swigValue(), value);
  }

  public static int apdm_sensor_cmd_config_get(SWIGTYPE_p_void handle, APDMDeviceConfig id, long[] dest) {
    return apdmJNI.apdm_sensor_cmd_config_get(SWIGTYPE_p_void.getCPtr(handle), id.swigValue(), dest);
  }

  public static int apdm_sensor_cmd_config_commit(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_config_commit(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_error_count(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_sensor_cmd_error_count(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * The size and get calls share one shape: a size call fills dest[0], and each get call takes an
   * offset or id and fills dest[0] with one int.
   */
  public static int apdm_sensor_cmd_error_log_size(SWIGTYPE_p_void handle, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_error_log_size(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_cmd_error_log_get(SWIGTYPE_p_void handle, int offset, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_error_log_get(SWIGTYPE_p_void.getCPtr(handle), offset, dest);
  }

  public static int apdm_sensor_cmd_error_stats_size(SWIGTYPE_p_void handle, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_error_stats_size(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_cmd_error_stats_get(SWIGTYPE_p_void handle, int id, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_error_stats_get(SWIGTYPE_p_void.getCPtr(handle), id, dest);
  }

  public static int apdm_sensor_cmd_error_clear(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_error_clear(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_stats_size(SWIGTYPE_p_void handle, int[] dest) {
    return apdmJNI.apdm_sensor_cmd_stats_size(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_cmd_stats_clear(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_stats_clear(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_flash_block_set(SWIGTYPE_p_void handle, long block) {
    return apdmJNI.apdm_sensor_cmd_flash_block_set(SWIGTYPE_p_void.getCPtr(handle), block);
  }

  /**
   * Each of the six arrays receives one field in its first element, so all six must have at least
   * one element; time_set takes the same fields as plain ints.
   */
  public static int apdm_sensor_cmd_time_get(SWIGTYPE_p_void handle, long[] year, long[] month, long[] day, long[] hour, long[] minute, long[] second) {
    return apdmJNI.apdm_sensor_cmd_time_get(SWIGTYPE_p_void.getCPtr(handle), year, month, day, hour, minute, second);
  }

  public static int apdm_sensor_cmd_time_set(SWIGTYPE_p_void handle, int year, int month, int day, int hour, int minute, int second) {
    return apdmJNI.apdm_sensor_cmd_time_set(SWIGTYPE_p_void.getCPtr(handle), year, month, day, hour, minute, second);
  }

  public static int apdm_sensor_cmd_calibration_version(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_sensor_cmd_calibration_version(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_sensor_cmd_flash_format(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_sensor_cmd_flash_format(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_sensor_cmd_bootloader_version(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_sensor_cmd_bootloader_version(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  /**
   * As with sensors, null here means the native allocation returned address 0.
   */
  public static SWIGTYPE_p_void apdm_allocate_ap_handle() {
    long cPtr = apdmJNI.apdm_allocate_ap_handle();
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static int apdm_ap_get_num_access_points_on_host(long[] dest) {
    return apdmJNI.apdm_ap_get_num_access_points_on_host(dest);
  }

  /**
   * The index is a plain int passed through unchanged with the handle's address.
   */
  public static int apdm_ap_connect(SWIGTYPE_p_void handle, int index) {
    return apdmJNI.apdm_ap_connect(SWIGTYPE_p_void.getCPtr(handle), index);
  }

  public static int apdm_ap_disconnect_and_free(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ap_disconnect_and_free(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ap_get_serial(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ap_get_serial(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ap_get_index_by_serial_number(long serial_number, long[] dest) {
    return apdmJNI.apdm_ap_get_index_by_serial_number(serial_number, dest);
  }

  public static int apdm_ap_get_version_string(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_ap_get_version_string(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_ap_get_board_version_string(SWIGTYPE_p_void handle, byte[] dest, int dest_size) {
    return apdmJNI.apdm_ap_get_board_version_string(SWIGTYPE_p_void.getCPtr(handle), dest, dest_size);
  }

  public static int apdm_ap_verify_supported_version(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ap_verify_supported_version(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ap_get_protocol_subversion(SWIGTYPE_p_void handle, long[] dest) {
    return apdmJNI.apdm_ap_get_protocol_subversion(SWIGTYPE_p_void.getCPtr(handle), dest);
  }

  public static int apdm_ap_get_mode(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ap_get_mode(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ap_reset_into_bootloader(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ap_reset_into_bootloader(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int apdm_ap_reset_into_firmware(SWIGTYPE_p_void handle) {
    return apdmJNI.apdm_ap_reset_into_firmware(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * Same argument order as apdm_send_dockingstation_cmd: command string, reply buffer, its size,
   * line count and timeout.
   */
  public static int apdm_send_accesspoint_cmd(SWIGTYPE_p_void handle, String cmd, byte[] dest, int dest_size, int num_lines_to_read, int timeout_milliseconds) {
    return apdmJNI.apdm_send_accesspoint_cmd(SWIGTYPE_p_void.getCPtr(handle), cmd, dest, dest_size, num_lines_to_read, timeout_milliseconds);
  }

  /**
   * Returns a context proxy or null; every ctx call takes it as its first argument, unwrapped by
   * getCPtr like a device handle.
   */
  public static SWIGTYPE_p_void apdm_ctx_allocate_new_context() {
    long cPtr = apdmJNI.apdm_ctx_allocate_new_context();
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Open and close take only the context handle; no list of access points is kept in this class.
   */
  public static int apdm_ctx_open_all_access_points(SWIGTYPE_p_void context) {
    return apdmJNI.apdm_ctx_open_all_access_points(SWIGTYPE_p_void.getCPtr(context));
  }

  public static int apdm_ctx_close_all_access_points(SWIGTYPE_p_void context) {
    return apdmJNI.apdm_ctx_close_all_access_points(SWIGTYPE_p_void.getCPtr(context));
  }

  public static int apdm_ctx_sync_record_list_head(SWIGTYPE_p_void context) {
    return apdmJNI.apdm_ctx_sync_record_list_head(SWIGTYPE_p_void.getCPtr(context));
  }

  /**
   * mode is an APDMErrorHandlingBehavior whose int was read from native code when that enum
   * loaded, so the value sent is whatever the library reported.
   */
  public static int apdm_ctx_set_error_handling_mode(SWIGTYPE_p_void context, APDMErrorHandlingBehavior mode) {
    return apdmJNI.apdm_ctx_set_error_handling_mode(SWIGTYPE_p_void.getCPtr(context), mode.swigValue());
  }

  public static int apdm_ctx_autoconfigure_devices_and_accesspoint(SWIGTYPE_p_void context, int wireless_channel) {
    return apdmJNI.apdm_ctx_autoconfigure_devices_and_accesspoint(SWIGTYPE_p_void.getCPtr(context), wireless_channel);
  }

  public static int apdm_ctx_autoconfigure_devices_and_accesspoint3(SWIGTYPE_p_void context, int wireless_channel, boolean enable_sd, boolean erase_sd) {
    return apdmJNI.apdm_ctx_autoconfigure_devices_and_accesspoint3(SWIGTYPE_p_void.getCPtr(context), wireless_channel, enable_sd, erase_sd);
  }

  /**
   * mesh_sync takes wireless_channel as a short while the other two autoconfigure calls take an
   * int; the booleans pass through as given.
   */
  public static int apdm_ctx_autoconfigure_mesh_sync(SWIGTYPE_p_void context, short wireless_channel, boolean enable_sd, boolean erase_sd, boolean accel_full_scale_mode, boolean enable_accel, boolean enable_gyro, boolean enable_mag) {
    return apdmJNI.apdm_ctx_autoconfigure_mesh_sync(SWIGTYPE_p_void.getCPtr(context), wireless_channel, enable_sd, erase_sd, accel_full_scale_mode, enable_accel, enable_gyro, enable_mag);
  }

  public static int apdm_ctx_get_next_access_point_record_list(SWIGTYPE_p_void context) {
    return apdmJNI.apdm_ctx_get_next_access_point_record_list(SWIGTYPE_p_void.getCPtr(context));
  }

  /**
   * The record is passed both as its address and as the proxy object, which keeps the Java record
   * reachable for the whole native call.
   */
  public static int apdm_ctx_get_next_record(SWIGTYPE_p_void context, apdm_record_t record) {
    return apdmJNI.apdm_ctx_get_next_record(SWIGTYPE_p_void.getCPtr(context), apdm_record_t.getCPtr(record), record);
  }

  public static int apdm_ctx_extract_data_by_device_id(SWIGTYPE_p_void context, long device_id, apdm_record_t record) {
    return apdmJNI.apdm_ctx_extract_data_by_device_id(SWIGTYPE_p_void.getCPtr(context), device_id, apdm_record_t.getCPtr(record), record);
  }

  public static int apdm_ctx_get_device_info(SWIGTYPE_p_void context, long device_id, apdm_device_info_t info) {
    return apdmJNI.apdm_ctx_get_device_info(SWIGTYPE_p_void.getCPtr(context), device_id, apdm_device_info_t.getCPtr(info), info);
  }

  public static int apdm_ctx_get_num_configured_devices(SWIGTYPE_p_void context, long[] dest) {
    return apdmJNI.apdm_ctx_get_num_configured_devices(SWIGTYPE_p_void.getCPtr(context), dest);
  }

  /**
   * dest[0] receives a long id for the given index; the count from
   * apdm_ctx_get_num_configured_devices arrives the same way.
   */
  public static int apdm_ctx_get_device_id_by_index(SWIGTYPE_p_void context, int index, long[] dest) {
    return apdmJNI.apdm_ctx_get_device_id_by_index(SWIGTYPE_p_void.getCPtr(context), index, dest);
  }

  public static int apdm_ctx_estimate_now_sync_value(SWIGTYPE_p_void context, java.math.BigInteger[] dest) {
    return apdmJNI.apdm_ctx_estimate_now_sync_value(SWIGTYPE_p_void.getCPtr(context), dest);
  }

  /**
   * These two conversions return the BigInteger result directly rather than a status, so there is
   * no error code to check.
   */
  public static java.math.BigInteger apdm_epoch_access_point_to_epoch_millisecond(java.math.BigInteger sync_value) {
    return apdmJNI.apdm_epoch_access_point_to_epoch_millisecond(sync_value);
  }

  public static java.math.BigInteger apdm_epoch_second_to_epoch_access_point(java.math.BigInteger epoch_second) {
    return apdmJNI.apdm_epoch_second_to_epoch_access_point(epoch_second);
  }

  /**
   * The seconds value crosses as a plain int; only a status comes back.
   */
  public static int apdm_ctx_set_max_sample_delay_seconds(SWIGTYPE_p_void context, int max_latency_seconds) {
    return apdmJNI.apdm_ctx_set_max_sample_delay_seconds(SWIGTYPE_p_void.getCPtr(context), max_latency_seconds);
  }

  /**
   * event is passed as both address and object, like the record calls, keeping it reachable during
   * the call.
   */
  public static int apdm_ctx_get_next_synchronization_event(SWIGTYPE_p_void context, apdm_external_sync_data_t event) {
    return apdmJNI.apdm_ctx_get_next_synchronization_event(SWIGTYPE_p_void.getCPtr(context), apdm_external_sync_data_t.getCPtr(event), event);
  }

  /**
   * level crosses as its swigValue, so a null level throws before reaching native code.
   */
  public static int apdm_set_logging_level(apdm_logging_level_t level) {
    return apdmJNI.apdm_set_logging_level(level.swigValue());
  }

  /**
   * These counters each fill dest[0] with a long; the int return is again only a status.
   */
  public static int apdm_ctx_get_num_recorded_sample_lists(SWIGTYPE_p_void context, long[] dest) {
    return apdmJNI.apdm_ctx_get_num_recorded_sample_lists(SWIGTYPE_p_void.getCPtr(context), dest);
  }

  public static int apdm_ctx_get_num_omitted_sample_lists(SWIGTYPE_p_void context, long[] dest) {
    return apdmJNI.apdm_ctx_get_num_omitted_sample_lists(SWIGTYPE_p_void.getCPtr(context), dest);
  }

  public static int apdm_ctx_get_num_omitted_samples(SWIGTYPE_p_void context, long[] dest) {
    return apdmJNI.apdm_ctx_get_num_omitted_samples(SWIGTYPE_p_void.getCPtr(context), dest);
  }

  public static int apdm_ctx_get_total_num_omitted_samples(SWIGTYPE_p_void context, long[] dest) {
    return apdmJNI.apdm_ctx_get_total_num_omitted_samples(SWIGTYPE_p_void.getCPtr(context), dest);
  }

  public static int apdm_ctx_get_ap_debug_info(SWIGTYPE_p_void context, byte[] dest, int dest_size) {
    return apdmJNI.apdm_ctx_get_ap_debug_info(SWIGTYPE_p_void.getCPtr(context), dest, dest_size);
  }

  /**
   * The native result is used as an index into APDMStatusSeverity.values(), so that enum's
   * constant order decides each mapping: a result of 2 picks the third constant, and a negative or
   * too large result throws ArrayIndexOutOfBoundsException.
   */
  public static com.zalrito.APDMStatusSeverity apdm_error_severity(int status) {
    return com.zalrito.APDMStatusSeverity.values()[apdmJNI.apdm_error_severity(status)];
  }
}
