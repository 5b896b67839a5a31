/*
 * STAND-IN for the native apdm host library and the hardware behind it. In the product every
 * method of this class is native C that talks USB to docks, monitors and access points; here it is
 * plain Java. It holds the simulated devices, read from a devices file (stubs/devices.properties,
 * or the file -Dapdm.devices names), and the "native memory": structs and arrays allocated through
 * it and addressed by long pointers. Only the members that the built code calls are here. Every
 * answer is computed from the device state the file set and the commands changed; state lives for
 * one process.
 */
package com.zalrito.swig;

import com.zalrito.CRC16;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;
import java.util.zip.CRC32;

public class apdmJNI {

  // Status codes, as APDM_Status numbers them: the implicit run from APDM_OK = 0, then the blocks
  // whose first value comes from the getters below (1000, 2000 and 3000).
  private static final int OK = 0, INVALID_PARAM = 1, MISSED_DATA = 2, NO_MORE_DATA = 4,
      NOT_ENOUGH_ACCESS_POINTS = 11, CANT_RESET_INTO_TARGET_MODE = 13, FIRMWARE = 14, BOOTLOADER = 15,
      UNSUPPORTED_DEVICE_FIRMWARE_VERSION = 21, UNSUPPORTED_DOCKING_STATION_FIRMWARE_VERSION = 22,
      UNSUPPORTED_AP_FIRMWARE_VERSION = 23, UNSUPPORTED_CALIBRATION_DATA_VERSION = 24,
      UNKNOWN_SENSOR_ID_ERROR = 26, DEVICE_NOT_FOUND = 27, UNABLE_TO_SYNC_RECORD_HEAD_LIST = 31,
      NULL_PARAMETER_ERROR = 33, DEVICE_RESPONSE_ERROR_INVALID_PARAM_VALUE = 2003,
      DEVICE_RESPONSE_ERROR_ERROR_EXECUTING_COMMAND = 2004, UNABLE_TO_PING_MONITOR_ERROR = 2011,
      LIBUSB_ERROR_NO_DEVICE = 3004;

  // Configuration ids the simulated monitors act on (APDMDeviceConfig's values, below).
  private static final int CONFIG_COUNT = 38, ENABLE_ACCEL = 0, ENABLE_GYRO = 1, ENABLE_MAG = 2,
      ENABLE_WIRELESS = 3, ENABLE_SD = 4, WIRELESS_CHANNEL_0 = 5, ACCEL_FULL_SCALE = 16,
      OUTPUT_SELECT = 22, DECIMATION_SELECT = 23;

  // Monitor modes as a ping reports them.
  private static final short MODE_STORAGE = 0, MODE_BOOTLOADER = 1, MODE_APPLICATION = 2;

  // What this library version supports: firmware and calibration older than these is refused.
  private static final BigInteger MIN_DOCK_FIRMWARE = BigInteger.valueOf(20110101L);
  private static final BigInteger MIN_AP_FIRMWARE = BigInteger.valueOf(20110101L);
  private static final String MIN_MONITOR_FIRMWARE_DATE = "2011-01-01";
  private static final long MIN_CALIBRATION_VERSION = 2, MAX_CALIBRATION_VERSION = 4;

  // Access point epoch: 2560 ticks per second since 1970; sample rates by output select.
  private static final long TICKS_PER_SECOND = 2560;
  private static final int[] SAMPLE_RATES = {20, 32, 40, 64, 80, 128};

  // Logging levels (apdm_logging_level_t) and error handling modes (APDMErrorHandlingBehavior).
  private static final int LL_NONE = 0, LL_ERROR = 1, LL_INFO = 2;
  private static final int RETURN_PARTIAL = 0, OMIT_PARTIAL = 1;
  private static int loggingLevel = LL_ERROR;

  //////////////////////////////////////////////////////////////////////////// enum values
  public static int APDM_OK_get() { return OK; }
  public static int APDM_UNKNOWN_DEVICE_TYPE_get() { return 1000; }
  public static int APDM_NO_CORRELATION_FIFO_get() { return 1001; }
  public static int APDM_UNSUPPORTED_DATA_FILE_VERSION_get() { return 1002; }
  public static int APDM_CORRUPT_DISK_FIFO_get() { return 1003; }
  public static int APDM_DOCK_UNSUPPORTED_HOST_LIBRARY_VERSION_get() { return 1004; }
  public static int APDM_AP_UNSUPPORTED_HOST_LIBRARY_VERSION_get() { return 1005; }
  public static int APDM_UNEXPECTED_STRUCTURE_VALUE_get() { return 1006; }
  public static int APDM_BAD_DATA_get() { return 1007; }
  public static int APDM_CORRUPT_CONTEXT_get() { return 1008; }
  public static int APDM_AP_READ_TIMEOUT_ERROR_get() { return 1009; }
  public static int APDM_MONITOR_READ_TIMEOUT_ERROR_get() { return 1010; }
  public static int APDM_DOCK_READ_TIMEOUT_ERROR_get() { return 1011; }
  public static int APDM_DEVICE_RESPONSE_ERROR_CRC_ERROR_get() { return 2000; }
  public static int APDM_LIB_USB_ERROR_get() { return 3000; }
  public static int APDM_LIBUSB_ERROR_IO_get() { return 3001; }
  public static int APDM_LIBUSB_ERROR_INVALID_PARAM_get() { return 3002; }
  public static int APDM_LIBUSB_ERROR_ACCESS_get() { return 3003; }
  public static int APDM_LIBUSB_ERROR_NO_DEVICE_get() { return 3004; }
  public static int APDM_LIBUSB_ERROR_NOT_FOUND_get() { return 3005; }
  public static int APDM_LIBUSB_ERROR_BUSY_get() { return 3006; }
  public static int APDM_LIBUSB_ERROR_TIMEOUT_get() { return 3007; }
  public static int APDM_LIBUSB_ERROR_OVERFLOW_get() { return 3008; }
  public static int APDM_LIBUSB_ERROR_PIPE_get() { return 3009; }
  public static int APDM_LIBUSB_ERROR_INTERRUPTED_get() { return 3010; }
  public static int APDM_LIBUSB_ERROR_NO_MEM_get() { return 3011; }
  public static int APDM_LIBUSB_ERROR_NOT_SUPPORTED_get() { return 3012; }
  public static int APDM_LIBUSB_ERROR_UNKOWN_get() { return 3013; }
  public static int APDM_LIBUSB_ERROR_OTHER_get() { return 3014; }
  public static int APDM_FTDI_COMM_ERROR_get() { return 3015; }
  public static int CONFIG_ENABLE_ACCEL_get() { return 0; }
  public static int CONFIG_ENABLE_GYRO_get() { return 1; }
  public static int CONFIG_ENABLE_MAG_get() { return 2; }
  public static int CONFIG_ENABLE_WIRELESS_get() { return 3; }
  public static int CONFIG_ENABLE_SD_get() { return 4; }
  public static int CONFIG_WIRELESS_CHANNEL_0_get() { return 5; }
  public static int CONFIG_WIRELESS_CHANNEL_1_get() { return 6; }
  public static int CONFIG_WIRELESS_CHANNEL_2_get() { return 7; }
  public static int CONFIG_WIRELESS_CHANNEL_3_get() { return 8; }
  public static int CONFIG_WIRELESS_ADDR_ID_get() { return 9; }
  public static int CONFIG_WIRELESS_ADDR_BLOCK_0_get() { return 10; }
  public static int CONFIG_WIRELESS_ADDR_BLOCK_1_get() { return 11; }
  public static int CONFIG_WIRELESS_ADDR_BLOCK_2_get() { return 12; }
  public static int CONFIG_WIRELESS_ADDR_BLOCK_3_get() { return 13; }
  public static int CONFIG_WIRELESS_TIME_SLICE_get() { return 14; }
  public static int CONFIG_WIRELESS_PROTOCOL_get() { return 15; }
  public static int CONFIG_ACCEL_FULL_SCALE_get() { return 16; }
  public static int CONFIG_ALWAYS_OFF_get() { return 17; }
  public static int CONFIG_SPIN_OFF_get() { return 18; }
  public static int CONFIG_BATTERY_LED_get() { return 19; }
  public static int CONFIG_WIRELESS_LATENCY_get() { return 20; }
  public static int CONFIG_TEMP_SELECT_get() { return 21; }
  public static int CONFIG_OUTPUT_SELECT_get() { return 22; }
  public static int CONFIG_DECIMATION_SELECT_get() { return 23; }
  public static int CONFIG_BYPASS_DECIMATION_get() { return 24; }
  public static int CONFIG_EXTEND_LED_get() { return 25; }
  public static int CONFIG_MAG_SET_RESET_get() { return 26; }
  public static int CONFIG_LOCAL_TIMEZONE_get() { return 27; }
  public static int CONFIG_ENABLE_LED_get() { return 28; }
  public static int CONFIG_ENABLE_BUTTON_get() { return 29; }
  public static int CONFIG_BUTTON_MODE_get() { return 30; }
  public static int CONFIG_LABEL_0_get() { return 31; }
  public static int CONFIG_LABEL_1_get() { return 32; }
  public static int CONFIG_LABEL_2_get() { return 33; }
  public static int CONFIG_LABEL_3_get() { return 34; }
  public static int CONFIG_DEBUG_LED_get() { return 35; }
  public static int CONFIG_DEBUG_FILE_get() { return 36; }
  public static int CONFIG_BATTERY_CUTOFF_get() { return 37; }
  public static int ODEHM_UNMOUNT_SD_get() { return 0; }
  public static int ODEHM_AUTO_get() { return 1; }
  public static int OUEHM_ENABLED_get() { return 0; }
  public static int OUEHM_AUTO_get() { return 1; }
  public static int APDM_ERROR_HANDLING_RETURN_PARTIAL_get() { return RETURN_PARTIAL; }
  public static int APDM_ERROR_HANDLING_OMIT_PARTIAL_get() { return OMIT_PARTIAL; }
  public static int APDM_LL_NONE_get() { return LL_NONE; }
  public static int APDM_LL_ERROR_get() { return LL_ERROR; }
  public static int APDM_LL_INFO_get() { return LL_INFO; }

  //////////////////////////////////////////////////////////////////////////// native memory
  private static final Map<Long, Object> memory = new ConcurrentHashMap<Long, Object>();
  private static long nextPointer = 0x1000;

  private static synchronized long allocate(Object o) {
    long p = nextPointer;
    nextPointer += 0x10;
    memory.put(p, o);
    return p;
  }

  private static <T> T at(long p, Class<T> type) {
    Object o = memory.get(p);
    return type.isInstance(o) ? type.cast(o) : null;
  }

  private static int free(long p) {
    if (p == 0)
      return NULL_PARAMETER_ERROR;
    return memory.remove(p) == null ? INVALID_PARAM : OK;
  }

  public static long new_UCharArray(int nelements) { return allocate(new byte[nelements]); }
  /**
   * The result of free is dropped here, so deleting a pointer twice, or one that was never
   * allocated, does nothing in this stub. SWIG's generated array destructor hands the pointer to
   * free or delete[], and releasing it a second time is undefined behaviour in C and C++.
   */
  public static void delete_UCharArray(long p) { free(p); }
  /**
   * An index outside the array throws ArrayIndexOutOfBoundsException in this stub. A pointer that
   * holds no byte array makes at return null, which throws NullPointerException. SWIG's generated
   * setitem assigns self[index] without checking either the index or the pointer. The byte cast
   * keeps only the low eight bits of the short, which is also what the C conversion to unsigned
   * char keeps.
   */
  public static void UCharArray_setitem(long p, UCharArray self, int index, short value) { at(p, byte[].class)[index] = (byte) value; }
  public static long UCharArray_cast(long p, UCharArray self) { return p; }

  private static void log(int level, String message) {
    if (level <= loggingLevel)
      System.err.println("apdm: " + message);
  }

  private static long nowSync() {
    return System.currentTimeMillis() * TICKS_PER_SECOND / 1000;
  }

  /** Copies text into a caller's buffer, zero terminated when there is room. */
  private static void put(byte[] text, int length, byte[] dest, int destSize) {
    int n = Math.min(Math.min(length, destSize), dest.length);
    System.arraycopy(text, 0, dest, 0, n);
    if (n < Math.min(destSize, dest.length))
      dest[n] = 0;
  }

  private static void put(String text, byte[] dest, int destSize) {
    byte[] b = text.getBytes(StandardCharsets.UTF_8);
    put(b, b.length, dest, destSize);
  }

  //////////////////////////////////////////////////////////////////////////// devices
  /**
   * A dock or access point: its identity, firmware and bootloader modes, and the text protocol that
   * erases, loads and validates a firmware image or sets the device info while in bootloader mode.
   * A reset moves it to the other mode and re-enumerates it, so open handles must reconnect.
   */
  private static class UsbUnit {
    long serial, hardwareId, subversion, bootloaderSubversion;
    BigInteger firmwareVersion; // null while erased
    int mode = FIRMWARE;
    int generation;
    byte[] image; // the image being loaded, after an erase

    UsbUnit(Properties p, String key) {
      serial = number(p, key + "serial", 0);
      hardwareId = number(p, key + "hardware_id", 0);
      firmwareVersion = new BigInteger(p.getProperty(key + "firmware_version", "0").trim());
      subversion = number(p, key + "protocol_subversion", 0);
      bootloaderSubversion = number(p, key + "bootloader_protocol_subversion", subversion);
    }

    int reset(int target) {
      if (target == FIRMWARE && firmwareVersion == null)
        return CANT_RESET_INTO_TARGET_MODE;
      mode = target;
      generation++;
      log(LL_INFO, "device " + serial + " reset into " + (target == FIRMWARE ? "firmware" : "bootloader"));
      return OK;
    }

    long protocolSubversion() {
      return mode == FIRMWARE ? subversion : bootloaderSubversion;
    }

    /** The version string a get_version_string call reads. */
    int putVersion(byte[] dest, int destSize) {
      put(firmwareVersion == null ? "" : firmwareVersion.toString(), dest, destSize);
      return OK;
    }

    boolean supported(BigInteger minimum) {
      return firmwareVersion != null && firmwareVersion.compareTo(minimum) >= 0;
    }

    String command(String cmd) {
      String[] lines = cmd.split("\n");
      if (mode != BOOTLOADER)
        return "ERROR: '" + lines[0] + "' needs bootloader mode";
      try {
        switch (lines[0]) {
          case "erasefirmware":
            image = new byte[0];
            firmwareVersion = null;
            return "OK";
          case "loadfirmware":
            if (image == null)
              return "ERROR: firmware not erased";
            int offset = Integer.parseInt(lines[1].trim());
            String hex = lines[2].trim();
            if (offset < 0 || hex.length() % 2 != 0)
              return "ERROR: bad payload at offset " + lines[1];
            if (image.length < offset + hex.length() / 2)
              image = Arrays.copyOf(image, offset + hex.length() / 2);
            for (int i = 0; i < hex.length(); i += 2)
              image[offset + i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
            return "OK";
          case "validatefirmware":
            return validate();
          case "set device info":
            serial = Long.parseLong(lines[1].trim());
            if (lines.length > 2)
              hardwareId = Long.parseLong(lines[2].trim());
            return "OK";
          default:
            return "ERROR: unknown command '" + lines[0] + "'";
        }
      } catch (RuntimeException e) {
        return "ERROR: malformed '" + lines[0] + "' command";
      }
    }

    /**
     * A firmware image is its length L (4 bytes), its version (8 bytes) and code, L bytes in all
     * and little endian, followed by the CRC-32 of those L bytes.
     */
    private String validate() {
      if (image == null || image.length < 16)
        return "ERROR: no firmware loaded";
      long length = le(image, 0, 4);
      if (length < 12 || length + 4 > image.length)
        return "ERROR: firmware length " + length + " does not fit the " + image.length + " bytes loaded";
      CRC32 crc = new CRC32();
      crc.update(image, 0, (int) length);
      if (crc.getValue() != le(image, (int) length, 4))
        return "ERROR: firmware checksum mismatch";
      firmwareVersion = BigInteger.valueOf(le(image, 4, 8));
      image = null;
      return "OK";
    }
  }

  private static class Dock extends UsbUnit {
    String caseId;
    long usbMillivolts, externalMillivolts;
    boolean forwarding, uartForwarding, sdUnmount;
    Monitor monitor;

    Dock(Properties p, String key) {
      super(p, key);
      caseId = p.getProperty(key + "case_id", "");
      usbMillivolts = number(p, key + "usb_mv", 0);
      externalMillivolts = number(p, key + "ext_mv", 0);
      forwarding = Boolean.parseBoolean(p.getProperty(key + "forwarding", "false").trim());
    }
  }

  private static class AccessPoint extends UsbUnit {
    String boardVersion;
    long[] syncEventOffsetsMs;

    AccessPoint(Properties p, String key) {
      super(p, key);
      boardVersion = p.getProperty(key + "board_version", "");
      syncEventOffsetsMs = numbers(p.getProperty(key + "sync_events", ""));
    }
  }

  /** An open handle: the device it reaches, valid until that device re-enumerates. */
  private static class Handle {
    UsbUnit unit;
    int generation;

    void bind(UsbUnit u) {
      unit = u;
      generation = u.generation;
    }
  }

  private static List<Dock> docks;
  private static List<AccessPoint> accessPoints;
  private static List<Monitor> monitors;

  private static synchronized void load() {
    if (docks != null)
      return;
    docks = new ArrayList<Dock>();
    accessPoints = new ArrayList<AccessPoint>();
    monitors = new ArrayList<Monitor>();
    String file = System.getProperty("apdm.devices", "stubs/devices.properties");
    Properties p = new Properties();
    try (Reader r = new FileReader(file)) {
      p.load(r);
    } catch (IOException e) {
      System.err.println("apdm: no devices file " + file + ", so nothing is attached");
    }
    for (int i = 0; p.getProperty("dock." + i + ".serial") != null; i++) {
      Dock d = new Dock(p, "dock." + i + ".");
      String id = p.getProperty("dock." + i + ".monitor", "none").trim();
      if (!id.equals("none")) {
        d.monitor = new Monitor(p, Long.parseLong(id));
        monitors.add(d.monitor);
      }
      docks.add(d);
    }
    for (int i = 0; p.getProperty("ap." + i + ".serial") != null; i++)
      accessPoints.add(new AccessPoint(p, "ap." + i + "."));
  }

  private static long number(Properties p, String key, long otherwise) {
    String v = p.getProperty(key);
    return v == null ? otherwise : Long.decode(v.trim());
  }

  private static long[] numbers(String list) {
    String[] parts = list.trim().isEmpty() ? new String[0] : list.split(",");
    long[] ret = new long[parts.length];
    for (int i = 0; i < parts.length; i++)
      ret[i] = Long.decode(parts[i].trim());
    return ret;
  }

  private static long le(byte[] b, int offset, int length) {
    long v = 0;
    for (int i = length - 1; i >= 0; i--)
      v = (v << 8) | (b[offset + i] & 0xFF);
    return v;
  }

  private static <T extends UsbUnit> T unit(long h, Class<T> type) {
    Handle x = at(h, Handle.class);
    if (x == null || !type.isInstance(x.unit) || x.generation != x.unit.generation)
      return null;
    return type.cast(x.unit);
  }

  private static int noDevice(long h) {
    return h == 0 ? NULL_PARAMETER_ERROR : LIBUSB_ERROR_NO_DEVICE;
  }

  private static synchronized int onDock(long h, ToIntFunction<Dock> call) {
    Dock d = unit(h, Dock.class);
    return d == null ? noDevice(h) : call.applyAsInt(d);
  }

  private static synchronized int onMonitor(long h, ToIntFunction<Monitor> call) {
    Dock d = unit(h, Dock.class);
    if (d == null)
      return noDevice(h);
    return d.monitor == null ? UNABLE_TO_PING_MONITOR_ERROR : call.applyAsInt(d.monitor);
  }

  private static synchronized int onAp(long h, ToIntFunction<AccessPoint> call) {
    AccessPoint a = unit(h, AccessPoint.class);
    return a == null ? noDevice(h) : call.applyAsInt(a);
  }

  private static synchronized int onContext(long h, ToIntFunction<Ctx> call) {
    Ctx c = at(h, Ctx.class);
    return c == null ? (h == 0 ? NULL_PARAMETER_ERROR : INVALID_PARAM) : call.applyAsInt(c);
  }

  private static int sendCommand(UsbUnit u, String cmd, byte[] dest, int destSize) {
    String reply = u.command(cmd);
    log(LL_INFO, "device " + u.serial + ": " + cmd.split("\n")[0] + " -> " + reply);
    put(reply + "\n", dest, destSize);
    return OK;
  }

  /** Binds an open handle to the device at a bus index, as after a reset. */
  private static synchronized int open(long h, List<? extends UsbUnit> units, int index) {
    Handle x = at(h, Handle.class);
    if (x == null)
      return noDevice(h);
    if (index < 0 || index >= units.size())
      return DEVICE_NOT_FOUND;
    x.bind(units.get(index));
    return OK;
  }

  private static <T extends UsbUnit> int indexBySerial(List<T> units, long serial, long[] dest) {
    for (int i = 0; i < units.size(); i++) {
      if (units.get(i).serial == serial) {
        dest[0] = i;
        return OK;
      }
    }
    return DEVICE_NOT_FOUND;
  }

  /**
   * A monitor: a flash image with its identity at the addresses Device's MEM_V1_ or MEM_V2_
   * constants give for its bootloader version, and the state its commands keep.
   */
  private static class Monitor {
    // module ID, hardware ID, case ID, version strings 1 to 3, calibration and bootloader version
    static final int[] V1 = {0xFE08, 0xFF90, 0xFF94, 0xFE0C, 0xFE8C, 0xFF0C, 0xFF8C, 0xFE04};
    static final int[] V2 = {0xD20A, 0xD20E, 0xD212, 0xFE02, 0xFE82, 0xFF02, 0xFF82, 0xD206};
    static final int MODULE_ID = 0, HW_ID = 1, CASE_ID = 2, VERSION_STR1 = 3, CAL_VERSION = 6, BOOTLOADER_VERSION = 7;

    final byte[] flash = new byte[0x20000];
    final int bootloader;
    final int[] at;
    short mode = MODE_APPLICATION;
    boolean halted;
    long[] config = new long[CONFIG_COUNT];
    long[] pendingConfig;
    String label;
    short batteryStatus;
    List<Long> errorLog = new ArrayList<Long>(), errorStats = new ArrayList<Long>(), stats = new ArrayList<Long>();
    long clockOffsetMs, syncBase, syncBaseMs = System.currentTimeMillis(), pendingSync, flashBlock;
    long uptimeStartMs = System.currentTimeMillis(), ledResetMs;

    Monitor(Properties p, long id) {
      String key = "monitor." + id + ".";
      Arrays.fill(flash, (byte) 0xFF);
      bootloader = (int) number(p, key + "bootloader_version", 1);
      at = bootloader == 2 ? V2 : V1;
      write(at[MODULE_ID], id, 4);
      write(at[HW_ID], number(p, key + "hardware_id", 0), 4);
      writeText(at[CASE_ID], p.getProperty(key + "case_id", ""), 0x10);
      for (int i = 0; i < 3; i++)
        writeText(at[VERSION_STR1 + i], p.getProperty(key + "version" + (i + 1), ""), 0x80);
      write(at[CAL_VERSION], number(p, key + "calibration_version", 0), 4);
      write(at[BOOTLOADER_VERSION], bootloader, 4);
      label = p.getProperty(key + "label", "");
      batteryStatus = (short) number(p, key + "battery_status", 0);
      for (long v : numbers(p.getProperty(key + "error_log", "")))
        errorLog.add(v);
      for (long v : numbers(p.getProperty(key + "error_stats", "")))
        errorStats.add(v);
      for (long v : numbers(p.getProperty(key + "stats", "")))
        stats.add(v);
      config[ENABLE_ACCEL] = config[ENABLE_GYRO] = config[ENABLE_MAG] = config[ENABLE_SD] = 1;
      config[ACCEL_FULL_SCALE] = 1;
      config[OUTPUT_SELECT] = config[DECIMATION_SELECT] = 5;
      pendingConfig = config.clone();
      syncBase = nowSync();
    }

    void write(int address, long value, int length) {
      for (int i = 0; i < length; i++)
        flash[address + i] = (byte) (value >> (8 * i));
    }

    void writeText(int address, String text, int length) {
      byte[] b = text.getBytes(StandardCharsets.UTF_8);
      for (int i = 0; i < length; i++)
        flash[address + i] = i < b.length ? b[i] : 0;
    }

    long read(int field) {
      return le(flash, at[field], 4);
    }

    /** Reads a zero-terminated field of up to length bytes into a caller's buffer. */
    int readText(int address, int length, byte[] dest, int destSize) {
      int n = 0;
      while (n < length && flash[address + n] != 0)
        n++;
      put(Arrays.copyOfRange(flash, address, address + n), n, dest, destSize);
      return OK;
    }

    boolean inFlash(long address, long length) {
      return address >= 0 && length >= 0 && address + length <= flash.length;
    }

    /** Firmware is supported when version string 2 starts with a release date no older than the minimum. */
    boolean firmwareSupported() {
      byte[] b = new byte[0x80];
      readText(at[VERSION_STR1 + 1], 0x80, b, b.length);
      String date = new String(b, StandardCharsets.UTF_8);
      return date.matches("\\d{4}-\\d{2}-\\d{2}(.|\\s)*") && date.substring(0, 10).compareTo(MIN_MONITOR_FIRMWARE_DATE) >= 0;
    }

    boolean calibrationSupported() {
      long v = read(CAL_VERSION);
      return v >= MIN_CALIBRATION_VERSION && v <= MAX_CALIBRATION_VERSION;
    }

    long id() {
      return read(MODULE_ID);
    }

    long syncNow() {
      return syncBase + (System.currentTimeMillis() - syncBaseMs) * TICKS_PER_SECOND / 1000;
    }

    long samplePeriod() {
      int select = (int) Math.max(0, Math.min(SAMPLE_RATES.length - 1, config[OUTPUT_SELECT]));
      return TICKS_PER_SECOND / SAMPLE_RATES[select];
    }

    boolean streaming() {
      return !halted && config[ENABLE_WIRELESS] != 0;
    }
  }

  //////////////////////////////////////////////////////////////////////////// docking stations
  public static int apdm_sensor_get_num_attached_dockingstations1(long[] dest) {
    load();
    dest[0] = docks.size();
    return OK;
  }

  public static synchronized long apdm_sensor_allocate_and_open(int index) {
    load();
    if (index < 0 || index >= docks.size())
      return 0;
    Handle h = new Handle();
    h.bind(docks.get(index));
    return allocate(h);
  }

  public static int apdm_sensor_open(long h, int index) {
    load();
    return open(h, docks, index);
  }

  public static int apdm_sensor_close_and_free(long h) { return free(h); }

  public static int apdm_ds_get_serial_number_by_index(int index, long[] dest) {
    load();
    if (index < 0 || index >= docks.size())
      return DEVICE_NOT_FOUND;
    dest[0] = docks.get(index).serial;
    return OK;
  }

  public static int apdm_ds_get_index_by_serial_number(long serial, long[] dest) { load(); return indexBySerial(docks, serial, dest); }
  public static int apdm_ds_get_serial(long h, long[] dest) { return onDock(h, d -> { dest[0] = d.serial; return OK; }); }
  public static int apdm_ds_get_hardware_version(long h, long[] dest) { return onDock(h, d -> { dest[0] = d.hardwareId; return OK; }); }
  public static int apdm_ds_get_usb_milli_volts(long h, long[] dest) { return onDock(h, d -> { dest[0] = d.usbMillivolts; return OK; }); }
  public static int apdm_ds_get_external_power_milli_volts(long h, long[] dest) { return onDock(h, d -> { dest[0] = d.externalMillivolts; return OK; }); }
  public static int apdm_ds_get_protocol_subversion(long h, long[] dest) { return onDock(h, d -> { dest[0] = d.protocolSubversion(); return OK; }); }
  public static int apdm_ds_get_mode(long h) { return onDock(h, d -> d.mode); }
  public static int apdm_ds_get_version_string(long h, byte[] dest, int destSize) { return onDock(h, d -> d.putVersion(dest, destSize)); }
  public static int apdm_ds_reset_into_bootloader(long h) { return onDock(h, d -> d.reset(BOOTLOADER)); }
  public static int apdm_ds_reset_into_firmware(long h) { return onDock(h, d -> d.reset(FIRMWARE)); }

  public static int apdm_ds_get_firmware_version(long h, BigInteger[] dest) {
    return onDock(h, d -> { dest[0] = d.firmwareVersion == null ? BigInteger.ZERO : d.firmwareVersion; return OK; });
  }

  public static int apdm_ds_get_case_id(long h, byte[] dest, int destSize) {
    return onDock(h, d -> { put(d.caseId, dest, destSize); return OK; });
  }

  public static int apdm_ds_get_docked_module_id(long h, long[] dest) {
    return onMonitor(h, m -> { dest[0] = m.id(); return OK; });
  }

  public static int apdm_ds_is_monitor_data_forwarding_enabled(long h, long[] dest) {
    return onDock(h, d -> { dest[0] = (d.forwarding || d.uartForwarding) && d.monitor != null ? 1 : 0; return OK; });
  }

  public static int apdm_ds_is_monitor_present(long h, long[] dest) {
    return onDock(h, d -> { dest[0] = d.monitor != null ? 1 : 0; return OK; });
  }

  public static int apdm_sensor_comm_channel_verify_supported_version(long h) {
    return onDock(h, d -> d.supported(MIN_DOCK_FIRMWARE) ? OK : UNSUPPORTED_DOCKING_STATION_FIRMWARE_VERSION);
  }

  public static int apdm_send_dockingstation_cmd(long h, String cmd, byte[] dest, int destSize, int numLines, int timeoutMs) {
    return onDock(h, d -> sendCommand(d, cmd, dest, destSize));
  }

  public static int apdm_ds_sd_mode(long h, int mode) {
    return onDock(h, d -> { d.sdUnmount = mode == ODEHM_UNMOUNT_SD_get(); return OK; });
  }

  public static int apdm_ds_uart_mode(long h, int mode) {
    return onDock(h, d -> { d.uartForwarding = mode == OUEHM_ENABLED_get(); return OK; });
  }

  //////////////////////////////////////////////////////////////////////////// monitors
  public static synchronized int apdm_halt_all_attached_sensors() {
    load();
    for (Monitor m : monitors) {
      m.halted = true;
      m.mode = MODE_STORAGE;
    }
    return OK;
  }

  public static int apdm_sensor_cmd_device_id(long h, long[] dest) { return onMonitor(h, m -> { dest[0] = m.id(); return OK; }); }
  public static int apdm_sensor_cmd_hw_id(long h, long[] dest) { return onMonitor(h, m -> { dest[0] = m.read(Monitor.HW_ID); return OK; }); }
  public static int apdm_sensor_cmd_calibration_version(long h, long[] dest) { return onMonitor(h, m -> { dest[0] = m.read(Monitor.CAL_VERSION); return OK; }); }
  public static int apdm_sensor_cmd_bootloader_version(long h, long[] dest) { return onMonitor(h, m -> { dest[0] = m.read(Monitor.BOOTLOADER_VERSION); return OK; }); }
  public static int apdm_sensor_cmd_case_id(long h, byte[] dest, int destSize) { return onMonitor(h, m -> m.readText(m.at[Monitor.CASE_ID], 0x10, dest, destSize)); }
  public static int apdm_sensor_cmd_version_string_1(long h, byte[] dest, int destSize) { return onMonitor(h, m -> m.readText(m.at[Monitor.VERSION_STR1], 0x80, dest, destSize)); }
  public static int apdm_sensor_cmd_version_string_2(long h, byte[] dest, int destSize) { return onMonitor(h, m -> m.readText(m.at[Monitor.VERSION_STR1 + 1], 0x80, dest, destSize)); }
  public static int apdm_sensor_cmd_version_string_3(long h, byte[] dest, int destSize) { return onMonitor(h, m -> m.readText(m.at[Monitor.VERSION_STR1 + 2], 0x80, dest, destSize)); }
  public static int apdm_sensor_verify_supported_version(long h) { return onMonitor(h, m -> m.firmwareSupported() ? OK : UNSUPPORTED_DEVICE_FIRMWARE_VERSION); }
  public static int apdm_sensor_verify_supported_calibration_version(long h) { return onMonitor(h, m -> m.calibrationSupported() ? OK : UNSUPPORTED_CALIBRATION_DATA_VERSION); }
  public static int apdm_sensor_cmd_ping(long h, short[] dest) { return onMonitor(h, m -> { dest[0] = m.mode; return OK; }); }
  public static int apdm_sensor_cmd_battery_charge_status(long h, short[] dest) { return onMonitor(h, m -> { dest[0] = m.batteryStatus; return OK; }); }

  public static int apdm_sensor_cmd_enter_bootloader(long h, String password, int length) {
    return onMonitor(h, m -> {
      String expected = m.bootloader == 2 ? "APDMBLV2" : "APDMBOOT";
      if (!password.substring(0, Math.min(length, password.length())).equals(expected))
        return DEVICE_RESPONSE_ERROR_INVALID_PARAM_VALUE;
      m.mode = MODE_BOOTLOADER;
      return OK;
    });
  }

  public static int apdm_sensor_cmd_reset(long h) {
    return onMonitor(h, m -> { m.mode = MODE_APPLICATION; m.halted = false; return OK; });
  }

  public static int apdm_sensor_cmd_halt(long h) {
    return onMonitor(h, m -> { m.mode = MODE_STORAGE; m.halted = true; return OK; });
  }

  public static int apdm_sensor_cmd_memory_dump(long h, long address, int length, byte[] dest, int destSize) {
    return onMonitor(h, m -> {
      if (!m.inFlash(address, length) || length > Math.min(destSize, dest.length))
        return INVALID_PARAM;
      System.arraycopy(m.flash, (int) address, dest, 0, length);
      return OK;
    });
  }

  public static int apdm_sensor_cmd_peek(long h, long address, short[] dest) {
    return onMonitor(h, m -> { if (!m.inFlash(address, 1)) return INVALID_PARAM; dest[0] = (short) le(m.flash, (int) address, 1); return OK; });
  }

  public static int apdm_sensor_cmd_peek2(long h, long address, int[] dest) {
    return onMonitor(h, m -> { if (!m.inFlash(address, 2)) return INVALID_PARAM; dest[0] = (int) le(m.flash, (int) address, 2); return OK; });
  }

  public static int apdm_sensor_cmd_poke(long h, long address, short value) {
    return onMonitor(h, m -> { if (!m.inFlash(address, 1)) return INVALID_PARAM; m.write((int) address, value, 1); return OK; });
  }

  public static int apdm_sensor_cmd_poke2(long h, long address, int value) {
    return onMonitor(h, m -> { if (!m.inFlash(address, 2)) return INVALID_PARAM; m.write((int) address, value, 2); return OK; });
  }

  public static int apdm_sensor_cmd_write_flash_block(long h, long address, long data, int length) {
    return onMonitor(h, m -> {
      byte[] block = at(data, byte[].class);
      if (block == null || length > block.length || !m.inFlash(address, length))
        return INVALID_PARAM;
      if (m.mode != MODE_BOOTLOADER)
        return DEVICE_RESPONSE_ERROR_ERROR_EXECUTING_COMMAND;
      System.arraycopy(block, 0, m.flash, (int) address, length);
      return OK;
    });
  }

  public static int apdm_sensor_cmd_memory_crc16(long h, long address, int length, int[] dest) {
    return onMonitor(h, m -> {
      if (!m.inFlash(address, length))
        return INVALID_PARAM;
      int crc = 0;
      for (int i = 0; i < length; i++)
        crc = CRC16.crc16_update(crc, m.flash[(int) address + i]);
      dest[0] = crc;
      return OK;
    });
  }

  public static int apdm_sensor_config_get_label(long h, byte[] dest, int destSize) {
    return onMonitor(h, m -> { put(m.label, dest, destSize); return OK; });
  }

  public static int apdm_sensor_config_set_label(long h, String label, int length) {
    return onMonitor(h, m -> {
      if (length > 16)
        return INVALID_PARAM;
      m.label = label.substring(0, Math.min(length, label.length()));
      return OK;
    });
  }

  public static int apdm_sensor_cmd_config_set(long h, int id, long value) {
    return onMonitor(h, m -> { if (id < 0 || id >= CONFIG_COUNT) return INVALID_PARAM; m.pendingConfig[id] = value; return OK; });
  }

  public static int apdm_sensor_cmd_config_get(long h, int id, long[] dest) {
    return onMonitor(h, m -> { if (id < 0 || id >= CONFIG_COUNT) return INVALID_PARAM; dest[0] = m.config[id]; return OK; });
  }

  public static int apdm_sensor_cmd_config_commit(long h) {
    return onMonitor(h, m -> { m.config = m.pendingConfig.clone(); return OK; });
  }

  public static int apdm_sensor_cmd_sync_set(long h, BigInteger value) {
    return onMonitor(h, m -> { m.pendingSync = value.longValue(); return OK; });
  }

  public static int apdm_sensor_cmd_sync_commit(long h) {
    return onMonitor(h, m -> { m.syncBase = m.pendingSync; m.syncBaseMs = System.currentTimeMillis(); return OK; });
  }

  public static int apdm_sensor_cmd_sync_get(long h, BigInteger[] dest) {
    return onMonitor(h, m -> { dest[0] = BigInteger.valueOf(m.syncNow()); return OK; });
  }

  public static int apdm_sensor_cmd_time_set(long h, int year, int month, int day, int hour, int minute, int second) {
    return onMonitor(h, m -> {
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      cal.clear();
      cal.set(year, month - 1, day, hour, minute, second);
      m.clockOffsetMs = cal.getTimeInMillis() - System.currentTimeMillis();
      return OK;
    });
  }

  public static int apdm_sensor_cmd_time_get(long h, long[] year, long[] month, long[] day, long[] hour, long[] minute, long[] second) {
    return onMonitor(h, m -> {
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      cal.setTimeInMillis(System.currentTimeMillis() + m.clockOffsetMs);
      year[0] = cal.get(Calendar.YEAR);
      month[0] = cal.get(Calendar.MONTH) + 1;
      day[0] = cal.get(Calendar.DAY_OF_MONTH);
      hour[0] = cal.get(Calendar.HOUR_OF_DAY);
      minute[0] = cal.get(Calendar.MINUTE);
      second[0] = cal.get(Calendar.SECOND);
      return OK;
    });
  }

  public static int apdm_sensor_cmd_led_reset(long h) { return onMonitor(h, m -> { m.ledResetMs = System.currentTimeMillis(); return OK; }); }
  public static int apdm_sensor_cmd_uptime_reset(long h) { return onMonitor(h, m -> { m.uptimeStartMs = System.currentTimeMillis(); return OK; }); }
  public static int apdm_sensor_cmd_error_count(long h, long[] dest) { return onMonitor(h, m -> { dest[0] = m.errorLog.size(); return OK; }); }
  public static int apdm_sensor_cmd_error_log_size(long h, int[] dest) { return onMonitor(h, m -> { dest[0] = m.errorLog.size(); return OK; }); }
  public static int apdm_sensor_cmd_error_stats_size(long h, int[] dest) { return onMonitor(h, m -> { dest[0] = m.errorStats.size(); return OK; }); }
  public static int apdm_sensor_cmd_stats_size(long h, int[] dest) { return onMonitor(h, m -> { dest[0] = m.stats.size(); return OK; }); }
  public static int apdm_sensor_cmd_stats_clear(long h) { return onMonitor(h, m -> { m.stats.clear(); return OK; }); }
  public static int apdm_sensor_cmd_flash_block_set(long h, long block) { return onMonitor(h, m -> { m.flashBlock = block; return OK; }); }
  public static int apdm_sensor_cmd_flash_format(long h) { return onMonitor(h, m -> { m.flashBlock = 0; return OK; }); }

  public static int apdm_sensor_cmd_error_log_get(long h, int offset, int[] dest) {
    return onMonitor(h, m -> { if (offset < 0 || offset >= m.errorLog.size()) return INVALID_PARAM; dest[0] = m.errorLog.get(offset).intValue(); return OK; });
  }

  public static int apdm_sensor_cmd_error_stats_get(long h, int id, int[] dest) {
    return onMonitor(h, m -> { if (id < 0 || id >= m.errorStats.size()) return INVALID_PARAM; dest[0] = m.errorStats.get(id).intValue(); return OK; });
  }

  public static int apdm_sensor_cmd_error_clear(long h) {
    return onMonitor(h, m -> {
      m.errorLog.clear();
      for (int i = 0; i < m.errorStats.size(); i++)
        m.errorStats.set(i, 0L);
      return OK;
    });
  }

  //////////////////////////////////////////////////////////////////////////// access points
  public static synchronized long apdm_allocate_ap_handle() { return allocate(new Handle()); }

  public static int apdm_ap_get_num_access_points_on_host(long[] dest) {
    load();
    dest[0] = accessPoints.size();
    return OK;
  }

  public static int apdm_ap_connect(long h, int index) {
    load();
    return open(h, accessPoints, index);
  }

  public static int apdm_ap_disconnect_and_free(long h) { return free(h); }
  public static int apdm_ap_get_index_by_serial_number(long serial, long[] dest) { load(); return indexBySerial(accessPoints, serial, dest); }
  public static int apdm_ap_get_serial(long h, long[] dest) { return onAp(h, a -> { dest[0] = a.serial; return OK; }); }
  public static int apdm_ap_get_protocol_subversion(long h, long[] dest) { return onAp(h, a -> { dest[0] = a.protocolSubversion(); return OK; }); }
  public static int apdm_ap_get_mode(long h) { return onAp(h, a -> a.mode); }
  public static int apdm_ap_reset_into_bootloader(long h) { return onAp(h, a -> a.reset(BOOTLOADER)); }
  public static int apdm_ap_reset_into_firmware(long h) { return onAp(h, a -> a.reset(FIRMWARE)); }
  public static int apdm_ap_get_board_version_string(long h, byte[] dest, int destSize) { return onAp(h, a -> { put(a.boardVersion, dest, destSize); return OK; }); }

  public static int apdm_ap_get_version_string(long h, byte[] dest, int destSize) { return onAp(h, a -> a.putVersion(dest, destSize)); }

  public static int apdm_ap_verify_supported_version(long h) {
    return onAp(h, a -> a.supported(MIN_AP_FIRMWARE) ? OK : UNSUPPORTED_AP_FIRMWARE_VERSION);
  }

  public static int apdm_send_accesspoint_cmd(long h, String cmd, byte[] dest, int destSize, int numLines, int timeoutMs) {
    return onAp(h, a -> sendCommand(a, cmd, dest, destSize));
  }

  //////////////////////////////////////////////////////////////////////////// contexts
  /**
   * A context streams the samples of the monitors configured for its access points. After the
   * head list is synced, one record list comes due per sample period, holding one record per
   * configured monitor, all with the same sync value.
   */
  private static class Ctx {
    List<AccessPoint> aps = new ArrayList<AccessPoint>();
    List<Monitor> devices = new ArrayList<Monitor>();
    boolean synced;
    long nextSync, period, openSync, maxLatencySeconds;
    int errorHandling = RETURN_PARTIAL;
    Map<Long, Rec> list = new LinkedHashMap<Long, Rec>();
    Deque<Rec> pending = new ArrayDeque<Rec>();
    List<Long> syncEvents = new ArrayList<Long>();
    long recordedLists, omittedLists, omittedSamples, totalOmittedSamples;

    Monitor device(long id) {
      for (Monitor m : devices)
        if (m.id() == id)
          return m;
      return null;
    }

    int nextList() {
      if (!synced)
        return UNABLE_TO_SYNC_RECORD_HEAD_LIST;
      long now = nowSync();
      while (nextSync <= now) {
        long sync = nextSync;
        nextSync += period;
        if (maxLatencySeconds > 0 && now - sync > maxLatencySeconds * TICKS_PER_SECOND) {
          omittedLists++;
          totalOmittedSamples += devices.size();
          log(LL_INFO, "omitted the sample list at " + sync + ", older than the max latency");
          continue;
        }
        Map<Long, Rec> l = new LinkedHashMap<Long, Rec>();
        for (Monitor m : devices)
          if (m.streaming())
            l.put(m.id(), sample(m, sync));
        int missing = devices.size() - l.size();
        totalOmittedSamples += missing;
        if (missing > 0 && errorHandling == OMIT_PARTIAL) {
          omittedLists++;
          continue;
        }
        omittedSamples += missing;
        recordedLists++;
        list = l;
        return OK;
      }
      return NO_MORE_DATA;
    }
  }

  public static synchronized long apdm_ctx_allocate_new_context() { return allocate(new Ctx()); }

  public static int apdm_ctx_open_all_access_points(long h) {
    return onContext(h, c -> {
      load();
      c.aps.clear();
      c.syncEvents.clear();
      c.openSync = nowSync();
      for (AccessPoint a : accessPoints) {
        if (a.mode != FIRMWARE) {
          log(LL_ERROR, "access point " + a.serial + " is not in firmware mode");
          continue;
        }
        c.aps.add(a);
        for (long offset : a.syncEventOffsetsMs)
          c.syncEvents.add(c.openSync + offset * TICKS_PER_SECOND / 1000);
        log(LL_INFO, "opened access point " + a.serial);
      }
      c.syncEvents.sort(null);
      return c.aps.isEmpty() ? NOT_ENOUGH_ACCESS_POINTS : OK;
    });
  }

  public static int apdm_ctx_close_all_access_points(long h) {
    return onContext(h, c -> { c.aps.clear(); c.devices.clear(); c.synced = false; c.pending.clear(); c.list.clear(); return OK; });
  }

  private static int configure(Ctx c, int channel, Boolean sd, boolean erase, long[] mesh) {
    load();
    if (c.aps.isEmpty())
      return NOT_ENOUGH_ACCESS_POINTS;
    c.devices.clear();
    c.synced = false;
    for (Dock d : docks) {
      Monitor m = d.monitor;
      if (m == null)
        continue;
      m.config[ENABLE_WIRELESS] = 1;
      m.config[WIRELESS_CHANNEL_0] = channel;
      if (sd != null)
        m.config[ENABLE_SD] = sd ? 1 : 0;
      if (erase)
        m.flashBlock = 0;
      if (mesh != null) {
        m.config[ACCEL_FULL_SCALE] = mesh[0];
        m.config[ENABLE_ACCEL] = mesh[1];
        m.config[ENABLE_GYRO] = mesh[2];
        m.config[ENABLE_MAG] = mesh[3];
      }
      m.pendingConfig = m.config.clone();
      m.halted = false;
      m.mode = MODE_APPLICATION;
      c.devices.add(m);
      log(LL_INFO, "configured monitor " + m.id() + " on channel " + channel);
    }
    return OK;
  }

  public static int apdm_ctx_autoconfigure_devices_and_accesspoint(long h, int channel) {
    return onContext(h, c -> configure(c, channel, null, false, null));
  }

  public static int apdm_ctx_autoconfigure_devices_and_accesspoint3(long h, int channel, boolean sd, boolean erase) {
    return onContext(h, c -> configure(c, channel, sd, erase, null));
  }

  public static int apdm_ctx_autoconfigure_mesh_sync(long h, short channel, boolean sd, boolean erase,
      boolean fullScale, boolean accel, boolean gyro, boolean mag) {
    return onContext(h, c -> configure(c, channel, sd, erase,
        new long[] {fullScale ? 1 : 0, accel ? 1 : 0, gyro ? 1 : 0, mag ? 1 : 0}));
  }

  public static int apdm_ctx_sync_record_list_head(long h) {
    return onContext(h, c -> {
      if (c.devices.isEmpty())
        return UNABLE_TO_SYNC_RECORD_HEAD_LIST;
      c.period = 1;
      for (Monitor m : c.devices)
        c.period = Math.max(c.period, m.samplePeriod());
      c.nextSync = (nowSync() / c.period + 1) * c.period;
      c.synced = true;
      c.list.clear();
      c.pending.clear();
      return OK;
    });
  }

  public static int apdm_ctx_set_error_handling_mode(long h, int mode) {
    return onContext(h, c -> { c.errorHandling = mode; return OK; });
  }

  public static int apdm_ctx_get_next_access_point_record_list(long h) { return onContext(h, c -> c.nextList()); }

  public static int apdm_ctx_get_next_record(long h, long record, apdm_record_t self) {
    return onContext(h, c -> {
      while (c.pending.isEmpty()) {
        int r = c.nextList();
        if (r != OK)
          return r;
        c.pending.addAll(c.list.values());
      }
      memory.put(record, c.pending.poll().clone());
      return OK;
    });
  }

  public static int apdm_ctx_extract_data_by_device_id(long h, long id, long record, apdm_record_t self) {
    return onContext(h, c -> {
      if (c.device(id) == null)
        return UNKNOWN_SENSOR_ID_ERROR;
      Rec r = c.list.get(id);
      if (r == null)
        return MISSED_DATA;
      memory.put(record, r.clone());
      return OK;
    });
  }

  public static int apdm_ctx_get_device_info(long h, long id, long info, apdm_device_info_t self) {
    return onContext(h, c -> {
      Monitor m = c.device(id);
      if (m == null)
        return UNKNOWN_SENSOR_ID_ERROR;
      memory.put(info, new long[] {id, m.config[WIRELESS_CHANNEL_0]});
      return OK;
    });
  }

  public static int apdm_ctx_get_num_configured_devices(long h, long[] dest) { return onContext(h, c -> { dest[0] = c.devices.size(); return OK; }); }

  public static int apdm_ctx_get_device_id_by_index(long h, int index, long[] dest) {
    return onContext(h, c -> { if (index < 0 || index >= c.devices.size()) return INVALID_PARAM; dest[0] = c.devices.get(index).id(); return OK; });
  }

  public static int apdm_ctx_estimate_now_sync_value(long h, BigInteger[] dest) {
    return onContext(h, c -> { if (c.aps.isEmpty()) return NOT_ENOUGH_ACCESS_POINTS; dest[0] = BigInteger.valueOf(nowSync()); return OK; });
  }

  public static BigInteger apdm_epoch_access_point_to_epoch_millisecond(BigInteger sync) {
    return sync.multiply(BigInteger.valueOf(1000)).divide(BigInteger.valueOf(TICKS_PER_SECOND));
  }

  public static BigInteger apdm_epoch_second_to_epoch_access_point(BigInteger seconds) {
    return seconds.multiply(BigInteger.valueOf(TICKS_PER_SECOND));
  }

  public static int apdm_ctx_set_max_sample_delay_seconds(long h, int seconds) {
    return onContext(h, c -> { if (seconds < 0) return INVALID_PARAM; c.maxLatencySeconds = seconds; return OK; });
  }

  public static int apdm_ctx_get_next_synchronization_event(long h, long event, apdm_external_sync_data_t self) {
    return onContext(h, c -> {
      if (c.syncEvents.isEmpty() || c.syncEvents.get(0) > nowSync())
        return NO_MORE_DATA;
      memory.put(event, c.syncEvents.remove(0));
      return OK;
    });
  }

  public static int apdm_set_logging_level(int level) {
    if (level < LL_NONE || level > LL_INFO)
      return INVALID_PARAM;
    loggingLevel = level;
    return OK;
  }

  public static int apdm_ctx_get_num_recorded_sample_lists(long h, long[] dest) { return onContext(h, c -> { dest[0] = c.recordedLists; return OK; }); }
  public static int apdm_ctx_get_num_omitted_sample_lists(long h, long[] dest) { return onContext(h, c -> { dest[0] = c.omittedLists; return OK; }); }
  public static int apdm_ctx_get_num_omitted_samples(long h, long[] dest) { return onContext(h, c -> { dest[0] = c.omittedSamples; return OK; }); }
  public static int apdm_ctx_get_total_num_omitted_samples(long h, long[] dest) { return onContext(h, c -> { dest[0] = c.totalOmittedSamples; return OK; }); }

  public static int apdm_ctx_get_ap_debug_info(long h, byte[] dest, int destSize) {
    return onContext(h, c -> {
      StringBuilder s = new StringBuilder();
      for (AccessPoint a : c.aps)
        s.append("access point ").append(a.serial).append(" firmware ").append(a.firmwareVersion)
            .append(" board '").append(a.boardVersion).append("' devices ").append(c.devices.size())
            .append(" lists ").append(c.recordedLists).append(" omitted lists ").append(c.omittedLists).append('\n');
      put(s.toString(), dest, destSize);
      return OK;
    });
  }

  public static int apdm_error_severity(int status) {
    if (status == OK || status == FIRMWARE || status == BOOTLOADER)
      return 2; // info
    if (status == NO_MORE_DATA || status == MISSED_DATA)
      return 1; // warning
    return 0; // error
  }

  //////////////////////////////////////////////////////////////////////////// records
  /** One apdm_record_t in native memory. */
  private static class Rec implements Cloneable {
    long device_info_serial_number, flags, optional_data;
    BigInteger sync_val64 = BigInteger.ZERO;
    int accl_x_axis, accl_y_axis, accl_z_axis, accl_isPopulated, accl_full_scale_mode;
    int gyro_x_axis, gyro_y_axis, gyro_z_axis, gyro_isPopulated;
    int mag_x_axis, mag_y_axis, mag_z_axis, mag_isPopulated;
    int temperature_average, batt_voltage, batt_voltage_isPopulated, opt_select;
    double accl_x_axis_si, accl_y_axis_si, accl_z_axis_si, gyro_x_axis_si, gyro_y_axis_si, gyro_z_axis_si;
    double mag_x_axis_si, mag_y_axis_si, mag_z_axis_si, temperature_si;

    public Rec clone() {
      try {
        return (Rec) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  // Sensor ranges: accelerometer +-6 g (full scale) or +-2 g, gyroscope +-2000 deg/s,
  // magnetometer +-200 uT, as 12-bit readings centred on 2048.
  private static final double G = 9.80665;

  private static int raw(double value, double range) {
    return (int) Math.max(0, Math.min(4095, Math.round(2048 + value / range * 2048)));
  }

  private static double si(int raw, double range) {
    return (raw - 2048) / 2048.0 * range;
  }

  /** The sample a monitor takes at a sync value: a slow sway of its own phase, from its configuration. */
  private static Rec sample(Monitor m, long sync) {
    Rec r = new Rec();
    double t = sync / (double) TICKS_PER_SECOND, phase = m.id() % 360 * Math.PI / 180;
    r.device_info_serial_number = m.id();
    r.sync_val64 = BigInteger.valueOf(sync);
    r.accl_full_scale_mode = (int) m.config[ACCEL_FULL_SCALE];
    if (m.config[ENABLE_ACCEL] != 0) {
      double range = m.config[ACCEL_FULL_SCALE] != 0 ? 6 : 2;
      r.accl_isPopulated = 1;
      r.accl_x_axis = raw(0.5 * Math.sin(Math.PI * t + phase), range);
      r.accl_y_axis = raw(0.3 * Math.cos(Math.PI * t + phase), range);
      r.accl_z_axis = raw(1.0, range);
      r.accl_x_axis_si = si(r.accl_x_axis, range) * G;
      r.accl_y_axis_si = si(r.accl_y_axis, range) * G;
      r.accl_z_axis_si = si(r.accl_z_axis, range) * G;
    }
    if (m.config[ENABLE_GYRO] != 0) {
      r.gyro_isPopulated = 1;
      r.gyro_x_axis = raw(30 * Math.cos(Math.PI * t + phase), 2000);
      r.gyro_y_axis = raw(-20 * Math.sin(Math.PI * t + phase), 2000);
      r.gyro_z_axis = raw(5, 2000);
      r.gyro_x_axis_si = Math.toRadians(si(r.gyro_x_axis, 2000));
      r.gyro_y_axis_si = Math.toRadians(si(r.gyro_y_axis, 2000));
      r.gyro_z_axis_si = Math.toRadians(si(r.gyro_z_axis, 2000));
    }
    if (m.config[ENABLE_MAG] != 0) {
      r.mag_isPopulated = 1;
      r.mag_x_axis = raw(20 * Math.cos(phase), 200);
      r.mag_y_axis = raw(20 * Math.sin(phase), 200);
      r.mag_z_axis = raw(-40, 200);
      r.mag_x_axis_si = si(r.mag_x_axis, 200);
      r.mag_y_axis_si = si(r.mag_y_axis, 200);
      r.mag_z_axis_si = si(r.mag_z_axis, 200);
    }
    r.temperature_average = (int) Math.round((30 + Math.sin(t / 60)) * 100);
    r.temperature_si = r.temperature_average / 100.0;
    r.batt_voltage = 4000 - (int) (m.batteryStatus * 50);
    r.batt_voltage_isPopulated = 1;
    return r;
  }

  public static long new_apdm_record_t() { return allocate(new Rec()); }
  public static void delete_apdm_record_t(long p) { free(p); }
  private static Rec rec(long p) { return at(p, Rec.class); }
  public static void apdm_record_t_device_info_serial_number_set(long p, apdm_record_t self, long value) { rec(p).device_info_serial_number = value; }
  public static long apdm_record_t_device_info_serial_number_get(long p, apdm_record_t self) { return rec(p).device_info_serial_number; }
  public static BigInteger apdm_record_t_sync_val64_get(long p, apdm_record_t self) { return rec(p).sync_val64; }
  public static void apdm_record_t_sync_val64_set(long p, apdm_record_t self, BigInteger value) { rec(p).sync_val64 = value; }
  public static void apdm_record_t_accl_x_axis_set(long p, apdm_record_t self, int value) { rec(p).accl_x_axis = value; }
  public static int apdm_record_t_accl_x_axis_get(long p, apdm_record_t self) { return rec(p).accl_x_axis; }
  public static void apdm_record_t_accl_y_axis_set(long p, apdm_record_t self, int value) { rec(p).accl_y_axis = value; }
  public static int apdm_record_t_accl_y_axis_get(long p, apdm_record_t self) { return rec(p).accl_y_axis; }
  public static void apdm_record_t_accl_z_axis_set(long p, apdm_record_t self, int value) { rec(p).accl_z_axis = value; }
  public static int apdm_record_t_accl_z_axis_get(long p, apdm_record_t self) { return rec(p).accl_z_axis; }
  public static int apdm_record_t_accl_isPopulated_get(long p, apdm_record_t self) { return rec(p).accl_isPopulated; }
  public static void apdm_record_t_accl_isPopulated_set(long p, apdm_record_t self, int value) { rec(p).accl_isPopulated = value; }
  public static int apdm_record_t_accl_full_scale_mode_get(long p, apdm_record_t self) { return rec(p).accl_full_scale_mode; }
  public static void apdm_record_t_accl_full_scale_mode_set(long p, apdm_record_t self, int value) { rec(p).accl_full_scale_mode = value; }
  public static void apdm_record_t_gyro_x_axis_set(long p, apdm_record_t self, int value) { rec(p).gyro_x_axis = value; }
  public static int apdm_record_t_gyro_x_axis_get(long p, apdm_record_t self) { return rec(p).gyro_x_axis; }
  public static void apdm_record_t_gyro_y_axis_set(long p, apdm_record_t self, int value) { rec(p).gyro_y_axis = value; }
  public static int apdm_record_t_gyro_y_axis_get(long p, apdm_record_t self) { return rec(p).gyro_y_axis; }
  public static void apdm_record_t_gyro_z_axis_set(long p, apdm_record_t self, int value) { rec(p).gyro_z_axis = value; }
  public static int apdm_record_t_gyro_z_axis_get(long p, apdm_record_t self) { return rec(p).gyro_z_axis; }
  public static int apdm_record_t_gyro_isPopulated_get(long p, apdm_record_t self) { return rec(p).gyro_isPopulated; }
  public static void apdm_record_t_gyro_isPopulated_set(long p, apdm_record_t self, int value) { rec(p).gyro_isPopulated = value; }
  public static void apdm_record_t_mag_x_axis_set(long p, apdm_record_t self, int value) { rec(p).mag_x_axis = value; }
  public static int apdm_record_t_mag_x_axis_get(long p, apdm_record_t self) { return rec(p).mag_x_axis; }
  public static void apdm_record_t_mag_y_axis_set(long p, apdm_record_t self, int value) { rec(p).mag_y_axis = value; }
  public static int apdm_record_t_mag_y_axis_get(long p, apdm_record_t self) { return rec(p).mag_y_axis; }
  public static void apdm_record_t_mag_z_axis_set(long p, apdm_record_t self, int value) { rec(p).mag_z_axis = value; }
  public static int apdm_record_t_mag_z_axis_get(long p, apdm_record_t self) { return rec(p).mag_z_axis; }
  public static int apdm_record_t_mag_isPopulated_get(long p, apdm_record_t self) { return rec(p).mag_isPopulated; }
  public static void apdm_record_t_mag_isPopulated_set(long p, apdm_record_t self, int value) { rec(p).mag_isPopulated = value; }
  public static void apdm_record_t_flags_set(long p, apdm_record_t self, long value) { rec(p).flags = value; }
  public static long apdm_record_t_flags_get(long p, apdm_record_t self) { return rec(p).flags; }
  public static void apdm_record_t_temperature_average_set(long p, apdm_record_t self, int value) { rec(p).temperature_average = value; }
  public static int apdm_record_t_temperature_average_get(long p, apdm_record_t self) { return rec(p).temperature_average; }
  public static void apdm_record_t_batt_voltage_set(long p, apdm_record_t self, int value) { rec(p).batt_voltage = value; }
  public static int apdm_record_t_batt_voltage_get(long p, apdm_record_t self) { return rec(p).batt_voltage; }
  public static void apdm_record_t_batt_voltage_isPopulated_set(long p, apdm_record_t self, int value) { rec(p).batt_voltage_isPopulated = value; }
  public static int apdm_record_t_batt_voltage_isPopulated_get(long p, apdm_record_t self) { return rec(p).batt_voltage_isPopulated; }
  public static double apdm_record_t_accl_x_axis_si_get(long p, apdm_record_t self) { return rec(p).accl_x_axis_si; }
  public static void apdm_record_t_accl_x_axis_si_set(long p, apdm_record_t self, double value) { rec(p).accl_x_axis_si = value; }
  public static double apdm_record_t_accl_y_axis_si_get(long p, apdm_record_t self) { return rec(p).accl_y_axis_si; }
  public static void apdm_record_t_accl_y_axis_si_set(long p, apdm_record_t self, double value) { rec(p).accl_y_axis_si = value; }
  public static double apdm_record_t_accl_z_axis_si_get(long p, apdm_record_t self) { return rec(p).accl_z_axis_si; }
  public static void apdm_record_t_accl_z_axis_si_set(long p, apdm_record_t self, double value) { rec(p).accl_z_axis_si = value; }
  public static double apdm_record_t_gyro_x_axis_si_get(long p, apdm_record_t self) { return rec(p).gyro_x_axis_si; }
  public static void apdm_record_t_gyro_x_axis_si_set(long p, apdm_record_t self, double value) { rec(p).gyro_x_axis_si = value; }
  public static double apdm_record_t_gyro_y_axis_si_get(long p, apdm_record_t self) { return rec(p).gyro_y_axis_si; }
  public static void apdm_record_t_gyro_y_axis_si_set(long p, apdm_record_t self, double value) { rec(p).gyro_y_axis_si = value; }
  public static double apdm_record_t_gyro_z_axis_si_get(long p, apdm_record_t self) { return rec(p).gyro_z_axis_si; }
  public static void apdm_record_t_gyro_z_axis_si_set(long p, apdm_record_t self, double value) { rec(p).gyro_z_axis_si = value; }
  public static double apdm_record_t_mag_x_axis_si_get(long p, apdm_record_t self) { return rec(p).mag_x_axis_si; }
  public static void apdm_record_t_mag_x_axis_si_set(long p, apdm_record_t self, double value) { rec(p).mag_x_axis_si = value; }
  public static double apdm_record_t_mag_y_axis_si_get(long p, apdm_record_t self) { return rec(p).mag_y_axis_si; }
  public static void apdm_record_t_mag_y_axis_si_set(long p, apdm_record_t self, double value) { rec(p).mag_y_axis_si = value; }
  public static double apdm_record_t_mag_z_axis_si_get(long p, apdm_record_t self) { return rec(p).mag_z_axis_si; }
  public static void apdm_record_t_mag_z_axis_si_set(long p, apdm_record_t self, double value) { rec(p).mag_z_axis_si = value; }
  public static void apdm_record_t_temperature_si_set(long p, apdm_record_t self, double value) { rec(p).temperature_si = value; }
  public static double apdm_record_t_temperature_si_get(long p, apdm_record_t self) { return rec(p).temperature_si; }
  public static void apdm_record_t_opt_select_set(long p, apdm_record_t self, int value) { rec(p).opt_select = value; }
  public static int apdm_record_t_opt_select_get(long p, apdm_record_t self) { return rec(p).opt_select; }
  public static void apdm_record_t_optional_data_set(long p, apdm_record_t self, long value) { rec(p).optional_data = value; }
  public static long apdm_record_t_optional_data_get(long p, apdm_record_t self) { return rec(p).optional_data; }

  public static long new_apdm_device_info_t() { return allocate(new long[2]); }
  public static void delete_apdm_device_info_t(long p) { free(p); }
  public static long apdm_device_info_t_serial_number_get(long p, apdm_device_info_t self) { return at(p, long[].class)[0]; }
  public static long apdm_device_info_t_wireless_channel_get(long p, apdm_device_info_t self) { return at(p, long[].class)[1]; }

  public static long new_apdm_external_sync_data_t() { return allocate(Long.valueOf(0)); }
  public static void delete_apdm_external_sync_data_t(long p) { free(p); }
  public static BigInteger apdm_external_sync_data_t_sync_value_get(long p, apdm_external_sync_data_t self) { return BigInteger.valueOf(at(p, Long.class)); }
}
