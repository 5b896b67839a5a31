/*
 * Programs a dock ID, a hardware ID and a case ID string into the first docking station, taking
 * them from up to three arguments.
 */
package com.zalrito.util;

import com.zalrito.DockingStation;

public class TestDSSetDockID {

  public static void main(String[] args) throws Exception {
    // Without arguments, both IDs stay 0xffff and the case ID stays empty.
    int dockid = 0xffff;
    int hardware_id = 0xffff;
    if (args.length > 0) {
      dockid = Integer.parseInt(args[0]);
    }
    if (args.length > 1) {
      hardware_id = Integer.parseInt(args[1]);
    }
    String caseId = "";
    if (args.length > 2) {
      caseId = args[2];
    }
    DockingStation ds = DockingStation.openByIndex(0);
    ds.flashProgramDockID(dockid, hardware_id, caseId);
    ds.close();
  }

}
