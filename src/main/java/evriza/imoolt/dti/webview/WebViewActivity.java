/*
 * Shows a full-screen WebView with JavaScript on and loads the address in UnityBridgeClass.URL,
 * read at creation, so that field must be set before this activity starts.
 */
package evriza.imoolt.dti.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()); // links stay in this view
        setContentView(webView);
        webView.loadUrl(UnityBridgeClass.URL);
    }
}
