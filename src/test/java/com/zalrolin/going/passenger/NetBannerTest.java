/*
 * Checks MainActivity's network banner by driving Robolectric's connectivity, wifi and telephony
 * shadows. Connectivity broadcasts reach a new receiver instance each time, and RSSI broadcasts
 * and signal strength changes reach the banner once the main looper runs. The banner shows the
 * no-network text, the weak-signal text, or nothing. Once the network is lost, no signal reading
 * brings back a cleared banner.
 */
package com.zalrolin.going.passenger;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zalrolin.going.passenger.Receiver.NetWorkChangeBroadcastReceiver;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetWorkChangeBroadcastReceiver (from the manifest, and started by MainActivity's start_net_listener request)
 * posts net_state, and MainActivity's banner says no network or a weak signal.
 */
public class NetBannerTest extends AppTestBase {

    private TextView banner;

    /**
     * Robolectric runs every test in one JVM, so the receiver's static fields keep values from
     * earlier tests; both are reset by reflection before each test, as a new process would start.
     */
    @Before
    public void newProcess() throws Exception {
        Field listener = NetWorkChangeBroadcastReceiver.class.getDeclaredField("signalListener");
        listener.setAccessible(true);
        listener.set(null, null);
        Field lastReceive = NetWorkChangeBroadcastReceiver.class.getDeclaredField("lastReceiveTime");
        lastReceive.setAccessible(true);
        lastReceive.set(null, 0L);
    }

    private String open() {
        Context app = RuntimeEnvironment.getApplication();
        banner = AppStartTest.show(MainActivity.class, new Intent(app, MainActivity.class)).findViewById(R.id.tv_signal_status);
        return shown();
    }

    private String shown() {
        // A hidden banner reads as an empty string, so one string comparison covers both
        // visibility and text.
        return banner.isShown() ? banner.getText().toString() : "";
    }

    /** mobile null: a device without mobile data (a wifi-only tablet) */
    private String network(Boolean mobile, boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null drops the mobile network info, as on a device with no mobile data.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null : info(ConnectivityManager.TYPE_MOBILE, mobile));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        advance(300);
        // as Android delivers it to a manifest receiver: a new instance for each broadcast (Robolectric keeps one)
        new NetWorkChangeBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Two seconds of looper time let the posted state reach the banner before it is read.
        advance(2000);
        return shown();
    }

    private static NetworkInfo info(int type, boolean connected) {
        // Disconnected infos are still marked available; only the connected flag and the detailed
        // state differ.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    private String wifiRssi(int rssi) {
        // The RSSI extra is in dBm: here -100 shows the weak text and -60 clears the banner.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_RSSI, rssi));
        advance(0);
        return shown();
    }

    private String mobileSignal(int networkType, String simOperator, CellSignalStrength strength) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Network type and SIM operator are set before the strength, so the reading is judged for
        // that network type and operator.
        shadowOf(telephony).setNetworkType(networkType);
        shadowOf(telephony).setSimOperator(simOperator);
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Arrays.asList(strength)).build());
        advance(0);
        return shown();
    }

    @Test
    public void noNetworkOrAWeakWifiShowsTheBanner() {
        // The screen opens with no banner before any network change.
        assertEquals("", open());
        assertEquals("当前网络不可用", network(false, false));
        assertEquals("当前网络信号质量较差", wifiRssi(-100));
        assertEquals("", wifiRssi(-60));
    }

    @Test
    public void aWifiOnlyDeviceShowsTheBannerWhenItsWifiIsLost() {
        // The mobile info is removed before the screen opens, and the first reading already shows
        // no network; a good wifi RSSI then hides the banner, and losing wifi brings it back.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals("当前网络不可用", open());
        assertEquals("", wifiRssi(-60));
        assertEquals("当前网络不可用", network(null, false));
    }

    @Test
    public void aWeakMobileSignalShowsTheBannerUntilTheNetworkIsLost() {
        open();
        // GSM RSSI of -109 dBm is weak and -85 is not. In the CDMA case the arguments are CDMA
        // dBm, CDMA Ec/Io, EVDO dBm, EVDO Ec/Io and EVDO SNR: CDMA -80 alone would pass, so the
        // weak text shows the EVDO -110 reading is the one used.
        assertEquals("当前网络信号质量较差", mobileSignal(TelephonyManager.NETWORK_TYPE_EDGE, "46000",
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(-109).build()));
        assertEquals("", mobileSignal(TelephonyManager.NETWORK_TYPE_EDGE, "46000",
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build()));
        // on UMTS the carrier, named from the SIM's operator code, picks the reading: 中国电信's EVDO dBm
        assertEquals("当前网络信号质量较差", mobileSignal(TelephonyManager.NETWORK_TYPE_UMTS, "46003",
                new CellSignalStrengthCdma(-80, -10, -110, -10, 5)));
        // on LTE the RSRP in dBm
        assertEquals("", mobileSignal(TelephonyManager.NETWORK_TYPE_LTE, "46000",
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).build()));
        // LTE RSRP of -90 dBm passes and -115 is weak.
        assertEquals("当前网络信号质量较差", mobileSignal(TelephonyManager.NETWORK_TYPE_LTE, "46000",
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-115).build()));

        assertEquals("当前网络不可用", network(false, false));
        // Once the network is lost, even a good GSM signal leaves the no-network text.
        assertEquals("当前网络不可用", mobileSignal(TelephonyManager.NETWORK_TYPE_EDGE, "46000",
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build()));
    }
}
