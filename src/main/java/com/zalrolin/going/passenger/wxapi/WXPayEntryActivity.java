/*
 * Reuses WXEntryActivity's intent handling for pay callbacks. It maps a pay response onto one of
 * two EventBus events: ERR_OK to "3001" and anything else to "3002".
 */
package com.zalrolin.going.passenger.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.going.passenger.model.InvoiceInfo;

/**
 * 微信支付结果回调：成功发出"3001"，失败或取消发出"3002"（接收方式同分享回调）
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types post nothing and only finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getInstance().post(baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "3001" : "3002", new InvoiceInfo());
        }
        finish();
    }
}
