package com.zalrolin.going.passenger.map;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zalrolin.going.passenger.AppTestBase;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The main map screen as the app opens it, with helpers to read it and move its map as a drag would. */
abstract class MainScreenBase extends AppTestBase {

    /** Each test starts with the permissions that the screen asks for granted. */
    @Before
    public void withPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS);
    }

    /** Screens left alive would keep their subscriptions to the app's bus into the next test. */
    @After
    public void destroyScreensAndClearLocation() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Opens the main screen and waits until the own position's reverse geocoding has filled the pickup. */
    static MainActivity openMain() throws Exception {
        final MainActivity main = start(MainActivity.class, null);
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

    /** Taps the destination, types the keyword and picks the first tip: the route and the price follow. */
    static void chooseDestination(final MainActivity main, String keyword) throws Exception {
        click(main, R.id.edit_end);
        ((EditText) main.findViewById(R.id.edit_address)).setText(keyword);
        advance(500);
        pick(main.findViewById(R.id.list_poi_result), 0);
        waitFor(() -> {
            advance(500);
            return !text(main, R.id.text_total_money).equals("0.0");
        });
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

    /** The last dialog showing that holds the view (dialogs such as the version prompt come and go on their own). */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static String dialogText(int holder, int id) {
        return ((TextView) dialogWith(holder).findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
