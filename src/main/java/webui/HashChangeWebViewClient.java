/*
 * After each page finishes loading, runs a script in that page that listens for URL hash changes
 * and passes each new hash to onHashChanged on a window.HashListener object, skipping the call
 * when that object is absent.
 */
package webui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HashChangeWebViewClient extends WebViewClient
{
    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        String hashChangeListener =
                "javascript:window.addEventListener('hashchange', function() {" +
                        "    var newHash = window.location.hash;" +
                        "    if (window.HashListener) {" +
                        "        window.HashListener.onHashChanged(newHash);" +
                        "    }" +
                        "}, false);";

        view.loadUrl(hashChangeListener);
    }
}
