/*
 * Checks how the main screen fills the pickup, either from a location set on AMapLocationClient or
 * from moves made by moveMap. It also covers the nearby-car count at the pin and the address
 * search with its history and city switch. The names and counts asserted are those the test setup
 * gives for these coordinates. A point outside the service area disables the destination field.
 * The last test removes the network after the screen opens and expects an unknown pickup and no
 * tips.
 */
package com.zalrolin.going.passenger.map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickup from the own position and from the map, nearby cars, and the address search. */
public class PickupTest extends MainScreenBase {

    @Test
    public void ownPositionAndMapMovesFillThePickupOutsideTheAreaNoService() throws Exception {
        // The location is set before openMain so that the first fix lands here; the base class
        // clears the property after each test.
        AMapLocationClient.setLocation(26.6595, 119.5432);
        MainActivity main = openMain();
        assertEquals("宁德市", text(main, R.id.text_city));
        assertEquals("南岸公园", text(main, R.id.text_start));

        // Outside the service area the pickup is still named, but the tip reads out of service and
        // the destination field is disabled; moving back in enables it again.
        moveMap(main, 24.4683, 118.1146);
        assertEquals("厦门火车站", text(main, R.id.text_start));
        assertEquals("不在服务范围", text(main, R.id.tv_tips));
        assertFalse(main.findViewById(R.id.edit_end).isEnabled());

        moveMap(main, 26.0590, 119.3230);
        assertEquals("台江万达广场", text(main, R.id.text_start));
        assertTrue(main.findViewById(R.id.edit_end).isEnabled());
    }

    @Test
    public void nearbyCarsAreCountedAtThePin() throws Exception {
        login("13800000011");
        MainActivity main = openMain();
        // The tip only takes the nearby-cars form once the count arrives, so the test waits before
        // checking for 4.
        waitFor(() -> text(main, R.id.tv_tips).startsWith("附近有"));
        assertEquals("附近有 4 辆空闲车辆", text(main, R.id.tv_tips));

        // At the airport point the tip changes to no cars nearby.
        moveMap(main, 25.9350, 119.6630);
        waitFor(() -> text(main, R.id.tv_tips).equals("附近暂无车辆"));
        assertEquals("福州长乐国际机场", text(main, R.id.text_start));
    }

    @Test
    public void searchGivesTipsOfTheChosenCityHistoryFirstAndPickingMovesTheMap() throws Exception {
        MainActivity main = openMain();
        ListView results = main.findViewById(R.id.list_poi_result);
        click(main, R.id.text_start);
        assertTrue(shown(main, R.id.layout_choose));
        ((EditText) main.findViewById(R.id.edit_address)).setText("万达");
        advance(500);
        // The keyword gives one tip in the current city; picking it moves the map, and the 2 s let
        // the pin settle before the pickup is read.
        assertEquals(1, results.getCount());
        pick(results, 0);
        advance(2000);
        assertEquals("台江万达广场", text(main, R.id.text_start));
        assertFalse(shown(main, R.id.layout_choose));

        // Reopening the search lists the place just picked as its first row, before anything is
        // typed.
        click(main, R.id.text_start);
        advance(500);
        assertEquals("台江万达广场", text(results.getAdapter().getView(0, null, results), R.id.text_name));
        click(main, R.id.ll_address);
        assertTrue(shown(main, R.id.layout_city_list));
        // Picking the first city changes the search, so the same keyword now gives that city's
        // tip.
        pick(main.findViewById(R.id.list_city), 0);
        assertEquals("宁德市", text(main, R.id.text_city));
        ((EditText) main.findViewById(R.id.edit_address)).setText("万达");
        advance(500);
        assertEquals("宁德万达广场", text(results.getAdapter().getView(0, null, results), R.id.text_name));
    }

    @Test
    public void withNoNetworkThePickupIsUnknownAndTheSearchListsNoTips() throws Exception {
        MainActivity main = openMain();
        // With no active network, the map move gives the unknown-place text after 3 s, and typing
        // lists no tips.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        moveMap(main, 26.0590, 119.3230);
        advance(3000);
        assertEquals("未知地点", text(main, R.id.text_start));
        click(main, R.id.text_start);
        ((EditText) main.findViewById(R.id.edit_address)).setText("万达");
        advance(500);
        assertEquals(0, ((ListView) main.findViewById(R.id.list_poi_result)).getCount());
    }

    /**
     * Reads from a row view built by the adapter, unlike the inherited text, which looks in an
     * activity.
     */
    private static String text(android.view.View item, int id) {
        return ((android.widget.TextView) item.findViewById(id)).getText().toString();
    }
}
