/*
 * Maps the SIM's operator code to one of three carrier names through a fixed switch. It returns an
 * empty string when there is no telephony service, no SIM operator code or an unlisted code.
 */
package com.zalrolin.going.passenger.Tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 运营商工具
 */
public class CarrierUtils {

    /**
     * 根据SIM卡的运营商代码(MCC+MNC)返回运营商名称，无法识别时返回空字符串
     */
    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(operator)) return "";
        // Codes are matched as whole strings, so an operator code must equal a case exactly to get
        // a name.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "";
        }
    }
}
