package com.zalrito;

/**
 * CRC-16 with the reflected polynomial 0xA001, one byte at a time; a run over a block starts at 0.
 */
public class CRC16
{
	public static int crc16_update(int crc, byte b)
	{
		crc ^= (b & 0xFF);
		for (int i = 0; i < 8; i++)
		{
			if ((crc & 0x01) != 0)
				crc = (crc >>> 1) ^ 0xA001;
			else
				crc = crc >>> 1;
		}
		return crc & 0xFFFF;
	}
}
