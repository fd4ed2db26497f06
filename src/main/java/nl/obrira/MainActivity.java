/*
 * Hosts the main menu table and a two-page ViewPager whose second page holds the shared WebView.
 * onCreate wires menu rows to the card page, the vouchers screen or a web page, and starts push
 * registration through GCM. It also loads vouchers in the background to fill the message count and
 * badge, sets up analytics and handles an activation deep link. Many fields are static so MainView
 * and GCM can reach the activity, its preferences, progress bar and pager; they hold values only
 * after onCreate has run.
 */
package nl.obrira;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;
import java.util.Random;

public class MainActivity extends FragmentActivity {
	public static MainActivity activity;
	/**
	 * Set when the pager lands on page 0. The next idle scroll state then hides the pager and
	 * clears the flag.
	 */
	private static boolean goToMainMenu;
	private int currentPage = 0;
	/**
	 * Set by an activation deep link at the end of onCreate and read by the voucher callback. That
	 * callback always sees it, because AsyncTask delivers onPostExecute on the main thread after
	 * onCreate returns.
	 */
	private boolean didActiveApp = false;
 
	static public SharedPreferences prefs;
	public static Context appContext;
	public static Tracker myTracker;
	private TextView berichten;
	private TextView badge;
	public static ProgressBar progressBar;
	/**
	 * Latest vouchers from GetVouchers; null until that task completes.
	 */
	public static List<Vouchers.Voucher> voucherList;
	
	public static boolean hasInternet;
  public static ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		activity = this;
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		// Activity-private preferences holding the activation "code" and the "cachedVouchers"
		// count.
		prefs = getPreferences(Context.MODE_PRIVATE);
		appContext = getApplicationContext(); 
		// Taken once at creation and not refreshed elsewhere in this class.
		hasInternet = isNetworkAvailable();
		
		badge = (TextView) findViewById(R.id.badge);
		berichten = (TextView) findViewById(R.id.berichten);
		
		pager = (ViewPager) findViewById(R.id.pager);
    FragmentManager fragmentManager = getSupportFragmentManager();
    MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
    pager.setAdapter(myFragmentPagerAdapter);
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public void onPageScrollStateChanged(int state) {
        // Hiding waits for the idle state so the scroll back to page 0 finishes first.
        if (goToMainMenu && state == ViewPager.SCROLL_STATE_IDLE) {
          pager.setVisibility(ViewPager.GONE);
          goToMainMenu = false;
        }
      }
      
      public void onPageScrolled(int arg0, float arg1, int arg2) {}
      public void onPageSelected(int pos) {
        if (pos == 0) {
          goToMainMenu = true;
        }
      }
    });
    
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    TableLayout tl = (TableLayout) findViewById(R.id.mainMenu);
    // Only direct TableRow children get click handlers. Each row's content description names its
    // target, and a tag of "1" selects the external browser.
    for (int i=0; i <= tl.getChildCount()-1; i++) {
    	if (tl.getChildAt(i).getClass() == TableRow.class) {
    		final TableRow tr = (TableRow) tl.getChildAt(i);
    		tr.setOnClickListener(new View.OnClickListener() {
  				@Override
  				public void onClick(View tabel) {
  	    		String url = tr.getContentDescription().toString();
  	    		int mode = "1".equals(tr.getTag()) ? 1 : 0;
  	    		
  	    		// "login" and "vouchers" are reserved targets; any other description is loaded as
  	    		// a URL. MainView's error flag is cleared first so an earlier failure does not
  	    		// raise a dialog for this page.
  	    		if (url.equals("login")) {
  	    			OpenCard();
  	    			
  	    		} else if (url.equals("vouchers")) {
  	    			StartVouchers();
  	    			
  	    		} else {
  	    			MainView.error = false;
  	    			openWebPage(url,mode);
  	    		}
  				}
  			});
    	}
    }
    
		// Without Play Services no registration is attempted. An empty id from getRegistrationId
		// (missing or version-stale) triggers a new registration; otherwise the cached id is
		// re-sent to the push server on each start.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			GCM.regid = GCM.getRegistrationId(activity);

			if (GCM.regid.equals("") || GCM.regid == null) {
        new GCM.registerInBackground(activity, GCM.SENDER_ID) {
          @Override
          protected void onPostExecute(String msg) {
            // An empty result means registration failed, so nothing is uploaded.
            if (!msg.equals(""))
              GCM.storeRegistrationId(activity, msg);
          }
        }.execute();
        
			} else {
				GCM.storeRegistrationId(activity,GCM.regid);
			}
			
		} else {
			Log.i(GCM.TAG, "No valid Google Play Services APK found.");
		}
	
		String Code = "";
		String card = "";
		// For a device not yet activated, code and card stay empty, and the voucher request below
		// is still made with those empty values.
		Code = prefs.getString("code", "");
		if (!Code.equals("")) {
			card = barcode.DecryptBarcode(Code).Cardnumber;
			StartBeaconService();
		}
		
		new Vouchers.GetVouchers(card, Code) {
			@Override
			protected void onPostExecute(List<Vouchers.Voucher> Vouchers) {
				MainActivity.voucherList = Vouchers;
				progressBar.setVisibility(ProgressBar.GONE);
				// The badge shows how many vouchers arrived since the count was last cached. With
				// cached 3 and current 5 it shows "2" and keeps the cache at 3 until StartVouchers
				// stores 5. When the count stays the same or drops, the cache is set to the
				// current count.
				int cachedVouchers = prefs.getInt("cachedVouchers", 0);
				int currentVouchers = Vouchers.size();
				if (currentVouchers > 0) {
					berichten.setText("Berichten ( " + currentVouchers + " )");
				} else {
					berichten.setText("Berichten");
				}
				if(currentVouchers > cachedVouchers){
					badge.setVisibility(TextView.VISIBLE);
					badge.setText((currentVouchers - cachedVouchers) + "");
				} else {
					badge.setVisibility(TextView.GONE);
					prefs.edit().putInt("cachedVouchers", currentVouchers).commit();
				}
				
				if (didActiveApp) {
					global.ShowMessage("Activeren Geslaagd! U kunt nu gebruik maken van de spaarpas.", activity);
					OpenCard();
					didActiveApp = false;
				}
			}
		}.execute();
		
		// Shown while GetVouchers runs; the callback hides it.
		progressBar.setVisibility(ProgressBar.VISIBLE);
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplicationContext());
		// Analytics hits are batched and dispatched every 1800 seconds.
		analytics.setLocalDispatchPeriod(1800);
		myTracker = analytics.newTracker("UA-XXXXXXXX-X"); // Replace with actual tracker/property Id
		myTracker.enableExceptionReporting(false);
		myTracker.enableAdvertisingIdCollection(false);
		myTracker.enableAutoActivityTracking(false);
		
		Intent launchIntent = getIntent();
		Uri data = launchIntent.getData();
		// An activation link needs the app's custom scheme and a host that decodes to at least 14
		// characters. The first 14 become the stored code and the rest the card number. For a
		// 20-character decoded host, characters 0–13 are the code and 14–19 the card.
		if (data != null && data.getScheme().equals("nl.loyaltygroup.sbc") && data.getHost() != null
				&& global.DecodeField(data.getHost()).length() >= 14) {
			String dataString = data.getHost();
			String DecodeValue = global.DecodeField(dataString);
			Code =  DecodeValue.substring(0,14);
			card = DecodeValue.substring(14);
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("code", Code);
			editor.commit();
		 
			didActiveApp = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Opens the voucher list only when at least one voucher is loaded, recording that count as
	 * seen so the badge disappears; with none loaded it shows a dialog instead. onActivityResult
	 * does not check request code 77 and hides the progress bar for any result.
	 */
	private void StartVouchers() {
		if (voucherList != null && voucherList.size() >= 1) {
			prefs.edit().putInt("cachedVouchers", voucherList.size()).commit();
			badge.setVisibility(TextView.GONE);
			progressBar.setVisibility(ProgressBar.VISIBLE);
			Intent intent = new Intent(activity, VouchersActivity.class);
  		startActivityForResult(intent, 77);
  		overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
  		MainActivity.myTracker.send(new HitBuilders.EventBuilder()
	      .setCategory("UX")
	      .setAction("click")
	      .setLabel("/mobile/messages")
	      .build());
			
		} else {
			new AlertDialog.Builder(activity).setTitle("Berichten").setMessage("U heeft momenteel geen berichten").setCancelable(true).create().show();
		}
	}
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    progressBar.setVisibility(ProgressBar.GONE);
  }

	public static void StartBeaconService() {
	}
	
	/**
	 * Without a stored code, loads the login page. With one, loads the card account page with the
	 * code in the query and a random antiCache value, so each request URL differs from the last.
	 */
	public void OpenCard() {
		String code = prefs.getString("code", "");
		String Url = "";
		
		if (code.equals("")) {
			Url = "www.athleticsclubhq.example/mobile/loginAndroid";
			openWebPage(Url, 0);			
		
		}else{
			Url = "https://www.cardportal.example/plugin/account.dll?code=" + code + "&antiCache=" + new Random().nextFloat();
			openWebPage(Url, 0);
			MainActivity.myTracker.send(new HitBuilders.EventBuilder()
    	.setCategory("UX")
    	.setAction("click")
    	.setLabel("/mobile/loyaltycard")
    	.build());
		}
	}
	
	/**
	 * Opens the URL in WebActivity rather than in the shared pager WebView.
	 */
	public void openWebPageZoom(String url){
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	public void openWebPage(String url, int mode) {
		if (mode == 1) { //External
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(intent);
      
		} else { //Local
			progressBar.setVisibility(ProgressBar.VISIBLE);
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}
			// The matched prefix is 41 characters long, so a URL ending in /mobile/news is tracked
			// with the label /news.
			if (url.startsWith("http://www.athleticsclubhq.example/mobile")) {
				// Track the path after the "/mobile" prefix
				String label = url.substring(41);
				MainActivity.myTracker.send(new HitBuilders.EventBuilder()
	    	.setCategory("UX")
	    	.setAction("click")
	    	.setLabel(label)
	    	.build());
			}

			MainView.webview.loadUrl(url);
			progressBar.setVisibility(ProgressBar.VISIBLE);
		}
	}
	
	/**
	 * Returns true whenever getActiveNetworkInfo reports a network, without looking at its
	 * connection state.
	 */
	public boolean isNetworkAvailable() {
	  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	  NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	  return activeNetwork != null;
	}

	GoogleCloudMessaging gcm;
	
	// BEGIN PUSH MESSAGES
	private boolean checkPlayServices() {
		// Returns true only on SUCCESS. A user-recoverable error shows the Play Services dialog
		// with request code 9000, and any other error closes the activity. Both failure paths
		// return false, so onCreate skips push registration.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, GCM.PLAY_SERVICES_RESOLUTION_REQUEST).show();
				
			} else {
				Log.i(GCM.TAG, "This device is not supported.");
				finish();
			}

			return false;
		}
		
		return true;
	}
}
