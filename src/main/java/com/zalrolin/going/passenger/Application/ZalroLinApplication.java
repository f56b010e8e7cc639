/*
 * Application subclass that sets up app-wide services in onCreate and holds process-wide state for
 * other code: the most recently resumed Activity, a lazily built location client with its last
 * fix, a shared route search that writes driving duration and distance into AppGlobals, and a
 * speech synthesizer fed through a main-thread Handler. The order in onCreate matters. routeSearch
 * must exist before planRoute runs, and initTts creates the handler that sendSpeakMessage posts
 * to, so both are null until onCreate has run. Location fixes arrive through onLocationChanged
 * only after startLocation registers this object as the listener.
 */
package com.zalrolin.going.passenger.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.core.init.LibraryInitializer;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.utils.AssetUtils;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.going.passenger.Services.ConfigService;
import com.zalrolin.going.passenger.Services.WrongOrderCancelService;
import com.zalrolin.going.passenger.Tools.AppHelper;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.common.AppGlobals;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatTrackLog;

import io.yunba.android.manager.YunBaManager;

import java.io.File;

public class ZalroLinApplication extends Application implements AMapLocationListener {
    /**
     * Created in onCreate; planRoute dereferences it, so it must not be called before then.
     */
    private static RouteSearch routeSearch;
    /**
     * Replaced only by a result with code 1000 and at least one path; any other outcome leaves the
     * previous value.
     */
    private static DriveRouteResult driveRouteResult;
    /**
     * Both points are rebuilt from the AppGlobals strings on each planRoute call.
     */
    protected static LatLonPoint startPoint;
    protected static LatLonPoint endPoint;

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static ZalroLinApplication instance;

    /**
     * Set on every resume and never cleared, so it keeps pointing at the last resumed Activity
     * even after that Activity pauses or is destroyed.
     */
    private Activity currentActivity = null;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Null until the first location callback arrives.
     */
    private AMapLocation lastLocation;

    public static ZalroLinApplication getInstance() {
        return instance;
    }

    /**
     * 模块Crash初始化
     */
    public static void initCrashReporter(Context context) {
        StatCrashReporter crashReporter = StatCrashReporter.getStatCrashReporter(context);

        // 打开即时上报开关
        crashReporter.setEnableInstantReporting(true);

        // 打开jvm crash接口开关
        crashReporter.setJavaCrashHandlerStatus(true);

        // 打开native crash接口开关
        crashReporter.setJniNativeCrashStatus(true);
        StatTrackLog.log("init module");
    }

    private Handler handler;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;


    private void initStatistics(boolean isDebugModel) {
        if (isDebugModel) {
            // Both branches turn debug logging off. With true, data is sent in batches; with
            // false, it is sent every 10 minutes and uncaught exceptions are captured.
            // initStatService always passes true.
            StatConfig.setDebugEnable(false);
            //批量发送统计数据
            StatConfig.setStatSendStrategy(StatReportStrategy.BATCH);
        } else {
            //关闭debug模式
            StatConfig.setDebugEnable(false);
            //自动捕获异常
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            //设置发送数据的周期
            StatConfig.setSendPeriodMinutes(10);
        }
        // The same crash switches are set again by initCrashReporter, which initStatService calls
        // after this method.
        StatCrashReporter.getStatCrashReporter(this.getApplicationContext()).setJavaCrashHandlerStatus(true);
        StatCrashReporter.getStatCrashReporter(this.getApplicationContext()).setJniNativeCrashStatus(true);

        // The callback only writes the crash to logcat under the tag "Test".
        StatCrashReporter.getStatCrashReporter(this.getApplicationContext()).addCrashCallback(new StatCrashCallback() {
            @Override
            public void onJavaCrash(Thread thread, Throwable ex) {
                Log.d("Test", "Java crash happened, thread: "
                        + thread + ",Throwable:" + ex.toString());
            }

            @Override
            public void onJniNativeCrash(String errAddr) {
                Log.d("Test", "Native crash happened, tombstone message:"
                        + errAddr);
            }
        });


    }

    /**
     * 路径规划
     */
    public static void planRoute() {
        // LatLonPoint takes latitude first, so the strings are read as "longitude,latitude":
        // "116.40,39.90" yields latitude 39.90 and longitude 116.40. A string with no comma gives
        // a one-element array and source[1] throws.
        String[] source = AppGlobals.source.split(",", 2);
        String[] dest = AppGlobals.dest.split(",", 2);
        startPoint = new LatLonPoint(Double.valueOf(source[1]), Double.valueOf(source[0]));
        endPoint = new LatLonPoint(Double.valueOf(dest[1]), Double.valueOf(dest[0]));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
        // The route search is shared, so each call installs a new listener object in place of the
        // previous one.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // Only error code 1000 with a non-empty path list updates the globals, and only
                // the first path is used.
                if (errorCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null
                            && driveRouteResult.getPaths().size() > 0) {
                        ZalroLinApplication.driveRouteResult = driveRouteResult;
                        final DrivePath drivePath = ZalroLinApplication.driveRouteResult.getPaths().get(0);
                        AppGlobals.routeDuration = drivePath.getDuration();
                        AppGlobals.routeDistance = drivePath.getDistance();
                    } else {
                        Logger.log("暂时没有找到合适的路径");
                    }
                } else {
                    Logger.log("驾车路径规划错误,错误码 = " + errorCode);
                }
                // The event is posted on every outcome, so subscribers run even when routeDuration
                // and routeDistance still hold older values; the payload is a freshly created
                // InvoiceInfo.
                InvoiceInfo invoiceInfo = new InvoiceInfo();
                EventBus.getInstance().post("queryBillDetailByOrderId", invoiceInfo);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }


    private void initStatService() {
        StatService.setContext(this);
        // Always selects the batch-sending branch of initStatistics.
        initStatistics(true);
        /** Registers callbacks to intercept Activity creation **/
        StatService.registerActivityLifecycleCallbacks(this);
        initCrashReporter(this);
        try {
            //MTA的appkey
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.0.1");
        } catch (MtaSDkException e) {
            // 埋点sdk初始化异常
            e.printStackTrace();
        }
    }

    private void registerLifecycle() {
        // Only onActivityResumed does anything; it keeps currentActivity up to date for
        // getCurrentActivity.
        lifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    private void startConfigService() {
        Intent intent = new Intent(this, ConfigService.class);
        // Starts ConfigService with no extras.
        startService(intent);
    }

    /**
     * 文字转语音sdk
     */
    private SpeechSynthesizer speechSynthesizer;

    private String ttsDir;

    private void initTts() {
        // Runs first because it sets ttsDir, which the model-file paths below are built from.
        copyTtsFiles();

        speechSynthesizer = SpeechSynthesizer.getInstance();
        speechSynthesizer.setContext(this);
        speechSynthesizer.setAppId("YOUR_BAIDU_TTS_APP_ID");
        speechSynthesizer.setApiKey("YOUR_BAIDU_TTS_API_KEY", "YOUR_BAIDU_TTS_SECRET_KEY");
        // 设置语速
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsDir + "/bd_etts_speech_female.dat");
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsDir + "/bd_etts_text.dat");
        speechSynthesizer.initTts(TtsMode.MIX);

        // 在主线程中播报语音
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 0x1001, the code sendSpeakMessage sets, reaches speak; any other
                // message is ignored.
                switch (msg.what) {
                    case 0x1001:
                        speak((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void copyTtsFiles() {
        // Kept under the cache directory.
        ttsDir = getCacheDir().getAbsolutePath() + "/baiduTTS";
        File ttsDirFile = new File(ttsDir);
        // A new directory gets both files copied; an existing one has each file copied only if
        // that file is missing.
        if (!ttsDirFile.exists()) {
            ttsDirFile.mkdirs();
            // speech.dat和text.dat是合成资源
            AssetUtils.copyAssetFile(this, "bd_etts_speech_female.dat", ttsDir + "/bd_etts_speech_female.dat", false);
            AssetUtils.copyAssetFile(this, "bd_etts_text.dat", ttsDir + "/bd_etts_text.dat", false);
        } else {
            File speechFile = new File(ttsDir + "/bd_etts_speech_female.dat");
            if (!speechFile.exists()) {
                AssetUtils.copyAssetFile(this, "bd_etts_speech_female.dat", ttsDir + "/bd_etts_speech_female.dat", false);
            }
            File textFile = new File(ttsDir + "/bd_etts_text.dat");
            if (!textFile.exists()) {
                AssetUtils.copyAssetFile(this, "bd_etts_text.dat", ttsDir + "/bd_etts_text.dat", false);
            }
        }
    }

    public void speak(String str) {
        // Reads "isOpen" from PrefsHelper's fixed file; speech stays on when the key was never
        // stored.
        if (PrefsHelper.getInstance(this).getBoolean("isOpen", true)) {
            // Stopping first means a new message cuts off the one playing; a null or empty string
            // only stops.
            speechSynthesizer.stop();
            if (!TextUtils.isEmpty(str)) {
                speechSynthesizer.speak(str);
            }
        }
    }


    // ---------------- 服务入口 -------------------------

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance works inside the initializers that follow.
        instance = this;
        AppHelper.getInstance().init(instance);

        registerLifecycle();

        // 初始化基础库
        LibraryInitializer.getInstance().init(this);
        Logger.setEnabled(true);
        // 启动云巴推送
        YunBaManager.start(getApplicationContext());
        //绑定别名
        AccountManager.bindAlias(this);
        //路径规划
        routeSearch = new RouteSearch(getApplicationContext());
        // 初始化统计
        initStatService();
        //启动ConfigService
        startConfigService();
        // 启动出错自动取消订单
        WrongOrderCancelService.start(this);
        // Runs last, so the speech handler only exists once every earlier step has returned
        // without throwing.
        initTts();

    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void sendSpeakMessage(String message) {
        // May be called from any thread; the message is delivered to the handler on the main
        // looper, where speak runs.
        Message msg = handler.obtainMessage();
        msg.what = 0x1001;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public AMapLocationClient getLocationClient() {
        // Built once, with the shared option object from getLocationOption.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(getLocationOption());
        }
        return locationClient;
    }

    public AMapLocationClientOption getLocationOption() {
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();

            //定位参数设置
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //是否需要得到地址
            locationOption.setNeedAddress(true);

            //是否有仅单次定位
            locationOption.setOnceLocation(false);

            //是否设置WiFi一直扫描
            locationOption.setWifiActiveScan(true);

            //是否允许模拟
            locationOption.setMockEnable(false);

            //不使用缓存
            locationOption.setLocationCacheEnable(false);

            //定位间隔时间
            locationOption.setInterval(3000);
        }
        return locationOption;
    }

    public void startLocation() {
        // The listener is set before starting, so the first fix reaches onLocationChanged.
        getLocationClient().setLocationListener(this);
        getLocationClient().startLocation();
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Kept exactly as delivered and handed out by getLastLocation.
        lastLocation = aMapLocation;
    }
}
