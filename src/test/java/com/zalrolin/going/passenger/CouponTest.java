/*
 * Drives the coupon screens against the test server through Robolectric. A token the server
 * refuses shows the empty text. Seeded coupons list valid rows before expired ones, and a rate
 * coupon's label is built from its rate. Pick mode hands back the tapped coupon, or none, as the
 * activity result, and the coupon popups on the main screen launch the coupon list. Each test logs
 * in with its own phone number.
 */
package com.zalrolin.going.passenger;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.OverdueCouponActivity;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.storage.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons (valid, then expired), the empty text, pick mode for an order, the expired list, the popups. */
public class CouponTest extends AppTestBase {

    /**
     * CouponActivity and OverdueCouponActivity both hold their rows in a list with this id.
     */
    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_coupon);
    }

    /**
     * Builds the row's view through the adapter and clicks it, so the item click listener runs as
     * it would for a real tap; the position doubles as the row id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void validThenExpiredCouponsAndTheEmptyText() throws Exception {
        // An empty saved token makes the first load fail with the session-expired toast, which
        // leaves the empty-list text on screen.
        AccountManager.saveToken(RuntimeEnvironment.getApplication(), "");
        CouponActivity empty = Robolectric.buildActivity(CouponActivity.class).setup().get();
        advance(500);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleTexts(empty).contains("您还没有代金券哦"));

        login("13800003301");
        // The second argument becomes the coupon's business type, as the type-3 check below shows.
        server.addCoupon("13800003301", 0, 1, 5, 0, 10);
        server.addCoupon("13800003301", 3, 0, 0.8, 20, -1);
        final CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // Two coupons were seeded here, but the list must hold three rows.
        waitFor(() -> list(coupons).getAdapter().getCount() == 3);
        // Row 1 must still be valid and row 2 expired, so expired coupons sort after valid ones;
        // the expired row is the type-3 coupon.
        Coupon expired = (Coupon) list(coupons).getAdapter().getItem(2);
        assertTrue(!((Coupon) list(coupons).getAdapter().getItem(1)).isOutDate() && expired.isOutDate());
        assertEquals(3, expired.getBusinessType());
        // The 0.8 rate is labelled "8折", the rate times ten.
        assertTrue(visibleTexts(coupons).containsAll(Arrays.asList("首乘券", "城内券", "无效券", "8折")));
        assertTrue(!visibleTexts(coupons).contains("您还没有代金券哦"));
        // Outside pick mode, tapping a row just finishes the screen.
        tap(list(coupons), 0);
        assertTrue(coupons.isFinishing());

        // The expired screen lists only the out-of-date coupon.
        final OverdueCouponActivity overdue = Robolectric.buildActivity(OverdueCouponActivity.class).setup().get();
        waitFor(() -> list(overdue).getAdapter().getCount() == 1);
        assertEquals(3, ((Coupon) list(overdue).getAdapter().getItem(0)).getBusinessType());
    }

    @Test
    public void aRateWithTenthsShowsThem() throws Exception {
        login("13800003304");
        // 0.85 × 10 = 8.5, so the label keeps its tenth as "8.5折", where 0.8 gave a whole "8折".
        server.addCoupon("13800003304", 0, 0, 0.85, 10, 10);
        final CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitFor(() -> list(coupons).getAdapter().getCount() == 2);
        assertTrue(visibleTexts(coupons).contains("8.5折"));
    }

    @Test
    public void pickModeReturnsThePickedCouponOrNone() throws Exception {
        login("13800003302");
        server.addCoupon("13800003302", 0, 1, 5, 0, 10);
        server.addCoupon("13800003302", 1, 1, 8, 0, 10);
        // Shuttle time one hour ahead (3600000 ms), formatted to the minute.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3600000));
        // Gson's fromJson(String) reads leniently, so the single quotes and unquoted keys parse.
        Order order = new Gson().fromJson("{orderid:'o1',ordertype:'03',paymoney:'30',shuttletime:'" + soon + "'}", Order.class);
        // Pick mode takes the flag, the order and an explicitly null current coupon; the same
        // intent is reused for the back-button case below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("isSelectedMode", true).putExtra("order", order).putExtra("coupon", (Coupon) null);
        final CouponActivity pick = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        waitFor(() -> list(pick).getAdapter().getCount() == 2);
        // Row 1 is expected to be the type-0 coupon worth 5, returned whole as a serializable
        // extra with RESULT_OK.
        tap(list(pick), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Coupon picked = (Coupon) shadowOf(pick).getResultIntent().getSerializableExtra("coupon");
        assertEquals(0, picked.getBusinessType());
        assertEquals(5.0, picked.getActualDiscountAmount(), 0.001);

        // Leaving through the title bar's back control still answers RESULT_OK, but the coupon
        // extra is null.
        final CouponActivity back = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        waitFor(() -> list(back).getAdapter().getCount() == 2);
        back.findViewById(R.id.ll_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent().getSerializableExtra("coupon"));
    }

    @Test
    public void thePopupsOpenMyCoupons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest's tap on the drawer head opens the login dialog.
        main.findViewById(R.id.rl_heard).performClick();
        loginInDialog(main, "13800003303");
        advance(1000); // a new member's first-ride coupon
        // The button on the first-ride coupon popup opens CouponActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_done).performClick();
        assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A coupon pushed after login raises another popup, whose image also leads to
        // CouponActivity.
        push(server.addCoupon("13800003303", 3, 1, 5, 5, 7));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_look).performClick();
        assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
