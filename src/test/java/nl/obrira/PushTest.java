package nl.obrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

public class PushTest extends AppTest {
	@Test
	public void tokenIsStoredWhenThePushServerAnswersOkOnly() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
		GCM.storeRegistrationId(app, "");
		finishBackgroundWork();
		assertEquals("", GCM.getRegistrationId(app));

		prefs.edit().putString("code", CODE).commit();
		GCM.storeRegistrationId(app, "token-1");
		finishBackgroundWork();
		assertEquals("token-1", StubServer.tokens.get("123456"));
		assertEquals("token-1", GCM.getRegistrationId(app));
		// getRegistrationId also checks the stored appVersion: with 0 in place of the value saved
		// with the token, it answers empty.
		prefs.edit().putInt("appVersion", 0).commit();
		assertEquals("", GCM.getRegistrationId(app));
	}

	@Test
	public void incomingMessagesPostTheClubNotification() {
		Application app = RuntimeEnvironment.getApplication();
		String[][] cases = { { null, "Training gaat niet door" }, { "send_error", "Send error: " }, { "deleted_messages", "Deleted messages on server: " } };
		for (String[] type : cases) {
			// A case without message_type is a plain message.
			Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("nl.obrira").putExtra(GCM.EXTRA_MESSAGE, "Training gaat niet door");
			if (type[0] != null)
				message.putExtra("message_type", type[0]);
			app.sendOrderedBroadcast(message, null);
			idle();
			// The receiver only hands the work to GcmIntentService; Robolectric records that start
			// without running it, so the test builds the service and feeds it the intent.
			Intent work = shadowOf(app).getNextStartedService();
			Robolectric.buildService(GCM.GcmIntentService.class, work).create().get().onHandleIntent(work);

			Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(GCM.GcmIntentService.NOTIFICATION_ID);
			assertEquals("Nieuw Club Bericht", notification.extras.getString(Notification.EXTRA_TITLE));
			assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith(type[1]));
		}
	}
}
