/*
 * Drives the app's launch under Robolectric. Each test drains the services the application
 * started, waits for the stored splash config and opens the launcher activity. It then checks
 * which screen the splash starts next, and when. The looper clock is advanced through AppTestBase,
 * so the countdown finishes without real waiting.
 */
package com.zalrolin.going.passenger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.Views.Activity.start.StartAdActivity;
import com.zalrolin.going.passenger.model2.Banner;
import com.zalrolin.going.passenger.storage.ConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the README's start command runs it: the application's services, the launcher's splash
 * ad from the stored config, then the main screen. Prints each screen and its visible texts.
 */
public class AppStartTest extends AppTestBase {

    /** Runs the services that the application started, as Android would. */
    static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Each queued intent names its service class. Building it with create then
            // startCommand runs the service as the system would, with flags 0 and start id 1.
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    static <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume before its visible texts are
        // read.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("[screen] " + screen.getSimpleName() + " " + visibleTexts(activity));
        return activity;
    }

    private StartAdActivity launch() throws Exception {
        runStartedServices();
        // Launching only after ConfigHelper holds a start page means the splash has an ad to show.
        waitFor(() -> ConfigHelper.getStartPage() != null);
        Application app = RuntimeEnvironment.getApplication();
        return show(StartAdActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheConfiguredSplashAdThenTheMainScreen() throws Exception {
        StartAdActivity splash = launch();
        Banner ad = ConfigHelper.getStartPage();
        assertTrue(splash.findViewById(R.id.countDownView).isShown());
        assertNull(next(splash));

        // The ad's showTime is in seconds: with "3", the clock moves 3,100 ms, and the extra 100
        // ms carries it past the countdown's end.
        advance(Integer.parseInt(ad.getShowTime()) * 1000L + 100);
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        show(MainActivity.class, main);
    }

    @Test
    public void skipOrTheAdsLinkPageLeadToTheMainScreen() throws Exception {
        StartAdActivity splash = launch();
        splash.findViewById(R.id.countDownView).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // A second splash, started with a null intent, tests the ad's link path on its own.
        splash = show(StartAdActivity.class, null);
        splash.findViewById(R.id.iv_ad).performClick();
        Intent link = next(splash);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // A minute passing while the link page is open must not start the main screen; only the
        // page's result does.
        advance(60000);
        assertNull(next(splash));
        shadowOf(splash).receiveResult(link, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void withNoAdConfiguredTheMainScreenComesAtOnce() {
        // Built without running the services or waiting for config, the splash finds no start page
        // and moves on at once.
        StartAdActivity splash = Robolectric.buildActivity(StartAdActivity.class).setup().get();
        assertNotNull(next(splash));
        assertTrue(splash.isFinishing());
    }
}
