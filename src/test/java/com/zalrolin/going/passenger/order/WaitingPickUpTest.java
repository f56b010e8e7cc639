/*
 * Tests the pickup-waiting screen against the test server. open() builds it from an order with
 * only an id, type and pay state, marked arrived or not. car() and lines() read the map's markers
 * and polylines through AMap's private fields. cancelWithAFee() cancels after the free time and
 * returns the intent that the screen starts. The tests move server time with passTime and
 * Robolectric's clock with advance. They count polls of the driver-track path and check dialogs,
 * started intents and server order states. One test swaps RxJava's computation scheduler for a
 * TestScheduler and runs inside crashFails so a main-thread crash fails it.
 */
package com.zalrolin.going.passenger.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;
import com.zalrolin.going.passenger.model2.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.zalrolin.going.passenger.order.PushReceiptTest.foreground;
import static com.zalrolin.going.passenger.order.SendSingleTest.content;
import static com.zalrolin.going.passenger.order.SendSingleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for pickup (WaitingPickUpActivity) as YunBaReceiver.startOrderActivity opens it. */
public class WaitingPickUpTest extends TripTestBase {

    /**
     * Driver-track request path, counted to tell how many location polls the screen has made.
     */
    static final String TRACK = "driverapi/location/getDrivingLoaction";

    static WaitingPickUpActivity open(String orderId, boolean arrived) {
        Order order = new Order();
        order.setOrderid(orderId);
        order.setOrdertype("03");
        order.setPaystate("ps01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitingPickUpActivity.class);
        intent.putExtra("order", order);
        // The extra is put only when arrived, so otherwise the screen's own default applies.
        if (arrived) intent.putExtra("isDriverArrived", true);
        return Robolectric.buildActivity(WaitingPickUpActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static LatLng car(WaitingPickUpActivity screen) throws Exception {
        // Reads AMap's private markers list by reflection and returns the position of the last
        // one, which the tests follow as the car.
        Field field = AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<Marker> markers = (List<Marker>) field.get(((MapView) screen.findViewById(R.id.map_view)).getMap());
        return markers.get(markers.size() - 1).getPosition();
    }

    /** The lines on the screen's map. */
    @SuppressWarnings("unchecked")
    static List<Polyline> lines(android.app.Activity screen) throws Exception {
        Field field = AMap.class.getDeclaredField("polylines");
        field.setAccessible(true);
        // Copied into a new list so an earlier read can be compared with a later one instead of
        // both being the same live list.
        return new ArrayList<>((List<Polyline>) field.get(((MapView) screen.findViewById(R.id.map_view)).getMap()));
    }

    /** Cancels the order, taken more than the free minutes ago, on its waiting screen and accepts the fee; returns
     *  the intent that the screen starts next. */
    static Intent cancelWithAFee(String orderId) throws Exception {
        // Server time moves 300 seconds on before the screen opens, so the cancel falls outside
        // the free minutes.
        server.passTime(300);
        WaitingPickUpActivity screen = open(orderId, false);
        // The cancel is pressed only once the driver's name has loaded.
        waitFor(() -> text(screen, R.id.tv_driver_name).endsWith("师傅"));
        screen.findViewById(R.id.ll_cancel_route).performClick();
        // Waits for a showing dialog whose message mentions the fee, not the free-cancel one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && content(ShadowDialog.getLatestDialog()).contains("空驶费"));
        // tv_cancel confirms the cancel, as in the free case.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        waitFor(screen::isFinishing);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsTheDriverAndEtaMovesTheCarAlongTheTrackAndDialsTheDriver() throws Exception {
        String orderId = placeOrder("13800000251");
        server.driverAccept(orderId);
        WaitingPickUpActivity screen = open(orderId, false);
        // tv_distance reads "0.0" until the driver's position has loaded.
        waitFor(() -> !text(screen, R.id.tv_distance).equals("0.0"));
        assertEquals("等待接驾", text(screen, R.id.tv_title));
        assertTrue(text(screen, R.id.tv_driver_name).matches(".师傅"));
        assertTrue(text(screen, R.id.tv_car_num).startsWith("闽A·"));
        assertEquals("司机正在赶来", text(screen, R.id.tv_tips));
        assertTrue(Double.parseDouble(text(screen, R.id.tv_distance)) > 0);

        // a minute of the driver's track: the car drives it over a minute, and the next poll follows it
        server.passTime(60);
        int polls = server.requestCount(TRACK);
        LatLng parked = car(screen);
        advance(1000);
        waitFor(() -> {
            advance(100);
            return !car(screen).equals(parked);
        });
        advance(30000);
        LatLng half = car(screen);
        // Real time for the poll request to reach the server before it is counted.
        Thread.sleep(300);
        assertEquals(polls + 1, server.requestCount(TRACK));
        advance(30000);
        assertNotEquals(half, car(screen));
        waitFor(() -> {
            advance(1000);
            return server.requestCount(TRACK) == polls + 2;
        });

        // The dial button starts ACTION_DIAL with the driver's number.
        screen.findViewById(R.id.iv_dial).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:139"));
        // Closes the order on the server so it stays no open order.
        server.driverCancel(orderId, "");
    }

    @Test
    public void aCancelWithinTheFreeTimeGoesBackToTheMainScreenLaterOneWithAFeeToPayment() throws Exception {
        String orderId = placeOrder("13800000252");
        server.driverAccept(orderId);
        WaitingPickUpActivity screen = open(orderId, false);
        waitFor(() -> text(screen, R.id.tv_driver_name).endsWith("师傅"));
        screen.findViewById(R.id.ll_cancel_route).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("司机正在前来,您确定要取消吗？", content(dialog));
        // tv_ok keeps the ride: the order's server state is unchanged.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("os03/ps01", server.orderState(orderId));
        screen.findViewById(R.id.ll_cancel_route).performClick();
        // Waits for a new dialog object, since the first stays the latest until the second shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The cancel is answered asynchronously, so the test waits for the started activity before
        // reading it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals("os07/ps02", server.orderState(orderId));
        // The intent is delivered to a fresh main screen through newIntent, where the top tip
        // tells of the cancel.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().newIntent(main).get();
        assertEquals("订单已被取消", text(home, R.id.tv_top_tips));

        String late = placeOrder("13800000252");
        server.driverAccept(late);
        // A second order for the same phone, cancelled after the free time: the pay screen opens
        // for a first payment.
        Intent pay = cancelWithAFee(late);
        assertEquals(WaitPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("firstPay", false));
        assertEquals("os11/ps01", server.orderState(late));
        // the fee is paid whole: the new member's ride coupon is not taken off it
        int asked = server.requestCount("passengerapi/reccoupon/getSuitableReccoupon");
        WaitPayActivity fee = Robolectric.buildActivity(WaitPayActivity.class, pay).setup().get();
        // Waits until the pay screen has asked for a suitable coupon again and shows the fee
        // title; the amount must still equal the listed paymoney.
        waitFor(() -> server.requestCount("passengerapi/reccoupon/getSuitableReccoupon") > asked
                && text(fee, R.id.tv_title).equals("空驶补偿"));
        settle();
        assertEquals(String.valueOf(Double.valueOf(listed(late).getPaymoney())), text(fee, R.id.tv_counting_money));
        assertFalse(fee.findViewById(R.id.tv_coupon_tips).isShown());
    }

    @Test
    public void aNewIntentLoadsItsOrderAndOnceClosedThePollingStopsAndTheTripScreenStillRedraws() throws Exception {
        String first = placeOrder("13800000254");
        server.driverAccept(first);
        String second = placeOrder("13800000254");
        server.driverAccept(second);
        ActivityController<WaitingPickUpActivity> controller = Robolectric.buildActivity(WaitingPickUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitingPickUpActivity.class).putExtra("order", listed(first))).setup();
        settle();
        // The new intent switches the screen to the second order, so its next status request is
        // for that order.
        controller.newIntent(new Intent(controller.get(), WaitingPickUpActivity.class).putExtra("order", listed(second)));
        settle();
        assertEquals(second, server.lastRequest("passengerapi/insideCityOrder/getInsideCityOrder").get("orderId"));

        // the trip starts: the trip screen opens as this one closes
        server.driverArrive(second);
        // Not foreground, so the state push is handled as in the pay tests.
        foreground(false);
        push(server.driverStart(second));
        RoutingActivity trip = Robolectric.buildActivity(RoutingActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        int polls = server.requestCount(TRACK);
        // Once the waiting screen is destroyed, 61 s of clock plus real time for any stray request
        // bring no further track poll.
        controller.pause().stop().destroy();
        settle();
        advance(61000);
        Thread.sleep(300);
        assertEquals(polls, server.requestCount(TRACK));
        // the driver changes the destination: the trip screen draws the new route
        List<Polyline> route = lines(trip);
        push(server.driverChangeDest(second, "119.2908,26.0929", "西湖公园"));
        // Accepting the change dialog makes the trip screen draw a route that differs from the
        // snapshot.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        assertNotEquals(route, lines(trip));
        // Both orders are closed on the server.
        server.driverEnd(second);
        server.driverCancel(first, "");
    }

    @Test
    public void theMapsRefitWaitsForARouteWhenTheSharedOneIsGone() throws Exception {
        String orderId = placeOrder("13800000255");
        server.driverAccept(orderId);
        // Computation-scheduler timers now run only when this clock is advanced; reset in finally
        // so later tests get the normal schedulers.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            crashFails(() -> {
                WaitingPickUpActivity screen = open(orderId, false);
                waitFor(() -> text(screen, R.id.tv_driver_name).endsWith("师傅"));
                // the main screen below is destroyed, which drops the shared route, and no new driver location comes
                AMapNavi.getInstance(screen).destroy();
                // With the server stopped, no driver location can come back.
                server.stop();
                // Runs whatever the screen put on the computation scheduler within 30 s;
                // crashFails turns a main-thread crash into a failure, and the screen must still
                // be open.
                clock.advanceTimeBy(30, TimeUnit.SECONDS);
                settle();
                assertFalse(screen.isFinishing());
            });
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void onceTheDriverHasArrivedItAsksToBoardWithTheArrivalTime() throws Exception {
        String orderId = placeOrder("13800000253");
        server.driverAccept(orderId);
        server.driverArrive(orderId);
        // Opened with the arrived extra: the screen asks the rider to board, hides the
        // driver-position row and shows the arrival time as HH:mm.
        WaitingPickUpActivity screen = open(orderId, true);
        waitFor(() -> text(screen, R.id.tv_arrive_tips).startsWith("司机已于"));
        assertEquals("请上车", text(screen, R.id.tv_title));
        assertEquals("司机已到达2分钟内取消免费", text(screen, R.id.tv_tips));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_driver_pos).getVisibility());
        assertTrue(text(screen, R.id.tv_arrive_tips).matches("司机已于\\d\\d:\\d\\d到达"));
        server.driverCancel(orderId, "");
    }
}
