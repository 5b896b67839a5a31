/*
 * Keeps a fixed-size byte image, plus a per-byte flag telling whether each byte still holds the
 * fill value from the last clear, and reads and writes it as '%'-prefixed hex text records. load
 * parses the text: ':' lines become key/value pairs returned by meta, and '%' lines are checked,
 * with the bytes of type 6 lines stored through write. Blank and '#' lines are skipped. save walks
 * the image in 32-byte rows and writes only rows holding at least one written byte. The 16- and
 * 32-bit accessors are little-endian, and every accessor checks bounds against the size given at
 * construction.
 */
package com.zalrito;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

public class TekHex
{
	/**
	 * Indexed directly by record address, so a record can only land inside the size chosen at
	 * construction.
	 */
	private byte[] data; 
	/**
	 * True for each byte not written since the last clear; save uses it to drop untouched rows.
	 */
	private boolean[] default_data; 
	/**
	 * Filled from ':' lines; a repeated key keeps the last value, and clear does not empty it.
	 */
	private HashMap<String, String> meta_data;
	
	public TekHex(int size)
	{
		data = new byte[size];
		default_data = new boolean[size];
		meta_data = new HashMap<String, String>();
		clear();
	}
	
	public TekHex(int size, byte value)
	{
		data = new byte[size];
		default_data = new boolean[size];
		meta_data = new HashMap<String, String>();
		clear(value);
	}
	
	public void clear()
	{
		clear((byte)0xFF);
	}
	
	
	/**
	 * Marks every byte as default again but leaves the metadata untouched.
	 */
	public void clear(byte value)
	{
		for( int i = 0; i < data.length; i++)
		{
			data[i] = value;
			default_data[i] = true;
		}
	}
	
	public String meta(String name)
	{
		if( meta_data.containsKey(name) )
		{
			return meta_data.get(name);
		}
		return null;
	}
	
	public void load(String path) throws Exception
	{
		File file = new File(path);
		load(file);
	}
	
	/**
	 * Bytes go straight into the image as each line is read, so a later error leaves earlier lines
	 * applied.
	 */
	public void load(File file) throws Exception
	{
		int line_count = 0;
		boolean empty_file = true;
		BufferedReader hex_file = new BufferedReader(new FileReader(file));
		try
		{
			String line;
			
			while ((line = hex_file.readLine()) != null)
			{
			    line_count++;
			    line = line.trim();
			    
			    
			    // handle meta data, starts with a ':'
				if( line.length() > 0 && line.charAt(0) == ':' )
			    {
					// The limit of 2 keeps further '=' in the value, so ":a=b=c" stores key "a"
					// with value "b=c"; a ':' line without '=' is ignored.
					String split_line[] = line.split("=", 2);
					
					if( split_line.length > 1)
					{
						String key = split_line[0].substring(1);
						meta_data.put(key, split_line[1]);
					}
			    }
				// handle data
				else if( line.length() > 0 && line.charAt(0) == '%' )
			    {
					empty_file = false;
					
					// get line length
					int line_length = Integer.parseInt(line.substring(1,3), 16);
					// The length counts the characters after '%', so "%1A6..." must be 26
					// characters beyond the '%'. Because the length must be even, the data digits
					// after position 15 come out in whole pairs.
					if( line_length != line.length() - 1 || (line_length & 0x01) == 0x01 )
					{
						throw new Exception("TekHex [" + line_count + "]: invalid length");
					}
					
					// get line data type
					char line_type = line.charAt(3);
					if( (line_type != '6') && (line_type != '8') )
					{
						throw new Exception("TekHex [" + line_count + "]: invalid type");
					}
					
					// only use type 6 lines
					if( line_type != '6' )
					{
						// Type 8 lines pass the length and type checks but are skipped before any
						// checksum test.
						continue;
					}
					
					// get line checksum
					int line_checksum = Integer.parseInt(line.substring(4,6), 16);
					
					// calculate checksum
					int temp_checksum = 0;
					// Sums the hex value of every character except '%' and the two checksum
					// digits; for example, the header "1A6" contributes 1 + 10 + 6 = 17.
					for( int i = 0; i < line.length(); i++)
					{
						if( i == 0 || i == 4 || i == 5 )
						{
							continue;
						}
						temp_checksum += Integer.parseInt(line.substring(i,i+1), 16);
					}
					temp_checksum = temp_checksum & 0x00FF;		// only keep bottom 8 bits
					if( temp_checksum != line_checksum )
					{
						throw new Exception("TekHex [" + line_count + "]: invalid checksum");
					}
					
					// verify address size
					if( line.charAt(6) != '8' )
					{
						throw new Exception("TekHex [" + line_count + "]: invalid address size");
					}
					
					// get line address
					long line_address = Long.parseLong(line.substring(7,15), 16);
					// Keeps the address within int range, so the cast passed to write keeps its
					// value.
					if( !(line_address >= 0 && line_address <= 0x7FFFFFFF) )
					{
						throw new Exception("TekHex [" + line_count + "]: invalid address value ");
					}
					
					
					// get line data
					for( int i = 15; i < line.length(); i += 2 )
					{
						int temp_data = Integer.parseInt(line.substring(i, i+2), 16);
						// Two digits can only fail this when signed, for example "-1" parses to
						// -1.
						if( !(temp_data >= 0 && temp_data <= 0xFF ) )
						{
							throw new Exception("TekHex [" + line_count + "]: invalid byte hex value");
						}
						
						// Bytes outside the buffer make write() throw, which aborts the load.
						write((int)line_address, (byte)temp_data);
						line_address++;
					}
			    }
				else if( line.length() > 0 && line.charAt(0) != '#')
			    {
					throw new Exception("TekHex [" + line_count + "]: invalid line start character");
			    }
			}
		}
		catch(NumberFormatException nfe)
		{
			throw new Exception("TekHex [" + line_count + "]: invalid hex value");
		}
		finally
		{
			hex_file.close();
		}
		
		// Only files with no '%' line at all fail here; a file holding only type 8 lines passes.
		if( empty_file )
		{
			throw new Exception("TekHex: empty file");
		}
	}
	

	public void save(String path) throws Exception
	{
		File file = new File(path);
		save(file);
	}
	
	/**
	 * Each row is written with type 6 and an 8-digit address, matching what load accepts; metadata
	 * is not written.
	 */
	public void save(File file) throws Exception
	{
		char[] hex_chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		FileWriter file_writer = new FileWriter(file);
		try
		{
			// Writes the image in 32-byte rows; the last row holds what is left of data when its
			// size is not a multiple of 0x20.
			for( int address = 0; address < data.length; address += 0x20 )
			{
				// Record body is '8' (address size) plus 8 address digits plus 2 digits a data byte;
				// with the length, the type and 2 checksum digits a row of n bytes is 14 + 2n
				// characters after '%', 0x4E ("%4E6") for a full row.
				int row_size = Math.min(0x20, data.length - address);
				int line_length = 14 + 2 * row_size;
				String line_data = "8";
				// Starts the checksum at 8 for the address-size digit.
				int checksum = 8;
			
				line_data += hex_chars[((address >> 28) & 0xF)]; checksum += (((address >> 28) & 0xF));
				line_data += hex_chars[((address >> 24) & 0xF)]; checksum += (((address >> 24) & 0xF));
				line_data += hex_chars[((address >> 20) & 0xF)]; checksum += (((address >> 20) & 0xF));
				line_data += hex_chars[((address >> 16) & 0xF)]; checksum += (((address >> 16) & 0xF));
				line_data += hex_chars[((address >> 12) & 0xF)]; checksum += (((address >> 12) & 0xF));
				line_data += hex_chars[((address >>  8) & 0xF)]; checksum += (((address >>  8) & 0xF));
				line_data += hex_chars[((address >>  4) & 0xF)]; checksum += (((address >>  4) & 0xF));
				line_data += hex_chars[((address >>  0) & 0xF)]; checksum += (((address >>  0) & 0xF));
			
				boolean dump_data = false;
				for( int i = 0; i < row_size; i++ )
				{
					// The shift sign-extends negative bytes, but the 0xF mask keeps only the high
					// nibble.
					line_data += hex_chars[((data[address + i]>>4) & 0xF)]; checksum += (((data[address + i]>>4) & 0xF));
					line_data += hex_chars[(data[address + i] & 0xF)]; checksum += ((data[address + i] & 0xF));
				
					// Rows whose bytes are all still default are left out of the file.
					if( !default_data[address + i] )
					{
						dump_data = true;
					}
				}
			
				// An untouched row is absent from the file, so loading the file leaves those bytes
				// at the reader's own fill value.
				if( dump_data )
				{
//				0         1         2         3
//				0123456789012345678901234567890123456
//				%1A6801234567812345678CCFF
			
					file_writer.write("%" + hex_chars[line_length >> 4] + hex_chars[line_length & 0xF] + "6");
					// Adds the digits of the length and type header ("4E6" for a full row) so the
					// checksum matches what load() recomputes.
					checksum += (((line_length >> 4) + (line_length & 0xF) + 0x6)); 
				
					// Only the low 8 bits of the sum are written, matching the mask load applies.
					file_writer.write(hex_chars[((checksum>>4) & 0xF)]);
					file_writer.write(hex_chars[((checksum>>0) & 0xF)]);
				
					file_writer.write(line_data);
					file_writer.write("\n");
				}
			}
		}
		finally
		{
			file_writer.close();
		}
	}
	
	
	public void write(int address, byte value) throws Exception
	{
		if( address < 0 || address >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		data[address] = value;
		// Set even when value equals the fill byte, so such a row is still saved.
		default_data[address] = false;
	}
	
	
	/**
	 * Low byte first: write16(0, 0x1234) stores 0x34 at 0 and 0x12 at 1.
	 */
	public void write16(int address, int value) throws Exception
	{
		if( address < 0 || address + 1 >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		data[address+0] = (byte)((value>>0) & 0xFF);
		data[address+1] = (byte)((value>>8) & 0xFF);
		
		default_data[address+0] = false;
		default_data[address+1] = false;
	}
	
	/**
	 * Bits above bit 31 of value are dropped.
	 */
	public void write32(int address, long value) throws Exception
	{
		if( address < 0 || address + 3 >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		data[address+0] = (byte)((value>>0) & 0xFF);
		data[address+1] = (byte)((value>>8) & 0xFF);
		data[address+2] = (byte)((value>>16) & 0xFF);
		data[address+3] = (byte)((value>>24) & 0xFF);
		
		default_data[address+0] = false;
		default_data[address+1] = false;
		default_data[address+2] = false;
		default_data[address+3] = false;
	}
	
	
	
	public byte read(int address) throws Exception
	{
		if( address < 0 || address >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		return data[address];
	}
	
	public int read16(int address) throws Exception
	{
		if( address < 0 || address + 1 >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		int value = 0x0000;
		// Masking with 0xFF stops sign extension, so bytes 0xFF, 0xFF read as 0xFFFF, not -1.
		value |= (data[address+0] & 0xFF) << 0;
		value |= (data[address+1] & 0xFF) << 8;
		
		return value;
	}
	

	public long read32(int address) throws Exception
	{
		if( address < 0 || address + 3 >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		long value = 0x0000;
		// The long mask keeps the result unsigned: four 0xFF bytes give 0xFFFFFFFF.
		value |= (data[address+0] & 0xFFL) << 0;
		value |= (data[address+1] & 0xFFL) << 8;
		value |= (data[address+2] & 0xFFL) << 16;
		value |= (data[address+3] & 0xFFL) << 24;
		
		return value;
	}
	
	
	public boolean isDefault(int address) throws Exception
	{
		if( address < 0 || address >= data.length)
		{
			throw new Exception("TekHex: Invalid address");
		}
		
		return default_data[address];
	}
	
	public static void main(String[] args) throws Exception
	{
		if( args.length < 2 )
		{
			System.out.println("usage: <input hex file> <output hex file>");
			return;
		}
		
		// Addresses at or above 0x20000 in the input make write throw and abort the load.
		TekHex hex = new TekHex(0x20000, (byte)0xFF);
		
		hex.load(args[0]);
		
		for( int i = 0; i < 0x20000; i++ )
		{
			// Starts a new row every 16 bytes, prefixed with a 5-digit address.
			if( (i & 0xF) == 0 ) { System.out.println(); System.out.printf("%05X: ", i);}
			System.out.printf("%02X ", hex.read(i));
		}
		System.out.println();

		// Discards the loaded bytes, so the saved file holds only the 32-byte row covering 0x100
		// to 0x11F.
		hex.clear();
		hex.write(0x100, (byte)0xAB);
		
		hex.save(args[1]);
	}
}
