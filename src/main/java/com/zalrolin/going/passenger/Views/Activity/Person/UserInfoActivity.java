/*
 * Shows the signed-in member's profile and sends each edit back through the presenter. initView
 * reads the stored Member from AccountManager, fills the name, masked phone, sex, birth, address
 * and referral-code views, and only then wires the listeners and builds the two pickers. Every
 * later change (a keystroke in name or address, a picker confirmation, or the right header button)
 * calls submitUserInfo. That method gathers the current values into a map for updateMemberInfo.
 * The result returns through showProfileSaved, which stores the returned member, or
 * showProfileSaveError, which shows the message as a toast.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.HistoryView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.model2.Member;
import com.zalrolin.going.passenger.enums.Gender;
import com.zalrolin.going.passenger.presenter.LogPresenter;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentLayout(value = R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, HistoryView {
    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;
    @Bind(R.id.rl_sex)
    RelativeLayout rl_sex;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.rl_birth)
    RelativeLayout rl_birth;
    @Bind(R.id.tv_birth)
    TextView tv_birth;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_tel)
    TextView tv_tel;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.et_real_name)
    EditText et_real_name;
    @Bind(R.id.tv_refcode)
    TextView tv_refcode;

    private TimePickerView birthPicker;
    private com.bigkoo.pickerview.OptionsPickerView<Gender> sexPicker;
    /**
     * The list order fixes the picker indexes: wheel position 0 is Gender.男 and 1 is Gender.女.
     * Both setupSexPicker and showSexPicker translate between positions and values through this
     * list.
     */
    private List<Gender> sexOptions = Arrays.asList(Gender.男, Gender.女);
    /**
     * May be null when the stored code gives no Gender. initView then leaves tv_sex untouched, and
     * submitUserInfo sends an empty sex.
     */
    private Gender selectedSex;
    /**
     * Holds the yyyy-MM-dd form that is submitted, kept apart from the year-month-day text shown
     * in tv_birth.
     */
    private String birthDate = "";
    private Member currentUser;
    /**
     * Assigned only in createPresenter. submitUserInfo calls it without a null check.
     */
    private LogPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        presenter = new LogPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        tv_title.setText(getString(R.string.user_info));
        currentUser = AccountManager.getMember(this);
        et_real_name.setText(currentUser.getMemname());
        // Mask the middle four digits of the phone number
        tv_phone.setText(currentUser.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Copies the already masked text, so tv_tel never shows the full number either.
        tv_tel.setText(tv_phone.getText().toString());

        selectedSex = Gender.fromCode(currentUser.getSex());
        if (selectedSex != null) {
            tv_sex.setText(selectedSex.sexText); // Set the sex text
        }

        birthDate = currentUser.getBirth();
        // formatBirthDate returns null for an empty or unparseable birth, and a TextView given
        // null shows empty text.
        tv_birth.setText(formatBirthDate(birthDate));

        et_address.setText(currentUser.getContact());
        if (!TextUtils.isEmpty(currentUser.getRefcode())) {
            tv_refcode.setText(currentUser.getRefcode());
        }

        // Runs after all the setText calls above, so filling the fields does not fire the text
        // watchers and send an update on screen open.
        setupListeners();
        setupSexPicker();
        setupBirthPicker();
    }

    /**
     * Example: "1990-05-21" is parsed and returned as "1990年05月21日". A string that fails to parse
     * is logged and gives null, the same as an empty one.
     */
    private String formatBirthDate(String birth) {
        if (!TextUtils.isEmpty(birth)) {
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfDest = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                Date date = sdfSource.parse(birth);
                return sdfDest.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void setupListeners() {
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_birth.setOnClickListener(this);
        // afterTextChanged fires once per edit, so every character typed or deleted in the name
        // sends its own update request.
        et_real_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitUserInfo();
            }
        });
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitUserInfo();
            }
        });
    }

    /**
     * Sends all four fields each time, whichever one changed: name and address are trimmed from
     * the views, while sex and birth come from the fields the pickers set. Missing values go as
     * empty strings rather than being left out.
     */
    private void submitUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("realName", TextUtils.isEmpty(et_real_name.getText().toString().trim()) ? "" : et_real_name.getText().toString().trim());
        map.put("birth", TextUtils.isEmpty(birthDate) ? "" : birthDate);
        map.put("sex", selectedSex == null ? "" : selectedSex.code);
        map.put("address", TextUtils.isEmpty(et_address.getText().toString().trim()) ? "" : et_address.getText().toString().trim());
        presenter.updateMemberInfo(map);
    }

    private void setupSexPicker() {
        sexPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes sexOptions because that list was given to setPicker below.
                selectedSex = sexOptions.get(options1);
                tv_sex.setText(selectedSex.sexText); // Update sex text
                submitUserInfo();
            }
        })
                .setLayoutRes(R.layout.dialog_choice_sex, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.tv_cancel);
                        TextView confirm = v.findViewById(R.id.tv_confirm);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The field is read when the button is clicked, after build has
                                // returned and assigned sexPicker.
                                sexPicker.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current position to the select
                                // listener above, which updates and submits. Cancel only
                                // dismisses, so the selection and server stay as they were.
                                sexPicker.returnData();
                                sexPicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setLineSpacingMultiplier(2.0f)
                .build();
        sexPicker.setPicker(sexOptions);
    }

    private void showSexPicker() {
        // Moves the wheel back to the current sex each time the picker opens. When selectedSex is
        // null, indexOf gives -1.
        sexPicker.setSelectOptions(sexOptions.indexOf(selectedSex));
        sexPicker.show();
    }

    private void setupBirthPicker() {
        // Starts at today, and is replaced by the stored birth only when it parses. A parse
        // failure is logged and the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                selectedDate.setTime(sdf.parse(birthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this lower bound is 1 February 1900.
        startDate.set(1900, 1, 1);
        // The range ends at the current moment, so the picker offers no future birth dates.
        Calendar endDate = Calendar.getInstance();

        birthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The date is stored as yyyy-MM-dd for submission and shown in the year-month-day
                // label form, matching formatBirthDate.
                birthDate = sdf.format(date);
                SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日");
                tv_birth.setText(displayFormat.format(date));
                submitUserInfo();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_pick_birth, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.tv_cancel);
                        TextView confirm = v.findViewById(R.id.tv_confirm);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                birthPicker.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with the sex picker, only confirm triggers onTimeSelect and
                                // the update it sends.
                                birthPicker.returnData();
                                birthPicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private void showBirthPicker() {
        birthPicker.show();
    }

    @Override
    public void showProfileSaved(ResultInfo<LoginInfo> result) {
        // Replacing the stored member means the next initView reads the values just saved, not the
        // old ones.
        AccountManager.saveMember(this, result.getRespMap().getMember());
    }

    @Override
    public void showProfileSaveError(String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and are ignored.
        switch (v.getId()) {
            case R.id.rl_sex:
                showSexPicker();
                break;
            case R.id.rl_birth:
                showBirthPicker();
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                // This sends the same map the automatic submissions send, so it repeats the latest
                // state rather than holding back pending edits.
                submitUserInfo(); // Submit the current changes
                break;
        }
    }
}
