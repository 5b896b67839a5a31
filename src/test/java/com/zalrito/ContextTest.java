/*
 * Exercises the Context singleton against stubbed monitors 1311 and 1312 on channel 80. It covers
 * configuration, record lists, omission counters, error-handling modes, latency, sync events,
 * debug output and epoch conversions. All tests share one Context and its streaming state, so they
 * run in name order: a_ opens and configures, later tests reconfigure or keep reading, f_ closes
 * and reopens, and g_ opens and closes at the end. The timing checks assume 128 sample lists a
 * second and 2560 sync ticks a second.
 */
package com.zalrito;

import static org.junit.Assert.*;

import com.zalrito.swig.APDMErrorHandlingBehavior;
import com.zalrito.swig.APDM_Status;
import com.zalrito.swig.apdm_logging_level_t;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Streaming from the monitors of stubs/devices.properties through its access point. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContextTest {
	/**
	 * Standard gravity in m/s², used to check the accelerometer SI conversion.
	 */
	private static final double G = 9.80665;

	@Test
	public void a_streamRecordLists() throws Exception {
		Context context = Context.getInstance();
		// getInstance returns the same object on every call, which is what lets the tests share
		// state.
		assertSame(context, Context.getInstance());
		context.open();
		// Syncing before any monitor is configured must throw APDMUnableToSyncException.
		try {
			context.syncRecordHeadList();
			fail("synced with no monitor configured");
		} catch (APDMUnableToSyncException e) {
		}
		context.autoConfigureDevicesAndAccessPoint(80);
		assertEquals(2, context.getNumberOfConfiguredDevices());
		assertEquals(1312, context.getDeviceIdByIndex(1));
		assertEquals(1311, context.getDeviceInfo(1311).getSerial_number());
		assertEquals(80, context.getDeviceInfo(1312).getWireless_channel());
		context.syncRecordHeadList();
		// Lets samples accumulate after the sync, about 12 lists at 128 a second.
		Thread.sleep(100);

		List<RecordRaw> list = context.getNextRecordList();
		assertEquals(2, list.size());
		assertEquals(1311, list.get(0).record.getDevice_info_serial_number());
		assertEquals(1312, list.get(1).record.getDevice_info_serial_number());
		// Both monitors' records in one list carry the same sync value.
		assertEquals(list.get(0).record.getSync_val64(), list.get(1).record.getSync_val64());
		assertEquals(System.currentTimeMillis(), list.get(0).getEpochMilliseconds(), 1000);
		BigInteger now = context.estimateNowSyncValue();
		// 2560 ticks a second is 2.56 ticks per millisecond; the tolerance of 2560 ticks is one
		// second.
		assertEquals(System.currentTimeMillis() * 2.56, now.doubleValue(), 2560);

		List<RecordRaw> next = context.getNextRecordList();
		// The next list is 2560 / 128 = 20 ticks later.
		assertEquals(20, next.get(0).record.getSync_val64().subtract(list.get(0).record.getSync_val64()).longValue());
		context.getNextAccessPointRecordList();
		// extractDataByDeviceId is called after getNextAccessPointRecordList and must return the
		// record for the requested ID.
		RecordRaw extracted = context.extractDataByDeviceId(1312);
		assertEquals(1312, extracted.record.getDevice_info_serial_number());
		assertEquals(1311, context.getNextRecord().record.getDevice_info_serial_number());
		assertEquals(1312, context.getNextRecord().record.getDevice_info_serial_number());
		assertEquals(3, context.getNumRecordedSampleLists() - 1);

		// the CSV row has a column for each header column
		RecordRaw r = list.get(0);
		assertEquals(RecordRaw.getCsvHeader(null).split(",").length, r.toCSV().split(",").length);
		// A split limit of -1 keeps trailing empty strings, so an all-blank row still yields one
		// field per header column; a plain split would drop them.
		assertEquals(RecordRaw.getCsvHeader("monitor").split(",").length, RecordRaw.getBlankRow().split(",", -1).length);
		assertTrue(r.toString().startsWith("id= 1311 sync_val = " + r.record.getSync_val64()));
		// The clone must match the original in sync value, SI data, epoch time and CSV row.
		RecordRaw copy = r.clone();
		assertEquals(r.record.getSync_val64(), copy.record.getSync_val64());
		assertEquals(r.record.getAccl_z_axis_si(), copy.record.getAccl_z_axis_si(), 0);
		assertEquals(r.getEpochMilliseconds(), copy.getEpochMilliseconds());
		assertEquals(r.toCSV(), copy.toCSV());
	}

	@Test
	public void b_noMoreDataUntilTheNextSampleIsDue() throws Exception {
		Context context = Context.getInstance();
		int records = 0;
		try {
			// Drains every queued record until the library reports no more data.
			while (true) {
				context.getNextRecord();
				records++;
			}
		} catch (APDMNoMoreDataException e) {
		}
		assertTrue(records > 0);
		long lists = context.getNumRecordedSampleLists();
		// 500 ms at 128 lists a second should add about 64 lists, asserted within 3.
		Thread.sleep(500);
		try {
			while (true)
				context.getNextRecord();
		} catch (APDMNoMoreDataException e) {
		}
		// 128 samples a second
		assertEquals(64, context.getNumRecordedSampleLists() - lists, 3);
	}

	@Test
	public void c_disabledSensorAndFullScale() throws Exception {
		Context context = Context.getInstance();
		// Reconfigures the already open Context; afterwards the test expects the gyroscope off and
		// full-scale mode 0.
		context.autoConfigureMeshSync((short) 12, false, false, false, true, false, true);
		context.syncRecordHeadList();
		Thread.sleep(50);
		RecordRaw r = context.getNextRecordList().get(0);
		assertEquals(1, r.record.getAccl_isPopulated());
		assertEquals(0, r.record.getGyro_isPopulated());
		assertEquals(0, r.record.getGyro_x_axis());
		assertEquals(1, r.record.getMag_isPopulated());
		assertEquals(0, r.record.getAccl_full_scale_mode());
		// +-2 g without full scale: gravity on z reads 3072
		assertEquals(3072, r.record.getAccl_z_axis());
		// Checks the SI formula: counts minus 2048, divided by 2048, times 2 g. For the 3072 on z
		// this gives 9.80665.
		assertEquals((r.record.getAccl_x_axis() - 2048) / 2048.0 * 2 * G, r.record.getAccl_x_axis_si(), 1e-9);
	}

	@Test
	public void d_haltedMonitorsAndErrorHandling() throws Exception {
		Context context = Context.getInstance();
		context.autoConfigureDevicesAndAccessPoint3(80, true, true);
		context.syncRecordHeadList();
		// Halting the monitors after the sync leaves lists with no samples; in the mode in force
		// here, an empty list comes back rather than an exception.
		Context.haltAllAttachedDevices();
		Thread.sleep(50);
		assertEquals(0, context.getNextRecordList().size());
		long omitted = context.getNumOmittedSamples();
		// With two monitors each missing samples, the omitted-sample count is at least 2.
		assertTrue(omitted >= 2);
		// In omit-partial mode an incomplete list is skipped and counted as an omitted list, while
		// the omitted-sample count stays the same.
		context.setErrorHandlingMode(APDMErrorHandlingBehavior.APDM_ERROR_HANDLING_OMIT_PARTIAL);
		Thread.sleep(50);
		try {
			context.getNextRecordList();
			fail();
		} catch (APDMNoMoreDataException e) {
		}
		assertTrue(context.getNumOmittedSampleLists() > 0);
		assertEquals(omitted, context.getNumOmittedSamples());
		// Restores return-partial mode so the later tests get partial lists back.
		context.setErrorHandlingMode(APDMErrorHandlingBehavior.APDM_ERROR_HANDLING_RETURN_PARTIAL);
	}

	@Test
	public void e_listsOlderThanTheMaxLatencyAreOmitted() throws Exception {
		Context context = Context.getInstance();
		context.autoConfigureDevicesAndAccessPoint(80);
		// setMaxLatency returns 0 on success.
		assertEquals(0, context.setMaxLatency(1));
		context.syncRecordHeadList();
		long lists = context.getNumOmittedSampleLists(), total = context.getTotalNumOmittedSamples();
		// After 1.5 s the test expects about 64 lists to be dropped for latency: half a second at
		// 128 a second, within 8.
		Thread.sleep(1500);
		assertEquals(2, context.getNextRecordList().size());
		long omittedLists = context.getNumOmittedSampleLists() - lists;
		assertEquals(64, omittedLists, 8);
		// Each omitted list counts both monitors' samples.
		assertEquals(2 * omittedLists, context.getTotalNumOmittedSamples() - total);
		assertEquals(APDM_Status.APDM_INVALID_PARAM.swigValue(), context.setMaxLatency(-1));
		// Sets the latency back to 0 for the tests that follow.
		context.setMaxLatency(0);
	}

	@Test
	public void f_syncEventsDebugInfoAndSeverity() throws Exception {
		Context context = Context.getInstance();
		context.close();
		// After the reopen no sync event is due yet, so reading one must throw
		// APDMNoMoreDataException.
		context.open();
		try {
			context.getSynchronizationEvent();
			fail("an event before its time");
		} catch (APDMNoMoreDataException e) {
		}
		BigInteger opened = context.estimateNowSyncValue();
		Thread.sleep(600);
		// The event is expected 1280 ticks (half a second at 2560 a second) after the estimate
		// taken at open, within 100 ticks.
		assertEquals(opened.longValue() + 1280, context.getSynchronizationEvent().getSync_value().longValue(), 100);
		Thread.sleep(1000);
		// A second later, purging must leave no event to read.
		context.purgeSynchronizationEvents();
		try {
			context.getSynchronizationEvent();
			fail();
		} catch (APDMNoMoreDataException e) {
		}

		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// getAPDebugInfo prints rather than returning text, so System.out is captured; the finally
		// block restores the stream even if the call throws.
		System.setOut(new PrintStream(out, true));
		try {
			context.getAPDebugInfo();
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().startsWith("access point 2101 firmware 20121001 board 'AP board rev 3'"));
		// Severity mapping: OK is info, no more data is a warning, device not found is an error.
		assertEquals(APDMStatusSeverity.APDM_SEVERITY_INFO, context.getStatusSeverity(APDM_Status.APDM_OK));
		assertEquals(APDMStatusSeverity.APDM_SEVERITY_WARNING, context.getStatusSeverity(APDM_Status.APDM_NO_MORE_DATA));
		assertEquals(APDMStatusSeverity.APDM_SEVERITY_ERROR, context.getStatusSeverity(APDM_Status.APDM_DEVICE_NOT_FOUND));
		assertEquals(0, Context.setLoggingLevel(apdm_logging_level_t.APDM_LL_NONE));
		context.close();
	}

	@Test
	public void g_unknownDeviceAndEpochs() throws Exception {
		Context context = Context.getInstance();
		context.open();
		context.autoConfigureDevicesAndAccessPoint(80);
		try {
			context.extractDataByDeviceId(4242);
			fail();
		} catch (APDMException e) {
			assertEquals(APDM_Status.APDM_UNKNOWN_SENSOR_ID_ERROR.swigValue(), e.code);
		}
		try {
			context.getDeviceInfo(4242);
			fail();
		} catch (APDMException e) {
			assertEquals(APDM_Status.APDM_UNKNOWN_SENSOR_ID_ERROR.swigValue(), e.code);
		}
		// 1797590000 seconds times 2560 gives the access-point epoch, and converting back to
		// milliseconds gives seconds times 1000.
		BigInteger seconds = BigInteger.valueOf(1797590000L);
		BigInteger ap = Context.epochSecondToEpochAccessPoint(seconds);
		assertEquals(seconds.multiply(BigInteger.valueOf(2560)), ap);
		assertEquals(seconds.multiply(BigInteger.valueOf(1000)), Context.epochAccessPointToEpochMillisecond(ap));
		// 2560 ticks is one second, which is 1000 ms.
		assertEquals(BigInteger.valueOf(1000), context.epochAccessPointToEpochMillisecond_nonStatic(BigInteger.valueOf(2560)));
		context.close();
	}
}
