/*
 * Tests the passenger's answer when a driver cancels an accepted order. A push raises a notice,
 * the notice's content intent is delivered to MainActivity, and the dialog it shows offers to
 * agree or to appeal. driverCancels sets the shared fields and returns the driver-cancel dialog,
 * and next searches the main screen's started intents for one screen. Agreeing sends the main
 * screen a new intent that shows a top tip. Appealing opens CancelOrderReasonActivity, whose
 * commit button needs a reason and whose report goes to the server.
 */
package com.zalrolin.going.passenger.order;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelOrderReasonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver asks to cancel: the push's notice opens CancelOrderDialog on the main screen; agree or appeal. */
public class DriverCancelTest extends TripTestBase {

    /**
     * Set by driverCancels; next reads the intents this screen started.
     */
    private ActivityController<MainActivity> main;
    private String id;

    /** The driver cancels a taken order; tapping the notice brings the main screen up with the dialog. */
    private Dialog driverCancels(String phone) throws Exception {
        id = placeOrder(phone);
        server.driverAccept(id);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        push(server.driverCancel(id, "车辆故障"));
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notice 12288 is the one the driver-cancel push raises; the saved intent inside its
        // content PendingIntent is handed to the main screen as a new intent, as tapping the
        // notice would.
        main.newIntent(shadowOf(shadowOf(notices).getNotification(12288).contentIntent).getSavedIntent());
        settle();
        Dialog dialog = dialogWith(R.id.tv_ok);
        // Dismisses dialogs that hold tv_ok until the one with the driver-cancel text turns up.
        while (!"司机向您提出取消订单申请".equals(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString())) {
            dialog.dismiss(); // the main screen's own dialogs (a new version) come first
            dialog = dialogWith(R.id.tv_ok);
        }
        return dialog;
    }

    /**
     * Pops started intents one at a time and skips those with no component or for other screens,
     * so implicit intents such as a permission request cannot hide the target. Popped intents are
     * gone for later calls, and the method fails once the queue is empty.
     */
    private Intent next(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(main.get()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    @Test
    public void agreeingReturnsToTheMainScreenSayingTheOrderIsCancelled() throws Exception {
        Dialog dialog = driverCancels("13800003001");
        assertEquals("同意取消", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // The intent the agree tap started is delivered back to the main screen, which then shows
        // the cancelled tip.
        main.newIntent(next(MainActivity.class));
        assertTrue(main.get().findViewById(R.id.tv_top_tips).isShown());
        assertEquals("订单已被取消", ((TextView) main.get().findViewById(R.id.tv_top_tips)).getText().toString());
    }

    @Test
    public void appealNeedsAReasonThenReportsItAndReturnsToTheMainScreen() throws Exception {
        driverCancels("13800003002").findViewById(R.id.tv_cancel).performClick();
        CancelOrderReasonActivity appeal = Robolectric.buildActivity(CancelOrderReasonActivity.class,
                next(CancelOrderReasonActivity.class)).setup().get();
        TextView commit = appeal.findViewById(R.id.tv_commit);
        // Commit follows the label selection: the first tap selects the first label and enables
        // commit, and a second tap deselects it and disables commit again.
        assertFalse(commit.isEnabled());
        RecyclerView labels = appeal.findViewById(R.id.rv_label);
        labels.getChildAt(0).findViewById(R.id.tv_reason).performClick();
        assertTrue(commit.isEnabled());
        labels.getChildAt(0).findViewById(R.id.tv_reason).performClick();
        assertFalse(commit.isEnabled());

        labels.getChildAt(1).findViewById(R.id.tv_reason).performClick();
        labels.getChildAt(0).findViewById(R.id.tv_reason).performClick();
        commit.performClick();
        settle();
        // cancelReson joins the texts of the two selected labels with a comma.
        assertEquals("态度恶劣,坐地起价", server.lastRequest("driverapi/driverOrder/cancelReport").get("cancelReson"));
        Intent back = shadowOf(appeal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("fromCancelPage", false));

        // an order that the driver did not cancel can't be appealed: the server's message shows and the screen stays
        String taken = placeOrder("13800003002");
        // An order the driver never cancelled is appealed by building the screen straight from an
        // orderId extra, with a typed reason instead of a label.
        appeal = Robolectric.buildActivity(CancelOrderReasonActivity.class,
                new Intent().putExtra("orderId", taken)).setup().get();
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("司机未到");
        appeal.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("该订单不是司机取消的订单", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(appeal).getNextStartedActivity(); // at most the permission request of the screen
        assertTrue(started == null || started.getComponent() == null);
    }
}
