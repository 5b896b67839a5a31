/*
 * STAND-IN for the Arduino-based serial test jig that JigController drives. Started behind a
 * pseudo-terminal linked at /dev/ttyUSB0 (see the README), it reads 4-byte command frames on
 * standard input: start byte 's', command letter 'a'..'f', dock number, value. It answers one
 * byte on standard output, 0 for a well-formed frame and an error code otherwise, and logs each
 * frame to standard error. Argument: the jig's dock count, by default DockNumber's count (5).
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class JigStandIn {
  public static void main(String[] args) throws IOException {
    int docks = args.length > 0 ? Integer.parseInt(args[0]) : 5;
    DataInputStream in = new DataInputStream(System.in);
    byte[] frame = new byte[4];
    System.err.println("jig: ready with " + docks + " docks");
    while (true) {
      try {
        in.readFully(frame);
      } catch (EOFException e) {
        return;
      }
      int code = check(frame, docks);
      System.err.printf("jig: frame %02x %02x %02x %02x -> %d%n", frame[0], frame[1], frame[2], frame[3], code);
      System.out.write(code);
      System.out.flush();
    }
  }

  /** 0, or 1 for a bad start byte, 2 for an unknown command, 3 for a dock the jig lacks, 4 for a bad switch value. */
  static int check(byte[] f, int docks) {
    if (f[0] != 's')
      return 1;
    if (f[1] < 'a' || f[1] > 'f')
      return 2;
    int dock = f[2] & 0xFF;
    if (dock >= docks || (f[1] > 'b' && dock != 0))
      return 3;
    if (f[1] != 'a' && f[3] != 0 && f[3] != 1)
      return 4;
    return 0;
  }
}
