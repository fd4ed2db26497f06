/*
 * Opens the voucher screen as the menu's berichten row does, and checks its pages, page numbers,
 * voucher HTML, barcode image and both ways back. The row's click only records the intent on
 * MainActivity, so openVouchers passes it to a freshly built VouchersActivity.
 */
package nl.obrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VouchersActivityTest extends AppTest {
	/**
	 * Text colours of the page numbers as opaque ARGB: DARK for other pages, WHITE for the current
	 * one.
	 */
	private static final int DARK = 0xff333e46, WHITE = 0xffffffff;

	private static VouchersActivity openVouchers() {
		// Saved under the prefs name MainActivity uses, so the app started next sees the code.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("code", CODE).commit();
		MainActivity main = start(launcher());
		main.findViewById(R.id.r_berichten).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(VouchersActivity.class, intent).setup().get();
	}

	@Test
	public void onePagePerVoucherWithItsHtmlBarcodeAndHighlightedNumber() {
		VouchersActivity activity = openVouchers();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		LinearLayout numbers = activity.findViewById(R.id.pageIndicator);
		// The first four slots read 1 to 4; any slot past the fourth page is hidden and blank.
		for (int i = 0; i < numbers.getChildCount(); i++) {
			TextView number = (TextView) numbers.getChildAt(i);
			assertEquals(i < 4 ? View.VISIBLE : View.GONE, number.getVisibility());
			assertEquals(i < 4 ? "" + (i + 1) : "", number.getText().toString());
		}
		assertEquals(WHITE, ((TextView) numbers.getChildAt(0)).getCurrentTextColor());

		// Changing page moves the white highlight from number 1 to number 3.
		pager.setCurrentItem(2);
		assertEquals(WHITE, ((TextView) numbers.getChildAt(2)).getCurrentTextColor());
		assertEquals(DARK, ((TextView) numbers.getChildAt(0)).getCurrentTextColor());

		// instantiateItem hands back the fragment the pager already made for page 2, whose WebView
		// holds the loaded HTML.
		View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
		String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadData().data;
		assertTrue(html.contains("<h1>Gratis koffie</h1>"));
		ImageView barcode = page.findViewById(R.id.DrawingImageView);
		// Code 39: start, twelve digits and stop, thirteen bars and spaces each, two pixels a bar
		assertEquals(2 * 13 * 14, ((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void backArrowAndBackKeyReturnToTheMenu() {
		VouchersActivity activity = openVouchers();
		activity.findViewById(R.id.backButton).performClick();
		assertTrue(activity.isFinishing());

		// Built without an intent; the back key's down and up pair finishes it too.
		VouchersActivity again = Robolectric.buildActivity(VouchersActivity.class).setup().get();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}
}
