package com.zalrolin.going.passenger.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zalrolin.going.passenger.AppTestBase;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;

import com.zalrolin.going.passenger.storage.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** The main map screen as the app opens it, with helpers to read it and move its map as a drag would. */
abstract class MainScreenBase extends AppTestBase {

    /** The account's in-memory copy outlives the test that logged in: each test starts logged out. */
    @Before
    public void loggedOut() throws Exception {
        for (String name : new String[]{"member", "token"}) {
            Field field = AccountManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void clearLocation() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    /** Opens the main screen and waits until the own position's reverse geocoding has filled the pickup. */
    static MainActivity openMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            advance(500);
            return text(main, R.id.text_start).length() > 0;
        });
        return main;
    }

    /** Moves the map's centre to the point, as dragging the map there does, and lets the pin settle. */
    static void moveMap(MainActivity main, double lat, double lon) throws Exception {
        ((MapView) main.findViewById(R.id.map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16f));
        advance(2000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        advance(1000);
    }

    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        advance(1000);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
