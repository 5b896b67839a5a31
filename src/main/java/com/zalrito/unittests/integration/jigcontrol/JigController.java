/*
 * Drives a serial-attached test jig at 9600 baud, 8 data bits, 1 stop bit, no parity, using
 * four-byte command frames. One shared instance opens /dev/ttyUSB0 and drains pending input the
 * first time it is requested. Every setter builds a frame of start byte, command letter, dock
 * ordinal or 0, and value, then hands it to sendCmd. sendCmd writes the frame and requires a
 * single zero byte back. main sweeps four dock servos and toggles DOCK_4's connection forever.
 */
package com.zalrito.unittests.integration.jigcontrol;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.InputStream;
import java.io.OutputStream;

public class JigController
{
	
	/**
	 * Built on the first getInstance call and returned unchanged after that.
	 */
	private static JigController _instance = null;
	
	private SerialPort _serialPort = null;
	
	private InputStream in;
	
	private OutputStream out;
	
	private static final byte START_CMD_CHAR = (byte)'s'; 
	
	public static void main(String[] args) throws Exception
	{
		JigController jc = JigController.getInstance();
		
		boolean connected_flag = true;
		while(true) {
			for(int i=0;i<180;i+=10) {
				System.out.println("Setting dock servo postition to " + i);

				jc.setServoPostion(DockNumber.DOCK_0, i);
				jc.setServoPostion(DockNumber.DOCK_1, i);
				jc.setServoPostion(DockNumber.DOCK_2, i);
				jc.setServoPostion(DockNumber.DOCK_3, i);

				// Flipping the flag on each step makes DOCK_4 alternate between connected and
				// disconnected every 10-degree step.
				connected_flag = !connected_flag;
				jc.setMonitorConnection(DockNumber.DOCK_4, connected_flag);
				Thread.sleep(50);
				
				// sendCmd consumes only the first reply byte, so any extra bytes are discarded
				// before the next step.
				jc.clearInputStream();
			}
		}
	}
	
	public static JigController getInstance() throws Exception
	{
		if(_instance == null) {
			_instance = new JigController();
		}
		return _instance;
	}
	
	/**
	 * If connect throws, getInstance propagates the exception and leaves _instance null, so the
	 * next call tries again.
	 */
	private JigController() throws Exception
	{
		connect("/dev/ttyUSB0");
		clearInputStream();
	}
	
	public void setServoPostionAll(int position) throws Exception
	{
		DockNumber[] vals = DockNumber.values();
		for(DockNumber d : vals) {
			setServoPostion(d,position);
		}
	}
	
	public void setServoPostion(DockNumber dock_number,int position) throws Exception
	{
		
		// Clamps to 0..179 before scaling so the result fits one unsigned byte.
		if(position<0)
			position = 0;
		if(position>179)
			position = 179;
		
		byte[] cmd_buff = new byte[4];
		cmd_buff[0] = START_CMD_CHAR;
		cmd_buff[1] = (byte)'a';
		// The dock byte is the enum ordinal, so reordering DockNumber changes which dock is
		// addressed.
		cmd_buff[2] = (byte)dock_number.ordinal();
		//Servo cmd is a byte and works on a range 0 -> 255,
		// where 0 degrees is 0 and 179 degrees is 255.
		cmd_buff[3] = (byte)(((double)position/179.0)*255.0);
		
		// Example: position 90 gives 90/179*255 = 128.2, truncated to 128. As a Java byte that is
		// -128, but the bits sent are 0x80.
		sendCmd(cmd_buff);
		
	}
	
	public void setMonitorConnectionsAll(boolean connected_flag) throws Exception
	{
		DockNumber[] vals = DockNumber.values();
		for(DockNumber d : vals) {
			setMonitorConnection(d,connected_flag);
		}
	}
	
	public void setMonitorConnection(DockNumber dock_number,boolean connected_flag) throws Exception
	{
		byte[] cmd_buff = new byte[4];
		cmd_buff[0] = START_CMD_CHAR;
		cmd_buff[1] = (byte)'b';
		cmd_buff[2] = (byte)dock_number.ordinal();
		// The value byte is always 1 or 0.
		cmd_buff[3] = (byte)(connected_flag?1:0);
		sendCmd(cmd_buff);
	}
	
	
	public void setServoPower(boolean power_connected_flag) throws Exception
	{
		
		byte[] cmd_buff = new byte[4];
		cmd_buff[0] = START_CMD_CHAR;
		cmd_buff[1] = (byte)'c';
		// This command is jig-wide, so the dock byte is fixed at 0.
		cmd_buff[2] = (byte)0;
		cmd_buff[3] = (byte)(power_connected_flag?1:0);
		sendCmd(cmd_buff);
	}
	
	public void setUSBConnected(boolean connected_flag) throws Exception
	{
		
		byte[] cmd_buff = new byte[4];
		cmd_buff[0] = START_CMD_CHAR;
		cmd_buff[1] = (byte)'d';
		cmd_buff[2] = (byte)0;
		cmd_buff[3] = (byte)(connected_flag?1:0);
		sendCmd(cmd_buff);
	}
	
	public void setDockExternalPower(boolean ext_power_connected_flag) throws Exception
	{
		
		byte[] cmd_buff = new byte[4];
		cmd_buff[0] = START_CMD_CHAR;
		cmd_buff[1] = (byte)'e';
		cmd_buff[2] = (byte)0;
		cmd_buff[3] = (byte)(ext_power_connected_flag?1:0);
		sendCmd(cmd_buff);
	}
	
	public void setAccessPointUSBConnected(boolean connected_flag) throws Exception
	{
		
		byte[] cmd_buff = new byte[4];
		cmd_buff[0] = START_CMD_CHAR;
		cmd_buff[1] = (byte)'f';
		cmd_buff[2] = (byte)0;
		cmd_buff[3] = (byte)(connected_flag?1:0);
		sendCmd(cmd_buff);
	}
	
	
	
	private void sendCmd(byte[] cmd) throws Exception
	{
		System.out.print("Sending cmd to dock: ");
		for(int i=0;i<cmd.length;i++) {
			// Negative bytes sign-extend here, so 0x80 prints as 0xffffff80. write sends only the
			// low 8 bits.
			System.out.print("0x" + Integer.toHexString(cmd[i]) + " ");
			out.write(cmd[i]);
			// With a 30 ms gap after each byte, a frame takes about 120 ms to send.
			Thread.sleep(30);
		}
		System.out.println("\n");
		//Wait for the return code from the aurdwino
		int val = -1;
		Thread.sleep(30);
		// Polls up to 10 times at 20 ms intervals, about 230 ms after the last byte. Only the
		// first available byte is read.
		for(int i=0;i<10;i++) {
			if(in.available()>0) {
				val = in.read();
				break;
			}
			Thread.sleep(20);
		}
		System.out.println("Read back response as " + val);
		// A timeout leaves val at -1, so it fails the same way as a nonzero reply.
		if(val!=0) {
			throw new Exception("Error sending command to cal jig, return code from aurdwino is " + val);
		}

	}
	
	public void connect(String portName) throws Exception
	{
		// When a port is already open, portName is ignored.
		if (_serialPort != null) {
			//Assume we're alreay conneced
			return;
		}

		CommPortIdentifier portIdentifier = CommPortIdentifier
				.getPortIdentifier(portName);
		if (portIdentifier.isCurrentlyOwned()) {
			throw new Exception("Error: Port is currently in use");

		} else {
			int timeoutMillis = 2000;
			// open waits up to 2000 ms for the port.
			CommPort commPort = portIdentifier.open(this.getClass().getName(),
					timeoutMillis);

			if (commPort instanceof SerialPort) {
				_serialPort = (SerialPort) commPort;
				_serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8,
						SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				_serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

				in = _serialPort.getInputStream();
				out = _serialPort.getOutputStream();
				_serialPort.setInputBufferSize(1024);
				_serialPort.setOutputBufferSize(1024);

				int bsize = _serialPort.getInputBufferSize();

				System.out.println("Input buffer: " + Integer.toString(bsize));
				bsize = _serialPort.getOutputBufferSize();
				System.out.println("Output buffer: " + Integer.toString(bsize));

			} else {
				throw new Exception("Error: " + portName
						+ " is not a serial port");
			}
		}
	}
	
	public void clearInputStream() throws Exception
	{
		// Reads at most 100 bytes and stops at the first empty check. Bytes that arrive later
		// remain queued.
		for (int i = 0; i < 100; i++) {
			if (in.available() > 0) {
				in.read();
			} else {
				break;
			}
		}
	}
	
	
	public void disconnect()
	{
		if (_serialPort != null) {
			_serialPort.close();
			// Clearing the field lets a later connect call open the port again.
			_serialPort = null;
		}
	}

	public boolean isConnected()
	{
		return _serialPort != null;
	}

}
