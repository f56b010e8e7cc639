/*
 * Exercises the main screen's unfinished-order reminder, its promotion entry rl_activity and its
 * drawer through MainScreenBase's helpers, with orders and coupons on the test server. The
 * promotion test takes one account through four states in order. With no coupon the entry opens
 * the web page, and with a half-off coupon it opens the learn dialog. After a finished trip it
 * opens the share dialog, and after the half-off ends it shows a toast. The drawer tests draw
 * frames by hand so that DrawerLayout's slide can move forward under Robolectric.
 */
package com.zalrolin.going.passenger.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Message.SystemMsgActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.InvoiceManagerActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.MyMarchActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.SettingActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.UserInfoActivity;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unfinished-order reminder and badge, the promotion entry and its dialogs, the drawer. */
public class DrawerPromotionTest extends MainScreenBase {

    /**
     * Unlike the inherited placeOrder, this one books through the main screen's buttons; the wait
     * takes the started screen's intent off the queue, and the server's newest order id is
     * returned.
     */
    private static String placeOrder(MainActivity main) throws Exception {
        chooseDestination(main, "火车站");
        click(main, R.id.text_approximately_city);
        waitFor(() -> next(main) != null);
        return server.lastOrderId();
    }

    /** The drawer slides in and out as frames are drawn. */
    private static void drawFrames(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        // DrawerLayout moves the drawer while being drawn, so 30 frames 20 ms apart (600 ms of
        // clock) are drawn into a bitmap the size of the decor view.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            advance(20);
            screen.draw(frame);
        }
    }

    @Test
    public void anUnfinishedOrderShowsTheBadgeAndTheDialogAndBlocksANewOrder() throws Exception {
        login("13800000031");
        // The order is placed from one main screen; a second one opened afterwards finds it and
        // shows a badge of 1 and the reminder dialog.
        String orderId = placeOrder(openMain());
        MainActivity main = openMain();
        advance(1500);
        waitFor(() -> shown(main, R.id.text_order_number));
        assertEquals("1", text(main, R.id.text_order_number));
        assertEquals("您有未完成订单，是否去完成订单？", dialogText(R.id.tv_ok, R.id.tv_content));
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        // Confirming the reminder starts MyMarchActivity.
        assertEquals(MyMarchActivity.class.getName(), next(main).getComponent().getClassName());

        chooseDestination(main, "万达");
        click(main, R.id.text_approximately_city);
        // Booking again only repeats the reminder: after 2 s the server's newest order is still
        // the first one and no progress dialog is showing.
        assertEquals("您有未完成订单，是否去完成订单？", dialogText(R.id.tv_ok, R.id.tv_content));
        advance(2000);
        assertEquals(orderId, server.lastOrderId());
        assertFalse(loading());
    }

    @Test
    public void thePromotionOpensItsPageTheLearnCouponOrTheShareCouponDialogOrSaysItEnded() throws Exception {
        login("13800000032");
        MainActivity main = openMain();
        waitFor(() -> shown(main, R.id.rl_activity));
        click(main, R.id.rl_activity);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = next(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Without a coupon, the entry opens WebViewActivity with the phone and type=0 at the end
        // of the URL's query.
        assertTrue(page.getStringExtra("URL").endsWith("?phone=13800000032&type=0"));

        // Once the account holds this coupon, the same tap opens a dialog instead of the page.
        server.addCoupon("13800000032", 3, 0, 0.5, 20, 30); // the half-off coupon that the page grants
        click(main, R.id.rl_activity);
        waitFor(() -> dialogWith(R.id.tv_share) != null);
        assertNull(dialogWith(R.id.tv_share).findViewById(R.id.iv_head)); // the learn-coupon dialog
        dialogWith(R.id.tv_share).findViewById(R.id.tv_share).performClick();

        String orderId = placeOrder(main);
        // The trip is taken from dispatch to its end, after which the entry shows the share-coupon
        // dialog instead.
        server.driverDispatch(orderId);
        server.driverAccept(orderId);
        server.driverArrive(orderId);
        server.driverStart(orderId);
        server.driverEnd(orderId);
        click(main, R.id.rl_activity);
        waitFor(() -> dialogWith(R.id.tv_share) != null);
        assertNotNull(dialogWith(R.id.tv_share).findViewById(R.id.iv_head)); // the share-coupon dialog

        // After the half-off ends on the server, the entry shows only a toast saying the coupon
        // campaign is cancelled.
        server.endHalfOff();
        click(main, R.id.rl_activity);
        waitFor(() -> "优惠券活动已经取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDrawerOpensEachScreenLoginGatedAndCustomerServiceDials() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.rl_nav);
        DrawerLayout drawer = main.findViewById(R.id.draw_layout);
        drawFrames(main);
        // The drawer counts as open only once the frames above have been drawn.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        click(main, R.id.rl_setting);
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        // Settings opens without a login, but the coupon row then shows the login dialog
        // (et_phone) and starts nothing.
        click(main, R.id.rl_coupon);
        assertNotNull(dialogWith(R.id.et_phone));
        assertNull(next(main));

        login("13800000033");
        // screens[i] is the screen that tapping rows[i] must start, so both arrays must keep the
        // same order.
        Class<?>[] screens = {UserInfoActivity.class, SystemMsgActivity.class, CouponActivity.class,
                MyMarchActivity.class, InvoiceManagerActivity.class};
        int[] rows = {R.id.rl_heard, R.id.rl_notify, R.id.rl_coupon, R.id.rl_route, R.id.rl_invoice_management};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }

        click(main, R.id.rl_customer_service);
        assertEquals("客服电话：400-000-0000，是否立即拨打？", dialogText(R.id.tv_ok, R.id.tv_content));
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        // Confirming starts an ACTION_DIAL intent with the number as a tel: URI, read here from
        // the application's record of started activities.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void backClosesTheOpenDrawerAndTheVolumeKeysPassOn() throws Exception {
        MainActivity main = openMain();
        // A volume key is not consumed, so dispatchKeyEvent returns false.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        click(main, R.id.rl_nav);
        DrawerLayout drawer = main.findViewById(R.id.draw_layout);
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Back is sent as a down and up pair; with the drawer open, it closes the drawer and no
        // toast appears.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        drawFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
