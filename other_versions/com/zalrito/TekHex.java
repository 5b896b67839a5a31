/*
 * Holds a fixed-size byte image in memory and reads or writes it as Tektronix extended hex text.
 * Each byte carries a flag that stays set until write stores into it. clear resets every byte and
 * flag, load calls write for each data byte it parses, and save emits only the 32-byte rows that
 * hold at least one written byte. Addresses outside the image make load, write, read and isDefault
 * throw.
 */
package com.zalrito;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class TekHex {

	private byte[] data;
	/**
	 * True where a byte still holds the clear value; save uses it to skip untouched rows.
	 */
	private boolean[] default_data;

	public TekHex(int size) {
		data = new byte[size];
		default_data = new boolean[size];
		clear();
	}

	public TekHex(int size, byte value) {
		data = new byte[size];
		default_data = new boolean[size];
		clear(value);
	}

	public void clear() {
		clear((byte)0xFF);
	}

	public void clear(byte value) {
		for (int i = 0; i < data.length; ++i) {
			data[i] = value;
			default_data[i] = true;
		}
	}

	public void load(String path) throws Exception {
		File file = new File(path);
		load(file);
	}

	public void load(File file) throws Exception {
		int line_count = 0;
		boolean empty_file = true;
		BufferedReader hex_file = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = hex_file.readLine()) != null) {
				++line_count;
				line = line.trim();
				if ((line.length() > 0) && (line.charAt(0) == '%')) {
					empty_file = false;
					// The two digits after '%' count every character after the '%', so a
					// 79-character line must declare 4E (78). An odd count is rejected because the
					// header and data digits come in pairs.
					int line_length = Integer.parseInt(line.substring(1, 3), 16);
					if ((line_length != (line.length() - 1)) || ((line_length & 1) == 1)) {
						throw new Exception("TekHex [" + line_count + "]: invalid length");
					}
					char line_type = line.charAt(3);
					if ((line_type != '6') && (line_type != '8')) {
						throw new Exception("TekHex [" + line_count + "]: invalid type");
					}
					// Type 8 records are length-checked but otherwise ignored.
					if (line_type == '8') {
						continue;
					}
					int line_checksum = Integer.parseInt(line.substring(4, 6), 16);
					int temp_checksum = 0;
					// The checksum is the sum of every hex digit's value except the '%' and the
					// two checksum digits, kept to its low 8 bits.
					for (int i = 0; i < line.length(); ++i) {
						if ((i != 0) && (i != 4) && (i != 5)) {
							int temp_data = Integer.parseInt(line.substring(i, i+1), 16);
							temp_checksum += temp_data;
						}
					}
					temp_checksum &= 0xFF;
					if (temp_checksum != line_checksum) {
						throw new Exception("TekHex [" + line_count + "]: invalid checksum");
					}
					// Only an 8-digit address, in characters 7 to 14, is accepted; data pairs
					// start right after it.
					if (line.charAt(6) != '8') {
						throw new Exception("TekHex [" + line_count + "]: invalid address size");
					}
					long line_address = Long.parseLong(line.substring(7, 15), 16);
					if ((line_address < 0                  ) ||
							(line_address > Integer.MAX_VALUE  ) ) {
						throw new Exception("TekHex [" + line_count + "]: invalid address value ");
					}
					for (int i = 15; i < line.length(); i += 2) {
						int temp_data = Integer.parseInt(line.substring(i, i+2), 16);
						if ((temp_data < 0  ) ||
								(temp_data > 255)) {
							throw new Exception("TekHex [" + line_count + "]: invalid byte hex value");   
						}
						write((int)line_address, (byte)temp_data);
						++line_address;
					}
				} else {
					if ((line.length() > 0) && (line.charAt(0) != '#')) {
						throw new Exception("TekHex [" + line_count + "]: invalid line start character");
					}
				}
			}
		} catch (NumberFormatException nfe) {
			throw new Exception("TekHex [" + line_count + "]: invalid hex value");
		} finally {
			hex_file.close();
		}
		// A file with no '%' line at all, even one holding only '#' comments, is an error.
		if (empty_file) {
			throw new Exception("TekHex: empty file");
		}
	}

	public void save(String path) throws Exception {
		File file = new File(path);
		save(file);
	}

	public void save(File file) throws Exception {
		char[] hex_chars = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		FileWriter file_writer = new FileWriter(file);
		try {
			// Rows are 32 bytes, the last one shorter when the image size is not a multiple of 32.
			for (int address = 0; address < data.length; address += 32) {
				int row_size = Math.min(32, data.length - address);
				// 14 counts the two length digits, the type digit, two checksum digits, the
				// address-size digit and eight address digits; a full row gives 78, written as 4E.
				int line_length = 14 + 2 * row_size;
				String line_data = "8";
				// Starts at 8 to account for the address-size digit.
				int checksum = 8;
				line_data += hex_chars[(address >> 28) & 0xF];
				checksum += (address >> 28) & 0xF;
				line_data += hex_chars[(address >> 24) & 0xF];
				checksum += (address >> 24) & 0xF;
				line_data += hex_chars[(address >> 20) & 0xF];
				checksum += (address >> 20) & 0xF;
				line_data += hex_chars[(address >> 16) & 0xF];
				checksum += (address >> 16) & 0xF;
				line_data += hex_chars[(address >> 12) & 0xF];
				checksum += (address >> 12) & 0xF;
				line_data += hex_chars[(address >>  8) & 0xF];
				checksum += (address >>  8) & 0xF;
				line_data += hex_chars[(address >>  4) & 0xF];
				checksum += (address >>  4) & 0xF;
				line_data += hex_chars[(address >>  0) & 0xF];
				checksum += (address >>  0) & 0xF;
				boolean dump_data = false;
				for (int i = 0; i < row_size; ++i) {
					// Masking after the shift drops the sign extension of negative bytes, so 0xAB
					// yields the digits A and B.
					line_data += hex_chars[(data[address + i] >> 4) & 0xF];
					checksum += (data[address + i] >> 4) & 0xF;
					line_data += hex_chars[data[address + i] & 0xF];
					checksum += data[address + i] & 0xF;
					if (!default_data[address + i]) {
						dump_data = true;
					}
				}
				// Rows in which every byte is still default are not written.
				if (dump_data) {
					file_writer.write("%" + hex_chars[line_length >> 4] + hex_chars[line_length & 0xF] + "6");
					// Only the low 8 bits are written, as two hex digits, matching the mask that
					// load applies.
					checksum += (line_length >> 4) + (line_length & 0xF) + 6;
					file_writer.write(hex_chars[(checksum >> 4) & 0xF]);
					file_writer.write(hex_chars[(checksum >> 0) & 0xF]);
					file_writer.write(line_data);
					file_writer.write("\n");
				}
			}
		} finally {
			file_writer.close();
		}
	}

	public void write(int address, byte value) throws Exception {
		if ((address < 0          ) ||
				(address >= data.length)) {
			throw new Exception("TekHex: Invalid address");
		}
		data[address] = value;
		default_data[address] = false;
	}

	public byte read(int address) throws Exception {
		if ((address < 0          ) ||
				(address >= data.length)) {
			throw new Exception("TekHex: Invalid address");
		}
		return data[address];
	}


	public boolean isDefault(int address) throws Exception {
		if ((address < 0          ) ||
				(address >= data.length)) {
			throw new Exception("TekHex: Invalid address");
		}
		return default_data[address];
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("usage: <input hex file> <output hex file>");
			return;
		}
		// 128 KiB image filled with 0xFF. The dump prints 16 bytes per row; then the image is
		// cleared and one byte written, so the saved file holds just the row from 0x100 to 0x11F.
		TekHex hex = new TekHex(0x20000, (byte)0xFF);
		hex.load(args[0]);
		for (int i = 0; i < 0x20000; ++i) {
			if ((i & 0xF) == 0) {
				System.out.println();
				System.out.printf("%05X: ", i);
			}
			System.out.printf("%02X ", hex.read(i));
		}
		System.out.println();
		hex.clear();
		hex.write(0x100, (byte)0xAB);
		hex.save(args[1]);
	}
}
