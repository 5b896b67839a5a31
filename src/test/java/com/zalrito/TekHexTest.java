/*
 * Checks TekHex images: saving and loading bytes, 16- and 32-bit words, meta lines and untouched
 * defaults, rejection of malformed lines, and the main program's dump and output file.
 */
package com.zalrito;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TekHexTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String text) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	public void saveAndLoadKeepBytesMetaAndDefaults() throws Exception {
		TekHex hex = new TekHex(0x400);
		hex.write(0x21, (byte) 0x9C);
		hex.write16(0x100, 0xBEEF);
		hex.write32(0x200, 0x12345678L);
		File f = tmp.newFile();
		hex.save(f);
		// A comment line and two meta lines are put before the saved records; a meta value keeps
		// its leading space, and a meta line without = gives null.
		Files.writeString(f.toPath(), "# comment\n:module_id= 1311\n:novalue\n" + Files.readString(f.toPath()));

		TekHex back = new TekHex(0x400);
		back.load(f);
		assertEquals((byte) 0x9C, back.read(0x21));
		assertEquals(0xBEEF, back.read16(0x100));
		assertEquals(0x12345678L, back.read32(0x200));
		assertEquals(" 1311", back.meta("module_id"));
		assertNull(back.meta("novalue"));
		assertFalse(back.isDefault(0x21));
		// bytes of a saved row that were never written come back as written rows, others stay default
		assertFalse(back.isDefault(0x20));
		assertTrue(back.isDefault(0x40));
		assertEquals((byte) 0xFF, back.read(0x40));
	}

	@Test
	public void saveWritesAShortLastRow() throws Exception {
		TekHex hex = new TekHex(0x30);
		hex.write(0x2F, (byte) 0x5A);
		File f = tmp.newFile();
		hex.save(f);
		TekHex back = new TekHex(0x30);
		back.load(f);
		assertEquals((byte) 0x5A, back.read(0x2F));
		// 0x1F lies in an earlier row than 0x2F, so it stays default after the round trip.
		assertTrue(back.isDefault(0x1F));
	}

	@Test
	public void loadRejectsMalformedLines() throws Exception {
		// A valid record: % then length 16 hex (22 characters), type 6, checksum 20 (the sum of
		// the other hex digits, 32), address size 8, address 00000010 and data 01 02 03 04.
		new TekHex(0x100).load(file("%1662080000001001020304\n"));
		// Each bad line changes one field of the valid record; the address-size line still carries
		// a matching checksum, 1C, so only the size 4 is refused.
		String[][] bad = {
				{"%1862080000001001020304\n", "invalid length"},
				{"%1672080000001001020304\n", "invalid type"},
				{"%1663080000001001020304\n", "invalid checksum"},
				{"%1661C40000001001020304\n", "invalid address size"},
				{"!abc\n", "invalid line start character"},
				{"%16620800000010010203Z4\n", "invalid hex value"},
				{":only=meta\n", "empty file"},
		};
		for (String[] b : bad) {
			try {
				new TekHex(0x100).load(file(b[0]));
				fail("accepted " + b[0]);
			} catch (Exception e) {
				assertTrue(b[0] + " gave " + e.getMessage(), e.getMessage().contains(b[1]));
			}
		}
		try {
			// The valid addresses of a 4-byte image are 0 to 3, so reading address 4 throws.
			new TekHex(4).read(4);
			fail();
		} catch (Exception e) {
			assertEquals("TekHex: Invalid address", e.getMessage());
		}
	}

	@Test
	public void mainDumpsTheImageAndWritesAOneByteImage() throws Exception {
		File in = file("%1662080000001001020304\n");
		File out = tmp.newFile();
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			TekHex.main(new String[] {in.getPath(), out.getPath()});
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString().contains("00010: 01 02 03 04 FF"));
		TekHex written = new TekHex(0x20000);
		written.load(out);
		assertEquals((byte) 0xAB, written.read(0x100));
		assertEquals(1, Files.readAllLines(out.toPath()).size());
	}
}
