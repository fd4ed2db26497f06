/*
 * Opens the URL from the intent's url extra in a WebView with JavaScript, DOM storage, an
 * application cache and zoom enabled. Navigation is kept on the host of the Host constant, and
 * links to other hosts are dropped. The WebViewClient records load errors in the error field and
 * acts on them when the page finishes: it shows a connection dialog on the main activity instead
 * of focusing the page. The back button hides both this screen's and the main screen's progress
 * bars before finishing.
 */
package nl.obrira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class WebActivity extends Activity
{
    public static ProgressBar progressBar;
    /**
     * Only its host part is used, as the single host allowed to load inside the WebView.
     */
    private static String Host = "http://www.vouchers.example";
    /**
     * Set by onReceivedError during a load and cleared in onPageFinished, so a failure shows the
     * dialog once and the next load starts clean.
     */
    public boolean error = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        ImageView btnBack = (ImageView) findViewById(R.id.backButton);

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                WebActivity.progressBar.setVisibility(View.GONE);
                MainActivity.progressBar.setVisibility(View.GONE);
                WebActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        WebView webEngine = (WebView) findViewById(R.id.web_engine3);
        WebSettings webSettings = webEngine.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 5 × 1024 × 1024 = 5,242,880 bytes of application cache, stored in the main activity's
        // cache directory.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        webSettings.setAppCachePath(MainActivity.appContext.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLightTouchEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);


        webEngine.setHorizontalScrollBarEnabled(false);
        webEngine.setVerticalScrollBarEnabled(false);
        webEngine.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                error = true;
            }

            // Returning false lets the WebView load the link itself, and returning true drops it,
            // so off-host links do nothing. A URL without a host, such as a mailto: link, gives a
            // null host that never equals the allowed one, so it is dropped too.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Only links on the own host are loaded inside the WebView
                if (Uri.parse(Host).getHost().equals(Uri.parse(url).getHost()))
                {
                    // Shows the main screen's progress bar while the in-host link loads.
                    MainActivity.progressBar.setVisibility(ProgressBar.VISIBLE);
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                AlertDialog dialog = MainView.dialog;
                progressBar.setVisibility(View.GONE);
                // The warning is built on MainActivity.activity, and any dialog MainView is
                // showing is dismissed first so that only this warning remains. The early return
                // skips focusing the failed page.
                if (error)
                {
                    error = false;
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
                    AlertDialog alert = builder.create();
                    alert.setTitle("Geen internetverbinding");
                    alert.setMessage("Er is verbinding nodig om de content te laden");
                    alert.setCancelable(true);
                    alert.show();
                    return;
                }
                webEngine.requestFocus();
            }
        });

        // Shown before loading and hidden again in onPageFinished for every finished page, whether
        // the load failed or not.
        progressBar.setVisibility(ProgressBar.VISIBLE);
        webEngine.loadUrl(url);
    }
}
