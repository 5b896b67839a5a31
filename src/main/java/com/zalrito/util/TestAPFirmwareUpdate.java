/*
 * Takes an access point firmware image path as the first argument, prints the first access point's
 * version and updates its firmware.
 */
package com.zalrito.util;

import com.zalrito.AP;

import java.io.File;

public class TestAPFirmwareUpdate {

  public static void main(final String[] args) throws Exception {
    if (args.length > 0) {
      System.out.println(args[0]);
      File firmware = new File(args[0]);
      AP ap = AP.openAPByIndex(0);
      System.out.println("AP Version is: " + ap.getVersion());
      ap.updateFirmware(firmware);
      ap.close();
    } else {
      System.out.println("Must pass first parameter as AP firmware file image path");
    }
  }
}
