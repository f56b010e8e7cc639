/*
 * Started service that requests the app configuration once per start command and stores it through
 * ConfigHelper when the response code is 1. It stops itself by startId when the request completes
 * or fails.
 */
package com.zalrolin.going.passenger.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.api2.ListApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.storage.ConfigHelper;

import rx.Subscriber;

/**
 * 每次启动时获取APP配置(启动页、广告、分享等)，保存到ConfigHelper
 */
public class ConfigService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new ListApi().getAllocationInfoByAll(new Subscriber<ResultInfo<AppConfig>>() {
            @Override
            public void onCompleted() {
                // Stopping by startId keeps the service running if a newer start command arrived
                // before this request finished.
                stopSelf(startId);
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("ConfigService error: " + e.getMessage());
                stopSelf(startId);
            }

            @Override
            public void onNext(ResultInfo<AppConfig> result) {
                if (result.getMsg().getCode() == 1) {
                    ConfigHelper.saveConfig(result.getRespMap());
                }
            }
        });
        // START_NOT_STICKY means the system does not restart the service to repeat the request if
        // the process is killed.
        return START_NOT_STICKY;
    }
}
