/*
 * Builds a web-page message for WeChat, with its title and description taken from ConfigHelper. It
 * registers the app id, checks that the client is installed, then sends the message through the
 * SDK. The result arrives later in WXEntryActivity, not as a return value.
 */
package com.zalrolin.going.passenger.Tools;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.storage.ConfigHelper;

/**
 * 微信分享
 */
public class ShareUtils {

    /**
     * 微信开放平台的AppID，WXEntryActivity和WXPayEntryActivity也用它
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 分享网页到微信，scene为0分享给好友，为1分享到朋友圈。
     * 分享结果由微信回调WXEntryActivity，成功时发出"share_success"
     */
    public static void share(Activity activity, String url, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        // Registration happens before the installed check and before sendReq, on a new API object
        // for each share.
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, "未安装微信客户端");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        // 标题和描述取自服务端配置：getShareTitle返回ShareTitle，getShareContent返回shareContent
        message.title = ConfigHelper.getShareTitle();
        message.description = ConfigHelper.getShareContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request a different transaction.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1 goes to a friend chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
