package nl.obrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.util.List;

import org.junit.Test;

import stubs.StubServer;

public class ServerCallsTest extends AppTest {
	/**
	 * Voucher content arrives as Base64; this turns it back into text.
	 */
	private static String html(Vouchers.Voucher voucher) {
		return new String(Base64.decode(voucher.Content, Base64.DEFAULT));
	}

	@Test
	public void vouchersByCodeAndByCardAreMerged() {
		List<Vouchers.Voucher> vouchers = Vouchers.getVouchersFromServer("123456", CODE);
		// Index 1 is a message for the code, which carries no barcode; index 3 is a voucher of the
		// card, which does.
		assertEquals(4, vouchers.size());
		assertTrue(html(vouchers.get(1)).contains("persoonlijke korting"));
		assertEquals("", vouchers.get(1).Barcode);
		assertTrue(html(vouchers.get(3)).contains("Sportdrank"));
		assertEquals("871234500024", vouchers.get(3).Barcode);
	}

	@Test
	public void cardServiceAnswersForTheCardAndRefusesOthers() {
		assertNotNull("the phone id is read through the app's ContentResolver", global.contentResolver);
		assertTrue(global.GetDataFromServer("app", "saldo", "000123", "geheim", "123456").contains("<Points>120</Points>"));
		assertTrue(global.SubscribeFromServer("app", "000123", "geheim", "123456", CODE).contains("<Name>J. de Vries</Name>"));
		assertTrue(global.GetDataFromServer("app", "saldo", "000123", "<ge&heim>", "123456").contains("<Points>120</Points>"));
		assertTrue(global.SubscribeFromServer("app", "000123", "<ge&heim>", "123456", CODE).contains("<Name>J. de Vries</Name>"));
		// The card is known but this code isn't its own, so the refusal comes back as "error".
		assertEquals("error", global.SubscribeFromServer("app", "000123", "geheim", "123456", "65432100012345"));
	}

	@Test
	public void serverDownGivesNoVouchersAndError() {
		StubServer.stop();
		assertTrue(Vouchers.getVouchersFromServer("123456", CODE).isEmpty());
		assertEquals("error", global.GetDataFromServer("app", "saldo", "000123", "geheim", "123456"));
		assertEquals("error", global.getData("https://www.voucherhost.example/vouchers/voucher.dll?"));
	}
}
