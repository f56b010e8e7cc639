/*
 * Opens UserInfoActivity from MainActivity's drawer head and edits each field, waiting after every
 * edit for the member stored by AccountManager to change. pick opens a row's picker dialog,
 * collects its NumberPicker wheels by walking the dialog's view tree depth first, sets them in
 * that order and confirms or cancels. A second UserInfoActivity built afterwards must show the
 * stored values.
 */
package com.zalrolin.going.passenger;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.UserInfoActivity;
import com.zalrolin.going.passenger.model2.Member;
import com.zalrolin.going.passenger.storage.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen from the drawer's head: name, sex and birth date from their pickers, address, each sent
 * to member/updateMemberInfo; the stored member follows and the screen shows it.
 */
public class UserInfoTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that adds NumberPickers in layout order; pick relies on that order to match
     * values to wheels.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the row, turns the picker's wheels to the values given and taps 确定 (or 取消 when cancel). */
    private static void pick(Activity activity, int row, boolean cancel, int... values) {
        activity.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> found = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), found);
        // Fewer values than wheels leave the extra wheels as they were; more values than wheels
        // throw IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            found.get(i).setValue(values[i]);
        }
        picker.findViewById(cancel ? R.id.tv_cancel : R.id.tv_confirm).performClick();
        // Either button must close the picker.
        assertFalse(picker.isShowing());
    }

    private static Member stored(Activity activity) {
        return AccountManager.getMember(activity);
    }

    @Test
    public void editedProfileIsSentStoredAndShown() throws Exception {
        loggedOut();
        login("13700004444");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_heard).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The screen opens showing the stored name and the masked phone.
        assertEquals(stored(info).getMemname(), text(info, R.id.et_real_name));
        assertEquals("137****4444", text(info, R.id.tv_phone));

        ((EditText) info.findViewById(R.id.et_real_name)).setText("林小明");
        // There is no save button: the name edit alone must reach the stored member.
        waitFor(() -> "林小明".equals(stored(info).getMemname()));

        // Cancelling with wheel value 1 must leave sex unset, the empty string.
        pick(info, R.id.rl_sex, true, 1);
        assertEquals("", stored(info).getSex());
        // Confirmed, wheel value 1 shows 女 and is stored as sex02.
        pick(info, R.id.rl_sex, false, 1);
        assertEquals("女", text(info, R.id.tv_sex));
        waitFor(() -> "sex02".equals(stored(info).getSex()));

        // The wheels take offsets: year 90 from 1900, month 4 and day 19 give the shown
        // 1990年05月20日 and the stored 1990-05-20.
        pick(info, R.id.rl_birth, false, 1990 - 1900, 4, 19);
        assertEquals("1990年05月20日", text(info, R.id.tv_birth));
        waitFor(() -> "1990-05-20".equals(stored(info).getBirth()));

        ((EditText) info.findViewById(R.id.et_address)).setText("福州市鼓楼区五四路1号");
        // The address edit must not undo the earlier edits in the stored member.
        waitFor(() -> "福州市鼓楼区五四路1号".equals(stored(info).getContact()));
        assertEquals("林小明", stored(info).getMemname());
        assertEquals("sex02", stored(info).getSex());

        // A fresh screen has only the stored member to read, so these checks prove the edits were
        // kept.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("林小明", text(again, R.id.et_real_name));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1990年05月20日", text(again, R.id.tv_birth));
        assertEquals("福州市鼓楼区五四路1号", text(again, R.id.et_address));
    }
}
