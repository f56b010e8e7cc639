/*
 * Drives SmoothActivity with synthetic map taps and reads the car marker's longitude through
 * reflection. tv_1, tv_2 and tv_3 choose which point list the following taps fill, each tap
 * answered by a toast with that list's size; tv_5 plays the lists in turn, and the test samples
 * the car over time to see it move east along each list and then stop. tv_4 plays a points file
 * from external storage on its own.
 */
package com.zalrolin.going.passenger;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.zalrolin.going.passenger.Views.Activity.SmoothActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The route-animation screen: map taps fill the picked point list, play moves the car along the lists in turn. */
public class SmoothMoveTest extends AppTestBase {

    /**
     * A down and an up at the same spot 50 ms apart, which the map is expected to take as a tap.
     */
    private static void tap(View map, float x, float y) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * moveMarker is private, so reflection reads it; only longitude is checked because every tap
     * shares one y and differs in x.
     */
    private static double carLongitude(SmoothActivity screen) throws Exception {
        Field field = SmoothActivity.class.getDeclaredField("moveMarker");
        field.setAccessible(true);
        return ((SmoothMoveMarker) field.get(screen)).getPosition().longitude;
    }

    @Test
    public void tapsFillTheListsAndPlayMovesTheCarAlongThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmoothActivity.class);
        SmoothActivity screen = Robolectric.buildActivity(SmoothActivity.class, intent).setup().get();
        assertTrue(visibleTexts(screen).contains("测试"));
        View map = screen.findViewById(R.id.map_view);
        // Every tap uses the map's vertical middle and x grows left to right, so each new point
        // lies further east and the longitude should only rise.
        float y = map.getHeight() / 2f;
        screen.findViewById(R.id.tv_1).performClick();
        // Taps at x 20, 40 and 60 fill the first list, so its last toast reads 3.
        for (int x = 20; x <= 60; x += 20) tap(map, x, y);
        assertEquals("3", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_2).performClick();
        tap(map, 100, y);
        tap(map, 140, y);
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_3).performClick();
        tap(map, 200, y);
        assertEquals("1", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_5).performClick();
        // Samples at 0, 5000 and 10000 ms show the first list's leg moving; 500 ms later the car
        // has not moved, so that list is done.
        advance(0);
        double start = carLongitude(screen);
        advance(5000);
        double middle = carLongitude(screen);
        advance(5000);
        double first = carLongitude(screen);
        assertTrue(start < middle && middle < first);
        advance(500);
        assertEquals(first, carLongitude(screen), 1e-9);
        // The second and third lists then move it further east in turn.
        advance(10100);
        double second = carLongitude(screen);
        advance(10600);
        double third = carLongitude(screen);
        assertTrue(first < second && second < third);
        // After all lists, 20000 ms more leave the car where it stopped.
        advance(20000);
        assertEquals(third, carLongitude(screen), 1e-9);
    }

    @Test
    public void theFourthButtonPlaysThePointsFileAloneAndWithoutOneDoesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmoothActivity.class);
        SmoothActivity screen = Robolectric.buildActivity(SmoothActivity.class, intent).setup().get();
        // Clicked while no points file exists; the test only requires that this goes through
        // without failing.
        screen.findViewById(R.id.tv_4).performClick();
        advance(1000);

        File points = new File(Environment.getExternalStorageDirectory(), "points/4.txt");
        points.getParentFile().mkdirs();
        // Two points, the last at longitude 119.30, written as JSON for the fourth button to read.
        Files.write(points.toPath(), "[{latitude:26.08,longitude:119.29},{latitude:26.09,longitude:119.30}]".getBytes("UTF-8"));
        screen.findViewById(R.id.tv_4).performClick();
        advance(10100);
        // After 10100 ms the car sits on the last point, and a further second leaves it there.
        assertEquals(119.30, carLongitude(screen), 1e-9);
        advance(1000);
        assertEquals(119.30, carLongitude(screen), 1e-9);
    }
}
