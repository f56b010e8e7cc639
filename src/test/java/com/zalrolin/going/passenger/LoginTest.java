/*
 * Drives SMS login for a guest on MainActivity. A valid phone number gets the server to send a
 * code and swaps the phone dialog for the code dialog. Typing the sent code logs in with no
 * further tap: the member and token are stored, the push alias and topic are set, and the drawer
 * header shows the user. A wrong code is refused with the server's text, also when LoginFlow is
 * started directly with a null callback.
 */
package com.zalrolin.going.passenger;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Dialogs.LoginFlow;
import com.zalrolin.going.passenger.storage.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.yunba.android.manager.YunBaManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SMS login from MainActivity's login-gated drawer tap through LoginFlow's phone and code dialogs.
 */
public class LoginTest extends AppTestBase {

    /**
     * Set by phoneDialog and used by later checks, so phoneDialog must run first.
     */
    private MainActivity main;

    /** Opens the main screen as a guest and taps the drawer's head, which asks for a login: the phone dialog. */
    private Dialog phoneDialog() throws Exception {
        loggedOut();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
        main.findViewById(R.id.rl_heard).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Types the phone and taps 下一步; returns the code dialog once the code was sent. */
    private Dialog askCode(Dialog phoneDialog, String phone) throws Exception {
        ((EditText) phoneDialog.findViewById(R.id.et_phone)).setText(phone);
        phoneDialog.findViewById(R.id.tv_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != phoneDialog);
        // The phone dialog is closed, not just covered by the new one.
        assertFalse(phoneDialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void smsCodeLogsInBindsTheAliasShowsTheUserAndTheNewCoupon() throws Exception {
        Dialog phoneDialog = phoneDialog();
        // An empty number and an eleven-digit one starting with 2 both get the same toast, and the
        // dialog stays open.
        for (String bad : new String[]{"", "23800001111"}) {
            ((EditText) phoneDialog.findViewById(R.id.et_phone)).setText(bad);
            phoneDialog.findViewById(R.id.tv_next).performClick();
            assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
            assertTrue(phoneDialog.isShowing());
        }
        // The rejected number never reached the server, since no code exists for it.
        assertNull(server.getSmsCode("23800001111"));

        String phone = "13800001111";
        Dialog codeDialog = askCode(phoneDialog, phone);
        assertTrue(((TextView) codeDialog.findViewById(R.id.tv_tips)).getText().toString().contains(phone));
        ((EditText) codeDialog.findViewById(R.id.vcet)).setText(server.getSmsCode(phone));
        // Setting the code text alone starts the login; no button is tapped.
        waitFor(() -> AccountManager.isLoggedIn(main));

        assertEquals(phone, AccountManager.getMember(main).getPhone());
        assertFalse(AccountManager.getToken(main).isEmpty());
        // The push alias is the phone number, and the system message topic is subscribed.
        assertEquals(phone, YunBaManager.getAlias());
        assertTrue(YunBaManager.getSubscribedTopics().contains("PassSysMsg"));
        assertFalse(codeDialog.isShowing());
        TextView name = main.findViewById(R.id.tv_user_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(AccountManager.getMember(main).getMemname(), name.getText().toString());
        // The phone keeps its first three and last four digits, with the middle four masked.
        assertEquals("138****1111", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_login).getVisibility());

        // a new member gets the first-ride coupon, shown a second after the dialogs close
        advance(1000);
        Dialog coupon = ShadowDialog.getLatestDialog();
        // The coupon popup is a new dialog, not the code dialog left showing.
        assertNotSame(codeDialog, coupon);
        assertTrue(coupon.isShowing());
        assertEquals("首乘券", ((TextView) coupon.findViewById(R.id.tv_coupon_type)).getText().toString());
    }

    /** Types a code that differs from the one sent and waits for the server's refusal. */
    private void refused(Dialog codeDialog, String phone) throws Exception {
        String code = server.getSmsCode(phone);
        // Changing only the first digit always gives a different code: 9 becomes 0 and any other
        // digit becomes 9, e.g. 4821 → 9821 and 9821 → 0821.
        String wrong = code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1);
        ((EditText) codeDialog.findViewById(R.id.vcet)).setText(wrong);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.isLoggedIn(main));
        // After a refusal, the field is cleared for a retry and the code dialog stays open.
        assertEquals("", ((EditText) codeDialog.findViewById(R.id.vcet)).getText().toString());
        assertTrue(codeDialog.isShowing());
    }

    @Test
    public void aWrongCodeShowsTheServersTextAndLogsNobodyIn() throws Exception {
        String phone = "13800002222";
        refused(askCode(phoneDialog(), phone), phone);
    }

    @Test
    public void aFlowWithNoCallbackIsRefusedTheSameWay() throws Exception {
        // Used only to create main; its dialog is closed so the new flow's phone dialog is the
        // latest one.
        phoneDialog().dismiss();
        // With a null callback, the flow still shows its own phone dialog.
        new LoginFlow(main, null).showLoginDialog();
        String phone = "13800002223";
        refused(askCode(ShadowDialog.getLatestDialog(), phone), phone);
    }
}
