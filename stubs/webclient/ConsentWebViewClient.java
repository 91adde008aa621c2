/** Stands in for the consent SDK's web view client: the form's script is ready once its page has loaded. */
package webclient;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import consent.ConsentWebView;

public final class ConsentWebViewClient extends WebViewClient {
    public final ConsentWebView webView;

    public ConsentWebViewClient(ConsentWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.webView.scriptReady = true;
    }
}
