/*
 * Tests paying for a trip on the pay screen, reached the way the app reaches it. tripEnds moves a
 * new order to a started trip on the server and opens the trip screen with the listed order. It
 * then pushes the trip's end and builds the pay screen from the intent the trip screen started,
 * keeping the order id and controller in fields. pay() opens the pay sheet, picks a type and
 * presses pay, then settles. Whether Alipay answers paid is set through PayTask's static flag, and
 * the flag is set back to unpaid after each test.
 */
package com.zalrolin.going.passenger.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zalrolin.going.passenger.order.CancelledOrdersTest.closedScreenKeepsItsMap;
import static com.zalrolin.going.passenger.order.CancelledOrdersTest.payResultReachesTheOpenScreenAlone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying the trip on WaitPayActivity, opened from the trip screen when the trip ends. */
public class WaitPayActivityTest extends TripTestBase {

    /**
     * Set by tripEnds, which each test calls first.
     */
    private String id;
    /**
     * Kept so a test can send the screen a new intent and take it through pause, stop and destroy.
     */
    private ActivityController<WaitPayActivity> controller;

    @After
    public void unpaid() {
        // The flag is static: left true, payV2 would answer "9000" in later tests too.
        PayTask.setPaidForTests(false);
    }

    /** The trip ends while the trip screen is up: its push opens the pay screen, as the app opens it. */
    private WaitPayActivity tripEnds(String phone) throws Exception {
        id = placeOrder(phone);
        server.driverAccept(id);
        server.driverArrive(id);
        server.driverStart(id);
        RoutingActivity routing = start(RoutingActivity.class, listed(id));
        PushReceiptTest.foreground(false); // the app's process is not foreground: the state change is handled
        push(server.driverEnd(id));
        // The pay screen is built from the started intent itself, so it gets exactly the extras
        // the trip screen set.
        Intent next = shadowOf(routing).getNextStartedActivity();
        assertEquals(WaitPayActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(WaitPayActivity.class, next).setup();
        // Lets the screen's loads answer before the test reads its views.
        settle();
        return controller.get();
    }

    private String text(WaitPayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Opens the pay sheet and pays with the pay type at that position (0 WeChat, 1 Alipay). */
    private Dialog pay(WaitPayActivity pay, int type) throws Exception {
        pay.findViewById(R.id.tv_pay).performClick();
        // The sheet is found among the showing dialogs by its pay-type list.
        Dialog sheet = dialogWith(R.id.list_pay_type);
        advance(100);
        if (type != 0) sheet.findViewById(type).performClick(); // WeChat is checked at first
        sheet.findViewById(R.id.text_pay).performClick();
        settle();
        return sheet;
    }

    @Test
    public void billWithTheSuitableCouponPaidByAlipayThenRatedAndShared() throws Exception {
        WaitPayActivity pay = tripEnds("13800002701");
        // Fare as the trips list has it; the screen should show it less the 10 yuan coupon.
        double fare = Double.parseDouble(listed(id).getPaymoney());
        assertEquals("待支付", text(pay, R.id.tv_title));
        // Expected name: first character of the listed driver's name plus "师傅".
        String driver = listed(id).getDriname().substring(0, 1) + "师傅";
        assertEquals(driver, text(pay, R.id.tv_driver_name));
        // the new member's 10 yuan coupon is the suitable one
        assertEquals("优惠券已抵扣10.00元", text(pay, R.id.tv_coupon_tips));
        // Round-tripped through Double so trailing zeros drop as on screen: a formatted 25.00 is
        // compared as "25.0".
        assertEquals(String.valueOf(Double.valueOf(NumberFormats.formatPrice2(fare - 10))), text(pay, R.id.tv_counting_money));

        pay.findViewById(R.id.tv_pay).performClick();
        Dialog sheet = dialogWith(R.id.list_pay_type);
        // The sheet is anchored at the bottom; dismissed here so pay() can open it again.
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        sheet.dismiss();

        PayTask.setPaidForTests(true);
        pay(pay, 1);
        // The amount sent to Alipay is the fare less the coupon, within 0.011 to allow for
        // rounding to cents.
        assertEquals(fare - 10, Double.parseDouble(server.lastRequest("passengerapi/aliPay/aliPrepayOrder").get("payAmount")), 0.011);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // On success the pay button goes and the rating prompt names the driver.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_pay).getVisibility());
        assertEquals("您对" + driver + "的服务？", text(pay, R.id.tv_evaluation_title));

        pay.findViewById(R.id.ll_satisfied).performClick();
        settle();
        // The satisfied choice is sent as star "2", and the screen finishes behind the share
        // dialog.
        assertEquals("2", server.lastRequest("passengerapi/evaluate/passEvaluate").get("star"));
        assertTrue(pay.isFinishing());
        Dialog share = dialogWith(R.id.tv_share);
        assertEquals("我刚刚完成了一次愉快的行程，送你一张乘车优惠券",
                ((TextView) share.findViewById(R.id.tv_coupon_info)).getText().toString());
        // Sharing closes this dialog and opens the sheet with the WeChat friend option.
        share.findViewById(R.id.tv_share).performClick();
        assertFalse(share.isShowing());
        assertNotNull(dialogWith(R.id.iv_btn_weixin_friend));
    }

    @Test
    public void wechatAndAnUnpaidAlipayLeaveTheOrderUnpaidAndANewIntentLoadsItsOrder() throws Exception {
        WaitPayActivity pay = tripEnds("13800002702");
        pay(pay, 0);
        // WeChat is not installed here: the toast shows and an unLockReccoupon request is sent.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.lastRequest("passengerapi/reccoupon/unLockReccoupon"));

        pay(pay, 1);
        // With the flag false, Alipay answers "6001": failure toast, server state unchanged, pay
        // button still shown, no rating.
        assertEquals("支付失败，请重新支付", ShadowToast.getTextOfLatestToast());
        assertEquals("os06/ps01", server.orderState(id));
        assertTrue(pay.findViewById(R.id.tv_pay).isShown());
        assertFalse(pay.findViewById(R.id.ll_evaluation).isShown());

        // A second order for the same phone, sent as a new intent: the screen loads that order and
        // its bill.
        String other = placeOrder("13800002702");
        controller.newIntent(new Intent(pay, WaitPayActivity.class).putExtra("order", listed(other)));
        settle();
        assertEquals(other, server.lastRequest("passengerapi/insideCityOrder/getInsideCityOrder").get("orderId"));
        assertEquals(other, server.lastRequest("passengerapi/billDetail/queryBillDetailByOrderId").get("orderId"));
        // closed, the screen is left alone by later routes and pay results
        controller.pause().stop().destroy();
        closedScreenKeepsItsMap(WaitPayActivity.class, listed(other));
        payResultReachesTheOpenScreenAlone("3002");
    }
}
