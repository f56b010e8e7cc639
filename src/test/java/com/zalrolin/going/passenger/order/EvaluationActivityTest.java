/*
 * Checks EvaluationActivity for a finished trip the server has marked paid: the fare and pay
 * state, the rating dialog, the star value sent for the chosen face, and when the share-coupon
 * dialog appears. paidTrip builds that state and opens the screen, and rate opens the rating
 * dialog and taps one face. A satisfied rating offers the share at once. An unsatisfied one first
 * opens NeedHelpActivity and offers the share only after that screen returns RESULT_OK.
 */
package com.zalrolin.going.passenger.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Order.EvaluationActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.NeedHelpActivity;
import com.zalrolin.going.passenger.model2.Order;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rating a finished, paid trip on EvaluationActivity, opened from the trips list. */
public class EvaluationActivityTest extends TripTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private EvaluationActivity paidTrip(String phone) throws Exception {
        // finishedTrip and then markPaid put the order in the paid state; the order is listed
        // after both, so the screen gets it already paid.
        String id = finishedTrip(phone);
        server.markPaid(id);
        EvaluationActivity screen = start(EvaluationActivity.class, listed(id));
        settle();
        return screen;
    }

    /** Opens the rating dialog and taps a face. */
    private void rate(EvaluationActivity screen, int face) throws Exception {
        screen.findViewById(R.id.tv_wait_for_evaluation).performClick();
        // The dialog is found by the face view it holds, and that same view is tapped.
        dialogWith(face).findViewById(face).performClick();
        settle();
    }

    @Test
    public void fareAndLabelsThenStarsSubmittedAndTheShareCouponOffered() throws Exception {
        EvaluationActivity screen = paidTrip("13800002801");
        Order order = listed(server.lastOrderId());
        assertEquals("待评价", text(screen, R.id.tv_title));
        assertEquals(order.getPaymoney(), text(screen, R.id.tv_pay_money));
        assertEquals("已支付", text(screen, R.id.tv_return_money_tips));
        // Rating labels are fetched as a single page of up to 1000.
        assertEquals("1000", server.lastRequest("passengerapi/assessLabel/getLabelByPage").get("pageSize"));

        screen.findViewById(R.id.tv_wait_for_evaluation).performClick();
        Dialog rating = dialogWith(R.id.iv__satisfied);
        // The title uses only the first character of the driver's name, followed by 师傅.
        assertEquals("您对" + order.getDriname().substring(0, 1) + "师傅的服务？",
                ((TextView) rating.findViewById(R.id.tv_evaluation_title)).getText().toString());
        rating.findViewById(R.id.iv__satisfied).performClick();
        settle();
        // The satisfied face sends star "2"; the unsatisfied face in the next test sends "0".
        assertEquals("2", server.lastRequest("passengerapi/evaluate/passEvaluate").get("star"));
        assertEquals("已评价", text(screen, R.id.tv_title));
        assertEquals("查看评价", text(screen, R.id.tv_wait_for_evaluation));
        Dialog share = dialogWith(R.id.tv_share);
        assertEquals("我刚刚完成了一次愉快的行程，送你一张乘车优惠券",
                ((TextView) share.findViewById(R.id.tv_coupon_info)).getText().toString());
        share.dismiss();

        // Opening the dialog again after rating shows the satisfied row with that face selected,
        // instead of a fresh rating.
        screen.findViewById(R.id.tv_wait_for_evaluation).performClick();
        Dialog rated = dialogWith(R.id.ll_satisfied);
        assertEquals(View.VISIBLE, rated.findViewById(R.id.ll_satisfied).getVisibility());
        assertEquals(true, rated.findViewById(R.id.iv__satisfied).isSelected());
        CancelledOrdersTest.closedScreenKeepsItsMap(EvaluationActivity.class, order);
    }

    @Test
    public void unsatisfiedAsksForHelpFirstAndOffersTheShareOnlyWhenHelpIsSent() throws Exception {
        EvaluationActivity screen = paidTrip("13800002802");
        rate(screen, R.id.iv__unsatisfied);
        assertEquals("0", server.lastRequest("passengerapi/evaluate/passEvaluate").get("star"));
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(NeedHelpActivity.class.getName(), help.getComponent().getClassName());
        // dialogWith gives null when no dialog holds the view, so this proves no share was offered
        // yet.
        assertNull(dialogWith(R.id.tv_share));

        // Delivers the help screen's RESULT_OK to the rating screen, which then offers the share.
        shadowOf(screen).receiveResult(help, Activity.RESULT_OK, null);
        settle();
        assertNotNull(dialogWith(R.id.tv_share));
    }
}
