/*
 * Settings screen for the passenger app. initView fills the title, the cache and version labels
 * and the voice switch, shows the logout button only when an account is logged in, and then
 * attaches listeners. onClick sorts taps by view id: back, a delayed cache-label reset, three
 * pages opened in WebViewActivity, a version toast, and logout behind a confirm dialog. The voice
 * switch's state is saved in PrefsHelper under "isOpen", which initView reads back with true as
 * the default.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.common.utils.AppInfoUtils;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Random;

@ContentLayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_clean_cache)
    LinearLayout ll_clean_cache;
    @Bind(R.id.ll_user_guide)
    LinearLayout ll_user_guide;
    @Bind(R.id.ll_law)
    LinearLayout ll_law;
    @Bind(R.id.ll_about)
    LinearLayout ll_about;
    @Bind(R.id.ll_version)
    LinearLayout ll_version;
    @Bind(R.id.btn_logout)
    Button btn_logout;
    @Bind(R.id.tv_cache_size)
    TextView tv_cache_size;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.sw_voice)
    Switch sw_voice;

    /**
     * Each row and the logout button share this activity as their click listener, so onClick tells
     * them apart by view id.
     */
    private void initListeners() {
        ll_back.setOnClickListener(this);
        ll_clean_cache.setOnClickListener(this);
        ll_user_guide.setOnClickListener(this);
        ll_law.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        // "isOpen" is the key ZalroLinApplication.speak reads before each broadcast.
        sw_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.getInstance(SettingActivity.this).putBoolean("isOpen", isChecked);
            }
        });
        ll_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showToast(SettingActivity.this, "http://passenger.rideapp.example/");
                return true;
            }
        });
    }

    /**
     * The OK button logs out only when a session exists, then finishes this activity and dismisses
     * the dialog. The cancel button only dismisses it.
     */
    private void showLogoutDialog() {
        final LayoutDialog dialog = new LayoutDialog(this, R.style.customDialog, R.layout.dialog_logout);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLoggedIn(SettingActivity.this)) {
                    AccountManager.logout(SettingActivity.this);
                }
                // finish() only schedules the activity's close, so the dismiss call after it still
                // runs while the activity is alive.
                finish();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView) {
        tv_title.setText("设置");
        Random random = new Random();
        tv_cache_size.setText("0." + random.nextInt(10) + "M");
        // Logged-out users get GONE, so the button takes up no space in the layout.
        btn_logout.setVisibility(AccountManager.isLoggedIn(this) ? View.VISIBLE : View.GONE);
        tv_version.setText(AppInfoUtils.getAppVersion(this));
        // The switch is set before initListeners attaches its listener, so restoring the saved
        // value does not fire the listener and write the preference back.
        sw_voice.setChecked(PrefsHelper.getInstance(this).getBoolean("isOpen", true));
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_clean_cache:
                // The label reset is posted 2200 ms later, 200 ms after the 2000 ms given to
                // showLoading. new Handler() binds to the current thread's looper, which is the UI
                // thread inside onClick, so the Runnable can touch views.
                showLoading("请等待...", 2000L);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_cache_size.setText("0.0M");
                        ToastUtils.showToast(SettingActivity.this, "清理完成");
                    }
                }, 2200L);
                break;
            case R.id.ll_user_guide:
                // Each of these three rows opens WebViewActivity with a fixed title and page
                // address.
                WebViewActivity.start(this, "用户指南", "http://www.rideapp.example/faq/passenger/pass.html");
                break;
            case R.id.ll_law:
                WebViewActivity.start(this, "平台协议", "http://www.rideapp.example/paslegel.html");
                break;
            case R.id.ll_about:
                WebViewActivity.start(this, "关于RideApp", "http://wx.rideapp.example/open/web/index.jsp");
                break;
            case R.id.ll_version:
                ToastUtils.showToast(this, "最新版本");
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }


}
