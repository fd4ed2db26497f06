/*
 * Shows one voucher page: it reads its content and barcode from the fragment arguments and renders
 * them in a WebView and an image view. onCreate must run before onCreateView, because it fills
 * Content and Barcode, which onCreateView then uses. The Content argument is Base64 text that is
 * decoded to UTF-8 HTML and placed inside a page body with no margin.
 */
package nl.obrira;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;

public class VoucherFragment extends Fragment {
	public WebView webview;
	private String Content;
	private int mCurrentPage;
	private String Barcode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		Bundle arguments = getArguments();

		// Falls back to page 0 when the arguments have no current_page key.
		mCurrentPage = arguments.getInt("current_page", 0);
		
		
		try {
			// UTF-8 is a charset that every Java platform must support, so the catch is there only
			// because the exception is checked.
			Content= new String (Base64.decode(arguments.getString("Content"), Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		Barcode=arguments.getString("Barcode");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_voucher_fragment, container, false);
		webview= (WebView)  rootView.findViewById(R.id.webView);
     	webview.setHorizontalScrollBarEnabled(false);
     	
		WebSettings settings = webview.getSettings();
		
		// These settings allow local storage, file access and cache-first loading, and turn off
		// zoom and the wide viewport, so the voucher HTML is shown at its own width.
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        
    
        // The decoded Content is inserted as raw markup, so any tags it holds become part of the
        // page.
        webview.loadData("<!DOCTYPE html><html><head></head><body style=\"margin:0px\">"+this.Content+"</body></html>", "text/html", null);
		
		
		ImageView iv = (ImageView) rootView.findViewById(R.id.DrawingImageView);
		// The image view is cleared before the new barcode is drawn, so nothing from an earlier
		// render is left on it.
		barcode.ClearBarcode(iv);
	    barcode.RenderBarcode(this.Barcode,iv);
		return rootView;
	}
}
