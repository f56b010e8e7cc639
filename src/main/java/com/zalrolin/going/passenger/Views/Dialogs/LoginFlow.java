/*
 * Runs a two-step SMS login. The phone dialog collects a number and an optional referral code, and
 * requestCode() asks the server to send a code. On success the phone dialog is swapped for the
 * code dialog, which starts a 60-second resend countdown. Each change reported by the code input
 * calls login(), which posts the phone, the code, device details, the MAC address and the app
 * version. On a success code it saves the member and token, closes both dialogs, fires the
 * callback and a bus event, and may schedule a coupon dialog. The dialogs and their views are
 * built once and kept in fields, so every listener shares the phone, code and timer state.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.utils.AppInfoUtils;
import com.zalrolin.alibrary.core.utils.KeyboardUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.VerifyCodeTimer;
import com.zalrolin.going.passenger.Ui.VerificationCodeEditText;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.api2.OrderApi;
import com.zalrolin.going.passenger.repository.api.InvoiceApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class LoginFlow {
    /**
     * Used to build both dialogs, to show toasts and to start activities. The loading indicator
     * appears only when this is a BaseActivity.
     */
    private Context context;
    private InvoiceApi api;
    private LoginCallback callback;

    /**
     * Reached only from login(). onSuccess runs after a success code and onError receives the
     * server's text for any other code. A transport error shows a toast but calls neither method.
     */
    public interface LoginCallback {
        void onSuccess();

        void onError(String errMsg);

    }

    public LoginFlow(Context context, LoginCallback callback) {
        this.context = context;
        this.api = new OrderApi();
        this.callback = callback;
    }

    //Login flow
    private TextView tipsView, codeView;//提示码已经发送到，显示手机号
    private ImageView closeView, backView;//返回和关闭
    private TextView lawView;//平台协议
    private VerificationCodeEditText codeEdit;

    /**
     * The running resend countdown. The code dialog's dismiss listener cancels it and sets it to
     * null.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Built on the first showLoginDialog() call and then reused. The phone dialog's close view
     * sets it back to null, so the next call inflates a fresh dialog.
     */
    private LayoutDialog loginDialog;
    private ImageView phoneCloseView;
    private EditText phoneEdit;
    private TextView nextView;
    private TextView openCodeView;
    private EditText recommendCodeEdit;
    /**
     * phone and recommendCode are read from the phone dialog when the next view is tapped, and
     * code comes from the code input. requestCode() and login() read these fields rather than the
     * views.
     */
    private String phone, recommendCode, code;

    /**
     * Built on the first showCodeDialog() call and never reset, so its views and listeners serve
     * every later code request.
     */
    private LayoutDialog codeDialog;


    /**
     * Posts only the phone number. Message code 1 leads to onSendCodeSuccess(); any other code, or
     * a thrown error, goes to onRequestError(). Both paths hide the loading indicator. Both the
     * next view and the resend view call it.
     */
    private void requestCode() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        api.sendMessageCode(map, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoginFlow.this.onRequestError(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.getMsg().getCode() == 1) {
                    LoginFlow.this.onSendCodeSuccess();

                } else {
                    LoginFlow.this.onRequestError(response.getMsg().getText());
                }
            }
        });
    }

    private void showCodeDialog() {//显示验证码验证

        // The first call inflates the dialog and wires its listeners. Later calls only clear the
        // code input and show the kept dialog, because its views are already stored in fields.
        if (codeDialog == null) {
            codeDialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_confirm_code);
            codeDialog.show();
            tipsView = codeDialog.findViewById(R.id.tv_tips);
            codeView = codeDialog.findViewById(R.id.tv_code);
            closeView = codeDialog.findViewById(R.id.iv_close);
            backView = codeDialog.findViewById(R.id.iv_back);
            lawView = codeDialog.findViewById(R.id.tv_law);
            codeEdit = codeDialog.findViewById(R.id.vcet);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeDialog.dismiss();
                }
            });
            // Tapping the countdown view requests a new code. On success, showCodeDialog() runs
            // again and restarts the countdown.
            codeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCode();
                }
            });

            lawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.start(LoginFlow.this.context, "平台协议", "http://www.ridehail.example/paslegel.html");
                }
            });


            // Closing the code dialog also stops the countdown through its dismiss listener. The
            // flow then returns to the phone dialog, which is either the kept one or a new one if
            // the user had closed it.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (codeDialog != null) {
                        codeDialog.dismiss();
                    }
                    showLoginDialog();
                }
            });
            codeEdit.setOnVerificationCodeChangedListener(new VerificationCodeEditText.OnVerificationCodeChangedListener() {
                @Override
                public void onCodeChanged(CharSequence s) {
                    // Every onCodeChanged call stores the trimmed text, hides the keyboard and
                    // sends a login request. VerificationCodeEditText decides when this callback
                    // fires.
                    code = s.toString().trim();
                    KeyboardUtils.hideKeyboard(codeEdit,context);
                    login();
                }

                @Override
                public void onChanging(CharSequence s, int start, int before, int count) {

                }


            });
        } else {
            codeEdit.setText("");
            codeDialog.show();
        }

        // 60 * 1000 ms total with 1000 ms ticks gives 60 updates of codeView. A running countdown
        // stops first, so only one timer updates codeView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new VerifyCodeTimer(codeView, phone, 60 * 1000, 1000);
        // The listener is set again on each call and replaces the previous one. Close, back and a
        // successful login all dismiss the dialog, so each of them cancels and clears the timer.
        codeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        // The phone number fills the format placeholder of the code_has_been_sent_to string.
        tipsView.setText(String.format(context.getString(R.string.code_has_been_sent_to), phone));
        countDownTimer.start();
    }

    private void login() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // nextView always stores a trimmed string, so an untouched referral field gives "" and
        // "refcode" is left out of the request.
        if (!TextUtils.isEmpty(recommendCode)) {
            map.put("refcode", recommendCode);
        }


        // Device fields are added only if READ_PHONE_STATE is already granted, and this method
        // never requests it. Without the grant, the request carries only phone, code, refcode,
        // macAddr and appVersion.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            String deviceInfo = ("app_version: " + AppInfoUtils.getAppVersion(context)
                    + " ,device: " + Build.DEVICE + " ,cpu: " + Build.BOARD +
                    " ,制造商: " + Build.MANUFACTURER + " ,型号: " + Build.MODEL + " ,FINGERPRINT: " +
                    Build.FINGERPRINT + " ,deivceId: " + telephonyManager.getDeviceId() +
                    " ,运营商: " + telephonyManager.getNetworkOperatorName() + " ,手机号码: " + telephonyManager.getLine1Number() +
                    " ,sim_serial: " + telephonyManager.getSimSerialNumber() + " ,subscriberId: " + telephonyManager.getSubscriberId());
            String deviceId = telephonyManager.getDeviceId();
            // "deviceId" holds the whole descriptive string built above. "devicesInfoId" holds the
            // raw device id, or "" when the telephony manager returns none.
            map.put("deviceId", deviceInfo);
            map.put("devicesInfoId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
        }
        map.put("macAddr", AppInfoUtils.getMacAddress(context));
        map.put("appVersion", AppInfoUtils.getAppVersion(context));

        // only the keys are logged, the values hold the verification code and device identifiers
        Logger.log(map.keySet().toString());
        api.login(map, new Subscriber<ResultInfo<LoginInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Clears the code input and shows the error message. The callback is not called on
                // this path.
                LoginFlow.this.resetCode();
                ToastUtils.showToast(LoginFlow.this.context, e.getMessage());
            }

            @Override
            public void onNext(final ResultInfo<LoginInfo> result) {
                Logger.log("ResultInfo<LoginResult> : " + result);
                // Code 1 marks success, the same test requestCode() uses.
                if (result.getMsg().getCode() == 1) {
                    LoginFlow.this.onLoginSuccess(result.getRespMap());
                    Logger.log("before setMember");
                    // Exceptions while saving are caught and only printed, so the rest of the
                    // success path still runs.
                    try {
                        AccountManager.saveMember(context, result.getRespMap().getMember());
                        AccountManager.saveToken(context, result.getRespMap().getToken());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountManager.saveMember(context, result.getRespMap().getMember());
                    ToastUtils.showToast(LoginFlow.this.context, result.getMsg().getText());
                    // The flag must equal "1" and the coupon list must be non-empty. Only the
                    // first coupon is shown, after a 1000 ms delay, through a Handler bound to the
                    // calling thread's looper.
                    if (result.getRespMap().getIsNeedSendCounpon() != null && result.getRespMap().getIsNeedSendCounpon().equals("1")) {

                        if (result.getRespMap() != null && result.getRespMap().getRecouponInfo().size() > 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NewCouponDialog.getInstance().show(context, result.getRespMap().getRecouponInfo().get(0));
                                }
                            }, 1000);
                        }
                    } else {
                        Logger.log("暂无首乘券");
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // Both inputs are cleared so the reused dialogs start empty next time.
                    // Dismissing the code dialog also stops the countdown.
                    phoneEdit.setText("");
                    codeEdit.setText("");
                    codeDialog.dismiss();
                    loginDialog.dismiss();
                    AccountManager.bindAlias(context);
                    InvoiceInfo info = new InvoiceInfo();
                    // A newly constructed InvoiceInfo is posted under the "login_success" key for
                    // bus subscribers.
                    EventBus.getInstance().post("login_success", info);
                } else {
                    // Hides the loading indicator and clears the code input so the user can enter
                    // the code again.
                    LoginFlow.this.resetCode();
                    ToastUtils.showToast(LoginFlow.this.context, result.getMsg().getText());
                    if (callback != null) {
                        callback.onError(result.getMsg().getText());
                    }
                }
            }
        });
    }

    /**
     * When the context is not a BaseActivity, this does nothing, and the same holds for
     * hideLoading().
     */
    private void showLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading("loading");
        }
    }

    private void hideLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoading();
        }
    }

    /**
     * The phone dialog closes before the code dialog opens. loginDialog is always set at this
     * point because only its next view starts the first request.
     */
    public void onSendCodeSuccess() {
        loginDialog.dismiss();
        hideLoading();
        showCodeDialog();
    }

    public void onLoginSuccess(LoginInfo info) {
        hideLoading();
    }

    public void onRequestError(String error) {
        hideLoading();
        ToastUtils.showToast(context, error);
    }

    /**
     * Used after a failed login on both the error and the rejected-response paths.
     */
    public void resetCode() {
        hideLoading();
        codeEdit.setText("");
    }


    /**
     * Public entry point of the flow. The first call, or the first call after the close view,
     * inflates and wires the dialog; otherwise the kept dialog is shown again as it was left.
     */
    public void showLoginDialog() {//显示第一步，填写手机号验证.
        if (loginDialog == null) {
            loginDialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_login);
            loginDialog.show();

            phoneCloseView = loginDialog.findViewById(R.id.iv_phone_close);
            phoneEdit = loginDialog.findViewById(R.id.et_phone);
            nextView = loginDialog.findViewById(R.id.tv_next);
            openCodeView = loginDialog.findViewById(R.id.tv_open_code);
            recommendCodeEdit = loginDialog.findViewById(R.id.et_recommend_code);
            // Tapping reveals the referral code field and hides this view.
            openCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendCodeEdit.setVisibility(View.VISIBLE);
                    openCodeView.setVisibility(View.GONE);
                }
            });
            phoneCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the entered values and drops the dialog, so the next
                    // showLoginDialog() builds one with empty fields.
                    loginDialog.dismiss();
                    phone = null;
                    recommendCode = null;
                    loginDialog = null;
                }
            });
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone = phoneEdit.getText().toString().trim();
                    recommendCode = recommendCodeEdit.getText().toString().trim();
                    // Only checks that the phone is non-empty and starts with "1". Its length and
                    // its remaining characters are not checked here; for example, "1abc" passes.
                    if (!TextUtils.isEmpty(phone) && phone.startsWith("1")) {
                        requestCode();

                    } else {
                        ToastUtils.showToast(context, "手机号错误");
                    }

                }
            });
        } else {

            loginDialog.show();
        }

    }
}
