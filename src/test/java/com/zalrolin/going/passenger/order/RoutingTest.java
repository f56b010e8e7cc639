/*
 * Covers RoutingActivity, the in-trip screen: the trip details, the route to the destination, the
 * user's position on the map, the need-help form, an accepted destination change and the move to
 * payment at trip end. onTrip takes an order through accept, arrive and start on the server. open
 * builds the screen from a minimal order and waits until the driver's details have loaded.
 * routeEnd reads the last point of the navigation path. Other test classes reuse onTrip and open.
 */
package com.zalrolin.going.passenger.order;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.zalrolin.going.passenger.AppTestBase;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Order.NeedHelpActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;
import com.zalrolin.going.passenger.model2.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.zalrolin.going.passenger.order.CancelledOrdersTest.closedScreenKeepsItsMap;
import static com.zalrolin.going.passenger.order.PushReceiptTest.foreground;
import static com.zalrolin.going.passenger.order.SendSingleTest.content;
import static com.zalrolin.going.passenger.order.SendSingleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In trip (RoutingActivity) as YunBaReceiver.startOrderActivity opens it, with need help and a new destination. */
public class RoutingTest extends AppTestBase {

    static String onTrip(String phone) throws Exception {
        String orderId = placeOrder(phone);
        server.driverAccept(orderId);
        server.driverArrive(orderId);
        server.driverStart(orderId);
        return orderId;
    }

    static RoutingActivity open(String orderId) throws Exception {
        // The order carries only its id, type 03 and pay state ps01; the screen loads the rest, so
        // the helper waits until the driver's name ends with 师傅 before returning.
        Order order = new Order();
        order.setOrderid(orderId);
        order.setOrdertype("03");
        order.setPaystate("ps01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutingActivity.class).putExtra("order", order);
        RoutingActivity screen = Robolectric.buildActivity(RoutingActivity.class, intent).setup().get();
        waitFor(() -> text(screen, R.id.tv_driver_name).endsWith("师傅"));
        return screen;
    }

    static NaviLatLng routeEnd(RoutingActivity screen) {
        // Last coordinate of AMapNavi's current path; tests compare its latitude with the
        // destination's.
        List<NaviLatLng> route = AMapNavi.getInstance(screen).getNaviPath().getCoordList();
        return route.get(route.size() - 1);
    }

    @Test
    public void showsTheTripAndSendsAHelpRequestWithTagsAndText() throws Exception {
        String orderId = onTrip("13800000261");
        RoutingActivity screen = open(orderId);
        assertEquals("行程中", text(screen, R.id.tv_title));
        assertTrue(text(screen, R.id.tv_car_num).startsWith("闽A·"));
        assertEquals(26.1124, routeEnd(screen).getLatitude(), 1e-6);
        // the map's location layer shows the user's position
        List<Location> fixes = new ArrayList<>();
        ((MapView) screen.findViewById(R.id.map_view)).getMap().setOnMyLocationChangeListener(fixes::add);
        advance(3000);
        assertFalse(fixes.isEmpty());
        closedScreenKeepsItsMap(RoutingActivity.class, TripTestBase.listed(orderId));

        screen.findViewById(R.id.ll_need_help).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        NeedHelpActivity help = Robolectric.buildActivity(NeedHelpActivity.class, intent).setup().get();
        TextView commit = help.findViewById(R.id.tv_commit);
        // Commit stays disabled with no tag chosen, and text of only spaces does not enable it.
        assertFalse(commit.isEnabled());
        ((EditText) help.findViewById(R.id.et_other)).setText("   ");
        assertFalse(commit.isEnabled());
        android.view.ViewGroup tags = help.findViewById(R.id.tfl_label);
        // The fourth and then the second tag are tapped; needHelpLabel carries their texts joined
        // by a comma.
        tags.getChildAt(3).performClick();
        tags.getChildAt(1).performClick();
        ((EditText) help.findViewById(R.id.et_other)).setText(" 请尽快联系我 ");
        commit.performClick();
        waitFor(help::isFinishing);
        Map<String, String> sent = server.lastRequest("passengerapi/needHelp/addNeedHelp");
        assertEquals(orderId, sent.get("orderId"));
        assertEquals("司机迟到,司机和照片不符", sent.get("needHelpLabel"));
        // The surrounding spaces of the typed text are trimmed before it is sent.
        assertEquals("请尽快联系我", sent.get("needHelpContent"));
        assertEquals("求助已提交，客服将尽快与您联系", ShadowToast.getTextOfLatestToast());
        server.driverEnd(orderId);
    }

    @Test
    public void anAcceptedNewDestinationIsSentAndRedrawnAndTheUnpaidEndMovesToPayment() throws Exception {
        String orderId = onTrip("13800000262");
        RoutingActivity screen = open(orderId);
        // In the background, the destination push shows a dialog instead of only a notice.
        foreground(false);
        push(server.driverChangeDest(orderId, "119.2908,26.0929", "西湖公园"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("行程变更通知", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("西湖公园", content(dialog));
        dialog.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !dialog.isShowing());
        // Accepting reports changeDest for this order; the pushed point is "longitude,latitude",
        // so the redrawn route must end at latitude 26.0929.
        assertEquals(orderId, server.lastRequest("driverapi/driverOrder/changeDest").get("orderId"));
        waitFor(() -> Math.abs(routeEnd(screen).getLatitude() - 26.0929) < 1e-6);

        // An end push for an unpaid order opens WaitPayActivity with paystate ps01 and finishes
        // the trip screen.
        push(server.driverEnd(orderId));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ps01", ((Order) pay.getSerializableExtra("order")).getPaystate());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEndAlreadyPaidOpensNoScreen() throws Exception {
        String orderId = onTrip("13800000263");
        RoutingActivity screen = open(orderId);
        foreground(false);
        // The end is applied on the server without a push, and only the markPaid push is
        // delivered; with the order already paid the screen opens nothing and stays open.
        server.driverEnd(orderId);
        push(server.markPaid(orderId));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
