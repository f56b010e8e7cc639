/*
 * Keeps the signed-in member and token in static fields backed by the private preferences file
 * "LG". Each value is loaded lazily on first read and written through on save. isLoggedIn builds
 * on those getters, and bindAlias uses the stored phone to register the push alias and then
 * subscribe to the message topic. logout undoes all of it: alias, push service, cached fields,
 * four preference files, and then a logout event.
 */
package com.zalrolin.going.passenger.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model2.Member;
import com.google.gson.Gson;

import io.yunba.android.manager.YunBaManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class AccountManager {
    /**
     * These static caches are shared across the process; a null or empty value means the next
     * access reads from preferences.
     */
    private static Member member;
    private static String token;

    public static void saveMember(Context context, Member member) {
        AccountManager.member = member;
        SharedPreferences settings = context.getSharedPreferences("LG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String memberContent = new Gson().toJson(member);
        editor.putString("MEMBER", memberContent);
        // commit writes synchronously, so the value is stored before the method returns; its
        // boolean result is not checked.
        editor.commit();
    }

    public static void saveToken(Context context, String token) {
        AccountManager.token = token;
        SharedPreferences settings = context.getSharedPreferences("LG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("TK", token);
        editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        Member member = getMember(context);
        String token = getToken(context);
        // All three must hold: a non-empty token, a stored member, and a member whose phone is not
        // empty.
        return !TextUtils.isEmpty(token) && member != null && !member.isPhoneEmpty();
    }

    public static String getToken(Context context) {
        // An empty cached token causes a preferences read on every call until a token is saved.
        if (TextUtils.isEmpty(token)) {
            SharedPreferences settings = context.getSharedPreferences("LG", Context.MODE_PRIVATE);
            token = settings.getString("TK", "");
        }
        return token;
    }

    public static Member getMember(Context context) {
        if (member == null) {
            SharedPreferences settings = context.getSharedPreferences("LG", Context.MODE_PRIVATE);
            String loadData = settings.getString("MEMBER", "");
            if (!TextUtils.isEmpty(loadData)) {
                // The member is rebuilt from its stored JSON; with no stored JSON the field stays
                // null and null is returned.
                member = new Gson().fromJson(loadData, Member.class);
            }
        }
        return member;
    }

    public static void bindAlias(final Context context) {
        // Only a logged-in account gets an alias. On success the alias is the member's phone and
        // topic subscription follows, while a failure is only logged.
        if(isLoggedIn(context)){
            YunBaManager.resume(context);
            YunBaManager.setAlias(context, getMember(context).getPhone(), new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken actionToken) {
                    Logger.log("SetAlias Succeed : " + getMember(context).getPhone());
                    subscribeMessages(context);
                }

                @Override
                public void onFailure(IMqttToken actionToken, Throwable throwable) {
                    Logger.log("SetAlias Fail : " + throwable.toString());
                }
            });
        }
    }

    public static void subscribeMessages(final Context context) {
        // The service is resumed if it is stopped, since logout stops it.
        if(YunBaManager.isStopped(context)){
            YunBaManager.resume(context);
        }
        YunBaManager.subscribe(context, "PassSysMsg", new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken actionToken) {
                Logger.log("Subscribe message topic succeed");
            }

            @Override
            public void onFailure(IMqttToken actionToken, Throwable throwable) {
                Logger.log("Subscribe message topic failure");
            }
        });
    }

    public static void logout(final Context context) {

        YunBaManager.setAlias(context,"", new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken actionToken) {
                Logger.log("SetAlias null Succeed");
            }

            @Override
            public void onFailure(IMqttToken actionToken, Throwable throwable) {
                Logger.log("SetAlias Fail null : " + throwable.toString());
            }
        });
        if( !YunBaManager.isStopped(context)){
            YunBaManager.stop(context);
        }
        // The static fields are cleared as well as the preferences, because otherwise the getters
        // would keep returning the cached member and token after the files are wiped.
        AccountManager.member = null;
        AccountManager.token = null;
        PrefsHelper.clearPrefs(context, "LG");
        PrefsHelper.clearPrefs(context, "default");
        PrefsHelper.clearPrefs(context, "location");
        PrefsHelper.clearPrefs(context, "ad");
        // Listeners for "logout" receive an empty InvoiceInfo as the event payload.
        EventBus.getInstance().post("logout", new InvoiceInfo());
    }

}
