/*
 * Checks the screens for orders that end without a normal trip: one cancelled by the driver, one
 * refused, and one cancelled with a fee that waits for payment. Two static helpers here are reused
 * by other test classes. closedScreenKeepsItsMap opens a screen, destroys it and opens another,
 * checking that the new screen's route lands only on its own map.
 * payResultReachesTheOpenScreenAlone posts a payment result on the event bus and counts the toasts
 * it causes. Payment outcomes are set through PayTask's test flag, which the @After method clears
 * after each test.
 */
package com.zalrolin.going.passenger.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.model.Polyline;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelRuleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelledActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.OrderRefusedActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayInCancelledActivity;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model2.Order;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cancelled order, a refused order, and the cancellation fee paid on WaitPayInCancelledActivity. */
public class CancelledOrdersTest extends TripTestBase {

    @After
    public void unpaid() {
        // Clears the paid flag so a test that set it cannot make payments succeed in the tests
        // after it.
        PayTask.setPaidForTests(false);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen for the order, closes it and opens it again: the route that the new screen gets stays off
     *  the closed screen's map. */
    static <T extends Activity> void closedScreenKeepsItsMap(Class<T> type, Order order) throws Exception {
        // A controller, not just the activity, is kept so the screen can be paused, stopped and
        // destroyed below.
        ActivityController<T> closed = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order", order)).setup();
        settle();
        // Polylines on the first screen's map, read while it is still alive; there must be at
        // least one route line.
        List<Polyline> lines = WaitingPickUpTest.lines(closed.get());
        assertFalse(lines.isEmpty());
        // Destroys the first screen and opens a second for the same order; if the second drew its
        // route on the first map, the list read again below would grow.
        closed.pause().stop().destroy();
        start(type, order);
        settle();
        // Equal to the list taken before destruction means the new screen added nothing to the old
        // map.
        assertEquals(lines, WaitingPickUpTest.lines(closed.get()));
    }

    /** WeChat's answer to a payment, posted as WXPayEntryActivity posts it, reaches the open screen alone. */
    static void payResultReachesTheOpenScreenAlone(String tag) {
        // Taking the count first lets the check demand exactly one new toast: one open screen
        // reacting, not none and not several.
        int toasts = ShadowToast.shownToastCount();
        EventBus.getInstance().post(tag, new InvoiceInfo());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledAndRefusedOrdersShowTheOrder() throws Exception {
        String id = placeOrder("13800003101");
        server.driverAccept(id);
        server.driverCancel(id, "车辆故障");
        Order order = listed(id);
        CancelledActivity cancelled = start(CancelledActivity.class, order);
        settle();
        assertEquals("已取消", text(cancelled, R.id.tv_title));
        assertEquals("等待接驾", text(cancelled, R.id.tv_cancel_status));
        // The cancel time is shown to the minute, as the first 16 characters of the order's
        // canceltime string.
        assertEquals(order.getCanceltime().substring(0, 16), text(cancelled, R.id.tv_cancel_time));
        assertEquals("本次取消免费", text(cancelled, R.id.tv_deduction_rate));
        closedScreenKeepsItsMap(CancelledActivity.class, order);
        cancelled.findViewById(R.id.ll_rule_of_cancel).performClick();
        Intent rule = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(CancelRuleActivity.class.getName(), rule.getComponent().getClassName());
        // The rule type travels as an int extra; the -1 default makes a missing extra fail instead
        // of passing as 0.
        assertEquals(0, rule.getIntExtra("TYPE_OF_RULE", -1));

        // The same phone places a second order, which the server refuses with a reason.
        id = placeOrder("13800003101");
        server.refuseOrder(id, "附近暂无车辆");
        OrderRefusedActivity refused = start(OrderRefusedActivity.class, listed(id));
        settle();
        assertEquals("已拒单", text(refused, R.id.tv_title));
        assertEquals("拒单原因：附近暂无车辆", text(refused, R.id.tv_message));
        // A refused order shows a fee of 0 and a deduction of 0.0.
        assertEquals("订单费用0元，实际扣款0.0元", text(refused, R.id.tv_money));
        closedScreenKeepsItsMap(OrderRefusedActivity.class, listed(id));
    }

    @Test
    public void theCancellationFeeStaysUnpaidUnlessThePaymentSucceeds() throws Exception {
        String id = placeOrder("13800003102");
        server.driverAccept(id);
        WaitingPickUpTest.cancelWithAFee(id);
        Order order = listed(id);
        // cancelWithAFee leaves the order in os11, the state this fee screen is for.
        assertEquals("os11", order.getOrderstate());
        closedScreenKeepsItsMap(WaitPayInCancelledActivity.class, order);
        // After the helper above, one fee screen is destroyed and one open, so a single toast
        // shows that the destroyed screen no longer reacts to tag 3002.
        payResultReachesTheOpenScreenAlone("3002");

        WaitPayInCancelledActivity fee = start(WaitPayInCancelledActivity.class, order);
        settle();
        assertEquals(order.getPaymoney(), text(fee, R.id.tv_deduct_money));
        assertEquals("本次取消需付预付费用30%手续费", text(fee, R.id.tv_deduction_rate));

        fee.findViewById(R.id.tv_pay).performClick(); // WeChat, checked at first
        dialogWith(R.id.text_pay).findViewById(R.id.text_pay).performClick();
        settle();
        // The WeChat prepay asks for the order's paymoney; with no payment result delivered, the
        // fee screen stays open.
        assertEquals(order.getPaymoney(), server.lastRequest("passengerapi/wxPay/wxPrepayOrder").get("payAmount"));
        assertFalse(fee.isFinishing());

        fee.findViewById(R.id.tv_pay).performClick();
        Dialog sheet = dialogWith(R.id.text_pay);
        advance(100);
        sheet.findViewById(1).performClick(); // Alipay
        sheet.findViewById(R.id.text_pay).performClick();
        settle();
        assertEquals(order.getPaymoney(), server.lastRequest("passengerapi/aliPay/aliPrepayOrder").get("payAmount"));
        assertFalse(fee.isFinishing());
        // Neither prepay alone changes the order; it stays os11/ps01 while no payment has
        // succeeded.
        assertEquals("os11/ps01", server.orderState(id));

        // With PayTask reporting success, tapping pay again on the same sheet completes Alipay and
        // the fee screen finishes.
        PayTask.setPaidForTests(true);
        sheet.findViewById(R.id.text_pay).performClick();
        settle();
        assertTrue(fee.isFinishing());
    }

    @Test
    public void leavingTheFeeScreenBeforeThePrepayAnswerIsSafe() throws Exception {
        String id = placeOrder("13800003103");
        server.driverAccept(id);
        WaitingPickUpTest.cancelWithAFee(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitPayInCancelledActivity.class)
                .putExtra("order", listed(id));
        ActivityController<WaitPayInCancelledActivity> fee = Robolectric.buildActivity(WaitPayInCancelledActivity.class, intent).setup();
        settle();
        fee.get().findViewById(R.id.tv_pay).performClick();
        Dialog sheet = dialogWith(R.id.text_pay);
        advance(100);
        sheet.findViewById(1).performClick(); // Alipay
        sheet.findViewById(R.id.text_pay).performClick();
        // The screen is destroyed after the pay tap but before settle delivers the prepay answer;
        // crashFails turns any crash while handling that late answer into a test failure.
        fee.pause().stop().destroy();
        crashFails(TripTestBase::settle);
        // The prepay request still went out, carrying the order's id.
        assertEquals(id, server.lastRequest("passengerapi/aliPay/aliPrepayOrder").get("orderId"));
    }
}
