/*
 * Shares a finished trip from the evaluation screen through the share-coupon dialog to the WeChat
 * picker, then feeds WeChat's replies back in through answer. answer packs a SendMessageToWX.Resp
 * into the SDK's message channel and builds the WXEntryActivity from the intent that this starts.
 * The first test checks three replies in order: a reply with errCode -2 shows no toast, a success
 * opens the reward dialog, and a second success only toasts that there is no reward. The second
 * test shows ShareCouponDialog twice on one screen and checks that each showing has its own text.
 */
package com.zalrolin.going.passenger;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.EvaluationActivity;
import com.zalrolin.going.passenger.Views.Dialogs.ShareCouponDialog;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finished trip's share-coupon dialog → the share picker → WeChat (not installed here); WeChat's answer posts share_success. */
public class WeChatShareTest extends AppTestBase {

    /** WeChat's answer to a share, sent to the app's callback activity through the SDK's own channel. */
    private static WXEntryActivity answer(int errCode) {
        // The response is written into the bundle first, then the SDK token key and value are
        // added to it before MMessageActV2.send starts the activity named by package and class.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Under Robolectric, send only records the started intent, so the activity is built from
        // that intent; setup runs its lifecycle, after which the asserts expect it to be
        // finishing.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void shareGoesToWeChatAndItsAnswerBringsTheReward() throws Exception {
        login("13800003701");
        String trip = placeOrder();
        // The trip goes through accept, arrive, start and end on the test server, so the screen
        // opened below shows a finished trip.
        server.driverAccept(trip);
        server.driverArrive(trip);
        server.driverStart(trip);
        server.driverEnd(trip);
        // MainActivity here only serves as the context for the evaluation intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the finished trip's screen, as the trips list opens it, keeps the trip that the share rewards
        Order order = new Order();
        order.setOrderid(trip);
        order.setOrdertype("03");
        EvaluationActivity rated = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent(main, EvaluationActivity.class).putExtra("order", order)).setup().get();
        // Waits until the screen has fetched the order, then runs 500 ms of scheduled work so that
        // callbacks from the fetch are handled before the click.
        waitFor(() -> server.requestCount("passengerapi/insideCityOrder/getInsideCityOrder") > 0);
        advance(500);

        // Share opens the coupon dialog, whose text is checked; its share button opens the picker,
        // and the WeChat-friend button ends in the not-installed toast.
        rated.findViewById(R.id.iv_share).performClick();
        assertEquals("我刚刚完成了一次愉快的行程，送你一张乘车优惠券",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_info)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn_weixin_friend).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts first means the null check below only passes if the -2 reply
        // produced no toast of its own.
        ShadowToast.reset();
        assertTrue(answer(-2).isFinishing());
        advance(500);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A success opens a new dialog with a use button, and its text must match the regex with a
        // whole number of yuan.
        assertTrue(answer(0).isFinishing());
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_use) != null);
        String reward = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_info)).getText().toString();
        assertTrue(reward, reward.matches("分享成功，获得\\d+元城内代金券"));
        // A second success for the same trip must give the no-reward toast instead of another
        // coupon.
        answer(0);
        waitFor(() -> "当前分享没有奖励".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondShareOnTheSameScreenShowsItsOwnCoupon() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String info : new String[]{"分享给好友，好友首单半价", "我刚刚完成了一次愉快的行程，送你一张乘车优惠券"}) {
            // Both showings go through getInstance on the same screen, so the second must replace
            // the first text; closing with iv_close comes between them.
            ShareCouponDialog.getInstance().show(main, info, null, server.getBaseUrl() + "/pages/share");
            assertEquals(info, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_info)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        }
    }
}
