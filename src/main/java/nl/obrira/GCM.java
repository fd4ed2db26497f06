/*
 * Handles push registration and delivery through Google Cloud Messaging. MainActivity reads a
 * cached registration id through getRegistrationId, which discards an id saved under a different
 * app versionCode. A fresh id comes from registerInBackground. Either id then goes to
 * storeRegistrationId, which posts it to the push server and persists it with the current version
 * only when the reply starts with "Ok". Incoming messages reach GcmBroadcastReceiver, which hands
 * them under a wake lock to GcmIntentService; the service turns them into a notification and
 * releases the lock.
 */
package nl.obrira;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GCM {
  public static AtomicInteger msgId = new AtomicInteger();
  public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
  /**
   * Context last passed to getRegistrationId; isApplicationInBackground reads system services
   * through it, so getRegistrationId must have run first.
   */
  private static Context mainContext;
  
  public static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static String TAG = "Cloud messaging";
	public static String regid;
	/**
	 * Preferences file named after MainActivity's simple name. It is assigned by getRegistrationId
	 * and storeRegistrationId, and storeRegistration relies on one of them having run.
	 */
	private static SharedPreferences prefs;
  
	/**
	 * Redirects every incoming push intent to GcmIntentService, keeping the device awake until the
	 * service calls completeWakefulIntent.
	 */
	public static class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Explicitly specify that GcmIntentService will handle the intent.
      ComponentName comp = new ComponentName(context.getPackageName(),
              GcmIntentService.class.getName());
      // Start the service, keeping the device awake while it is launching.
      startWakefulService(context, intent.setComponent(comp));
      setResultCode(Activity.RESULT_OK);
    }
	}
	
	/**
	 * Handles each forwarded intent on a worker thread and picks the notification text from the
	 * message type.
	 */
	public static class GcmIntentService extends IntentService {
		public static final int NOTIFICATION_ID = 1;
		NotificationCompat.Builder builder;
		private NotificationManager mNotificationManager;
		
		public GcmIntentService() {
      // IntentService uses this string as the name of its worker thread.
      super(SENDER_ID);
   }

    /**
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
  	@Override
  	protected void onHandleIntent(Intent intent) {
  		Bundle extras = intent.getExtras();
  		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
  		
  		// The getMessageType() intent parameter must be the intent you received
  		// in your BroadcastReceiver.
  		String messageType = gcm.getMessageType(intent);

  		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
  			
  			// Send errors and server-side deletions are reported with the whole extras bundle as
  			// text; regular messages show only the "message" extra. Other message types produce no
  			// notification but still release the wake lock below.
  			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
  				sendNotification("Send error: " + extras.toString());
  			
  			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
  				sendNotification("Deleted messages on server: " + extras.toString());
  		
  			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
           	  sendNotification(intent.getStringExtra(EXTRA_MESSAGE));
           	  Log.i(TAG, "Received: " + extras.toString());
  			}
  		}
  		
  		// Release the wake lock provided by the WakefulBroadcastReceiver.
  		GcmBroadcastReceiver.completeWakefulIntent(intent);
  	}
  
  	/**
  	 * Returns true only when the top running task belongs to another package; an empty task list
  	 * counts as foreground.
  	 */
  	private boolean isApplicationInBackground() {
    	ActivityManager am = (ActivityManager) mainContext.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
    	if (!taskList.isEmpty()) {
      	ComponentName topActivity = taskList.get(0).topActivity;
      	if (!topActivity.getPackageName().equals(getPackageName())) {
        	return true;
      	}
    	}
    	return false;
  	}
  
  	/**
  	 * Builds a notification that opens MainActivity when tapped, with the default notification
  	 * sound and a vibration pattern of no delay then 200 ms on. Because NOTIFICATION_ID is fixed
  	 * at 1, each new message replaces the previous notification instead of adding another.
  	 */
  	private void sendNotification(String msg) {
    	mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
              new Intent(this, MainActivity.class), 0);
        NotificationCompat.Builder mBuilder =
              new NotificationCompat.Builder(this)
                  .setSmallIcon(R.drawable.ic_launcher)
                  .setContentTitle("Nieuw Club Bericht")
                  .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                  .setContentText(msg)
                  .setVibrate(new long[] {0,200})
                  .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
  	}
	}

	/**
	 * Returns the stored registration id, or an empty string when none is stored or when it was
	 * saved under a different versionCode; an empty result makes MainActivity register anew. Also
	 * sets mainContext and prefs as a side effect.
	 */
	static String getRegistrationId(Context context) {
  	mainContext = context;
  	prefs = context.getSharedPreferences(MainActivity.class .getSimpleName(), Context.MODE_PRIVATE);
  	String registrationId = prefs.getString(PROPERTY_REG_ID, "");
  	if (registrationId.equals("") || registrationId == null) {
  		Log.i(TAG, "Registration not found.");
    	return "";
  	}
  	// Check if app was updated; if so, it must clear the registration ID
  	// since the existing regID is not guaranteed to work with the new app version.
  	int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
  	// A missing stored version reads as Integer.MIN_VALUE, so it mismatches any other versionCode
  	// and forces re-registration.
  	int currentVersion = getAppVersion(context);
  	if (registeredVersion != currentVersion) {
  		Log.i(TAG, "App version changed.");
  		return "";
  	}
  	return registrationId;
	}

	/**
	 * Reads versionCode for the app's own package; that lookup is expected to succeed, so the
	 * checked exception is rethrown unchecked.
	 */
	private static int getAppVersion(Context context) {
  	try {
  		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
  		return packageInfo.versionCode;
  	
  	} catch (PackageManager.NameNotFoundException e) {
  		// should never happen
  		throw new RuntimeException("Could not get package name: " + e);
  	}
	}
  
	/**
	 * Posts a registration id to the push server on a background thread. The checksum covers the
	 * plain regId, project and card concatenated in that order, while the body and the card and
	 * project headers carry the encrypted values. Returns the response body for status 200; any
	 * other status, or a protocol or I/O failure, yields the string "error".
	 */
	public static class registerToPushMessageServerInBackground extends AsyncTask<Void, Void, String> {
	  String project, card, regId;
	  
	  public registerToPushMessageServerInBackground(String project, String card, String regId) {
        this.project = project;
        this.card = card;
        this.regId = regId;
    }

		@Override
		protected String doInBackground(Void... params) {
        String checksum = global.GetCheckNumber2(regId +  project + card);
        StringEntity se = null;
			try {
				se = new StringEntity( global.EncryptField(regId),"UTF-8");
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost("http://www.pushserver.example/push/pushmessageserver.dll/postToken");
				post.setEntity(se);
				post.addHeader("Content-Type", "application/xml");
				post.addHeader("card", global.EncryptField(card));
				post.addHeader("project", global.EncryptField(project));
				post.addHeader("checksum", checksum);
				HttpResponse response = client.execute(post);
  
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200){
					return EntityUtils.toString(response.getEntity());
				} else {
					System.out.println("error: " + statusCode);
				}
			} catch (ClientProtocolException cpe) {
	    } catch (IOException ioe) {}
			
			return "error";
    }
	}
  
	/**
	 * Requests a registration id for the given sender on a background thread; an IOException
	 * yields an empty string, which MainActivity treats as "no id".
	 */
	public static class registerInBackground extends AsyncTask<Void, Void, String> {
	  Context _context;
	  String _sender;
	  public registerInBackground(Context context, String sender) {
        this._context = context;
        this._sender = sender;
    }
    
	  @Override
	  protected String doInBackground(Void... params) {
	  	try {
	  		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(_context);
	  		return gcm.register(_sender);
	  	
	  	} catch (IOException ex) {
	  	}
	  	
	  	return "";
	  }
	}
  
  /**
   * Sends regId to the push server together with the card number decrypted from the stored "code",
   * or an empty card when no code is stored. Only a reply starting with "Ok" reaches
   * storeRegistration, so a failed upload leaves the stored id and version as they were.
   * MainActivity calls this on every start, with either a new or a cached id.
   */
  static void storeRegistrationId(final Context context, String regId) {
		prefs = context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String code = prefs.getString("code", "");
		String card = "";
		if (!code.equals("")) {
			card =barcode.DecryptBarcode(code).Cardnumber;
		}
		new registerToPushMessageServerInBackground("YOUR_PROJECT_ID",card,regId) {
      @Override
      protected void onPostExecute(String msg) {
        Log.i(TAG, "Response from pushmessage server " + msg);
        if (msg.startsWith("Ok")){
  		  	storeRegistration(context, regId);
        }
      }
		}.execute();
	}
  
	/**
	 * Saves regId with the current versionCode so getRegistrationId can detect an app update
	 * later; it writes through the prefs field set by storeRegistrationId.
	 */
	private static void storeRegistration(Context context, String regId) {
  	int appVersion = getAppVersion(context);
  	Log.i(TAG, "Saving regId on app version " + appVersion);
  	SharedPreferences.Editor editor = prefs.edit();
  	editor.putString(PROPERTY_REG_ID, regId);
  	editor.putInt(PROPERTY_APP_VERSION, appVersion);
  	editor.commit();
	}
    
}
