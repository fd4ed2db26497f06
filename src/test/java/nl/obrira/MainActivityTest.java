package nl.obrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.StubServer;

public class MainActivityTest extends AppTest {
	private static final String HOME = "http://www.athleticsclubhq.example/mobile/home";
	private static final String LOGIN = "http://www.athleticsclubhq.example/mobile/loginAndroid";
	private static final String CARD_PAGE = "https://www.cardportal.example/plugin/account.dll?code=" + CODE + "&antiCache=";

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsProgressThenVouchersAndBadgeAndRegistersForPush() {
		MainActivity.voucherList = null;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).create();
		assertEquals(View.VISIBLE, MainActivity.progressBar.getVisibility());
		MainActivity activity = controller.start().postCreate(null).resume().visible().get();
		finishBackgroundWork();
		assertEquals(View.GONE, MainActivity.progressBar.getVisibility());
		assertEquals("Berichten ( 1 )", text(activity, R.id.berichten));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.badge).getVisibility());
		assertEquals("1", text(activity, R.id.badge));
		assertNotNull(MainActivity.myTracker);
		assertEquals("nl.obrira:" + GCM.SENDER_ID, MainActivity.prefs.getString(GCM.PROPERTY_REG_ID, ""));
	}

	@Test
	public void pageRowLoadsInWebPagerAndBackArrowReturnsToMenu() {
		MainActivity activity = start(launcher());
		activity.findViewById(R.id.r_sbc).performClick();
		assertEquals(HOME, lastUrl());
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains("label=/home")));
		finishPage(MainView.webview, HOME);
		assertEquals(View.VISIBLE, MainActivity.pager.getVisibility());
		assertEquals(1, MainActivity.pager.getCurrentItem());
		webPage().findViewById(R.id.backButton).performClick();
		frames();
		assertEquals(View.GONE, MainActivity.pager.getVisibility());
	}

	@Test
	public void outsideRowOpensTheBrowser() {
		MainActivity activity = start(launcher());
		activity.findViewById(R.id.r_facebook).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.facebook.com/athleticsclubhq", intent.getDataString());
	}

	@Test
	public void cardRowOpensLoginWithActivationPanelOrTheCardOfTheSavedCode() {
		MainActivity activity = start(launcher());
		activity.findViewById(R.id.r_toegangspas).performClick();
		assertEquals(LOGIN, lastUrl());
		finishPage(MainView.webview, LOGIN);
		assertEquals(View.VISIBLE, webPage().findViewById(R.id.inputPanel).getVisibility());

		MainActivity.prefs.edit().putString("code", CODE).commit();
		activity.findViewById(R.id.r_toegangspas).performClick();
		assertTrue(lastUrl().startsWith(CARD_PAGE));
	}

	@Test
	public void activateButtonSendsTheEscapedCodeToThePage() {
		MainActivity activity = start(launcher());
		// a first page whose view is made after the second page's
		Fragment first = new MyFragmentPagerAdapter(activity.getSupportFragmentManager()).getItem(0);
		activity.getSupportFragmentManager().beginTransaction().add(R.id.mainLayout, first).commitNow();
		activity.findViewById(R.id.r_toegangspas).performClick();
		assertEquals(View.VISIBLE, MainView.webview.getVisibility());
		((EditText) webPage().findViewById(R.id.edtCode)).setText("ab 1'");
		webPage().findViewById(R.id.btnActiveren).performClick();
		assertEquals("javascript:activate('ab\\u00201\\u0027')", lastUrl());
	}

	@Test
	public void pageRulesKeepToOwnHostsAndRunPhoneActions() {
		MainActivity activity = start(launcher());
		WebView view = MainView.webview;
		WebViewClient client = shadowOf(view).getWebViewClient();
		finishPage(view, HOME);
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.athleticsclubhq.example/mobile/nieuws"));
		assertFalse(client.shouldOverrideUrlLoading(view, "https://www.cardportal.example/plugin/info"));
		assertTrue(client.shouldOverrideUrlLoading(view, "http://elders.example/"));
		assertEquals(HOME, lastUrl());

		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.athleticsclubhq.example/mobile/phoneAction/openRoute?to=52.1,5.2/baan"));
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("http://www.athleticsclubhq.example/mobile/route?to=52.1,5.2/baan", route.getStringExtra("url"));

		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.athleticsclubhq.example/phoneAction/saveBarcode/" + CODE));
		assertEquals(CODE, MainActivity.prefs.getString("code", ""));
		assertTrue(lastUrl().startsWith(CARD_PAGE));
	}

	@Test
	public void loadErrorShowsNoConnectionOnceButCleartextRefusalDoesNot() {
		start(launcher());
		WebView view = MainView.webview;
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onReceivedError(view, -1, "net::ERR_CLEARTEXT_NOT_PERMITTED", HOME);
		finishPage(view, HOME);
		assertEquals(View.VISIBLE, MainActivity.pager.getVisibility());
		client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", HOME);
		finishPage(view, HOME);
		assertEquals("Geen internetverbinding", latestDialogTitle());
		finishPage(view, LOGIN);
		assertEquals(View.VISIBLE, webPage().findViewById(R.id.inputPanel).getVisibility());
	}

	@Test
	public void berichtenRowOpensVouchersOnceSeenOrSaysThereAreNone() {
		MainActivity activity = start(launcher());
		activity.findViewById(R.id.r_berichten).performClick();
		assertEquals(VouchersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, activity.findViewById(R.id.badge).getVisibility());
		assertEquals(View.GONE, start(launcher()).findViewById(R.id.badge).getVisibility());

		StubServer.stop();
		MainActivity offline = start(launcher());
		assertEquals("Berichten", text(offline, R.id.berichten));
		offline.findViewById(R.id.r_berichten).performClick();
		assertEquals("U heeft momenteel geen berichten", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void activationLinkSavesTheCodeAndOpensTheCard() {
		Uri link = Uri.parse("nl.loyaltygroup.sbc://" + global.EncryptField(CODE + "123456"));
		start(new Intent(Intent.ACTION_VIEW, link));
		assertEquals(CODE, MainActivity.prefs.getString("code", ""));
		assertEquals("Activeren Geslaagd! U kunt nu gebruik maken van de spaarpas.", latestDialogTitle());
		assertTrue(lastUrl().startsWith(CARD_PAGE));
	}
}
