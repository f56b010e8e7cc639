/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to handleIntent with
 * this activity as the handler. onResp posts "share_success" on the EventBus with an empty
 * InvoiceInfo for a successful send-message result. Every path ends in finish. WXPayEntryActivity
 * reuses this class with its own onResp.
 */
package com.zalrolin.going.passenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.going.passenger.Tools.ShareUtils;
import com.zalrolin.going.passenger.model.InvoiceInfo;

/**
 * 微信分享结果回调：分享成功发出"share_success"
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareUtils.APP_ID);
        // An intent the SDK does not handle closes the activity at once.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getInstance().post("share_success", new InvoiceInfo());
        }
        finish();
    }
}
