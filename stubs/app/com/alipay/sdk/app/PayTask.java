/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served), a billing stand-in: no payment is made, and
 * payV2 answers unpaid (resultStatus "6001", cancelled by the user). Only a test's own call to setPaidForTests(true)
 * makes it answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付
 */
public class PayTask {

    private static volatile boolean paidForTests;

    private Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        return result;
    }

    /** 仅供测试：让之后的支付回答已支付（true）或未支付（false） */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}
