/*
 * Opens WebActivity on a url after the menu has started, and checks that it loads the url, keeps
 * links on its own host, reports a load error and closes on its back arrow.
 */
package nl.obrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebActivityTest extends AppTest {
	@Test
	public void loadsItsPageKeepsToItsHostShowsErrorsAndCloses() {
		MainActivity main = start(launcher());
		String url = "http://www.vouchers.example/mobile/route?to=baan";
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent(main, WebActivity.class).putExtra("url", url)).setup().get();
		WebView view = activity.findViewById(R.id.web_engine3);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());

		WebViewClient client = shadowOf(view).getWebViewClient();
		// A link on the page's host stays in the view (false); another host is taken over (true).
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.vouchers.example/mobile/info"));
		assertTrue(client.shouldOverrideUrlLoading(view, "http://elders.example/"));
		// The dialog is checked only after onPageFinished, which follows the error as in a real
		// load.
		client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		client.onPageFinished(view, url);
		assertEquals("Geen internetverbinding", latestDialogTitle());

		activity.findViewById(R.id.backButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
