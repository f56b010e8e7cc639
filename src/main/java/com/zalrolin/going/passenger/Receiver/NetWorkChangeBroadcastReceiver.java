/*
 * Turns Android connectivity, Wi-Fi and mobile-signal broadcasts into NetState events posted on
 * the shared EventBus under "net_state". Connectivity broadcasts are debounced through the static
 * lastReceiveTime, then checked 2000 ms later. The outcome is state 2 with signal 0 when nothing
 * is connected, or state 0 with the Wi-Fi RSSI when Wi-Fi is up. When only mobile is connected, it
 * registers the single static PhoneStateListener, which posts state 1 with a dBm estimate on each
 * signal change. The custom start action, sent by requestStartNetListener, runs the same check at
 * once so that mobile monitoring can begin without waiting for a system broadcast.
 */
package com.zalrolin.going.passenger.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Tools.CarrierUtils;
import com.zalrolin.going.passenger.model.NetState;

/**
 * 网络状态监听广播
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    /**
     * 请求广播启动信号强度监听
     */
    public static void requestStartNetListener(Context context) {
        // Targets this class explicitly so the broadcast is delivered even without a matching
        // intent filter, and onReceive routes it to its last case.
        Intent intent = new Intent(context,NetWorkChangeBroadcastReceiver.class);
        intent.setAction("com.zalrolin.going.start_net_listener");
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Actions not listed fall through the switch without effect.
        switch (intent.getAction()){
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // Debounce: lastReceiveTime is updated even when the broadcast is dropped, so a
                // burst at t=1000, 1200 and 1400 ms handles only the 1000 ms one, because each
                // later gap is 200 ms. The first broadcast always passes, since the stored time
                // starts at 0.
                final long  dtime = System.currentTimeMillis()-lastReceiveTime;
                lastReceiveTime = System.currentTimeMillis();
                //短时间内重复的广播不处理
                if (dtime<300) return;
                // The new Handler binds to the calling thread's looper and reads connectivity 2000
                // ms after the broadcast, not at the moment it arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NetState netState = new NetState();
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        //不支持移动网络的设备（如只有wifi的平板）没有移动网络信息
                        boolean mobileConnected = mobileNetInfo != null && mobileNetInfo.isConnected();
                        // Four cases. Neither network gives state 2 with signal 0. Wi-Fi alone, or
                        // both, give state 0 with the current Wi-Fi RSSI. Those three also
                        // unregister the mobile listener. Mobile alone posts nothing here; the
                        // listener posts once it reports a strength.
                        if (!mobileConnected && !wifiInfo.isConnected()){
                            //无网络连接
                            netState.setState(2);
                            netState.setSignal(0);
                            EventBus.getInstance().post("net_state",netState);
                            stopSignalListener(context);
                        }else if (!mobileConnected && wifiInfo.isConnected()){
                            //wifi网络
                            netState.setState(0);
                            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                            netState.setSignal(connectionInfo.getRssi());
                            EventBus.getInstance().post("net_state",netState);
                            stopSignalListener(context);
                        }else if (mobileConnected && !wifiInfo.isConnected()){
                            //启动信号强度监听
                            startSignalListener(context);
                        } else if (mobileConnected && wifiInfo.isConnected()){
                            netState.setState(0);
                            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                            netState.setSignal(connectionInfo.getRssi());
                            EventBus.getInstance().post("net_state",netState);
                            stopSignalListener(context);
                        }
                    }
                },2000);

                break;
            // Wi-Fi strength updates bypass the debounce and post state 0 with the "newRssi" extra
            // straight away.
            case WifiManager.RSSI_CHANGED_ACTION:
                //wifi信号强度
                NetState state = new NetState();
                state.setState(0);
                Bundle bundle = intent.getExtras();
                state.setSignal(bundle.getInt("newRssi"));
                EventBus.getInstance().post("net_state",state);
                break;
            // Unlike the connectivity path, this case has no debounce or delay, and any
            // connection, including Wi-Fi, starts the mobile listener. Its callback stays silent
            // while Wi-Fi is connected.
            case "com.zalrolin.going.start_net_listener":
                Logger.log("NetWorkChangeBroadcastReceiver mobile net listening...");
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobileNetInfo == null || !mobileNetInfo.isConnected()) && !wifiInfo.isConnected()){
                    //无网络连接
                    EventBus.getInstance().post("net_state",new NetState(2,0));
                    stopSignalListener(context);
                } else {
                    //启动信号强度监听
                    startSignalListener(context);
                }
                break;
        }
    }


    /**
     * Static, so the debounce window is shared by every instance the system creates for each
     * broadcast.
     */
    private static long lastReceiveTime = 0;

    /*网络信号监听*/
    private static PhoneStateListener signalListener;
    /**
     * 开启信号监听
     */
    private void startSignalListener(final Context context) {
        // The listener is built once and keeps the Context from the first call for all later
        // callbacks.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (signalListener==null){
            signalListener = new PhoneStateListener(){
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Skips posting while Wi-Fi is connected, so the Wi-Fi readings posted
                    // elsewhere are not overwritten with mobile values.
                    if (!wifiInfo.isConnected()){
                        //移动信号强度
                        int signal = 0;
                        String signalInfo  = signalStrength.toString();
                        String[] params = signalInfo.split(" ");
                        int networkType = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                        // The dBm estimate depends on the network type. LTE uses RSRP, the
                        // HSPA/UMTS family goes by carrier name, and every other type uses the GSM
                        // formula.
                        if(networkType == TelephonyManager.NETWORK_TYPE_LTE ) {
                            // From API 29 the loop keeps the RSRP of the last LTE entry. An empty
                            // list leaves signal at 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //Android 10起信号文本的格式不同，LTE的dBm(RSRP)从信号对象读
                                for (CellSignalStrengthLte lte : signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class)) {
                                    signal = lte.getRsrp();
                                }
                            } else {
                                // Below API 29 it parses the tenth space-separated token of the
                                // SignalStrength text.
                                signal = Integer.parseInt(params[9]);
                            }
                        }else if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                                || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                                || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                                || networkType == TelephonyManager.NETWORK_TYPE_UMTS
                                ){
                            // A carrier name matching none of the three leaves signal at 0, as the
                            // first name does explicitly.
                            String carrierName = CarrierUtils.getCarrierName(context);
                            if (carrierName.equals("中国移动")){
                                //中国移动
                                signal = 0;
                            }else if (carrierName.equals("中国联通")){
                                //中国联通,反馈dBm
                                signal = signalStrength.getCdmaDbm();
                            }else if (carrierName.equals("中国电信")){
                                //中国电信，反馈dBm
                                signal = signalStrength.getEvdoDbm();
                            }
                        }else {
                            //剩下的网络 通用公式
                            signal = signalStrength.getGsmSignalStrength()*2-113;
                        }
                        // State 1 marks a mobile reading, while states 0 and 2 come from the Wi-Fi
                        // and no-network paths.
                        NetState netState = new NetState();
                        netState.setState(1);
                        netState.setSignal(signal);
                        EventBus.getInstance().post("net_state",netState);
                    }
                }
            };
        }
        // Calling listen again with the same instance just re-registers it, so repeated starts do
        // not add listeners.
        telephonyManager.listen(signalListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * 取消信号监听
     */
    private void stopSignalListener(Context context) {
        // Stopping only unregisters. The object stays non-null and is reused by the next start.
        if (signalListener!=null){
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(signalListener,PhoneStateListener.LISTEN_NONE);
        }
    }
}
