/*
 * Posts notices through NotifyHelper, fires each notification's content PendingIntent and checks
 * which activity starts and with which extras. Notices meant for the main screen go through
 * MainActivity: tapIntoMain passes the started intent to the running MainActivity with newIntent,
 * waits, checks the notification was removed and returns whatever MainActivity started next.
 * openMain must run first so the controller exists and the started-activity queue is empty;
 * otherwise getNextStartedActivity could return the permission request instead of a tap's target.
 */
package com.zalrolin.going.passenger;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Message.SystemMsgActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderNotice;
import com.zalrolin.going.passenger.push.DestChange;
import com.zalrolin.going.passenger.push.StateChange;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NotifyHelper's notifications, tapped, open their targets with their own extras; MainActivity (singleTask)
 * gets them in onNewIntent.
 */
public class NotificationTapTest extends AppTestBase {

    /**
     * Parses the single-quoted JSON literals into the push payload types the helper takes.
     */
    private static final Gson GSON = new Gson();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void openMain() {
        // setup takes MainActivity through create, start and resume; the loop below then drains
        // every started activity so later getNextStartedActivity calls see only what a tap starts.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the permission request
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent tap(int id) throws Exception {
        // send() fires the PendingIntent as a tap would, and the shadow records the activity it
        // started; if no notification has this id, getNotification gives null and the test fails
        // here.
        shadowOf(manager()).getNotification(id).contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tapIntoMain(int id) throws Exception {
        Intent intent = tap(id);
        // Main-screen notices must open MainActivity itself, which reads the extras, rather than
        // their final screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivered as onNewIntent to the instance already running, so no second MainActivity is
        // built.
        main.newIntent(intent);
        advance(1000);
        // Handling the tap is expected to cancel that notification.
        assertNull(shadowOf(manager()).getNotification(id));
        // Null here means MainActivity only reacted in place, such as by showing a dialog.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Joins the latest dialog's title and content with "|" so one assertEquals checks both; it
     * fails if that dialog is not showing.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) dialog.findViewById(R.id.tv_content)).getText();
    }

    @Test
    public void eachMainScreenNoticeOpensWithItsOwnExtras() throws Exception {
        // The three notices share one orderId, yet each tap must bring back its own extras.
        NotifyHelper.showOrderStateNotice(app, GSON.fromJson("{orderId:'20190520001234',orderState:'os03',"
                + "orderType:'03',payState:'ps01'}", StateChange.class));
        NotifyHelper.showDestChangedNotice(app, GSON.fromJson("{orderId:'20190520001234',daddr:'福州火车站'}", DestChange.class));
        NotifyHelper.showDriverCancelNotice(app, GSON.fromJson("{orderId:'20190520001234',remark:'车辆故障'}", OrderNotice.class));

        // The order-state notice leads on to WaitingPickUpActivity with an Order carrying the same
        // order id.
        Intent next = tapIntoMain(1234);
        assertEquals(WaitingPickUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20190520001234", ((Order) next.getSerializableExtra("order")).getOrderid());

        // The destination-change and driver-cancel notices start nothing and show a dialog on
        // MainActivity instead.
        assertNull(tapIntoMain(8192));
        assertEquals("行程变更通知|福州火车站", dialogText());

        assertNull(tapIntoMain(12288));
        assertEquals("通知|司机向您提出取消订单申请", dialogText());
    }

    @Test
    public void theOtherNoticesOpenTheirScreens() throws Exception {
        login("13900000909");
        NotifyHelper.showSystemNotice(app);
        NotifyHelper.showTripEndedNotice(app, "20190520005678");

        // The trip-ended notice opens WaitPayActivity directly, without passing through
        // MainActivity.
        Intent trip = tap(20480);
        assertEquals(WaitPayActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("20190520005678", ((Order) trip.getSerializableExtra("order")).getOrderid());

        Intent messages = tap(16384);
        assertEquals(SystemMsgActivity.class.getName(), messages.getComponent().getClassName());
        // The notification is checked only after SystemMsgActivity is built from the tapped
        // intent, the point where it is expected to be cleared.
        Robolectric.buildActivity(SystemMsgActivity.class, messages).setup();
        assertNull(shadowOf(manager()).getNotification(16384));
    }
}
