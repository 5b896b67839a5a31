/*
 * Starts socat for each test to link a pseudo-terminal at /dev/ttyUSB0 to the jig program, sends
 * commands through the JigController singleton, and reads the frames that the jig logs to standard
 * error. Each logged frame shows its bytes in hex and the answer it got, so the tests check their
 * commands by searching the log text.
 */
package com.zalrito.unittests.integration.jigcontrol;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * JigController against the jig stand-in (stubs/jig/JigStandIn.java) behind a socat
 * pseudo-terminal linked at /dev/ttyUSB0, started here for each test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JigControllerTest {
	private Process jig;
	private File log;

	/**
	 * Waits up to 30 seconds, 300 polls of 100 ms, for the jig to log that it is ready; the dock
	 * count is passed on to the jig.
	 */
	private void startJig(int docks) throws Exception {
		log = File.createTempFile("jig", ".log");
		jig = new ProcessBuilder("socat", "PTY,link=/dev/ttyUSB0,raw,echo=0",
				"EXEC:java stubs/jig/JigStandIn.java " + docks).redirectError(log).start();
		for (int i = 0; i < 300 && !Files.readString(log.toPath()).contains("jig: ready"); i++)
			Thread.sleep(100);
	}

	private String frames() throws Exception {
		// The pause gives the jig time to log the last frames before the log is read.
		Thread.sleep(300);
		return Files.readString(log.toPath());
	}

	@After
	public void stopJig() throws Exception {
		// The singleton is shared by all tests, so it is disconnected first; waitFor then makes
		// sure socat has ended before the next test starts its own.
		JigController.getInstance().disconnect();
		jig.destroy();
		jig.waitFor();
	}

	@Test
	public void a_mainSweepsTheServosUntilStopped() throws Exception {
		startJig(5);
		Throwable[] failure = new Throwable[1];
		Thread sweep = new Thread(() -> {
			try {
				// main sweeps until it is interrupted, so an InterruptedException is the normal
				// way out and any other throwable is kept for the check.
				JigController.main(new String[0]);
			} catch (InterruptedException e) {
				// stopped
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		sweep.start();
		sweep.join(4000);
		assertNull(failure[0]);
		assertTrue(sweep.isAlive());
		sweep.interrupt();
		sweep.join();
		String frames = frames();
		assertTrue(frames, frames.contains("frame 73 61 03 00 -> 0"));
		assertTrue(frames, frames.contains("frame 73 62 04 00 -> 0"));
		assertTrue(frames, frames.contains("frame 73 62 04 01 -> 0"));
		assertTrue(frames, frames.contains("frame 73 61 00 0e -> 0"));
	}

	@Test
	public void b_everySetterSendsItsFrame() throws Exception {
		startJig(5);
		JigController jc = JigController.getInstance();
		jc.connect("/dev/ttyUSB0");
		assertTrue(jc.isConnected());
		jc.setServoPostionAll(90);
		jc.setServoPostion(DockNumber.DOCK_2, 500);
		jc.setMonitorConnectionsAll(false);
		jc.setServoPower(true);
		jc.setUSBConnected(false);
		jc.setDockExternalPower(true);
		jc.setAccessPointUSBConnected(true);
		jc.clearInputStream();
		String frames = frames();
		for (String f : new String[] {"73 61 04 80", "73 61 02 ff", "73 62 04 00", "73 63 00 01", "73 64 00 00", "73 65 00 01", "73 66 00 01"})
			assertTrue(f + " in " + frames, frames.contains("frame " + f + " -> 0"));
		jc.disconnect();
		assertFalse(jc.isConnected());
	}

	@Test
	public void c_aNonzeroAnswerIsAnError() throws Exception {
		// With 4 docks the jig accepts DOCK_3 but answers DOCK_4 with the nonzero code 3, which
		// the controller turns into an exception.
		startJig(4);
		JigController jc = JigController.getInstance();
		jc.connect("/dev/ttyUSB0");
		jc.setServoPostion(DockNumber.DOCK_3, 10);
		try {
			jc.setServoPostion(DockNumber.DOCK_4, 10);
			fail("the jig has no dock 4");
		} catch (Exception e) {
			assertEquals("Error sending command to cal jig, return code from aurdwino is 3", e.getMessage());
		}
	}
}
