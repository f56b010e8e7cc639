/*
 * Checks the home ad popup that MainActivity shows a guest. The started services fill the stored
 * config with the ad page, the popup's pager cycles through two ads by itself, and tapping an ad
 * opens WebViewActivity with that ad's title and URL. An ad that needs a login opens nothing until
 * the login dialog succeeds. It then opens its page with the phone number and a type appended to
 * the URL.
 */
package com.zalrolin.going.passenger;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.storage.ConfigHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home ad popup that MainActivity shows half a second after it opens, with the ads of the stored config.
 */
public class HomeAdTest extends AppTestBase {

    /**
     * Set by openAds and read by next, so openAds must run first in each test.
     */
    private MainActivity main;

    private ViewPager openAds() throws Exception {
        loggedOut();
        AppStartTest.runStartedServices();
        // The popup takes its ads from the stored config, so the main screen is opened only once
        // that config is filled.
        waitFor(() -> ConfigHelper.getAdvPage() != null);
        // The loop after opening drains every queued launch, so later calls to next see only what
        // an ad tap starts.
        main = AppStartTest.show(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (next() != null) ; // the permission request
        advance(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the pager and the whole close button below it stay inside the screen
        View close = dialog.findViewById(R.id.iv_close);
        // getLocationOnScreen fills x then y. The button's top plus its full height must not pass
        // the display height, and the button must be laid out at the height its params ask for, so
        // it is not squeezed to fit.
        int[] at = new int[2];
        close.getLocationOnScreen(at);
        assertEquals(close.getLayoutParams().height, close.getHeight());
        assertTrue(at[1] + close.getHeight() <= main.getResources().getDisplayMetrics().heightPixels);
        return dialog.findViewById(R.id.vp_img);
    }

    private Intent next() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the following launch, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pagesThroughTheAdsAndALinkedAdOpensItsPage() throws Exception {
        ViewPager pager = openAds();
        assertEquals(2, pager.getAdapter().getCount());
        // With two ads, the pager moves to the second and then wraps back to the first on its own.
        waitFor(() -> pager.getCurrentItem() == 1);
        waitFor(() -> pager.getCurrentItem() == 0);

        // Child 0 is clicked once the pager is back on item 0.
        pager.getChildAt(0).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新用户专享", page.getStringExtra("TITLE"));
        assertEquals(server.getBaseUrl() + "/pages/home-ad-1", page.getStringExtra("URL"));
        advance(0); // the dismissal stops the pager
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoginLinkedAdAsksForLoginFirst() throws Exception {
        ViewPager pager = openAds();
        waitFor(() -> pager.getCurrentItem() == 1);
        // The second ad needs a login, so a guest's tap starts no page.
        pager.getChildAt(1).performClick();
        assertNull(next());

        loginInDialog(main, "13900000904");
        // peek leaves the intent queued for next to take below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("分享领券", page.getStringExtra("TITLE"));
        // After login, the page URL carries the user's phone and type=0 as query parameters.
        assertEquals(server.getBaseUrl() + "/pages/home-ad-2?phone=13900000904&type=0", page.getStringExtra("URL"));
    }
}
