/*
 * Opens WebViewActivity through its start helper and checks the title, the loaded URL, link
 * handling and back handling against ShadowWebView. The shadow's history is filled by hand after
 * each load. Afterwards the page's JS bridge close is called on a thread of its own. The activity
 * is then expected to finish with RESULT_OK and leave a dialog that shows the message without its
 * HTML tags.
 */
package com.zalrolin.going.passenger;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page shows its title and URL, back walks its history, and the page's JS close posts its result. */
public class WebPageTest extends AppTestBase {

    private static WebViewActivity open(Activity from, String title, String url) {
        WebViewActivity.start(from, title, url);
        // start only records an intent from the caller; the test takes that intent and builds the
        // activity through its whole setup lifecycle.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void back(Activity page) {
        // onKeyDown is called directly, since that is where the screen chooses between going back
        // in the WebView and finishing.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void titleUrlHistoryAndTheJsClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity page = open(main, "用户指南", "https://www.rideapp.example/guide.html");
        assertEquals("用户指南", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.rideapp.example/guide.html", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl()); // the page loaded, as WebView records it

        // The client returns true and loads the link itself, so the new page stays in this WebView
        // and becomes the last loaded URL.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.rideapp.example/faq.html"));
        assertEquals("https://www.rideapp.example/faq.html", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        // With two history entries, the first back counts one goBack and leaves the page open; the
        // second back, at the first entry, finishes the activity.
        back(page);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("https://www.rideapp.example/guide.html", web.getUrl());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());

        final WebViewActivity campaign = open(main, "活动", "https://www.rideapp.example/act?phone=13800003601&type=0");
        // The object registered under the name a is cast to WebViewActivity, so the activity is
        // its own bridge object.
        final Object bridge = shadowOf((WebView) campaign.findViewById(R.id.webview)).getJavascriptInterface("a");
        final List<Throwable> failures = new ArrayList<>();
        Thread js = new Thread(() -> { // WebView calls the page's JS bridge on a thread of its own
            try {
                ((WebViewActivity) bridge).close("恭喜获得<font color='#FF755D'>5元</font>红包");
            } catch (Throwable e) {
                failures.add(e);
            }
        });
        // The test joins the thread before asserting, because an error thrown on the bridge thread
        // would not fail the test; the list carries it back instead.
        js.start();
        js.join();
        assertEquals(new ArrayList<Throwable>(), failures);
        // The finish can come after close returns, so the test waits for it instead of checking at
        // once.
        waitFor(() -> campaign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(campaign).getResultCode());
        assertEquals("恭喜获得5元红包",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_info)).getText().toString());
    }
}
