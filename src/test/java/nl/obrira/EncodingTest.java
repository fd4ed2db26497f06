/*
 * Checks the field cipher, barcode packing and checksums against fixed values, with no Android
 * setup.
 */
package nl.obrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodingTest {
	@Test
	public void fieldEncodingRoundTripsAndChainsItsKey() {
		String field = global.EncryptField("12345600012345 J. de Vries");
		// 26 characters, two hex digits each, give the 52.
		assertTrue(field.matches("[0-9A-F]{52}"));
		assertEquals("12345600012345 J. de Vries", global.DecodeField(field));
		// A lone 'A' stays 41, but the second 'A' of 'AA' does not, as its key follows from the
		// byte before.
		assertEquals("41", global.EncryptField("A"));
		assertNotEquals("41", global.EncryptField("AA").substring(2));
		assertEquals("", global.DecodeField(""));
	}

	@Test
	public void barcodeCarriesCardAndProjectWithItsOffsets() {
		String code = barcode.EncryptBarcode("42", "000123");
		assertTrue(code.matches("\\d{14}"));
		decryptResult result = barcode.DecryptBarcode(code);
		assertEquals("000042", result.Cardnumber);
		assertEquals("000123", result.Projectcode);
	}

	@Test
	public void checksumsXorTheCharactersAsAPaddedSignedByte() {
		assertEquals("003", global.GetCheckNumber2("AB"));
		assertEquals("066", global.GetCheckNumber("AB"));
		assertEquals("-61", global.GetCheckNumber2("\u00c3"));
		assertEquals("", global.GetCheckNumber2(""));
	}
}
