/*
 * Drives a passenger's cancellation of an order that no driver has taken. The path runs through
 * the dispatching screen, the cancel screen, its rule screen and the reason dialog, then checks
 * what the server received and the order state it now holds. Each test places an order through the
 * base class and reaches CancelOrderActivity by tapping cancel on SendSingleActivity, then
 * building the activity from the intent that tap started. Pending work is settled before any
 * assertion. The field keeps the dispatching screen so a test can check that it closes after the
 * cancel.
 */
package com.zalrolin.going.passenger.order;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelOrderActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelRuleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling a pending order on CancelOrderActivity, opened from the dispatching screen; the cancel rules. */
public class CancelOrderActivityTest extends TripTestBase {

    /**
     * Set by openCancel; the first test reads it to confirm the dispatching screen finishes once
     * the order is cancelled.
     */
    private SendSingleActivity sending;

    /**
     * Opens the dispatching screen for the listed order, taps its cancel button and builds the
     * started intent into a live CancelOrderActivity; the class-name check fails early if the tap
     * opened some other screen.
     */
    private CancelOrderActivity openCancel(String id) throws Exception {
        sending = start(SendSingleActivity.class, listed(id));
        sending.findViewById(R.id.btn_cancel_order).performClick();
        Intent next = shadowOf(sending).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), next.getComponent().getClassName());
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, next).setup().get();
        // Lets work queued during setup complete before callers read the screen's views.
        settle();
        return cancel;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tipRulesAndAReasonThenTheWaitingEndpointAndOs07() throws Exception {
        String id = placeOrder("13800002901");
        CancelOrderActivity cancel = openCancel(id);
        assertEquals("订单正在派单中，现在取消不收取费用，确定取消吗？", text(cancel, R.id.tv_tips));

        // Tapping the rule row starts CancelRuleActivity; building it from that intent shows which
        // rule text the cancel screen chose.
        cancel.findViewById(R.id.ll_rule_of_cancel).performClick();
        CancelRuleActivity rule = Robolectric.buildActivity(CancelRuleActivity.class,
                shadowOf(cancel).getNextStartedActivity()).setup().get();
        assertEquals("城内出行取消规则", text(rule, R.id.tv_title));
        assertTrue(text(rule, R.id.tv_content).contains("司机接单前，您可随时免费取消订单。"));

        cancel.findViewById(R.id.tv_sure_to_cancel).performClick();
        Dialog reasons = dialogWith(R.id.tv_label_2);
        reasons.findViewById(R.id.tv_label_2).performClick();
        // The label's text is read back from the dialog, so the request check below compares
        // against whatever the label shows instead of a fixed string.
        String reason = ((TextView) reasons.findViewById(R.id.tv_label_2)).getText().toString();
        reasons.findViewById(R.id.tv_commit).performClick();
        settle();
        // While the order waits for dispatch, the cancel goes to cancelOrderByWaitDispath with the
        // tapped label as cancelcomm.
        assertEquals(reason, server.lastRequest("passengerapi/insideCityOrder/cancelOrderByWaitDispath").get("cancelcomm"));
        assertEquals("os07/ps02", server.orderState(id));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());
        assertTrue(sending.isFinishing()); // the os07 posted closes the dispatching screen
    }

    @Test
    public void dispatchedOrderTakesTheDispatchEndpointAndAnUnknownRuleTypeIsRefused() throws Exception {
        String id = placeOrder("13800002902");
        // Once the order is dispatched, the same tap reaches cancelOrderByDispath, and the typed
        // comment rather than a label arrives as cancelcomm.
        server.driverDispatch(id);
        CancelOrderActivity cancel = openCancel(id);
        cancel.findViewById(R.id.tv_sure_to_cancel).performClick();
        Dialog reasons = dialogWith(R.id.et_commit);
        ((EditText) reasons.findViewById(R.id.et_commit)).setText("行程有变");
        reasons.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("行程有变", server.lastRequest("passengerapi/insideCityOrder/cancelOrderByDispath").get("cancelcomm"));
        assertEquals("os07/ps02", server.orderState(id));

        // Builds the rule intent directly with type "05"; the rule screen answers it with the
        // type-error toast and finishes itself.
        CancelRuleActivity.start(cancel, "05");
        CancelRuleActivity rule = Robolectric.buildActivity(CancelRuleActivity.class,
                shadowOf(cancel).getNextStartedActivity()).setup().get();
        assertEquals("类型错误", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.isFinishing());
    }

    @Test
    public void anOrderPastCancellingShowsTheCheckMessageAndCloses() throws Exception {
        String id = placeOrder("13800002903");
        SendSingleActivity sending = start(SendSingleActivity.class, listed(id));
        sending.findViewById(R.id.btn_cancel_order).performClick();
        // The intent is captured before the driver accepts, arrives and starts, so the cancel
        // screen built afterwards checks an order already in os05 and refuses it.
        Intent next = shadowOf(sending).getNextStartedActivity();
        server.driverAccept(id);
        server.driverArrive(id);
        server.driverStart(id);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, next).setup().get();
        settle();
        assertEquals("当前订单状态不能取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());
        // The refused cancel leaves the order untouched in os05/ps01.
        assertEquals("os05/ps01", server.orderState(id));
    }
}
