/*
 * Checks global's file, byte-conversion, url and string helpers on fixed inputs.
 */
package nl.obrira;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class GlobalHelpersTest {
	@Test
	public void savedStringIsReadBackLineByLine() throws Exception {
		File file = File.createTempFile("global", ".txt");
		assertTrue(global.saveStringToFile(file, "a\nb"));
		// Each line read back gains a newline, so a trailing one appears that was not written.
		assertEquals("a\nb\n", global.getStringFromFile(file));
		file.delete();
	}

	@Test
	public void htmlToFileShiftsEachEscapedByteAndKeepsTheLast() {
		// '!', '"' and '#' each fold the next character into one byte ('!%' gives 0, 'x' gains 89,
		// 'A' gains 178 and wraps to a signed byte); a and b pass through.
		assertArrayEquals(new byte[] { 'a', 0, (byte) ('x' + 89), (byte) ('A' + 178), 'b' }, global.ConvertHtmlToFile("a!%\"x#Ab").toByteArray());
	}

	@Test
	public void urlsBarcodesNumbersAndCharacters() {
		assertEquals("http://www.athleticsclubhq.example", global.ProperUrl("www.athleticsclubhq.example"));
		assertEquals("https://x.example", global.ProperUrl("https://x.example"));
		assertEquals("40000012", global.getBarCode("090404", "12"));
		assertEquals(12, global.StrToInt("12"));
		assertEquals(0, global.StrToInt("twaalf"));
		// GetChar counts from one, and StrToInt gives 0 for text that is not a number.
		assertEquals("b", global.GetChar("abc", 2));
		assertEquals("007", global.IntStringWithLength("7", 3));
	}
}
