/*
 * Wraps one native sensor handle and turns every native command's integer status into either a
 * Java return value or an APDMException, so zero always means success and any other code becomes
 * an exception. Higher-level routines are built from those single commands: reading and writing
 * device configuration, flashing firmware or calibration, reading image files without a device,
 * comparing device flash with an image, and a system check that fills caller-supplied message
 * lists. The update routines share one sequence: ping, unmount the SD card and enable UART events,
 * reset if the ping says so, enter the bootloader with a password, patch a TekHex memory image
 * with values peeked from the device, write it block by block, reset, poll ping, and finally
 * restore AUTO modes.
 */
package com.zalrito;

import com.zalrito.swig.APDMDeviceConfig;
import com.zalrito.swig.APDM_Status;
import com.zalrito.swig.Monitor_Docking_Event_Handling_Mode;
import com.zalrito.swig.Monitor_Uart_Event_Handling_Mode;
import com.zalrito.swig.SWIGTYPE_p_void;
import com.zalrito.swig.UCharArray;
import com.zalrito.swig.apdm;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Each instance talks to one sensor through the native handle it was built with. The MEM_/LEN_
 * constants below give start addresses and byte counts in the device address space. The same
 * numbers index the TekHex image, so an image byte at address A is flashed to device address A.
 */
public class Device
{

   /**
    * Fields in this map are laid out back to back. For example, MEM_V1_VERSION_STR3 at 0xFF0C plus
    * its 0x80 bytes ends at 0xFF8C, which is exactly where MEM_V1_CAL_VERSION starts.
    */
   private final static int MEM_V1_INFOA                        = 0x1080;
   private final static int LEN_V1_INFOA                        = 0x80;
   private final static int MEM_V1_INFOB                        = 0x1000;
   private final static int LEN_V1_INFOB                        = 0x80;
   /**
    * 0x3200 + 0xA200 = 0xD400, which is MEM_V1_LOG_DATA, so the main flash write stops just before
    * the log area. With BLOCK_LENGTH 0x200 this range is 0xA200 / 0x200 = 81 blocks.
    */
   private final static int MEM_V1_FLASH                        = 0x3200;
   private final static int LEN_V1_FLASH                        = 0xA200;
   /**
    * 0x10000 bytes starting at 0x10000 form 128 blocks of 512 bytes, ending at 0x1FFFF. That is
    * still well inside the 1048576-byte TekHex images used below.
    */
   private final static int MEM_V1_FLASH2                       = 0x10000;
   private final static int LEN_V1_FLASH2                       = 0x10000;
   private final static int MEM_V1_LOG_DATA                     = 0xD400;
   private final static int LEN_V1_LOG_DATA                     = 0x200;
   private final static int MEM_V1_CAL_DATA                     = 0xD600;
   private final static int LEN_V1_CAL_DATA                     = 0x800;
   private final static int MEM_V1_BOOTLOADER_FLASH1            = 0xDE00;
   private final static int LEN_V1_BOOTLOADER_FLASH1            = 0x1000;
   private final static int MEM_V1_BOOTLOADER_FLASH2            = 0xEE00;
   private final static int LEN_V1_BOOTLOADER_FLASH2            = 0x1000;
   /**
    * The fields from 0xFE00 through the reset vector at 0xFFFE all lie inside
    * MEM_V1_META_ISR_BLOCK. Patching any of them in the image takes effect only when that whole
    * 512-byte block is written.
    */
   private final static int MEM_V1_BOOTLOADER_JUMP_ADDRESS      = 0xFE00;
   private final static int LEN_V1_BOOTLOADER_JUMP_ADDRESS      = 0x0002;
   private final static int MEM_V1_BOOTLOADER_CODE_CRC          = 0xFE02;
   private final static int LEN_V1_BOOTLOADER_CODE_CRC          = 0x0002;
   private final static int MEM_V1_BOOTLOADER_VERSION           = 0xFE04;
   private final static int LEN_V1_BOOTLOADER_VERSION           = 0x0004;
   private final static int MEM_V1_MODULE_ID                    = 0xFE08;
   private final static int LEN_V1_MODULE_ID                    = 0x0004;
   private final static int MEM_V1_VERSION_STR1                 = 0xFE0C;
   private final static int LEN_V1_VERSION_STR1                 = 0x0080;
   private final static int MEM_V1_VERSION_STR2                 = 0xFE8C;
   private final static int LEN_V1_VERSION_STR2                 = 0x0080;
   private final static int MEM_V1_VERSION_STR3                 = 0xFF0C;
   private final static int LEN_V1_VERSION_STR3                 = 0x0080;
   private final static int MEM_V1_CAL_VERSION                  = 0xFF8C;
   private final static int LEN_V1_CAL_VERSION                  = 0x0004;
   private final static int MEM_V1_HW_ID                        = 0xFF90;
   private final static int LEN_V1_HW_ID                        = 0x0004;
   private final static int MEM_V1_CASE_ID                      = 0xFF94;
   private final static int LEN_V1_CASE_ID                      = 0x0010;
   private final static int MEM_V1_RESET                        = 0xFFFE;
   private final static int LEN_V1_RESET                        = 0x0002;

   /**
    * The block spans 0xFE00 to 0xFFFF, exactly one BLOCK_LENGTH. Offsets into a buffer holding it
    * are an address minus 0xFE00. For example, MEM_V1_CAL_VERSION 0xFF8C maps to index 0x18C =
    * 396.
    */
   private final static int MEM_V1_META_ISR_BLOCK               = 0xFE00;
   private final static int LEN_V1_META_ISR_BLOCK               = 0x0200;

   private final static int MEM_V2_INFOA                        = 0x1080;
   private final static int LEN_V2_INFOA                        = 0x80;
   private final static int MEM_V2_INFOB                        = 0x1000;
   private final static int LEN_V2_INFOB                        = 0x80;
   /**
    * 0x3200 + 0x9000 = 0xC200, which is 72 blocks of 512 bytes. The code CRC table in
    * updateFirmwareV2 splits this range into 0x9000 / 0x1000 = 9 chunks.
    */
   private final static int MEM_V2_FLASH                        = 0x3200;
   private final static int LEN_V2_FLASH                        = 0x9000;
   /**
    * 0x10000 bytes give 16 more chunks of 0x1000. Together with the 9 chunks above that makes 25
    * CRC16 values of 2 bytes each, 50 = 0x32 bytes, which is LEN_V2_CODE_CRC_DATA.
    */
   private final static int MEM_V2_FLASH2                       = 0x10000;
   private final static int LEN_V2_FLASH2                       = 0x10000;
   private final static int MEM_V2_STATISTIC_DATA               = 0xC800;
   private final static int LEN_V2_STATISTIC_DATA               = 0x200;
   private final static int MEM_V2_DEFAULT_CAL_DATA             = 0xCA00;
   private final static int LEN_V2_DEFAULT_CAL_DATA             = 0x800;
   /**
    * The static meta block at 0xD200 starts with its own 2-byte CRC. The IDs and LED fields follow
    * it in consecutive slots up to 0xD227.
    */
   private final static int MEM_V2_STATIC_META_CRC              = 0xD200;
   private final static int LEN_V2_STATIC_META_CRC              = 0x02;
   private final static int MEM_V2_BOOTLOADER_FLASH1_CRC        = 0xD202;
   private final static int LEN_V2_BOOTLOADER_FLASH1_CRC        = 0x02;
   /**
    * This field occupies the two bytes between 0xD204 and MEM_V2_BOOTLOADER_VERSION at 0xD206.
    */
   private final static int MEM_V2_BOOTLOADER_FLASH2_CRC        = 0xD204;
   private final static int MEM_V2_BOOTLOADER_VERSION           = 0xD206;
   private final static int LEN_V2_BOOTLOADER_VERSION           = 0x04;
   private final static int MEM_V2_MODULE_ID                    = 0xD20A;
   private final static int LEN_V2_MODULE_ID                    = 0x04;
   private final static int MEM_V2_HW_ID                        = 0xD20E;
   private final static int LEN_V2_HW_ID                        = 0x04;
   private final static int MEM_V2_CASE_ID                      = 0xD212;
   private final static int LEN_V2_CASE_ID                      = 0x10;
   private final static int MEM_V2_LED_R_CAL                    = 0xD222;
   private final static int LEN_V2_LED_R_CAL                    = 0x02;
   private final static int MEM_V2_LED_G_CAL                    = 0xD224;
   private final static int LEN_V2_LED_G_CAL                    = 0x02;
   private final static int MEM_V2_LED_B_CAL                    = 0xD226;
   private final static int LEN_V2_LED_B_CAL                    = 0x02;

   private final static int MEM_V2_LOG_DATA                     = 0xD400;
   private final static int LEN_V2_LOG_DATA                     = 0x200;
   private final static int MEM_V2_CAL_DATA                     = 0xD600;
   private final static int LEN_V2_CAL_DATA                     = 0x800;
   private final static int MEM_V2_BOOTLOADER_FLASH1            = 0xDE00;
   private final static int LEN_V2_BOOTLOADER_FLASH1            = 0x1000;
   private final static int MEM_V2_BOOTLOADER_FLASH2            = 0xEE00;
   private final static int LEN_V2_BOOTLOADER_FLASH2            = 0x1000;
   /**
    * The dynamic meta block at 0xFE00 begins with a 2-byte CRC. Both updateFirmwareV2 and
    * updateCalibrationV2 compute that CRC over bytes 2 to 511 of the block, so the CRC slot is
    * excluded from its own checksum.
    */
   private final static int MEM_V2_DYNAMIC_META_CRC             = 0xFE00;
   private final static int LEN_V2_DYNAMIC_META_CRC             = 0x02;
   private final static int MEM_V2_VERSION_STR1                 = 0xFE02;
   private final static int LEN_V2_VERSION_STR1                 = 0x0080;
   private final static int MEM_V2_VERSION_STR2                 = 0xFE82;
   private final static int LEN_V2_VERSION_STR2                 = 0x0080;
   private final static int MEM_V2_VERSION_STR3                 = 0xFF02;
   private final static int LEN_V2_VERSION_STR3                 = 0x0080;
   private final static int MEM_V2_CAL_VERSION                  = 0xFF82;
   private final static int LEN_V2_CAL_VERSION                  = 0x0004;
   private final static int MEM_V2_RESET_FIRMWARE               = 0xFF86;
   private final static int LEN_V2_RESET_FIRMWARE               = 0x0002;
   /**
    * 0xFF88 + 0x32 = 0xFFBA. This holds 25 little-endian CRC16 values, one per 4 KiB code chunk,
    * filled in by updateFirmwareV2.
    */
   private final static int MEM_V2_CODE_CRC_DATA                = 0xFF88;
   private final static int LEN_V2_CODE_CRC_DATA                = 0x32;

   /**
    * The reset vector is the last two bytes of the dynamic meta block. Both update paths overwrite
    * it in the image with the value already on the device.
    */
   private final static int MEM_V2_RESET                        = 0xFFFE;
   private final static int LEN_V2_RESET                        = 0x0002;

   private final static int MEM_V2_STATIC_META_BLOCK            = 0xD200;
   private final static int LEN_V2_STATIC_META_BLOCK            = 0x0200;
   private final static int MEM_V2_DYNAMIC_META_BLOCK           = 0xFE00;
   private final static int LEN_V2_DYNAMIC_META_BLOCK           = 0x0200;

   /**
    * BLOCK_LENGTH of 512 (0x200) is the unit for flash writes and device CRC checks.
    * INFO_BLOCK_LENGTH of 128 (0x80) matches the INFOA/INFOB lengths and the 0x80-byte version
    * strings.
    */
   private final static int BLOCK_LENGTH                        = 512;
   private final static int INFO_BLOCK_LENGTH                   = 128;

   static
   {
      try
      {
         // The native library must be loaded before any apdm.* call in this class. Doing it in the
         // static initializer ties loading to the first use of Device.
         System.loadLibrary("apdm");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * This handle is passed as the first argument of every per-device native call. It is set only
    * in the constructor and never reassigned, and this class never releases it.
    */
   private SWIGTYPE_p_void _handle;

   /**
    * The constructor is package-private, so Device instances come only from code inside com.zalrito
    * that already holds a native handle.
    */
   Device(SWIGTYPE_p_void handle)
   {
      _handle = handle;
   }

   /**
    * This method is static and needs no handle because the single native call addresses every
    * attached sensor. A nonzero status is thrown as an APDMException.
    */
   public static void haltAllAttachedSensors() throws APDMException
   {
      int r = apdm.apdm_halt_all_attached_sensors();
      if (r != 0)
         throw new APDMException(r);
   }

   /**
    * This is the out-parameter pattern used throughout the class. A one-element array is passed,
    * the native call fills slot 0, and that slot is returned only when the status is 0.
    */
   public long getHardwareId() throws APDMException
   {
      long[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_hw_id(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   /**
    * The method has three outcomes. The unsupported-firmware status returns false, APDM_OK returns
    * true, and any other status, such as a communication failure, throws. A false result therefore
    * means the device answered and its firmware was rejected.
    */
   public boolean verifySupportedVersion() throws APDMException
   {
      int r = apdm.apdm_sensor_verify_supported_version(_handle);
      if (r == APDM_Status.APDM_UNSUPPORTED_DEVICE_FIRMWARE_VERSION.swigValue())
         return false;
      if (r == APDM_Status.APDM_OK.swigValue())
         return true;
      throw new APDMException(r);
   }

   /**
    * This follows the same three-way rule as verifySupportedVersion, using the
    * unsupported-calibration status as the false case. systemCheck relies on false to add an error
    * line instead of aborting.
    */
   public boolean verifySupportedCalibration() throws APDMException
   {
      int r = apdm.apdm_sensor_verify_supported_calibration_version(_handle);
      if (r == APDM_Status.APDM_UNSUPPORTED_CALIBRATION_DATA_VERSION.swigValue())
         return false;
      if (r == APDM_Status.APDM_OK.swigValue())
         return true;
      throw new APDMException(r);
   }

   /**
    * The update routines read this result as a mode. A value above 1 makes them reset the device
    * before entering the bootloader, and it also ends their post-reset polling loop successfully.
    */
   public int cmd_ping() throws APDMException
   {
      short[] output =
      { 0 };
      int r = apdm.apdm_sensor_cmd_ping(_handle, output);
      if (r != 0)
         throw new APDMException(r);
      return output[0];
   }

   public void cmd_enter_bootloader(String password) throws APDMException
   {
      // The password length is taken from String.length(), so a null password throws a
      // NullPointerException before the native call. The callers here pass one password for
      // bootloader V1 and another for V2.
      int r = apdm.apdm_sensor_cmd_enter_bootloader(_handle, password, password.length());
      if (r != 0)
         throw new APDMException(r);
   }

   public byte[] cmd_memory_dump(long address, int length) throws APDMException
   {
      // The native call always fills this fixed 65535-byte buffer, and only the first length bytes
      // are copied out. A length above 65535 would make the copy loop index past dest_arr.
      byte[] dest_arr = new byte[65535];
      int r = apdm.apdm_sensor_cmd_memory_dump(_handle, address, length, dest_arr, dest_arr.length);
      if (r != 0)
         throw new APDMException(r);

      byte[] ret = new byte[length];
      for (int i = 0; i < length; i++)
         ret[i] = dest_arr[i];

      return ret;
   }

   /**
    * The update routines cast this result to byte and keep only its low 8 bits. They use it as a
    * single-byte read and assemble multi-byte fields from four consecutive peeks.
    */
   public int cmd_peek(long address) throws APDMException
   {
      short[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_peek(_handle, address, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public void cmd_poke(long address, int value) throws APDMException
   {
      // The value is narrowed to a short, so bits above 16 are dropped. For example, 0x12345 is
      // sent as 0x2345.
      int r = apdm.apdm_sensor_cmd_poke(_handle, address, (short) value);
      if (r != 0)
         throw new APDMException(r);
   }

   public int cmd_peek2(long address) throws APDMException
   {
      // This returns an int-sized value with no narrowing on either side, unlike cmd_peek and
      // cmd_poke.
      int[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_peek2(_handle, address, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public void cmd_poke2(long address, int value) throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_poke2(_handle, address, value);
      if (r != 0)
         throw new APDMException(r);
   }

   /**
    * The update routines set UNMOUNT_SD before touching flash and switch back to AUTO in their
    * finally blocks.
    */
   public void apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode mode) throws APDMException
   {
      int r = apdm.apdm_ds_sd_mode(_handle, mode);
      if (r != 0)
         throw new APDMException(r);
   }

   public void apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode mode) throws APDMException
   {
      int r = apdm.apdm_ds_uart_mode(_handle, mode);
      if (r != 0)
         throw new APDMException(r);
   }

   /**
    * Reset is used twice in each update: once to leave the running firmware before entering the
    * bootloader, and once to start the newly written image.
    */
   public void cmd_reset() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_reset(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public void cmd_write_flash_block(long address, byte[] data) throws APDMException
   {
      // The bytes are copied into a fresh native UCharArray on every call, so callers may reuse
      // one byte[] buffer for each block. Each signed byte is widened with its sign, so 0xFF
      // reaches setitem as the short -1.
      UCharArray dataArray = new UCharArray(data.length);
      for (int i = 0; i < data.length; i++)
         dataArray.setitem(i, (short) data[i]);

      // The whole data array is sent as one block at address. The callers in this class always
      // pass 512-byte or 128-byte buffers aligned to the MEM_ addresses.
      int r = apdm.apdm_sensor_cmd_write_flash_block(_handle, address, dataArray.cast(), data.length);
      if (r != 0)
         throw new APDMException(r);
   }

   public int cmd_memory_crc16(long address, int length) throws APDMException
   {
      int[] return_value =
      { 0 };
      // The device computes this CRC16 over [address, address + length). verifyFirmware compares
      // it with CRC16.crc16_update run over the same bytes of a local image, starting from 0.
      int r = apdm.apdm_sensor_cmd_memory_crc16(_handle, address, length, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public long cmd_device_id() throws APDMException
   {
      long[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_device_id(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public String cmd_get_device_label() throws APDMException
   {
      // The label is read into a 16-byte buffer.
      int buffLength = 16;
      byte[] buff = new byte[buffLength];
      int r = apdm.apdm_sensor_config_get_label(_handle, buff, buffLength);
      if (r != 0)
         throw new APDMException(r);
      String retString = "";
      // Characters are taken up to the first zero byte or up to all 16 bytes. A label that fills
      // all 16 bytes has no terminator and is returned whole. Each byte is decoded on its own with
      // the default charset.
      for (int i = 0; i < buffLength && buff[i]!=0; i++)
         retString += new String(new byte[] { buff[i] });
     
      return retString;

   }

   public void cmd_set_device_label(String label) throws APDMException
   {
      // The length sent is String.length(), a count of chars, and a null label throws before the
      // native call.
      int r = apdm.apdm_sensor_config_set_label(_handle, label, label.length());
      if (r != 0)
         throw new APDMException(r);
   }

   public String cmd_get_device_case_id() throws APDMException
   {
      byte[] buff = new byte[16];
      int r = apdm.apdm_sensor_cmd_case_id(_handle, buff, 16);
      if (r != 0)
         throw new APDMException(r);
      // new String(buff).trim() removes trailing zero padding because trim strips every char at or
      // below U+0020. A blank case ID therefore becomes "", which getType maps to
      // MonitorType.OPAL.
      return new String(buff).trim();
   }

   public MonitorType getType() throws APDMException
   {
      String caseId = cmd_get_device_case_id();
      return getType(caseId);
   }

   public static MonitorType getType(String caseId) throws APDMException
   {
      // The type is chosen by a two-letter prefix. An empty ID or one starting with "SI" gives
      // OPAL, "BE" gives EMERALD, "AL" gives SAPPHIRE, and anything else falls through to OPAL.
      // For example, "BE0123" gives EMERALD and "XY9" gives OPAL. A null caseId throws a
      // NullPointerException.
      if (caseId.length() == 0 || caseId.startsWith("SI"))
         return MonitorType.OPAL;
      if (caseId.startsWith("BE"))
         return MonitorType.EMERALD;
      if (caseId.startsWith("AL"))
         return MonitorType.SAPPHIRE;
      return MonitorType.OPAL;
   }

   public String cmd_version_string_1() throws APDMException
   {
      // A 1024-byte buffer is used, and trim() strips the NUL padding after the text. systemCheck
      // later takes the first 10 chars of string 2, so a shorter string would make substring throw
      // there.
      byte[] buff = new byte[1024];
      int r = apdm.apdm_sensor_cmd_version_string_1(_handle, buff, buff.length);
      if (r != 0)
         throw new APDMException(r);
      return new String(buff).trim();
   }

   public String cmd_version_string_2() throws APDMException
   {
      byte[] buff = new byte[1024];
      int r = apdm.apdm_sensor_cmd_version_string_2(_handle, buff, buff.length);
      if (r != 0)
         throw new APDMException(r);
      return new String(buff).trim();
   }

   public String cmd_version_string_3() throws APDMException
   {
      byte[] buff = new byte[1024];
      int r = apdm.apdm_sensor_cmd_version_string_3(_handle, buff, buff.length);
      if (r != 0)
         throw new APDMException(r);
      return new String(buff).trim();
   }

   public int cmd_battery_charge_status() throws APDMException
   {
      short[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_battery_charge_status(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public void cmd_halt() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_halt(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public long cmd_sync_get() throws APDMException
   {
      // The native call fills a BigInteger. longValue() keeps only its low 64 bits if the value is
      // wider.
      BigInteger[] return_value =
      { new BigInteger("0") };
      int r = apdm.apdm_sensor_cmd_sync_get(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0].longValue();
   }

   public void cmd_sync_set(BigInteger value) throws APDMException
   {
      // writeConfiguration always calls cmd_sync_commit immediately after this setter.
      int r = apdm.apdm_sensor_cmd_sync_set(_handle, value);
      if (r != 0)
         throw new APDMException(r);
   }

   public void cmd_sync_commit() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_sync_commit(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public void cmd_led_reset() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_led_reset(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public void cmd_uptime_reset() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_uptime_reset(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public void cmd_config_set(APDMDeviceConfig id, long value) throws APDMException
   {
      // A single setting is written by id. Both configuration writers in this class call
      // cmd_config_commit after their last set.
      int r = apdm.apdm_sensor_cmd_config_set(_handle, id, value);
      if (r != 0)
         throw new APDMException(r);
   }

   public long cmd_config_get(APDMDeviceConfig id) throws APDMException
   {
      long[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_config_get(_handle, id, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public void cmd_config_commit() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_config_commit(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public long cmd_error_count() throws APDMException
   {
      long[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_error_count(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public int cmd_error_log_size() throws APDMException
   {
      int[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_error_log_size(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public int cmd_error_log_get(int offset) throws APDMException
   {
      int[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_error_log_get(_handle, offset, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public int cmd_error_stats_size() throws APDMException
   {
      int[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_error_stats_size(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public int cmd_error_stats_get(int id) throws APDMException
   {
      int[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_error_stats_get(_handle, id, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public void cmd_error_clear() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_error_clear(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public int cmd_stats_size() throws APDMException
   {
      int[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_stats_size(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return return_value[0];
   }

   public void cmd_stats_clear() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_stats_clear(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public void cmd_flash_block_set(long block) throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_flash_block_set(_handle, block);
      if (r != 0)
         throw new APDMException(r);
   }

   public Date cmd_time_get() throws APDMException
   {
      // Calendar.getInstance() starts at the current instant. cal.set below replaces year through
      // second but leaves the millisecond field as it was.
      Calendar cal = Calendar.getInstance();
      long[] return_year =
      { 0 };
      long[] return_month =
      { 0 };
      long[] return_day =
      { 0 };
      long[] return_hour =
      { 0 };
      long[] return_minute =
      { 0 };
      long[] return_second =
      { 0 };
      int r = apdm.apdm_sensor_cmd_time_get(_handle, return_year, return_month, return_day, return_hour, return_minute, return_second);
      if (r != 0)
         throw new APDMException(r);
      // The zone is set before the fields so they are read as UTC. Month arrives 1-based and is
      // lowered by one for Calendar, so 3 becomes index 2.
      cal.setTimeZone(TimeZone.getTimeZone("UTC"));
      cal.set((int) return_year[0], (int) return_month[0] - 1, (int) return_day[0], (int) return_hour[0], (int) return_minute[0], (int) return_second[0]);

      return cal.getTime();
   }

   public void cmd_time_set(Date when) throws APDMException
   {
    Calendar cal = Calendar.getInstance();
    // setTime comes first, then setTimeZone, so the fields read below are that instant in UTC. For
    // example, 20:30 at offset -05:00 is sent as hour 1, minute 30 of the next day.
    cal.setTime(when);
    cal.setTimeZone(TimeZone.getTimeZone("UTC"));
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH) + 1; //Java month is 0 index, Monitor firmware is 1 index
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    int second = cal.get(Calendar.SECOND);
    int r = apdm.apdm_sensor_cmd_time_set(_handle, year, month, day, hour, minute, second);
    if (r != 0)
        throw new APDMException(r);
   }

   public long cmd_calibration_version() throws APDMException
   {
      long[] return_value =
      { 0 };
      // The native value is used by systemCheck only inside its error message about an unsupported
      // calibration.
      int r = apdm.apdm_sensor_cmd_calibration_version(_handle, return_value);
      if (r != 0)
         throw new APDMException(r);
      return (int) return_value[0];
   }

   public void cmd_flash_format() throws APDMException
   {
      int r = apdm.apdm_sensor_cmd_flash_format(_handle);
      if (r != 0)
         throw new APDMException(r);
   }

   public void writeConfiguration(DeviceConfiguration config) throws APDMException
   {
      // Every field is sent, with booleans as 1 or 0. wireless_channel and wireless_addr_block
      // must each hold at least four entries. A failing set throws at once, so later settings, the
      // label, clock and commit are not sent.
      cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_ACCEL, config.enable_accel ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_GYRO, config.enable_gyro ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_MAG, config.enable_mag ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_WIRELESS, config.enable_wireless ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_SD, config.enable_sd ? 1 : 0);

      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_0, config.wireless_channel[0]);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_1, config.wireless_channel[1]);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_2, config.wireless_channel[2]);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_3, config.wireless_channel[3]);

      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_ID, config.wireless_addr_id);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_0, config.wireless_addr_block[0]);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_1, config.wireless_addr_block[1]);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_2, config.wireless_addr_block[2]);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_3, config.wireless_addr_block[3]);

      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_TIME_SLICE, config.wireless_time_slice);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_PROTOCOL, config.wireless_protocol);

      cmd_config_set(APDMDeviceConfig.CONFIG_ACCEL_FULL_SCALE, config.accel_full_scale ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_ALWAYS_OFF, config.always_off ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_SPIN_OFF, config.spin_off ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_BATTERY_LED, config.battery_led ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_LATENCY, config.wireless_latency);
      cmd_config_set(APDMDeviceConfig.CONFIG_TEMP_SELECT, config.temp_select);
      cmd_config_set(APDMDeviceConfig.CONFIG_OUTPUT_SELECT, config.output_select);
      cmd_config_set(APDMDeviceConfig.CONFIG_DECIMATION_SELECT, config.decimation_select);
      cmd_config_set(APDMDeviceConfig.CONFIG_BYPASS_DECIMATION, config.bypass_decimation ? 1 : 0);
      cmd_config_set(APDMDeviceConfig.CONFIG_EXTEND_LED, config.extend_led);
      cmd_config_set(APDMDeviceConfig.CONFIG_MAG_SET_RESET, config.mag_set_reset);
      // The host's raw UTC offset in milliseconds is sent, without daylight saving. For example,
      // UTC+01:00 gives 3600000. config.local_timezone is not used on the write side.
      cmd_config_set(APDMDeviceConfig.CONFIG_LOCAL_TIMEZONE, TimeZone.getDefault().getRawOffset());
      cmd_config_set(APDMDeviceConfig.CONFIG_DEBUG_LED, (config.debug_led ? 1 : 0));

      cmd_set_device_label(config.label);

      // The host time is taken in whole seconds, and the sync value is that count times 2560. For
      // example, 1000 s gives 2560000. The clock is then set from a second, separate Date read
      // moments later.
      long time = System.currentTimeMillis() / 1000;
      cmd_time_set(new Date());
      cmd_sync_set(new BigInteger(String.valueOf(time * 2560)));
      cmd_sync_commit();

      // The config commit comes last, after the label, clock and sync counter have been sent.
      cmd_config_commit();
   }

   public void writeUserConfiguration(DeviceConfiguration config) throws APDMException
   {
      // Passing null as the old configuration makes every user-level field below be written.
      writeUserConfiguration(null, config);
   }

   /**
    * Only a subset of fields is handled: the wireless channels, address blocks, time slice and
    * enable_wireless are never written here. TEMP_SELECT is derived from enable_gyro rather than
    * taken from the configuration. The timezone and commit are sent on every call, even when
    * nothing else changed.
    */
   public void writeUserConfiguration(DeviceConfiguration oldConfig, DeviceConfiguration newConfig) throws APDMException
   {
      // only values that differ from the old configuration are written; with no old configuration all are written
      if (oldConfig == null || oldConfig.enable_accel != newConfig.enable_accel)
         cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_ACCEL, newConfig.enable_accel ? 1 : 0);
      if (oldConfig == null || oldConfig.enable_gyro != newConfig.enable_gyro)
         cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_GYRO, newConfig.enable_gyro ? 1 : 0);
      if (oldConfig == null || oldConfig.enable_mag != newConfig.enable_mag)
         cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_MAG, newConfig.enable_mag ? 1 : 0);
      if (oldConfig == null || oldConfig.enable_sd != newConfig.enable_sd)
         cmd_config_set(APDMDeviceConfig.CONFIG_ENABLE_SD, newConfig.enable_sd ? 1 : 0);
      if (oldConfig == null || oldConfig.accel_full_scale != newConfig.accel_full_scale)
         cmd_config_set(APDMDeviceConfig.CONFIG_ACCEL_FULL_SCALE, newConfig.accel_full_scale ? 1 : 0);
      if (oldConfig == null || oldConfig.always_off != newConfig.always_off)
         cmd_config_set(APDMDeviceConfig.CONFIG_ALWAYS_OFF, newConfig.always_off ? 1 : 0);
      if (oldConfig == null || oldConfig.battery_led != newConfig.battery_led)
         cmd_config_set(APDMDeviceConfig.CONFIG_BATTERY_LED, newConfig.battery_led ? 1 : 0);
      if (oldConfig == null || oldConfig.extend_led != newConfig.extend_led)
         cmd_config_set(APDMDeviceConfig.CONFIG_EXTEND_LED, newConfig.extend_led);
      if (oldConfig == null || oldConfig.debug_led != newConfig.debug_led)
         cmd_config_set(APDMDeviceConfig.CONFIG_DEBUG_LED, (newConfig.debug_led ? 1 : 0));
      if (oldConfig == null || oldConfig.wireless_protocol != newConfig.wireless_protocol)
         cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_PROTOCOL, newConfig.wireless_protocol);
      if (oldConfig == null || oldConfig.output_select != newConfig.output_select)
         cmd_config_set(APDMDeviceConfig.CONFIG_OUTPUT_SELECT, newConfig.output_select);
      if (oldConfig == null || oldConfig.decimation_select != newConfig.decimation_select)
         cmd_config_set(APDMDeviceConfig.CONFIG_DECIMATION_SELECT, newConfig.decimation_select);
      if (oldConfig == null || oldConfig.bypass_decimation != newConfig.bypass_decimation)
         cmd_config_set(APDMDeviceConfig.CONFIG_BYPASS_DECIMATION, newConfig.bypass_decimation ? 1 : 0);
      if (oldConfig == null || oldConfig.mag_set_reset != newConfig.mag_set_reset)
         cmd_config_set(APDMDeviceConfig.CONFIG_MAG_SET_RESET, newConfig.mag_set_reset);
      if (oldConfig == null || oldConfig.wireless_latency != newConfig.wireless_latency)
         cmd_config_set(APDMDeviceConfig.CONFIG_WIRELESS_LATENCY, newConfig.wireless_latency);
      if (oldConfig == null || !newConfig.label.equals(oldConfig.label))
         cmd_set_device_label(newConfig.label);

      // The following sensor dependent configurations should always be sent
      if (newConfig.enable_gyro)
      {
         // With the gyro on, TEMP_SELECT is forced to 1 on every call, whatever
         // newConfig.temp_select holds.
         cmd_config_set(APDMDeviceConfig.CONFIG_TEMP_SELECT, 1);
         // spin_off is resent only when it changed or when there is no old configuration.
         if (oldConfig == null || oldConfig.spin_off != newConfig.spin_off)
            cmd_config_set(APDMDeviceConfig.CONFIG_SPIN_OFF, newConfig.spin_off ? 1 : 0);
      }
      else
      {
         // With the gyro off, TEMP_SELECT is forced to 0 on every call.
         cmd_config_set(APDMDeviceConfig.CONFIG_TEMP_SELECT, 0);
         // spin_off is cleared when the gyro is disabled
         if (oldConfig == null || oldConfig.spin_off)
            cmd_config_set(APDMDeviceConfig.CONFIG_SPIN_OFF, 0);
      }
      // The host's raw offset is written every call, so moving the host to another zone updates
      // the device on the next write.
      cmd_config_set(APDMDeviceConfig.CONFIG_LOCAL_TIMEZONE, TimeZone.getDefault().getRawOffset());
      cmd_config_commit();
   }

   public DeviceConfiguration readConfiguration() throws APDMException
   {
      // Each field takes one config_get round trip, and nonzero values map to true. Unlike the
      // writers, this also fills local_timezone. Any failing get throws, and a partly filled
      // object is never returned.
      DeviceConfiguration config = new DeviceConfiguration();

      config.enable_accel = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_ACCEL) != 0);
      config.enable_gyro = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_GYRO) != 0);
      config.enable_mag = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_MAG) != 0);
      config.enable_wireless = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_WIRELESS) != 0);
      config.enable_sd = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_SD) != 0);

      config.wireless_channel[0] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_0);
      config.wireless_channel[1] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_1);
      config.wireless_channel[2] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_2);
      config.wireless_channel[3] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_CHANNEL_3);

      config.wireless_addr_id = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_ID);
      config.wireless_addr_block[0] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_0);
      config.wireless_addr_block[1] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_1);
      config.wireless_addr_block[2] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_2);
      config.wireless_addr_block[3] = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_ADDR_BLOCK_3);

      config.wireless_time_slice = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_TIME_SLICE);
      config.wireless_protocol = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_PROTOCOL);

      config.accel_full_scale = (cmd_config_get(APDMDeviceConfig.CONFIG_ACCEL_FULL_SCALE) != 0);
      config.always_off = (cmd_config_get(APDMDeviceConfig.CONFIG_ALWAYS_OFF) != 0);
      config.spin_off = (cmd_config_get(APDMDeviceConfig.CONFIG_SPIN_OFF) != 0);
      config.battery_led = (cmd_config_get(APDMDeviceConfig.CONFIG_BATTERY_LED) != 0);
      config.wireless_latency = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_LATENCY);
      config.temp_select = cmd_config_get(APDMDeviceConfig.CONFIG_TEMP_SELECT);
      config.output_select = cmd_config_get(APDMDeviceConfig.CONFIG_OUTPUT_SELECT);
      config.decimation_select = cmd_config_get(APDMDeviceConfig.CONFIG_DECIMATION_SELECT);
      config.bypass_decimation = (cmd_config_get(APDMDeviceConfig.CONFIG_BYPASS_DECIMATION) != 0);
      config.extend_led = cmd_config_get(APDMDeviceConfig.CONFIG_EXTEND_LED);
      config.mag_set_reset = cmd_config_get(APDMDeviceConfig.CONFIG_MAG_SET_RESET);
      config.local_timezone = cmd_config_get(APDMDeviceConfig.CONFIG_LOCAL_TIMEZONE);

      config.label = cmd_get_device_label();
      config.debug_led = cmd_config_get(APDMDeviceConfig.CONFIG_DEBUG_LED) != 0;
      return config;
   }

   public DeviceConfiguration readUserConfiguration() throws APDMException
   {
      // Only the user-level fields are read. All others keep whatever new DeviceConfiguration()
      // gave them. enable_wireless is read here although writeUserConfiguration never writes it.
      DeviceConfiguration config = new DeviceConfiguration();
      config.enable_accel = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_ACCEL) != 0);
      config.enable_gyro = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_GYRO) != 0);
      config.enable_mag = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_MAG) != 0);
      config.enable_wireless = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_WIRELESS) != 0);
      config.enable_sd = (cmd_config_get(APDMDeviceConfig.CONFIG_ENABLE_SD) != 0);
      config.accel_full_scale = (cmd_config_get(APDMDeviceConfig.CONFIG_ACCEL_FULL_SCALE) != 0);
      config.always_off = (cmd_config_get(APDMDeviceConfig.CONFIG_ALWAYS_OFF) != 0);
      config.spin_off = (cmd_config_get(APDMDeviceConfig.CONFIG_SPIN_OFF) != 0);
      config.battery_led = (cmd_config_get(APDMDeviceConfig.CONFIG_BATTERY_LED) != 0);
      config.extend_led = cmd_config_get(APDMDeviceConfig.CONFIG_EXTEND_LED);
      config.label = cmd_get_device_label();
      config.debug_led = cmd_config_get(APDMDeviceConfig.CONFIG_DEBUG_LED) != 0;
      config.wireless_protocol = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_PROTOCOL);
      config.output_select = cmd_config_get(APDMDeviceConfig.CONFIG_OUTPUT_SELECT);
      config.decimation_select = cmd_config_get(APDMDeviceConfig.CONFIG_DECIMATION_SELECT);
      config.bypass_decimation = (cmd_config_get(APDMDeviceConfig.CONFIG_BYPASS_DECIMATION) != 0);
      config.mag_set_reset = cmd_config_get(APDMDeviceConfig.CONFIG_MAG_SET_RESET);
      config.wireless_latency = cmd_config_get(APDMDeviceConfig.CONFIG_WIRELESS_LATENCY);
      return config;
   }

   public long cmd_bootloader_version() throws APDMException
   {
      long[] return_value =
      { 0 };
      int r = apdm.apdm_sensor_cmd_bootloader_version(_handle, return_value);
      // A device that rejects the command as invalid is reported as bootloader version 1 instead
      // of failing.
      if (r == APDM_Status.APDM_DEVICE_RESPONSE_ERROR_INVALID_COMMAND.swigValue())
         return 1;
      if (r != 0)
         throw new APDMException(r);

      long bootloaderVersion = return_value[0];
      // A stored value of 0 or 0xFFFFFFFF is also reported as 1. Every other value is returned
      // unchanged.
      if (bootloaderVersion == 0 || bootloaderVersion == 0xffffffffL)
         bootloaderVersion = 1;

      return bootloaderVersion;
   }

   public void updateFirmware(String path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      File file = new File(path);
      updateFirmware(file, fwu_listener);
   }

   public void updateFirmware(File file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // This overload always takes the V1 update path, whatever the image's bootloader_version
      // says.
      updateFirmwareV1(file, fwu_listener);
   }

   private void fwUpdateStatus(FirmwareUpdateListener fwu_listener, String message, double progress) throws Exception
   {
      // A null listener makes every status report a no-op. The third event argument is always 0.0,
      // and callers pass a null message for progress-only updates.
      if (fwu_listener != null)
         fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, message, 0.0, progress));
   }

   public void updateFirmwareV1(String path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      File file = new File(path);
      updateFirmwareV1(file, fwu_listener);
   }

   public void updateFirmwareV1(File file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // The image covers 1048576 addresses (0 to 0xFFFFF), enough for FLASH2's end at 0x1FFFF.
      // Device-specific bytes are copied from the device into this image so that the meta block
      // written last carries the device's own IDs, calibration version and reset vector, together
      // with the file's code.
      TekHex hex = new TekHex(1048576);
      SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
      byte[] byte_buffer;
      int address, i;
      int crc;
      byte temp_byte;
      String temp_string;
      long meta_bootloader_version, meta_hardware_class;

      fwUpdateStatus(fwu_listener, "Loading firmware image", 0.0);

      hex.load(file);
      // The log area of the image is zeroed so that any content the file had there is cleared.
      for (i = 0; i < LEN_V1_LOG_DATA; i++)
         hex.write(MEM_V1_LOG_DATA + i, (byte) 0);

      // meta start
      try
      {
         // A missing or non-numeric bootloader_version is treated as 1, so images without meta
         // data pass the check below. hardware_class defaults to 1 the same way.
         temp_string = hex.meta("bootloader_version");
         if (temp_string == null)
            meta_bootloader_version = 1;
         else
            meta_bootloader_version = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         meta_bootloader_version = 1;
      }

      try
      {
         temp_string = hex.meta("hardware_class");
         if (temp_string == null)
            meta_hardware_class = 1;
         else
            meta_hardware_class = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         meta_hardware_class = 1;
      }

      // Only version 1 images are accepted here. A mismatch throws before the device is pinged or
      // changed.
      if (meta_bootloader_version != 1)
         throw new APDMException("Firmware image bootloader_version mismatch.");
      // meta end

      fwUpdateStatus(fwu_listener, "Pinging Device", 0.0);

      // The ping runs before the try block, so if it fails the SD and UART modes were never
      // changed and the finally block is not entered.
      int ping_mode = cmd_ping();

      try
      {
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_UNMOUNT_SD);
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_ENABLED);
         // A mode above 1 needs a reset, followed by a 500 ms pause, before the bootloader
         // command.
         if (ping_mode > 1)
         {
            cmd_reset();
            Thread.sleep(500);
         }
         fwUpdateStatus(fwu_listener, "Entering bootloader V1", 0.0);
         cmd_enter_bootloader("APDMBOOT");

         // write the bootloader version to the hexified file before reading anything else
         hex.write(MEM_V1_BOOTLOADER_VERSION, (byte) 1);
         // Together with the line above, the image's bootloader version field becomes the bytes 01
         // 00 00 00.
         hex.write(MEM_V1_BOOTLOADER_VERSION + 1, (byte) 0);
         hex.write(MEM_V1_BOOTLOADER_VERSION + 2, (byte) 0);
         hex.write(MEM_V1_BOOTLOADER_VERSION + 3, (byte) 0);

         fwUpdateStatus(fwu_listener, "Reading Module ID", 0.0);
         // Each byte is peeked from the device and stored at the same image address. The module ID
         // written to flash is therefore the device's own, not the file's.
         temp_byte = (byte) cmd_peek(MEM_V1_MODULE_ID);
         hex.write(MEM_V1_MODULE_ID, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_MODULE_ID + 1);
         hex.write(MEM_V1_MODULE_ID + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_MODULE_ID + 2);
         hex.write(MEM_V1_MODULE_ID + 2, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_MODULE_ID + 3);
         hex.write(MEM_V1_MODULE_ID + 3, temp_byte);

         fwUpdateStatus(fwu_listener, "Reading Hardware ID", 0.0);
         temp_byte = (byte) cmd_peek(MEM_V1_HW_ID);
         hex.write(MEM_V1_HW_ID, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_HW_ID + 1);
         hex.write(MEM_V1_HW_ID + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_HW_ID + 2);
         hex.write(MEM_V1_HW_ID + 2, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_HW_ID + 3);
         hex.write(MEM_V1_HW_ID + 3, temp_byte);

         // The hardware class is the 32-bit hardware ID shifted right by 8. For example, a read32
         // result of 0x00000203 gives class 2.
         long monitor_hardware_class = hex.read32(MEM_V1_HW_ID) >> 8;
         // The check passes when the classes are equal. Otherwise it passes only when the image
         // class is 1 and the device class is 0 or 0xFF. For example, image 1 with device 0xFF
         // passes, image 1 with device 2 throws, and image 2 with device 3 throws.
         if (meta_hardware_class != monitor_hardware_class && (meta_hardware_class != 0x01 || (monitor_hardware_class != 0 && monitor_hardware_class != 0xFF)))
            throw new APDMException("Hardware class code missmatch");

         fwUpdateStatus(fwu_listener, "Reading Case ID", 0.0);
         // All 16 case ID bytes are copied from the device, so the rewritten meta block keeps the
         // device's case ID.
         for (i = 0; i < LEN_V1_CASE_ID; i++)
         {
            temp_byte = (byte) cmd_peek(MEM_V1_CASE_ID + i);
            hex.write(MEM_V1_CASE_ID + i, temp_byte);
         }

         fwUpdateStatus(fwu_listener, "Reading Calibration Version", 0.0);
         temp_byte = (byte) cmd_peek(MEM_V1_CAL_VERSION);
         hex.write(MEM_V1_CAL_VERSION, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_CAL_VERSION + 1);
         hex.write(MEM_V1_CAL_VERSION + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_CAL_VERSION + 2);
         hex.write(MEM_V1_CAL_VERSION + 2, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_CAL_VERSION + 3);
         hex.write(MEM_V1_CAL_VERSION + 3, temp_byte);

         fwUpdateStatus(fwu_listener, "Create version string 3", 0.0);
         // Version string 3 is the current UTC time as "yyyy-MM-dd HH:mm:ss" (19 chars), a space
         // and the file name, encoded as UTF-8.
         temp_string = dateformat.format(new Date()) + " " + file.getName();
         byte_buffer = temp_string.getBytes("UTF-8");
         // The string is cut or zero-padded to exactly 128 bytes. For example, a 6-char file name
         // gives 26 text bytes followed by 102 zeros.
         for (i = 0, address = MEM_V1_VERSION_STR3; i < LEN_V1_VERSION_STR3; i++)
         {
            if (i >= byte_buffer.length)
               hex.write(address + i, (byte) 0);
            else
               hex.write(address + i, byte_buffer[i]);
         }

         fwUpdateStatus(fwu_listener, "Create jump address and CRC", 0.0);
         // The file's reset vector is moved into the slot at 0xFE00, and then the device's current
         // vector is peeked into 0xFFFE. The order matters: reversing it would lose the file's
         // vector.
         temp_byte = hex.read(MEM_V1_RESET);
         hex.write(MEM_V1_META_ISR_BLOCK, temp_byte);
         temp_byte = hex.read(MEM_V1_RESET + 1);
         hex.write(MEM_V1_META_ISR_BLOCK + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_RESET);
         hex.write(MEM_V1_RESET, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V1_RESET + 1);
         hex.write(MEM_V1_RESET + 1, temp_byte);

         crc = 0;
         // The CRC covers 512 bytes starting at the jump address rounded down to a 512-byte
         // boundary. For example, 0x3A4C becomes 0x3A00, so 0x3A00 to 0x3BFF is checksummed. The
         // mask also clears bits above 0xFFFF. The result is stored low byte first.
         address = hex.read16(MEM_V1_META_ISR_BLOCK) & 0xFE00;
         for (i = 0; i < LEN_V1_META_ISR_BLOCK; i++)
         {
            crc = CRC16.crc16_update(crc, hex.read(address + i));
         }
         hex.write(MEM_V1_BOOTLOADER_CODE_CRC, (byte) (crc & 0xFF));
         hex.write(MEM_V1_BOOTLOADER_CODE_CRC + 1, (byte) (crc >> 8));

         // One buffer is reused for every block, which works because cmd_write_flash_block copies
         // it into a new native array on each call.
         byte_buffer = new byte[BLOCK_LENGTH];

         fwUpdateStatus(fwu_listener, "Write FLASH", 0.0);
         // This writes 81 blocks from 0x3200 to 0xD3FF in address order.
         for (address = MEM_V1_FLASH; address < (LEN_V1_FLASH + MEM_V1_FLASH); address += BLOCK_LENGTH)
         {
            for (i = 0; i < BLOCK_LENGTH; i++)
               byte_buffer[i] = hex.read(address + i);
            cmd_write_flash_block(address, byte_buffer);
            // Progress is measured against FLASH and FLASH2 combined, 0xA200 + 0x10000 = 0x1A200
            // bytes. For example, the last FLASH block at 0xD200 reports 0xA000 / 0x1A200, about
            // 0.38.
            fwUpdateStatus(fwu_listener, null, (address - MEM_V1_FLASH) / (double) (LEN_V1_FLASH + LEN_V1_FLASH2));
         }

         fwUpdateStatus(fwu_listener, "Write FLASH2", 0.0);
         for (address = MEM_V1_FLASH2; address < (LEN_V1_FLASH2 + MEM_V1_FLASH2); address += BLOCK_LENGTH)
         {
            for (i = 0; i < BLOCK_LENGTH; i++)
               byte_buffer[i] = hex.read(address + i);
            cmd_write_flash_block(address, byte_buffer);
            // Progress is offset by LEN_V1_FLASH so it keeps rising across both loops. The last
            // block at 0x1FE00 reports 0x1A000 / 0x1A200, about 0.995. Progress reaches 1 only
            // with the final "Done".
            fwUpdateStatus(fwu_listener, null,
                  (address - MEM_V1_FLASH2 + LEN_V1_FLASH) / (double) (LEN_V1_FLASH + LEN_V1_FLASH2));
         }

         byte_buffer = new byte[INFO_BLOCK_LENGTH];

         fwUpdateStatus(fwu_listener, "Write INFOA", 0.0);
         // INFOA and INFOB are written as single 128-byte blocks.
         address = MEM_V1_INFOA;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         cmd_write_flash_block(address, byte_buffer);

         fwUpdateStatus(fwu_listener, "Write INFOB", 0.0);
         address = MEM_V1_INFOB;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         cmd_write_flash_block(address, byte_buffer);

         byte_buffer = new byte[BLOCK_LENGTH];
         // The meta and vector block is written after all code blocks. It carries the jump
         // address, code CRC, IDs, version strings and reset vector patched above.
         fwUpdateStatus(fwu_listener, "Write device meta data and ISR vectors", 0.0);
         address = MEM_V1_META_ISR_BLOCK;
         for (i = 0; i < BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         cmd_write_flash_block(address, byte_buffer);

         // There are at most three polls, each after a 7 s sleep, up to 21 s in total. A mode
         // above 1 ends the loop early. A ping exception is swallowed on the first two tries and
         // rethrown on the third. If every ping answers with 1 or less, the loop ends without an
         // error.
         int retry_count = 0;
         fwUpdateStatus(fwu_listener, "Resetting Device", 0.0);
         cmd_reset();
         while (retry_count < 3)
         {
            System.out.println("Waiting for movement monitor to re-enter firmware mode...");
            Thread.sleep(7000);
            try
            {
               ping_mode = cmd_ping();
               if (ping_mode > 1)
                  break;
            }
            catch (APDMException ex)
            {
               if (retry_count == 2)
                  throw ex;
            }
            retry_count = retry_count + 1;
         }
      }
      finally
      {
         // This runs on success and on failure alike: UART returns to AUTO, there is a 500 ms
         // pause, then SD returns to AUTO. An exception thrown here would replace any exception
         // already propagating.
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_AUTO);
         Thread.sleep(500);
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_AUTO);
      }

      // "Done" with progress 1 is reported only when the try block completed without throwing.
      fwUpdateStatus(fwu_listener, "Done", 1);
   }

   public void updateFirmwareV2(String path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      File file = new File(path);
      updateFirmwareV2(file, fwu_listener);
   }

   public void updateFirmwareV2(File file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // Compared with V1, this path requires numeric meta data equal to 2 and an exact hardware
      // class match. It does not copy the case ID or write a bootloader version. It builds a per-4
      // KiB code CRC table, recomputes the dynamic meta block CRC, and writes that block last. The
      // static meta block is never written.
      TekHex hex = new TekHex(1048576);
      SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
      byte[] byte_buffer;
      int address, i, j;
      int crc;
      byte temp_byte;
      String temp_string;
      long meta_bootloader_version, meta_hardware_class;

      fwUpdateStatus(fwu_listener, "Loading firmware image", 0.0);

      hex.load(file);
      // The image's log area is cleared the same way as in V1.
      for (i = 0; i < LEN_V2_LOG_DATA; i++)
         hex.write(MEM_V2_LOG_DATA + i, (byte) 0);

      // meta start
      try
      {
         // Unlike V1, a missing or unparseable bootloader_version throws here before the device is
         // touched. hardware_class below is handled the same way.
         temp_string = hex.meta("bootloader_version");
         if (temp_string == null)
            throw new APDMException("Missing required meta data in firmware image");
         meta_bootloader_version = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         throw new APDMException("Missing required meta data in firmware image");
      }

      try
      {
         temp_string = hex.meta("hardware_class");
         if (temp_string == null)
            throw new APDMException("Missing required meta data in firmware image");
         meta_hardware_class = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         throw new APDMException("Missing required meta data in firmware image");
      }

      if (meta_bootloader_version != 2)
         throw new APDMException("Firmware image bootloader_version mismatch.");
      // meta end

      fwUpdateStatus(fwu_listener, "Pinging Device", 0.0);

      // The ping stays outside the try block, so a failing ping never changes the SD or UART
      // modes.
      int ping_mode = cmd_ping();

      try
      {
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_UNMOUNT_SD);
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_ENABLED);
         if (ping_mode > 1)
         {
            cmd_reset();
            Thread.sleep(500);
         }
         fwUpdateStatus(fwu_listener, "Entering bootloader V2", 0.0);
         // The V2 bootloader is entered with its own password.
         cmd_enter_bootloader("APDMBLV2");

         fwUpdateStatus(fwu_listener, "Reading Module ID", 0.0);
         temp_byte = (byte) cmd_peek(MEM_V2_MODULE_ID);
         hex.write(MEM_V2_MODULE_ID, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_MODULE_ID + 1);
         hex.write(MEM_V2_MODULE_ID + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_MODULE_ID + 2);
         hex.write(MEM_V2_MODULE_ID + 2, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_MODULE_ID + 3);
         hex.write(MEM_V2_MODULE_ID + 3, temp_byte);

         fwUpdateStatus(fwu_listener, "Reading Hardware ID", 0.0);
         temp_byte = (byte) cmd_peek(MEM_V2_HW_ID);
         hex.write(MEM_V2_HW_ID, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_HW_ID + 1);
         hex.write(MEM_V2_HW_ID + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_HW_ID + 2);
         hex.write(MEM_V2_HW_ID + 2, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_HW_ID + 3);
         hex.write(MEM_V2_HW_ID + 3, temp_byte);

         long monitor_hardware_class = hex.read32(MEM_V2_HW_ID) >> 8;
         // No fallback classes are accepted here. For example, image class 1 against device class
         // 0xFF throws, although V1 would accept it.
         if (meta_hardware_class != monitor_hardware_class)
            throw new APDMException("Hardware class code missmatch");

         fwUpdateStatus(fwu_listener, "Reading Calibration Version", 0.0);
         temp_byte = (byte) cmd_peek(MEM_V2_CAL_VERSION);
         hex.write(MEM_V2_CAL_VERSION, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_CAL_VERSION + 1);
         hex.write(MEM_V2_CAL_VERSION + 1, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_CAL_VERSION + 2);
         hex.write(MEM_V2_CAL_VERSION + 2, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_CAL_VERSION + 3);
         hex.write(MEM_V2_CAL_VERSION + 3, temp_byte);

         fwUpdateStatus(fwu_listener, "Create version string 3", 0.0);
         temp_string = dateformat.format(new Date()) + " " + file.getName();
         byte_buffer = temp_string.getBytes("UTF-8");
         for (i = 0, address = MEM_V2_VERSION_STR3; i < LEN_V2_VERSION_STR3; i++)
         {
            if (i >= byte_buffer.length)
               hex.write(address + i, (byte) 0);
            else
               hex.write(address + i, byte_buffer[i]);
         }

         fwUpdateStatus(fwu_listener, "Calculate code CRC data", 0.0);
         // Chunks 0 to 8 start at 0x3200 + j * 0x1000, and chunks 9 to 24 start at 0x10000 + (j -
         // 9) * 0x1000. For example, j = 10 starts at 0x11000. Each CRC goes to 0xFF88 + 2j, low
         // byte first, so j = 24 lands at 0xFFB8 and 0xFFB9.
         for (j = 0; j < 25; j++)
         {
            // The CRC restarts at 0 for each 4 KiB chunk, so each table entry covers only its own
            // chunk.
            crc = 0;
            if (j < 9)
               address = MEM_V2_FLASH + j * 0x1000;
            else
               address = MEM_V2_FLASH2 + (j - 9) * 0x1000;
            for (i = 0; i < 0x1000; i++)
            {
               crc = CRC16.crc16_update(crc, hex.read(address + i));
            }

            hex.write(MEM_V2_CODE_CRC_DATA + j * 2, (byte) (crc & 0xFF));
            hex.write(MEM_V2_CODE_CRC_DATA + j * 2 + 1, (byte) (crc >> 8));
         }

         // keep the device's current reset vector
         temp_byte = (byte) cmd_peek(MEM_V2_RESET);
         // The image's own vector is simply overwritten here, not saved elsewhere as the V1 path
         // does.
         hex.write(MEM_V2_RESET, temp_byte);
         temp_byte = (byte) cmd_peek(MEM_V2_RESET + 1);
         hex.write(MEM_V2_RESET + 1, temp_byte);

         crc = 0;
         // The block CRC covers bytes 2 to 511 of 0xFE00, skipping the CRC slot itself. It must
         // run after version string 3, the CRC table and the reset vector are placed, because all
         // of them lie inside this block. Any later change to the block would leave the stored CRC
         // stale.
         for (i = 2; i < BLOCK_LENGTH; i++)
         {
            crc = CRC16.crc16_update(crc, hex.read(MEM_V2_DYNAMIC_META_BLOCK + i));
         }

         // The CRC is stored little-endian in the first two bytes of the block.
         hex.write(MEM_V2_DYNAMIC_META_CRC, (byte) (crc & 0xFF));
         hex.write(MEM_V2_DYNAMIC_META_CRC + 1, (byte) (crc >> 8));

         byte_buffer = new byte[BLOCK_LENGTH];

         fwUpdateStatus(fwu_listener, "Write FLASH", 0.0);
         // This writes 72 blocks from 0x3200 to 0xC1FF.
         for (address = MEM_V2_FLASH; address < (LEN_V2_FLASH + MEM_V2_FLASH); address += BLOCK_LENGTH)
         {
            for (i = 0; i < BLOCK_LENGTH; i++)
               byte_buffer[i] = hex.read(address + i);
            cmd_write_flash_block(address, byte_buffer);
            // The denominator is 0x9000 + 0x10000 = 0x19000 bytes. The last FLASH block at 0xC000
            // reports 0x8E00 / 0x19000, about 0.36.
            fwUpdateStatus(fwu_listener, null, (address - MEM_V2_FLASH) / (double) (LEN_V2_FLASH + LEN_V2_FLASH2));
         }

         fwUpdateStatus(fwu_listener, "Write FLASH2", 0.0);
         for (address = MEM_V2_FLASH2; address < (LEN_V2_FLASH2 + MEM_V2_FLASH2); address += BLOCK_LENGTH)
         {
            for (i = 0; i < BLOCK_LENGTH; i++)
               byte_buffer[i] = hex.read(address + i);
            cmd_write_flash_block(address, byte_buffer);
            fwUpdateStatus(fwu_listener, null,
                  (address - MEM_V2_FLASH2 + LEN_V2_FLASH) / (double) (LEN_V2_FLASH + LEN_V2_FLASH2));
         }

         byte_buffer = new byte[INFO_BLOCK_LENGTH];

         fwUpdateStatus(fwu_listener, "Write INFOA", 0.0);
         address = MEM_V2_INFOA;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         cmd_write_flash_block(address, byte_buffer);

         fwUpdateStatus(fwu_listener, "Write INFOB", 0.0);
         address = MEM_V2_INFOB;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         cmd_write_flash_block(address, byte_buffer);

         byte_buffer = new byte[BLOCK_LENGTH];
         fwUpdateStatus(fwu_listener, "Write dynamic meta block", 0.0);
         // The dynamic meta block goes last, after all code and info blocks, carrying the CRC
         // table, version string, reset vector and its fresh CRC.
         address = MEM_V2_DYNAMIC_META_BLOCK;
         for (i = 0; i < BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         cmd_write_flash_block(address, byte_buffer);

         int retry_count = 0;
         fwUpdateStatus(fwu_listener, "Resetting Device", 0.0);
         cmd_reset();
         // This is the same three-try, 7 s poll as in V1: it succeeds on a mode above 1, rethrows
         // only the third ping failure, and ends silently if no ping reports above 1.
         while (retry_count < 3)
         {
            System.out.println("Waiting for movement monitor to re-enter firmware mode...");
            Thread.sleep(7000);
            try
            {
               ping_mode = cmd_ping();
               if (ping_mode > 1)
                  break;
            }
            catch (APDMException ex)
            {
               if (retry_count == 2)
                  throw ex;
            }
            retry_count = retry_count + 1;
         }
      }
      finally
      {
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_AUTO);
         Thread.sleep(500);
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_AUTO);
      }
      fwUpdateStatus(fwu_listener, "Done", 1);
   }

   public static String getFirmwareFileInfo(String path) throws Exception
   {
      File file = new File(path);
      return getFirmwareFileInfo(file);
   }

   /**
    * This reads the file only and never touches a device. Meta values are reported as found, or as
    * "" when missing. Version string 2 is read from the V1 or V2 address chosen by the trimmed
    * bootloader_version. Any other value leaves version_str2 empty.
    */
   public static String getFirmwareFileInfo(File file) throws Exception
   {
      TekHex hex = new TekHex(1048576);
      byte[] byte_buffer;
      int address, i;
      String meta_bootloader_version, meta_hardware_class;
      String version_str2 = "";

      hex.load(file);

      meta_bootloader_version = hex.meta("bootloader_version");
      meta_hardware_class = hex.meta("hardware_class");

      if (meta_bootloader_version == null)
         meta_bootloader_version = "";

      if (meta_hardware_class == null)
         meta_hardware_class = "";

      // The trimmed value is used for the comparison, but the untrimmed meta string is what
      // appears in the returned text.
      if (meta_bootloader_version.trim().equals("1"))
      {
         byte_buffer = new byte[INFO_BLOCK_LENGTH];
         address = MEM_V1_VERSION_STR2;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         // The 128 bytes are decoded as UTF-8, and trim() drops the trailing NUL padding along
         // with any spaces.
         version_str2 = new String(byte_buffer, "UTF-8").trim();
      }
      else if (meta_bootloader_version.trim().equals("2"))
      {
         byte_buffer = new byte[INFO_BLOCK_LENGTH];
         address = MEM_V2_VERSION_STR2;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         version_str2 = new String(byte_buffer, "UTF-8").trim();
      }

      // The returned text has four newline-separated "key = value" lines with no trailing newline.
      return "File = " + file.getName() + "\n" + "bootloader_version = " + meta_bootloader_version + "\n" + "hardware_class = " + meta_hardware_class + "\n" + "version_str2 = " + version_str2;
   }

   /**
    * This uses the same lookup as getFirmwareFileInfo but returns only version string 2. It
    * returns "" when bootloader_version is missing or is neither 1 nor 2.
    */
   public static String getFirmwareFileVersion(File file) throws Exception
   {
      TekHex hex = new TekHex(1048576);
      byte[] byte_buffer;
      int address, i;
      String meta_bootloader_version, meta_hardware_class;
      String version_str2 = "";

      hex.load(file);

      meta_bootloader_version = hex.meta("bootloader_version");
      meta_hardware_class = hex.meta("hardware_class");

      if (meta_bootloader_version == null)
         meta_bootloader_version = "";

      if (meta_hardware_class == null)
         meta_hardware_class = "";

      if (meta_bootloader_version.trim().equals("1"))
      {
         byte_buffer = new byte[INFO_BLOCK_LENGTH];
         address = MEM_V1_VERSION_STR2;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         version_str2 = new String(byte_buffer, "UTF-8").trim();
      }
      else if (meta_bootloader_version.trim().equals("2"))
      {
         byte_buffer = new byte[INFO_BLOCK_LENGTH];
         address = MEM_V2_VERSION_STR2;
         for (i = 0; i < INFO_BLOCK_LENGTH; i++)
            byte_buffer[i] = hex.read(address + i);
         version_str2 = new String(byte_buffer, "UTF-8").trim();
      }

      return version_str2;
   }

   public void updateCalibration(String path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // Both updateCalibration overloads always take the V1 path.
      updateCalibrationV1(path, fwu_listener);
   }

   public void updateCalibration(File file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      updateCalibrationV1(file, fwu_listener);
   }

   public void updateCalibrationV1(String path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      File file = new File(path);
      updateCalibrationV1(file, fwu_listener);
   }

   public void updateCalibrationV1(File file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // The module ID and calibration version come from meta data when present and numeric.
      // Otherwise they are read from the V1 addresses inside the image.
      TekHex hex = new TekHex(1048576);
      // LEN_V1_CAL_DATA (0x800) bytes, which is four 512-byte blocks.
      byte[] cal_data = new byte[LEN_V1_CAL_DATA];
      long meta_module_id, meta_calibration_version;
      String temp_string;

      fwUpdateStatus(fwu_listener, "Loading calibration hex file", 0.0);
      hex.load(file);

      // meta start
      try
      {
         temp_string = hex.meta("module_id");
         if (temp_string == null)
            meta_module_id = hex.read32(MEM_V1_MODULE_ID);
         else
            meta_module_id = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         meta_module_id = hex.read32(MEM_V1_MODULE_ID);
      }

      try
      {
         temp_string = hex.meta("calibration_version");
         if (temp_string == null)
            meta_calibration_version = hex.read32(MEM_V1_CAL_VERSION);
         else
            meta_calibration_version = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         meta_calibration_version = hex.read32(MEM_V1_CAL_VERSION);
      }
      // meta end

      // take the cal data from its flash location unless the image holds data at address 0
      if (hex.isDefault(0))
      {
         // When the image has no data at address 0, the table is taken from its flash location at
         // 0xD600. Otherwise the file is treated as holding the raw table starting at address 0.
         for (int i = 0; i < LEN_V1_CAL_DATA; i++)
            cal_data[i] = hex.read(MEM_V1_CAL_DATA + i);
      }
      else
      {
         for (int i = 0; i < LEN_V1_CAL_DATA; i++)
            cal_data[i] = hex.read(i);
      }

      // The module ID taken from the file is passed on, so the device must match it unless the
      // value is 0.
      updateCalibrationV1(cal_data, fwu_listener, meta_module_id, meta_calibration_version);
   }

   public void updateCalibrationV1(byte[] cal_data, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // A module_id of 0 turns off the device ID check, and a cal_version of 0 makes the version
      // come from the first four data bytes.
      updateCalibrationV1(cal_data, fwu_listener, 0, 0);
   }

   public void updateCalibrationV1(byte[] cal_data, FirmwareUpdateListener fwu_listener, long module_id) throws Exception
   {
      updateCalibrationV1(cal_data, fwu_listener, module_id, 0);
   }

   /**
    * The calibration version is patched into the device's current meta block, which is read back
    * byte by byte, and the four 512-byte calibration blocks are rewritten. Code flash is not
    * touched.
    */
   public void updateCalibrationV1(byte[] cal_data, FirmwareUpdateListener fwu_listener, long module_id, long cal_version) throws Exception
   {
      int i;
      long temp_module_id;
      byte[] byte_buffer;
      int address;

      if (cal_data == null)
      {
         // A null table becomes 2048 zero bytes. Unless a version is given, the derived version is
         // then 0.
         cal_data = new byte[LEN_V1_CAL_DATA];
      }

      if (cal_version == 0)
      {
         // The version is assembled little-endian, masked with 0xFFL so negative bytes do not
         // spread sign bits. For example, bytes 34 12 00 00 give 0x1234, and a byte of 0x80
         // contributes 128, not -128.
         cal_version = cal_data[0] & 0xFFL;
         cal_version |= (cal_data[1] & 0xFFL) << 8;
         cal_version |= (cal_data[2] & 0xFFL) << 16;
         cal_version |= (cal_data[3] & 0xFFL) << 24;
      }

      fwUpdateStatus(fwu_listener, "Pinging Device", 0.0);

      int ping_mode = cmd_ping();

      try
      {
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_UNMOUNT_SD);
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_ENABLED);

         // As in the firmware path, a mode above 1 needs a reset and a 500 ms pause before
         // entering the bootloader.
         if (ping_mode > 1)
         {
            cmd_reset();
            Thread.sleep(500);
         }

         fwUpdateStatus(fwu_listener, "Entering bootloader", 0.0);
         cmd_enter_bootloader("APDMBOOT");

         fwUpdateStatus(fwu_listener, "Reading Module ID", 0.07);
         // The device's module ID is assembled from four single-byte peeks, lowest address as the
         // low byte.
         temp_module_id = cmd_peek(MEM_V1_MODULE_ID);
         temp_module_id |= (long) cmd_peek(MEM_V1_MODULE_ID + 1) << 8;
         temp_module_id |= (long) cmd_peek(MEM_V1_MODULE_ID + 2) << 16;
         temp_module_id |= (long) cmd_peek(MEM_V1_MODULE_ID + 3) << 24;

         // A given module_id that differs from the device makes the method reset the device and
         // throw. The finally block still restores the AUTO modes.
         if (module_id != 0 && temp_module_id != module_id)
         {
            fwUpdateStatus(fwu_listener, "Resetting Device", 1.0);
            cmd_reset();
            throw new APDMException("Module ID does not match");
         }

         byte_buffer = new byte[BLOCK_LENGTH];
         fwUpdateStatus(fwu_listener, "Read device meta data and ISR vectors", 0.1);
         address = MEM_V1_META_ISR_BLOCK;
         // The block is read with 512 separate peeks. Progress moves from 0.1 toward 0.5 in steps
         // of 0.4 / 512.
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            byte_buffer[i] = (byte) cmd_peek(address + i);
            fwUpdateStatus(fwu_listener, null, 0.1 + (i / (double) (BLOCK_LENGTH)) * 0.4);
         }

         // The version is written little-endian at buffer offset 0x18C. The other 508 bytes of the
         // block are written back exactly as read from the device.
         byte_buffer[MEM_V1_CAL_VERSION - MEM_V1_META_ISR_BLOCK + 0] = (byte) ((cal_version >> 0) & 0xFF);
         byte_buffer[MEM_V1_CAL_VERSION - MEM_V1_META_ISR_BLOCK + 1] = (byte) ((cal_version >> 8) & 0xFF);
         byte_buffer[MEM_V1_CAL_VERSION - MEM_V1_META_ISR_BLOCK + 2] = (byte) ((cal_version >> 16) & 0xFF);
         byte_buffer[MEM_V1_CAL_VERSION - MEM_V1_META_ISR_BLOCK + 3] = (byte) ((cal_version >> 24) & 0xFF);

         fwUpdateStatus(fwu_listener, "Write device meta data and ISR vectors", 0.5);
         cmd_write_flash_block(MEM_V1_META_ISR_BLOCK, byte_buffer);

         fwUpdateStatus(fwu_listener, "Write CAL_DATA", 0.6);
         // The table goes to four blocks at 0xD600, 0xD800, 0xDA00 and 0xDC00, covering 0x800
         // bytes. Positions past cal_data.length are filled with 0, and bytes beyond 2048 are
         // ignored. For example, a 1000-byte table fills 488 bytes of the second block and leaves
         // the third and fourth all zeros.
         address = MEM_V1_CAL_DATA;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (i < cal_data.length)
               byte_buffer[i] = cal_data[i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);
         fwUpdateStatus(fwu_listener, null, 0.65);

         // This is the second 512-byte slice, table bytes 0x200 to 0x3FF.
         address = MEM_V1_CAL_DATA + 0x200;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (0x200 + i < cal_data.length)
               byte_buffer[i] = cal_data[0x200 + i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);
         fwUpdateStatus(fwu_listener, null, 0.7);

         // This is the third slice, table bytes 0x400 to 0x5FF.
         address = MEM_V1_CAL_DATA + 0x400;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (0x400 + i < cal_data.length)
               byte_buffer[i] = cal_data[0x400 + i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);
         fwUpdateStatus(fwu_listener, null, 0.75);

         // This is the fourth slice, table bytes 0x600 to 0x7FF. No progress event follows it, so
         // the next report is the 0.8 reset.
         address = MEM_V1_CAL_DATA + 0x600;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (0x600 + i < cal_data.length)
               byte_buffer[i] = cal_data[0x600 + i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);

         int retry_count = 0;
         fwUpdateStatus(fwu_listener, "Resetting Device", 0.8);
         cmd_reset();
         // Polling works as in the firmware updates: up to three 7 s waits, success on a mode
         // above 1, and only the third ping failure rethrown.
         while (retry_count < 3)
         {
            System.out.println("Waiting for movement monitor to re-enter firmware mode...");
            Thread.sleep(7000);
            try
            {
               ping_mode = cmd_ping();
               if (ping_mode > 1)
                  break;
            }
            catch (APDMException ex)
            {
               if (retry_count == 2)
                  throw ex;
            }
            retry_count = retry_count + 1;
         }

         // This path sends no "Done" event. The last report is 0.9, and the modes are restored in
         // the finally block after it.
         fwUpdateStatus(fwu_listener, "Remounting Monitor", 0.9);

      }
      finally
      {
         System.out.println("Setting AUTO mode for uart and sd event handling...");
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_AUTO);
         Thread.sleep(500);
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_AUTO);
      }

   }

   public void updateCalibrationV2(String path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      File file = new File(path);
      updateCalibrationV2(file, fwu_listener);
   }

   public void updateCalibrationV2(File file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      // Unlike the V1 loader, missing or non-numeric module_id or calibration_version meta data
      // throws instead of falling back to image addresses.
      TekHex hex = new TekHex(1048576);
      byte[] cal_data = new byte[LEN_V2_CAL_DATA];
      long meta_module_id, meta_calibration_version;
      String temp_string;

      fwUpdateStatus(fwu_listener, "Loading calibration hex file", 0.0);
      hex.load(file);

      // meta start
      try
      {
         temp_string = hex.meta("module_id");
         if (temp_string == null)
            throw new APDMException("Hex file is missing required meta data");
         meta_module_id = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         throw new APDMException("Hex file is missing required meta data");
      }

      try
      {
         temp_string = hex.meta("calibration_version");
         if (temp_string == null)
            throw new APDMException("Hex file is missing required meta data");
         meta_calibration_version = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         throw new APDMException("Hex file is missing required meta data");
      }
      // meta end

      // take the cal data from its flash location unless the image holds data at address 0
      if (hex.isDefault(0))
      {
         // The table's source is chosen as in V1, except that the flash location is
         // MEM_V2_CAL_DATA.
         for (int i = 0; i < LEN_V2_CAL_DATA; i++)
            cal_data[i] = hex.read(MEM_V2_CAL_DATA + i);
      }
      else
      {
         for (int i = 0; i < LEN_V2_CAL_DATA; i++)
            cal_data[i] = hex.read(i);
      }

      updateCalibrationV2(cal_data, fwu_listener, meta_module_id, meta_calibration_version);
   }

   public void updateCalibrationV2(byte[] cal_data, FirmwareUpdateListener fwu_listener) throws Exception
   {
      updateCalibrationV2(cal_data, fwu_listener, 0, 0);
   }

   public void updateCalibrationV2(byte[] cal_data, FirmwareUpdateListener fwu_listener, long module_id) throws Exception
   {
      updateCalibrationV2(cal_data, fwu_listener, module_id, 0);
   }

   /**
    * This follows the V1 calibration flow, but it patches the dynamic meta block and must refresh
    * that block's CRC before writing, since the block is checked with the CRC in its first two
    * bytes.
    */
   public void updateCalibrationV2(byte[] cal_data, FirmwareUpdateListener fwu_listener, long module_id, long cal_version) throws Exception
   {
      int i;
      long temp_module_id;
      byte[] byte_buffer;
      int address;

      if (cal_data == null)
      {
         cal_data = new byte[LEN_V2_CAL_DATA];
      }

      if (cal_version == 0)
      {
         cal_version = cal_data[0] & 0xFFL;
         cal_version |= (cal_data[1] & 0xFFL) << 8;
         cal_version |= (cal_data[2] & 0xFFL) << 16;
         cal_version |= (cal_data[3] & 0xFFL) << 24;
      }

      fwUpdateStatus(fwu_listener, "Pinging Device", 0.0);

      int ping_mode = cmd_ping();

      try
      {
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_UNMOUNT_SD);
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_ENABLED);

         if (ping_mode > 1)
         {
            cmd_reset();
            Thread.sleep(500);
         }

         fwUpdateStatus(fwu_listener, "Entering bootloader V2", 0.03);
         cmd_enter_bootloader("APDMBLV2");

         fwUpdateStatus(fwu_listener, "Reading Module ID", 0.07);
         temp_module_id = cmd_peek(MEM_V2_MODULE_ID);
         temp_module_id |= (long) cmd_peek(MEM_V2_MODULE_ID + 1) << 8;
         temp_module_id |= (long) cmd_peek(MEM_V2_MODULE_ID + 2) << 16;
         temp_module_id |= (long) cmd_peek(MEM_V2_MODULE_ID + 3) << 24;

         // The ID check is the same as in V1: 0 skips it, and a mismatch resets the device and
         // throws.
         if (module_id != 0 && temp_module_id != module_id)
         {
            fwUpdateStatus(fwu_listener, "Module ID does not match", 1.0);
            cmd_reset();
            throw new APDMException("Module ID does not match");
         }

         byte_buffer = new byte[BLOCK_LENGTH];
         fwUpdateStatus(fwu_listener, "Read device dynamic meta data", 0.1);
         address = MEM_V2_DYNAMIC_META_BLOCK;
         // The whole dynamic meta block is read one byte per peek so it can be written back with
         // only the version changed.
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            byte_buffer[i] = (byte) cmd_peek(address + i);
            fwUpdateStatus(fwu_listener, null, 0.1 + (i / (double) (BLOCK_LENGTH)) * 0.4);
         }

         // MEM_V2_CAL_VERSION 0xFF82 minus 0xFE00 gives buffer offset 0x182 = 386. The version is
         // stored low byte first.
         byte_buffer[MEM_V2_CAL_VERSION - MEM_V2_DYNAMIC_META_BLOCK + 0] = (byte) ((cal_version >> 0) & 0xFF);
         byte_buffer[MEM_V2_CAL_VERSION - MEM_V2_DYNAMIC_META_BLOCK + 1] = (byte) ((cal_version >> 8) & 0xFF);
         byte_buffer[MEM_V2_CAL_VERSION - MEM_V2_DYNAMIC_META_BLOCK + 2] = (byte) ((cal_version >> 16) & 0xFF);
         byte_buffer[MEM_V2_CAL_VERSION - MEM_V2_DYNAMIC_META_BLOCK + 3] = (byte) ((cal_version >> 24) & 0xFF);

         fwUpdateStatus(fwu_listener, "Calculate dynamic meta data crc", 0.5);

         // The CRC must be computed after the version patch and over bytes 2 to 511. Computing it
         // earlier would leave a CRC that does not match the bytes written.
         int crc = 0;
         for (i = 2; i < BLOCK_LENGTH; i++)
         {
            crc = CRC16.crc16_update(crc, byte_buffer[i]);
         }

         // The CRC goes into bytes 0 and 1, low byte first, which is the layout updateFirmwareV2
         // uses for MEM_V2_DYNAMIC_META_CRC.
         byte_buffer[0] = (byte) (crc & 0xFF);
         byte_buffer[1] = (byte) ((crc >> 8) & 0xFF);

         fwUpdateStatus(fwu_listener, "Write device static meta data", 0.55);
         cmd_write_flash_block(MEM_V2_DYNAMIC_META_BLOCK, byte_buffer);

         fwUpdateStatus(fwu_listener, "Write CAL_DATA", 0.6);
         // The same four-slice table write as V1 is used. MEM_V2_CAL_DATA also lies at 0xD600, so
         // the device addresses are 0xD600 to 0xDDFF.
         address = MEM_V2_CAL_DATA;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (i < cal_data.length)
               byte_buffer[i] = cal_data[i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);
         fwUpdateStatus(fwu_listener, null, 0.65);

         address = MEM_V2_CAL_DATA + 0x200;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (0x200 + i < cal_data.length)
               byte_buffer[i] = cal_data[0x200 + i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);
         fwUpdateStatus(fwu_listener, null, 0.7);

         address = MEM_V2_CAL_DATA + 0x400;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (0x400 + i < cal_data.length)
               byte_buffer[i] = cal_data[0x400 + i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);
         fwUpdateStatus(fwu_listener, null, 0.75);

         address = MEM_V2_CAL_DATA + 0x600;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            if (0x600 + i < cal_data.length)
               byte_buffer[i] = cal_data[0x600 + i];
            else
               byte_buffer[i] = 0;
         }
         cmd_write_flash_block(address, byte_buffer);

         int retry_count = 0;
         fwUpdateStatus(fwu_listener, "Resetting Device", 0.8);
         cmd_reset();
         // There are at most three 7 s polls. The loop breaks on a mode above 1 and rethrows only
         // the third ping failure.
         while (retry_count < 3)
         {
            System.out.println("Waiting for movement monitor to re-enter firmware mode...");
            Thread.sleep(7000);
            try
            {
               ping_mode = cmd_ping();
               if (ping_mode > 1)
                  break;
            }
            catch (APDMException ex)
            {
               if (retry_count == 2)
                  throw ex;
            }
            retry_count = retry_count + 1;
         }

         fwUpdateStatus(fwu_listener, "Remounting Monitor", 0.9);

      }
      finally
      {
         System.out.println("Setting AUTO mode for uart and sd event handling...");
         apdm_ds_uart_mode(Monitor_Uart_Event_Handling_Mode.OUEHM_AUTO);
         Thread.sleep(500);
         apdm_ds_sd_mode(Monitor_Docking_Event_Handling_Mode.ODEHM_AUTO);
      }

   }

   public static String getCalibrationFileInfo(String path) throws Exception
   {
      File file = new File(path);
      return getCalibrationFileInfo(file);
   }

   /**
    * This is static and reads the file only. It uses the same meta-or-image fallback as
    * updateCalibrationV1, always at the V1 addresses.
    */
   public static String getCalibrationFileInfo(File file) throws Exception
   {
      TekHex hex = new TekHex(1048576);
      long meta_module_id, meta_calibration_version;
      String temp_string;

      hex.load(file);

      // meta start
      try
      {
         temp_string = hex.meta("module_id");
         if (temp_string == null)
            meta_module_id = hex.read32(MEM_V1_MODULE_ID);
         else
            meta_module_id = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         meta_module_id = hex.read32(MEM_V1_MODULE_ID);
      }

      try
      {
         temp_string = hex.meta("calibration_version");
         if (temp_string == null)
            meta_calibration_version = hex.read32(MEM_V1_CAL_VERSION);
         else
            meta_calibration_version = Long.parseLong(temp_string.trim());
      }
      catch (NumberFormatException e)
      {
         meta_calibration_version = hex.read32(MEM_V1_CAL_VERSION);
      }
      // meta end

      return "File = " + file.getName() + "\n" + "Calibration version = " + meta_calibration_version + "\n" + "Module ID = " + meta_module_id + "\n";
   }

   public boolean verifyFirmware(String fw_path, String diff_path, FirmwareUpdateListener fwu_listener) throws Exception
   {
      File fw_file = new File(fw_path);
      File diff_file = null;
      if (diff_path != null)
      {
         diff_file = new File(diff_path);
      }
      return verifyFirmware(fw_file, diff_file, fwu_listener);
   }

   /**
    * The image is loaded, the device pinged, and then each 512-byte block of the V1 FLASH and
    * FLASH2 ranges is compared by CRC16, device against image. With no diff file, the first
    * mismatch returns false. With a diff file, every mismatching block is read back into diff_hex,
    * the meta block is added, and the file is saved. The image is never written to the device.
    */
   public boolean verifyFirmware(File fw_file, File diff_file, FirmwareUpdateListener fwu_listener) throws Exception
   {
      TekHex fw_hex = new TekHex(1048576);
      TekHex diff_hex = new TekHex(1048576);
      boolean flash_verify_result = true;
      boolean check_block = false;

      // overall_progress counts finished stages out of 5. During the flash loops it is 3, so
      // events carry 3 / 5 = 0.6 as overall progress and the per-range fraction as their third
      // argument.
      int overall_progress = 0;
      double progress_max = 5;

      if (fwu_listener != null)
      {
         fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Loading firmware hex file", 0.0, overall_progress / progress_max));
         overall_progress++;
      }

      fw_hex.load(fw_file);

      if (fwu_listener != null)
      {
         fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Pinging Device", 0.0, overall_progress / progress_max));
         overall_progress++;
      }

      cmd_ping();

      if (fwu_listener != null)
      {
         fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Verifying device flash", 0.0, overall_progress / progress_max));
         overall_progress++;
      }

      // Every FLASH block is compared, even one the image leaves entirely at default values.
      for (int i, address = MEM_V1_FLASH; address < (LEN_V1_FLASH + MEM_V1_FLASH); address += BLOCK_LENGTH)
      {
         int remote_crc = cmd_memory_crc16(address, BLOCK_LENGTH);
         int local_crc = 0;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            local_crc = CRC16.crc16_update(local_crc, fw_hex.read(address + i));
         }
         if (remote_crc != local_crc)
         {
            flash_verify_result = false;
            if (diff_file == null)
            {
               return flash_verify_result;
            }
            // Bytes from the device are stored at their own addresses, so the saved diff image
            // mirrors the device contents of each differing block.
            for (i = 0; i < BLOCK_LENGTH; i++)
               diff_hex.write(address + i, (byte)cmd_peek(address+i));
         }
         if (fwu_listener != null)
         {
            fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, null, (address - MEM_V1_FLASH) / (double) (LEN_V1_FLASH + LEN_V1_FLASH2), overall_progress / progress_max));
         }
      }

      for (int i, address = MEM_V1_FLASH2; address < (LEN_V1_FLASH2 + MEM_V1_FLASH2); address += BLOCK_LENGTH)
      {
         check_block = false;
         int remote_crc = cmd_memory_crc16(address, BLOCK_LENGTH);
         int local_crc = 0;
         for (i = 0; i < BLOCK_LENGTH; i++)
         {
            local_crc = CRC16.crc16_update(local_crc, fw_hex.read(address + i));
            // A FLASH2 block counts only if the image sets at least one byte in it. A block left
            // at default values in the image is skipped even when the device holds other data
            // there.
            if (!fw_hex.isDefault(address + i))
            {
               check_block = true;
            }              
         }
         if (check_block && remote_crc != local_crc)
         {
            flash_verify_result = false;
            if (diff_file == null)
            {
               return flash_verify_result;
            }
            for (i = 0; i < BLOCK_LENGTH; i++)
               diff_hex.write(address + i, (byte)cmd_peek(address+i));
         }
         if (fwu_listener != null)
         {
            fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, null, (address - MEM_V1_FLASH2 + LEN_V1_FLASH) / (double) (LEN_V1_FLASH + LEN_V1_FLASH2), overall_progress / progress_max));
         }
      }

      int address = MEM_V1_META_ISR_BLOCK;
      if (diff_file != null)
      {
         // When a diff file is requested, the device's meta block is always copied into it, so the
         // saved file holds that block even when every compared block matched.
         for (int i = 0; i < BLOCK_LENGTH; i++)
            diff_hex.write(address + i, (byte)cmd_peek(address+i));

         if (fwu_listener != null)
         {
            fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Saving hex difference file", 1.0, overall_progress / progress_max));
            overall_progress++;
         }

         diff_hex.save(diff_file);
      }
      if (fwu_listener != null)
      {
         fwu_listener.firmwareUpdateProgress(new FirmwareUpdateEvent(this, "Done.", 1, 1.0));
      }

      // The result is true only if every compared block's CRC matched.
      return flash_verify_result;
   }

   /**
    * Messages are appended to the caller's lists, and dock_serial appears only in their text. Any
    * failing device command throws and stops the check, leaving the lists partly filled.
    */
   public void systemCheck(List<String> info_list, List<String> error_list, long dock_serial) throws APDMException
   {
      /* verify the module has a device ID */
      long module_id = cmd_device_id();
      if (module_id == 0)
      {
         error_list.add("Device ID for opal on dock " + dock_serial + " is " + module_id);
      }

      /* verify the modules have valid and compatible firmware */
      String v1 = cmd_version_string_1();
      String v2 = cmd_version_string_2();
      String v3 = cmd_version_string_3();

      // Only the first 10 chars of version string 2 are shown, so a shorter string throws
      // StringIndexOutOfBoundsException.
      info_list.add("#### Monitor Firmware: " + v2.substring(0, 10));
      if (!verifySupportedVersion())
      {
         error_list.add("Opal on dock " + dock_serial + " has an unsupported firmware version, " + v1 + ", " + v2 + ", " + v3);
      }
      else
      {
         info_list.add("Opal on dock " + dock_serial + " firmware version, " + v1 + ", " + v2 + ", " + v3);
      }

      /* verify the modules have valid and compatible calibration data */
      if (!verifySupportedCalibration())
      {
         // The calibration version is read only to put it in the error text.
         long cal_version = cmd_calibration_version();
         error_list.add("Opal " + module_id + " on dock " + dock_serial + " has an unsupported calibration version (version " + cal_version + ")");
      }

      /* verify the modules have case IDs */
      String case_id = cmd_get_device_case_id();
      // cmd_get_device_case_id trims padding, so an all-zero case ID reaches this check as "".
      if (case_id.length() == 0)
      {
         error_list.add("Opal " + module_id + " on dock " + dock_serial + " has a blank case ID");
      }
      else
      {
         info_list.add("Opal " + module_id + " on dock " + dock_serial + " has case ID " + case_id);
      }

      /* hardware ID: classification code in the upper 24 bits, revision code in the low 8 bits */
      long hardware_id = this.getHardwareId();
      // For example, hardware_id 0x00000203 gives classification code 2 and revision code 3. Both
      // fall inside the accepted ranges of 1 to 4 and 0 to 5.
      long hardware_classification_code = (hardware_id >> 8) & 0x00FFFFFF;
      long hardware_revision_code = hardware_id & 0x000000FF;
      if (hardware_classification_code < 1 || hardware_classification_code > 4)
      {
         error_list.add("Hardware ID on opal " + module_id + " is " + hardware_id);
         error_list.add("--hardware_classification_code on opal is " + hardware_classification_code);
         error_list.add("--see https://wiki.example/trac/wiki/Database#HardwareIDs for valid values");
      }
      else
      {
         info_list.add("hardware_classification_code on opal " + module_id + " is " + hardware_classification_code);
      }
      if (hardware_revision_code < 0 || hardware_revision_code > 5)
      {
         error_list.add("Hardware ID on opal " + module_id + " is " + hardware_id);
         error_list.add("--hardware_revision_code on opal is " + hardware_revision_code);
         error_list.add("--see https://wiki.example/trac/wiki/Database#HardwareIDs for valid values");
      }
      else
      {
         info_list.add("hardware_revision_code on opal " + module_id + " is " + hardware_revision_code);
      }
   }
}
