/*
 * Drives the dispatch-waiting screen against the test server. Each test places its own order under
 * a distinct phone number and opens the screen with waiting(). It then moves Robolectric's clock
 * forward to run the countdown and the status polls, and pushes server messages with deliver().
 * The checks look at texts, dialogs, toasts, started activities and the server's order state. The
 * tests that leave the order open end with a driver cancel, so no order stays open on the server.
 */
package com.zalrolin.going.passenger.order;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalrolin.going.passenger.AppTestBase;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;
import com.zalrolin.going.passenger.model2.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for dispatch (SendSingleActivity) as MainActivity opens it for a placed order. */
public class SendSingleTest extends AppTestBase {

    /**
     * Request path of the status poll, counted with requestCount to tell how many polls the screen
     * has made.
     */
    static final String POLL = "passengerapi/insideCityOrder/getInsideCityOrder";

    /** The screen as MainActivity.showOrderPlaced opens it for a new order. Its spinner, restarted every second, would
     *  have Robolectric draw frames and run the clock on at every idle: frames are held, and the waits here let the
     *  clock go on a frame at a time. */
    private static SendSingleActivity waiting(String orderId) throws Exception {
        // Paused before the activity is built, so frames are held from its first layout on.
        ShadowChoreographer.setPaused(true);
        Order order = new Order();
        order.setOrderid(orderId);
        order.setOrdertype("03");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendSingleActivity.class);
        intent.putExtra("order", order).putExtra("type", 1);
        // setup() runs create, start and resume, so the screen's opening load has been sent by the
        // time this returns.
        return Robolectric.buildActivity(SendSingleActivity.class, intent).setup().get();
    }

    /**
     * Each check is preceded by a 16 ms step, about one frame, so work the screen posted gets to
     * run between retries of waitFor.
     */
    private static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            advance(16);
            return condition.call();
        });
    }

    /** A second at a time: each poll schedules the next when it runs. */
    private static void seconds(int n) {
        // One 1000 ms step per second: seconds(45) makes 45 steps and takes the countdown from 90
        // to 45.
        for (int i = 0; i < n; i++) {
            advance(1000);
        }
    }

    /**
     * The 16 ms step after the push lets the screen handle the message before the caller asserts.
     */
    private static void deliver(String message) {
        push(message);
        advance(16);
    }

    /**
     * Package-visible and static so WaitingPickUpTest can import it.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message line (tv_content) of the app's confirm dialogs.
     */
    static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void countsDownPollsEvery20sToastsTheDispatchAndMovesOnWhenTheDriverTakesIt() throws Exception {
        String orderId = placeOrder("13800000241");
        // Taken before the screen opens, so earlier requests for the same path don't count.
        int polls = server.requestCount(POLL);
        SendSingleActivity screen = waiting(orderId);
        assertEquals("等待应答", text(screen, R.id.tv_title));
        assertEquals("90秒", text(screen, R.id.text_time));
        seconds(45);
        assertEquals("45秒", text(screen, R.id.text_time));
        // the load on opening, the first poll at once, then one every 20 s
        settle(() -> server.requestCount(POLL) == polls + 4);
        // The pushes are sent only after the latest dialog has closed.
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());

        deliver(server.driverDispatch(orderId));
        // Dispatch plus its result gives the toast but starts no screen; only the accept below
        // moves on.
        deliver(server.dispatchResult(orderId));
        assertEquals("司机已接单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        deliver(server.driverAccept(orderId));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitingPickUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // An empty reason is enough to close the order on the server.
        server.driverCancel(orderId, "");
    }

    @Test
    public void cancelWhileDispatchingCancelsOnTheServer() throws Exception {
        String orderId = placeOrder("13800000242");
        SendSingleActivity screen = waiting(orderId);
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
        deliver(server.driverDispatch(orderId));
        // With the order dispatched, the first cancel asks the user to wait; tv_ok keeps the
        // screen open and closes the dialog.
        screen.findViewById(R.id.btn_cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("再等等吧，正在指派司机接单中", content(dialog));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(!dialog.isShowing() && !screen.isFinishing());

        screen.findViewById(R.id.btn_cancel_order).performClick();
        // This time tv_cancel confirms, and the screen finishes once the async cancel request has
        // answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        settle(screen::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("os07/ps02", server.orderState(orderId));
        // dispatched (os02): the path for a dispatched order
        assertEquals(orderId, server.lastRequest("passengerapi/insideCityOrder/cancelOrderByDispath").get("orderId"));
    }

    @Test
    public void aStateSeenByThePollEndsPollingAndAfter90sTheUserMayKeepWaitingInThePlainView() throws Exception {
        String orderId = placeOrder("13800000243");
        SendSingleActivity screen = waiting(orderId);
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Back while dispatching does not close the screen.
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        // The accept is made on the server with no push, so only a poll can see it.
        server.driverAccept(orderId);
        seconds(20);
        // Real time for the poll's answer to come back before the 16 ms step delivers it.
        Thread.sleep(300);
        advance(16);
        int polls = server.requestCount(POLL);
        seconds(70);
        Thread.sleep(300);
        // After the poll saw the new state, 70 more seconds bring no further poll.
        assertEquals(polls, server.requestCount(POLL));
        // 20 + 70 = 90 seconds: the countdown has run out and the dialog asks whether to cancel.
        assertEquals("当前没有司机接单，是否取消订单？", content(ShadowDialog.getLatestDialog()));
        // Here tv_cancel keeps waiting: the title changes and the screen stays open until the next
        // back press.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("派单中", text(screen, R.id.tv_title));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        CancelledOrdersTest.closedScreenKeepsItsMap(SendSingleActivity.class, (Order) screen.getIntent().getSerializableExtra("order"));
        server.driverCancel(orderId, "");
    }
}
