/*
 * Checks WebActivity opened from the Settings help-centre row: it loads the help address under its
 * title, and its WebViewClient keeps ordinary links in the page. The client hands the
 * messaging-app link to that app once it is installed, and finishes the activity on the close
 * address. Started with no address, the activity finishes at once and starts nothing;
 * AppSteps.closeAll runs after each test.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RemoteApi;

/** Jobs T5 and B1: the help centre in the app's web page, and that page's URL rules. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @After
    public void close() {
        AppSteps.closeAll();
    }

    @Test
    public void helpCentreOpensInTheAppAndItsLinksGoWhereTheyBelong() {
        MainActivity main = SettingsTest.openSettings();
        SettingsTest.page(main).findViewById(R.id.ll_help_center).performClick();
        WebActivity web = AppSteps.follow(main, WebActivity.class);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("https://help.example.com/android", shadowOf(page).getLastLoadedUrl());
        assertEquals("HelpCenter", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());

        // The client is taken from the shadow so shouldOverrideUrlLoading can be called directly.
        // false means the WebView loads the link itself.
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse("an ordinary link stays in the page", client.shouldOverrideUrlLoading(page, "https://help.example.com/android/faq"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // The link names the Telegram app, which is installed here.
        PackageInfo telegramApp = new PackageInfo();
        // Installing the package RemoteApi names makes the link resolvable, so the client starts a
        // view intent aimed at that package.
        telegramApp.packageName = RemoteApi.fetchTelegramApp()[0];
        shadowOf(web.getPackageManager()).installPackage(telegramApp);
        assertTrue(client.shouldOverrideUrlLoading(page, RemoteApi.fetchTelegramUrl()));
        Intent telegram = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(RemoteApi.fetchTelegramUrl(), telegram.getDataString());
        assertEquals(RemoteApi.fetchTelegramApp()[0], telegram.getComponent().getPackageName());

        // The close address returns true and finishes the activity instead of loading anything.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://help.example.com/close?5e36uruuz3"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageWithoutAddressCloses() {
        // Only a title extra is given, with no page address.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("intentTitle", "Help")).setup().get();
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
