/*
 * Shows a web page in the app. onCreate picks the reward or plain layout from the
 * "intentForReward" extra and calls setupWebView. That sets up the WebView, installs a client that
 * intercepts some links, and loads the "intentTargetUrl" extra. Any throw there sends the URL to
 * CommonUtils.openUrl and closes the screen. The plain WebChromeClient set first is replaced at
 * the end of setup by ProgressWebChromeClient. The pause, resume and destroy callbacks pass the
 * lifecycle on to the WebView.
 */
package eco.tachyon.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.CloseClickListener;
import unnamed.CloseWebEvent;
import unnamed.CommonUtils;
import unnamed.LongClickListener;
import unnamed.Logger;
import unnamed.RemoteApi;
import unnamed.ViewIds;

import com.drake.channel.ChannelKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebActivity extends BaseActivity {

    /**
     * Needs the layout to be set already. The close button and title view are null-checked, so a
     * layout without them still loads.
     */
    public final void setupWebView() {
        ImageView close_btn = (ImageView) findViewById(ViewIds.btnClose);
        if (close_btn != null) {
            close_btn.setOnClickListener(new CloseClickListener(this));
        }
        WebSettings settings = ((WebView) findViewById(ViewIds.webView)).getSettings();
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        // Each JavaScript setting sits in its own try, so if one throws, the stack trace is
        // printed and the rest of setup still runs.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // File access is turned off for the page, including reads from file URLs, while DOM
        // storage stays on.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        ((WebView) findViewById(ViewIds.webView)).setWebChromeClient(new WebChromeClient());
        ((WebView) findViewById(ViewIds.webView)).setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // The progress bar shows from the start of each page load until onPageFinished
                // hides it.
                WebActivity.this.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                WebActivity.this.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Once the activity is finishing, every URL goes to default handling.
                if (WebActivity.this.isFinishing()) {
                    return super.shouldOverrideUrlLoading(webView, str);
                }
                boolean z = false;
                // The match is case-sensitive (ignoreCase false), and a null URL never matches.
                if (str != null && StringsKt.contains(str, "5e36uruuz3", false)) {
                    z = true;
                }
                if (z) {
                    // The event is sent before finish, and returning true keeps the WebView from
                    // loading this URL.
                    ChannelKt.sendEvent(new CloseWebEvent());
                    WebActivity.this.finish();
                    return true;
                } else if (Intrinsics.areEqual(str, RemoteApi.fetchTelegramUrl())) {
                    // Telegram, Twitter and Medium links must equal the RemoteApi URL exactly.
                    // Each is handed to openUrl with the first two entries of its string array, so
                    // each array needs at least two entries.
                    String[] arrayOfStringList = RemoteApi.fetchTelegramApp();
                    CommonUtils.openUrl(WebActivity.this, RemoteApi.fetchTelegramUrl(), arrayOfStringList[0], arrayOfStringList[1]);
                    return true;
                } else if (Intrinsics.areEqual(str, RemoteApi.fetchTwitterUrl())) {
                    String[] arrayOfStringList2 = RemoteApi.fetchTagList();
                    CommonUtils.openUrl(WebActivity.this, RemoteApi.fetchTwitterUrl(), arrayOfStringList2[0], arrayOfStringList2[1]);
                    return true;
                } else if (!Intrinsics.areEqual(str, RemoteApi.fetchMediumUrl())) {
                    // Any URL that matched none of the checks is left to the default handling.
                    return super.shouldOverrideUrlLoading(webView, str);
                } else {
                    String[] arrayOfStringList3 = RemoteApi.fetchStringList();
                    CommonUtils.openUrl(WebActivity.this, RemoteApi.fetchMediumUrl(), arrayOfStringList3[0], arrayOfStringList3[1]);
                    return true;
                }
            }
        });
        ((WebView) findViewById(ViewIds.webView)).setOnLongClickListener(LongClickListener.INSTANCE);
        ((WebView) findViewById(ViewIds.webView)).setWebChromeClient(new ProgressWebChromeClient());
        String url = getIntent().getStringExtra("intentTargetUrl");
        Logger.debug(Intrinsics.stringPlus("url is -> ", url));
        WebView webView = (WebView) findViewById(ViewIds.webView);
        // A missing "intentTargetUrl" throws here. onCreate's catch then finds the url null too,
        // so the screen just finishes.
        Intrinsics.checkNotNull(url);
        webView.loadUrl(url);
        String title = getIntent().getStringExtra("intentTitle");
        if (title != null) {
            TextView textView = (TextView) findViewById(ViewIds.tvTitle);
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Without the "intentForReward" extra the flag defaults to false and the plain layout
            // is used.
            if (getIntent().getBooleanExtra("intentForReward", false)) {
                setContentView(R.layout.activity_web_reward);
            } else {
                setContentView(R.layout.activity_web);
            }
            setupWebView();
        } catch (Throwable th) {
            // Fall back to opening the page outside the app
            String url = getIntent().getStringExtra("intentTargetUrl");
            if (url != null) {
                CommonUtils.openUrl(this, url);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order is: stop loading, load a blank page, destroy the WebView, then run the
        // base onDestroy. Each step checks for null, since the layout may never have been set when
        // onCreate failed.
        WebView webView = (WebView) findViewById(ViewIds.webView);
        if (webView != null) {
            webView.stopLoading();
        }
        WebView webView2 = (WebView) findViewById(ViewIds.webView);
        if (webView2 != null) {
            webView2.loadUrl("about:blank");
        }
        WebView webView3 = (WebView) findViewById(ViewIds.webView);
        if (webView3 != null) {
            webView3.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops its page work until onResume resumes it.
        WebView webView = (WebView) findViewById(ViewIds.webView);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = (WebView) findViewById(ViewIds.webView);
        if (webView != null) {
            webView.onResume();
        }
    }
}
