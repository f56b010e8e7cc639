/*
 * Feeds pushes produced by the server's driver controls into the app's push receiver and checks
 * what each causes: the screen for the new order state, notices, speech, dialogs and location
 * uploads. Whether the app counts as in the foreground is set through the activity manager's
 * process list. With the app in the foreground, driver cancels and destination changes only raise
 * notices; in the background they show dialogs. Other test classes reuse the static helpers here.
 * The last test sends an unknown code and broken JSON and checks that none of these effects
 * happens.
 */
package com.zalrolin.going.passenger.order;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.baidu.tts.client.SpeechSynthesizer;
import com.zalrolin.going.passenger.AppTestBase;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.zalrolin.going.passenger.order.SendSingleTest.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push receipt (YunBaReceiver), pushes made by the server's driver controls and broadcast as YunBa does. */
public class PushReceiptTest extends AppTestBase {

    /**
     * Endpoint for uploading the passenger's position; its request count shows whether a push
     * caused an upload.
     */
    static final String UPLOAD = "driverapi/location/uploadPassLocation";

    /** Sets what AppUtils.isForeground reads: the importance of the app's process (foreground by default). */
    static void foreground(boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        // A single process entry with the app's package and pid: IMPORTANCE_FOREGROUND reads as
        // foreground and IMPORTANCE_CACHED as background. The list replaces any earlier one, so
        // the last call wins.
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = foreground ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    static NotificationManager notices() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static String title(int id) {
        Notification notice = shadowOf(notices()).getNotification(id);
        // Null when no notice has that id, which lets a test check for absence; a notice that is
        // found must carry EXTRA_TITLE.
        return notice == null ? null : notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void stateChangesOpenTheScreenForTheNewStateUploadThePositionAndNotify() throws Exception {
        String orderId = placeOrder("13800000081");
        server.driverAccept(orderId);
        WaitingPickUpActivity waiting = WaitingPickUpTest.open(orderId, false);
        int uploads = server.requestCount(UPLOAD);
        push(server.driverArrive(orderId));
        // The arrival push starts a new WaitingPickUpActivity with isDriverArrived set and
        // finishes the old one.
        Intent arrived = shadowOf(waiting).getNextStartedActivity();
        assertEquals(WaitingPickUpActivity.class.getName(), arrived.getComponent().getClassName());
        assertTrue(arrived.getBooleanExtra("isDriverArrived", false) && waiting.isFinishing());
        // The notice id is the integer parsed from the order id's characters from index 11 on.
        assertEquals("您有订单司机已经到达上车点，请尽快上车", title(Integer.parseInt(orderId.substring(11))));
        // The sleep gives an upload time to happen; an unchanged count shows that arrival causes
        // no upload, unlike the trip start below.
        Thread.sleep(300);
        assertEquals(uploads, server.requestCount(UPLOAD));

        WaitingPickUpActivity boarding = Robolectric.buildActivity(WaitingPickUpActivity.class, arrived).setup().get();
        push(server.driverStart(orderId));
        assertEquals(RoutingActivity.class.getName(), shadowOf(boarding).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您有订单已经开始行程", title(Integer.parseInt(orderId.substring(11))));
        // The start push causes exactly one upload, and that upload reports orderState os05.
        waitFor(() -> server.requestCount(UPLOAD) == uploads + 1);
        assertEquals("os05", server.lastRequest(UPLOAD).get("orderState"));
        server.driverEnd(orderId);
    }

    @Test
    public void tripEndSpeaksAndNotifiesAndASystemMessageSetsTheUnreadDot() throws Exception {
        String orderId = RoutingTest.onTrip("13800000082");
        server.driverEnd(orderId);
        // Counting first means only texts spoken after the push are checked.
        int spoken = SpeechSynthesizer.getSpokenTexts().size();
        push(server.tripEndNotice(orderId));
        assertEquals(spoken + 1, SpeechSynthesizer.getSpokenTexts().size());
        assertTrue(SpeechSynthesizer.getSpokenTexts().get(spoken).startsWith("您的行程已经结束啦"));
        // The trip-end push's notice uses id 20480; system messages use 16384.
        assertEquals("【示例打车】", title(20480));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        push(server.addSystemMessage("13800000082", "通知", "", "内容"));
        assertEquals("收到一条系统消息", title(16384));
        main.pause().resume();
        // The unread dot shows once the main screen resumes after the message push.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_have_notify_dot).getVisibility());
    }

    @Test
    public void destChangeAndDriverCancelNotifyInTheForegroundAndAskOtherwiseACouponShowsItsDialog() throws Exception {
        String orderId = placeOrder("13800000083");
        server.driverAccept(orderId);
        WaitingPickUpTest.open(orderId, false);
        String change = server.driverChangeDest(orderId, "119.2908,26.0929", "西湖公园");
        String cancel = server.driverCancel(orderId, "车辆故障");
        push(change);
        push(cancel);
        assertEquals("您有订单已修改目的地", title(8192));
        assertEquals("订单取消通知", title(12288));
        // In the foreground these pushes raise notices 8192 and 12288 but no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        foreground(false);
        push(change);
        // In the background the same pushes show dialogs, read here by their content text.
        assertEquals("西湖公园", content(ShadowDialog.getLatestDialog()));
        push(cancel);
        assertEquals("司机向您提出取消订单申请", content(ShadowDialog.getLatestDialog()));
        // Still in the background, the coupon push shows a dialog that holds img_look.
        push(server.addCoupon("13800000083", 3, 1, 5, 5, 7));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.img_look) != null);
    }

    @Test
    public void anUnknownCodeOrBadJsonChangesNothing() throws Exception {
        String orderId = placeOrder("13800000084");
        String accepted = server.driverAccept(orderId);
        WaitingPickUpActivity waiting = WaitingPickUpTest.open(orderId, false);
        int uploads = server.requestCount(UPLOAD);
        int spoken = SpeechSynthesizer.getSpokenTexts().size();
        // Three pushes that must be ignored: the accept push with code 5 in place of 3, the accept
        // push with its last two characters cut, and an object missing its closing brace.
        push(accepted.replace("\"code\":\"3\"", "\"code\":\"5\""));
        push(accepted.substring(0, accepted.length() - 2));
        push("{\"code\":\"2\"");
        // The sleep gives any late handling a chance to show before all effects are checked as
        // absent.
        Thread.sleep(300);
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertEquals(0, shadowOf(notices()).size());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(spoken, SpeechSynthesizer.getSpokenTexts().size());
        assertEquals(uploads, server.requestCount(UPLOAD));
        server.driverCancel(orderId, "");
    }
}
