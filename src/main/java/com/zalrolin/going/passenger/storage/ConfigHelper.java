/*
 * Stores the app configuration as one JSON string in the "config" preference file and answers each
 * query by reading and parsing it afresh, so every getter sees the latest saveConfig. String
 * getters fall back to "" when there is no config or no value, while the list and banner getters
 * return null without a config. A thumbnail path is kept separately in the same file under its own
 * key.
 */
package com.zalrolin.going.passenger.storage;

import android.text.TextUtils;

import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model2.Advertisement;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.model2.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ConfigHelper {

    public static String getShareLinkUrl() {
        AppConfig config = loadConfig();
        if (config != null && !TextUtils.isEmpty(config.getSharelinkUrl())) {
            return config.getSharelinkUrl();
        }
        return "";
    }

    public static void saveConfig(AppConfig config) {
        String content = new Gson().toJson(config);
        PrefsHelper.putPrefString(ZalroLinApplication.getInstance(), "config", "config", content);
    }

    public static void saveThumbPath(String path) {
        PrefsHelper.putPrefString(ZalroLinApplication.getInstance(), "config", "KEY_THUMB_PATH", path);
    }

    public static String getShareThumbnail(){
        AppConfig config = loadConfig();
        if (config != null && !TextUtils.isEmpty(config.getShareThumbnail())) {
            return config.getShareThumbnail();
        }
        return "";
    }

    public static String getShareTitle() {
        AppConfig config = loadConfig();
        if (config != null && !TextUtils.isEmpty(config.getShareTitle())) {
            return config.getShareTitle();
        }
        return "";
    }

    public static String getShareContent() {
        AppConfig config = loadConfig();
        if (config != null && !TextUtils.isEmpty(config.getShareContent())) {
            return config.getShareContent();
        }
        return "";
    }

    public static List<Advertisement> getAdvPage() {
        AppConfig config = loadConfig();
        if (config == null) {
            return null;
        }
        // With a config present this returns whatever the parsed object holds, which may itself be
        // null.
        return config.getAdvPage();
    }

    public static Banner getStartPage() {
        AppConfig config = loadConfig();
        if (config == null) {
            return null;
        }
        return config.getStartPage();
    }

    public static String getThumbPath() {
        // This value is independent of saveConfig, so saving a new config leaves the stored
        // thumbnail path unchanged.
        return PrefsHelper.getPrefStringWithDefault(ZalroLinApplication.getInstance(), "config", "KEY_THUMB_PATH", "");
    }

    private static AppConfig loadConfig() {
        // With a null default, a missing key and a stored empty string both lead to null being
        // returned.
        String config = PrefsHelper.getPrefStringWithDefault(ZalroLinApplication.getInstance(), "config", "config", null);
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            // A TypeToken of the plain AppConfig type parses the same way as passing the class
            // itself.
            Type configType = new TypeToken<AppConfig>() {
            }.getType();
            return gson.fromJson(config, configType);
        } else {
            return null;
        }
    }
}
