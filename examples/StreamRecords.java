import com.zalrito.APDMNoMoreDataException;
import com.zalrito.Context;
import com.zalrito.RecordRaw;

/**
 * Streams a few seconds of monitor data through the access point and prints it as CSV.
 */
public class StreamRecords {
  public static void main(String[] args) throws Exception {
    Context context = Context.getInstance();
    context.open();
    try {
      context.autoConfigureDevicesAndAccessPoint(80);
      context.syncRecordHeadList();
      System.out.println(RecordRaw.getCsvHeader(null));
      long end = System.currentTimeMillis() + 2000;
      while (System.currentTimeMillis() < end) {
        try {
          for (RecordRaw record : context.getNextRecordList())
            System.out.println(record.toCSV());
        } catch (APDMNoMoreDataException notDueYet) {
          Thread.sleep(1);
        }
      }
    } finally {
      context.close();
    }
  }
}
