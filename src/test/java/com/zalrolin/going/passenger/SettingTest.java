/*
 * Exercises SettingActivity end to end. One test logs a guest in from MainActivity's drawer, opens
 * settings from there and logs out through the confirm dialog, checking the stored session, the
 * logout event, the push alias and the drawer after MainActivity resumes. The other covers a
 * guest's settings screen: hidden logout button, version text, the voice switch gating
 * ZalroLinApplication.speak, cache clearing and the three web page rows.
 */
package com.zalrolin.going.passenger;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.SettingActivity;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.storage.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.yunba.android.manager.YunBaManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SettingActivity as the drawer's 设置 opens it: logout through its confirm dialog, the voice broadcast
 * switch, clearing the cache, the guide/agreement/about pages and the version.
 */
public class SettingTest extends AppTestBase {

    @Test
    public void logoutThroughTheConfirmClearsTheSessionAndMainShowsTheGuest() throws Exception {
        loggedOut();
        // The controller is kept so MainActivity can be paused and resumed after logout to refresh
        // its drawer.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rl_heard).performClick(); // a guest's drawer head asks for the login
        loginInDialog(main, "13900003333");
        // Login sets the push alias to the phone number; logout is later expected to reset it to
        // the empty string.
        assertEquals("13900003333", YunBaManager.getAlias());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_login).getVisibility());
        // The phone is shown masked: first three and last four digits with four stars between.
        assertEquals("139****3333", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        main.findViewById(R.id.rl_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        final List<InvoiceInfo> events = new ArrayList<>();
        // Subscribed before logout so the single "logout" event can be counted.
        EventBus.getInstance().register("logout", InvoiceInfo.class).subscribe(events::add);

        setting.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and leave the session untouched.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(AccountManager.isLoggedIn(setting));

        setting.findViewById(R.id.btn_logout).performClick();
        // Confirm ends the session: member gone, token empty, exactly one event, alias cleared and
        // SettingActivity finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(AccountManager.isLoggedIn(setting));
        assertEquals(null, AccountManager.getMember(setting));
        assertEquals("", AccountManager.getToken(setting));
        assertEquals(1, events.size());
        assertEquals("", YunBaManager.getAlias());
        assertTrue(setting.isFinishing());

        // The guest view is checked only after pause and resume, where MainActivity is expected to
        // read the session again.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_phone).getVisibility());
    }

    @Test
    public void voiceSwitchCacheAndPagesForAGuest() throws Exception {
        loggedOut();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.btn_logout).getVisibility());
        assertEquals("1.0.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());

        Switch voice = setting.findViewById(R.id.sw_voice);
        // Voice broadcast starts on; the first click turns it off, so speak must then produce
        // nothing.
        assertTrue(voice.isChecked());
        voice.performClick();
        // Cleared after switching off so only what speak adds from here on is counted.
        SpeechSynthesizer.clearSpokenTexts();
        ZalroLinApplication.getInstance().speak("司机已到达");
        assertTrue(SpeechSynthesizer.getSpokenTexts().isEmpty());
        // Switched back on, one speak call adds exactly one text.
        voice.performClick();
        ZalroLinApplication.getInstance().speak("司机已到达");
        assertEquals("[司机已到达]", SpeechSynthesizer.getSpokenTexts().toString());

        setting.findViewById(R.id.ll_clean_cache).performClick();
        // The cache size and toast are checked only once 2200 ms have been advanced after the
        // click.
        advance(2200);
        assertEquals("0.0M", ((TextView) setting.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        // Parallel arrays: row i must open WebViewActivity with titles[i] and an http URL.
        int[] rows = {R.id.ll_user_guide, R.id.ll_law, R.id.ll_about};
        String[] titles = {"用户指南", "平台协议", "关于RideApp"};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            Intent page = shadowOf(setting).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("TITLE"));
            assertTrue(page.getStringExtra("URL").startsWith("http://"));
        }
    }
}
