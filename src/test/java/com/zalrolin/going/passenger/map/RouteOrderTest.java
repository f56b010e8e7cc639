/*
 * Checks what follows a chosen destination: the route price with the suitable coupon taken off,
 * then the price detail and the fare rules. It also covers changing the coupon through
 * CouponActivity in pick mode, and calling a car with and without a login. Each screen a test
 * follows is built by the base class start from the intent that the previous screen recorded, so
 * the base class can destroy it after the test.
 */
package com.zalrolin.going.passenger.map;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.PricePredictionActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.PricePredictionRuleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.PriceInfo;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route and price with the suitable coupon, the price detail and fare rules, calling a car. */
public class RouteOrderTest extends MainScreenBase {

    @Test
    public void destinationGivesRoutePriceAndTheSuitableCouponThenTheDetailAndRules() throws Exception {
        login("13800000021");
        MainActivity main = openMain();
        chooseDestination(main, "火车站");
        assertEquals("福州火车站", text(main, R.id.edit_end));
        assertTrue(shown(main, R.id.layout_city_approximately));
        waitFor(() -> shown(main, R.id.text_coupon));
        // The coupon line shows 10.00 off, while the detail intent carries the full price, which
        // must be above 10.
        assertEquals("优惠券已抵扣10.00元", text(main, R.id.text_coupon));

        click(main, R.id.rl_price);
        Intent detail = next(main);
        PriceInfo price = (PriceInfo) detail.getSerializableExtra("price");
        double total = Double.valueOf(price.getTotalPrice());
        assertTrue(total > 10);
        // The main screen shows the total minus the coupon; for a total of 35, the text must equal
        // formatPrice2(25).
        assertEquals(NumberFormats.formatPrice2(total - 10), text(main, R.id.text_total_money));
        PricePredictionActivity prediction = start(PricePredictionActivity.class, detail);
        // The detail screen lists the coupon deduction as -10.00元.
        assertTrue(visibleTexts(prediction).contains("-10.00元"));

        click(prediction, R.id.tv_rule_detail);
        Activity rules = start(PricePredictionRuleActivity.class, next(prediction));
        // The rules screen fills its start price later, so the test waits for the field to be
        // non-empty.
        waitFor(() -> text(rules, R.id.tv_start_price_num_real).length() > 0);
    }

    @Test
    public void theCouponIsChangedThroughTheCouponListInPickMode() throws Exception {
        login("13800000022");
        // Together with what the account already holds, the pick list is expected to show two
        // coupons.
        server.addCoupon("13800000022", 0, 1, 5, 5, 7);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        // Order and price are built from JSON with Gson instead of being booked, so the detail
        // screen opens directly with showChangeCoupon set.
        Order order = new Gson().fromJson("{orderid:'0',ordertype:'03',paymoney:'30',shuttletime:'" + now + "'}", Order.class);
        PriceInfo price = new Gson().fromJson("{totalPrice:'30',startPrice:'10',timePrice:'5',pathDistancePrice:'15',"
                + "nightPrice:'0',longDistance:'0',longDistancePrice:'0'}", PriceInfo.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PricePredictionActivity.class)
                .putExtra("price", price).putExtra("showChangeCoupon", true).putExtra("order", order);
        PricePredictionActivity prediction = start(PricePredictionActivity.class, intent);
        click(prediction, R.id.tv_change_coupon);
        Intent pickIntent = next(prediction);
        // The change-coupon button opens CouponActivity with isSelectedMode set to true.
        assertTrue(pickIntent.getBooleanExtra("isSelectedMode", false));
        CouponActivity coupons = start(CouponActivity.class, pickIntent);
        ListView list = coupons.findViewById(R.id.list_coupon);
        waitFor(() -> list.getCount() == 2);
        // Picking the second row finishes the list and returns that coupon in the result intent.
        pick(list, 1);
        assertTrue(coupons.isFinishing());
        Coupon picked = (Coupon) shadowOf(coupons).getResultIntent().getSerializableExtra("coupon");
        assertNotNull(picked);

        // receiveResult passes the list's result to the detail screen, which then finishes and
        // hands on the same coupon, matched by reccouponId.
        shadowOf(prediction).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertTrue(prediction.isFinishing());
        assertEquals(picked.getReccouponId(),
                ((Coupon) shadowOf(prediction).getResultIntent().getSerializableExtra("coupon")).getReccouponId());
    }

    @Test
    public void callingACarNeedsALoginThenPlacesTheOrderAndOpensTheDispatchScreen() throws Exception {
        MainActivity main = openMain();
        chooseDestination(main, "火车站");
        click(main, R.id.text_approximately_city);
        // Without a login, booking shows the login dialog and starts no screen.
        assertNotNull(dialogWith(R.id.et_phone));
        assertNull(next(main));

        login("13800000023");
        // The login dialog is dismissed after logging in, so the next tap places the order.
        dialogWith(R.id.et_phone).dismiss();
        click(main, R.id.text_approximately_city);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent sent = next(main);
        assertEquals(SendSingleActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(server.lastOrderId(), ((Order) sent.getSerializableExtra("order")).getOrderid());
        // The order goes to SendSingleActivity with type 1; on the server it starts in os01, and
        // the main screen's price goes back to 0.0.
        assertEquals(1, sent.getIntExtra("type", 0));
        assertTrue(server.orderState(server.lastOrderId()).startsWith("os01"));
        assertEquals("0.0", text(main, R.id.text_total_money));
    }
}
