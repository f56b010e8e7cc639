package com.zalrolin.going.passenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.going.passenger.api2.OrderApi;
import com.zalrolin.going.passenger.api2.PendingApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.zalrolin.going.server.ReplacementServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the replacement server: a new server for each test, pointed at through the
 * passenger.server setting, the app's per-process singletons cleared before each test, and helpers to wait for the
 * server's answers, log in and deliver a push as YunBa does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, on the same address: its orders and drivers start afresh
        String address = System.getProperty("passenger.server");
        if (server != null) {
            server.stop();
        }
        server = new ReplacementServer();
        if (address == null) {
            System.setProperty("passenger.server", server.start());
        } else {
            server.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        }
        // One process serves every test: what the last test's app left in the app's singletons goes
        clear(PrefsHelper.class, "sInstance");
        clear(EventBus.class, "sInstance");
        loggedOut();
        clear(AMapNavi.class, "instance");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads); fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on, so that delayed posts and countdowns fire. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Logs the phone in with the code the server issued, storing member and token as the login dialog does. */
    protected static LoginInfo login(String phone) throws Exception {
        final OrderApi api = new OrderApi();
        final Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        final List<Object> answers = new ArrayList<>();
        api.sendMessageCode(map, collect(answers));
        waitFor(() -> answers.size() == 1);
        map.put("code", server.getSmsCode(phone));
        api.login(map, collect(answers));
        waitFor(() -> answers.size() == 2);
        LoginInfo info = ((ResultInfo<LoginInfo>) answers.get(1)).getRespMap();
        AccountManager.saveMember(RuntimeEnvironment.getApplication(), info.getMember());
        AccountManager.saveToken(RuntimeEnvironment.getApplication(), info.getToken());
        return info;
    }

    /** Logs the phone in through the login dialog on screen, as a user does: the phone, 下一步, the SMS code. */
    protected static void loginInDialog(Activity screen, String phone) throws Exception {
        Dialog phoneDialog = ShadowDialog.getLatestDialog();
        ((EditText) phoneDialog.findViewById(R.id.et_phone)).setText(phone);
        phoneDialog.findViewById(R.id.tv_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != phoneDialog);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vcet)).setText(server.getSmsCode(phone));
        waitFor(() -> AccountManager.isLoggedIn(screen));
    }

    /** A subscriber that keeps each answer and fails the test on an error. */
    protected static <T> Subscriber<T> collect(final List<? super T> answers) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T t) {
                answers.add(t);
            }
        };
    }

    /** Delivers a push as YunBa's broadcast does. */
    protected static void push(String message) {
        Intent intent = new Intent("io.yunba.android.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("topic", "PassSysMsg");
        intent.putExtra("message", message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown on the activity's screen, in layout order. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Forgets the member and token that AccountManager keeps in memory from an earlier test (prefs start empty). */
    protected static void loggedOut() throws Exception {
        clear(AccountManager.class, "member");
        clear(AccountManager.class, "token");
    }

    /** Starts the main screen, taps the drawer's entry and returns the intent that the tap started. */
    protected static Intent fromDrawer(int entryId) {
        Activity main = org.robolectric.Robolectric.buildActivity(
                com.zalrolin.going.passenger.Views.Activity.MainActivity.class).setup().get();
        main.findViewById(entryId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Places an in-city order in 福州市 (os01) for the member logged in, through the app's own API as the main
     *  screen places it; returns its id. */
    protected static String placeOrder() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        String[] pairs = {"source", "119.2976,26.0872", "dest", "119.3150,26.1124", "saddr", "东街口", "daddr", "福州火车站",
                "serviceType", "sertp03", "outCity", "350100"};
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        List<Object> answer = new ArrayList<>();
        PendingApi api = new PendingApi();
        api.prepareAddInsideCityOrder(params);
        api.addInsideCityOrder(collect(answer));
        waitFor(() -> answer.size() == 1);
        return ((ResultInfo<Map<String, String>>) answer.get(0)).getRespMap().get("orderId");
    }

    /** Logs the phone in and places its order. */
    protected static String placeOrder(String phone) throws Exception {
        login(phone);
        return placeOrder();
    }
}
