/*
 * Forwards each WebView progress update unchanged to the base WebChromeClient, adding no handling
 * of its own.
 */
package eco.tachyon.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
