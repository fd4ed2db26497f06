/*
 * Fragment used for both pager pages. Only page 2 publishes its WebView and input panel into
 * static fields, configures the WebView and shows it; page 1 shows only a shadow image. The
 * WebViewClient keeps navigation on the club host and card portal host, treats /phoneAction/ URLs
 * as app commands and remembers the last finished page. After each load it either reports a
 * pending error in a dialog or brings the pager to the web page. The activation form passes the
 * typed code to the page's activate function as an escaped JavaScript string.
 */
package nl.obrira;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

public class MainView extends Fragment {
	public static RelativeLayout mainLayout, inputPanel;
	public static WebView webview;
	/**
	 * Set by onReceivedError and consumed by onPageFinished, which shows the no-connection dialog
	 * while it is true; MainActivity clears it before loading a menu URL.
	 */
	public static Boolean error = false;
	/**
	 * At most one dialog is kept; a new one first dismisses the previous one if it is still
	 * showing.
	 */
	public static AlertDialog dialog;
	private static String Host = "http://www.athleticsclubhq.example";
	/**
	 * URL of the last page that finished loading, not counting phoneAction URLs; links to other
	 * hosts reload it.
	 */
	private static String LastFinishedPage = Host;
	public EditText edtCode;
	int mCurrentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page number from MyFragmentPagerAdapter, either 1 or 2.
		mCurrentPage = getArguments().getInt("current_page", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		View rootView = inflater.inflate(R.layout.mainview, container, false);
		
		final WebView webview = (WebView) rootView.findViewById(R.id.web_engine2);
		RelativeLayout mainContainer = (RelativeLayout) rootView.findViewById(R.id.mainView);
    	final ImageView shadow = (ImageView) rootView.findViewById(R.id.shadow);
    	
    	//Activeren form
    	final EditText edtCode = (EditText) rootView.findViewById(R.id.edtCode);
		RelativeLayout inputPanel = (RelativeLayout) rootView.findViewById(R.id.inputPanel);
		Button btnActiveren = (Button) rootView.findViewById(R.id.btnActiveren);
		btnActiveren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String url = "javascript:activate(" + toJsString(edtCode.getText().toString()) + ")";
				webview.loadUrl(url);
			}
		});
		
		// The static fields must be assigned before setWebview runs. setWebview configures
		// MainView.webview rather than the local variable, and onPageFinished reads
		// MainView.inputPanel.
		if (mCurrentPage == 2) {
			MainView.webview = webview;
			MainView.inputPanel = inputPanel;
			setWebview(rootView);
			mainContainer.setVisibility(RelativeLayout.VISIBLE);
			webview.setVisibility(WebView.VISIBLE);
			shadow.setVisibility(ImageView.GONE);
			
		} else {
			mainContainer.setVisibility(RelativeLayout.GONE);
			webview.setVisibility(WebView.GONE);
			shadow.setVisibility(ImageView.VISIBLE);
		}
		
		return rootView;
	}

	private static String toJsString(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (char c : value.toCharArray()) {
			if (c < 128 && Character.isLetterOrDigit(c))
				sb.append(c);
			else
				sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
		}
		return sb.append('\'').toString();
	}
  
	/**
	 * Stores the activation code before opening the card page, so OpenCard takes its stored-code
	 * branch.
	 */
	private void setLogin(String code) {
		SharedPreferences.Editor editor = MainActivity.prefs.edit();
    editor.putString("code", code);
    editor.commit();
    MainActivity.activity.OpenCard();
  	MainActivity.StartBeaconService();
	}
	
	/**
	 * The back button sends the pager to page 0, which MainActivity's page listener turns into
	 * hiding the pager.
	 */
	private void setWebview(View rootView) {
		ImageView back = (ImageView) rootView.findViewById(R.id.backButton);
        back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MainActivity.progressBar.setVisibility(ProgressBar.GONE);
            MainActivity.pager.setCurrentItem(0,true);
          }
        });
		WebSettings webSettings = webview.getSettings();
		webSettings.setDomStorageEnabled(true);
		// 5 MB application cache kept in the app's cache directory.
		webSettings.setAppCacheMaxSize(1024*1024*5);
		webSettings.setAppCachePath(MainActivity.appContext.getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLightTouchEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true); 
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				error = true;
				// A blocked-cleartext error is not treated as a connection failure.
				if (description.equals("net::ERR_CLEARTEXT_NOT_PERMITTED"))
					error = false;
				
				if (failingUrl.equals(LastFinishedPage))
					return;
			}

			// Returns true to consume phoneAction URLs and links to other hosts. Returns false to
			// let the WebView load pages on the club host or the card portal host, with the
			// progress bar shown meanwhile. Host comparison is exact, so another subdomain counts
			// as a different host.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (CheckPhoneCommand(url))
					return true;
					
				if (Uri.parse(Host).getHost().equals(Uri.parse(url).getHost())) {
					MainActivity.progressBar.setVisibility(ProgressBar.VISIBLE);
					return false;
				}
		        if (Uri.parse("http://www.cardportal.example/").getHost().equals(Uri.parse(url).getHost())) {
		        	MainActivity.progressBar.setVisibility(ProgressBar.VISIBLE);
		        	return false;
		        }
				
				// Links to other hosts are not followed; stay on the last loaded page
				view.loadUrl(LastFinishedPage);
				return true;
			}
			
			public void onLoadResource(WebView view, String url) {
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// phoneAction URLs return here, so they never become LastFinishedPage.
				MainActivity.progressBar.setVisibility(ProgressBar.GONE);
				if (CheckPhoneCommand(url))
					return;
				
				LastFinishedPage = url;
				// A pending error shows a dialog and leaves the pager where it is. A clean load
				// shows the pager on the web page, and shows the code input panel only on the
				// login page.
				if (error) {
					error = false;
					if (dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					dialog = new AlertDialog.Builder(MainActivity.activity).create();
					dialog.setTitle("Geen internetverbinding");
					dialog.setMessage("Er is verbinding nodig om de content te laden");
					dialog.setCancelable(true);
					dialog.show();
					
				} else {
					MainActivity.pager.setVisibility(ViewPager.VISIBLE);
					MainActivity.pager.setCurrentItem(1, true);
					webview.requestFocus();
					if (url.contains("mobile/loginAndroid"))
						inputPanel.setVisibility(RelativeLayout.VISIBLE);
					else
						inputPanel.setVisibility(RelativeLayout.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Returns true for any URL containing /phoneAction/, so callers stop handling it. The segment
	 * after phoneAction is split on '?'. openRoute appends the query plus any later path segments
	 * to the club's /mobile/route? address and opens it in WebActivity;
	 * .../phoneAction/openRoute?a=1/b gives route a=1/b. saveBarcode stores the following segment
	 * as the activation code via setLogin.
	 */
	private Boolean CheckPhoneCommand(String url) {
		if (url.contains("/phoneAction/")){
			String[] urlSplit = url.split("/");
			for (int i = 0; i < urlSplit.length - 1; i++) {
				if (urlSplit[i].equals("phoneAction")) {

				   String[] phonecmd = urlSplit[i + 1].split("\\?");
				   if (phonecmd[0].equals("openRoute")) {
					String route = phonecmd[1];
					for (int b=i+2; b < urlSplit.length; b++)
						route += "/" + urlSplit[b];
					    Intent intent = new Intent(MainActivity.activity, WebActivity.class);
					    intent.putExtra("url", Host+"/mobile/route?" + route);
					    startActivity(intent);
				   }
				   if (phonecmd[0].equals("saveBarcode"))
					   setLogin(urlSplit[i + 2]);
				}
			}
			return true;
		}
		return false;
	}
}
