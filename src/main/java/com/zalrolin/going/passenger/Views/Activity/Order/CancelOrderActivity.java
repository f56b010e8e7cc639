/*
 * Asks the user to confirm cancelling the Order passed in the intent extra "order". On start it
 * registers for "state_change" events on the app EventBus and asks OrderDispatchPresenter for a
 * cancel tip, which appears in tv_tips; if the tip request fails, the page closes. Confirming
 * opens a dialog of preset reason labels and a text field. Submitting calls presenter.cancelOrder,
 * and on success the page posts an "os07" state change for the order and finishes. The page also
 * closes itself when any "state_change" event reports this order in a state other than "os07", and
 * it unregisters from the bus in onDestroy.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import rx.Observable;
import rx.Subscriber;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.OrderStatusView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.presenter.OrderDispatchPresenter;
import com.zalrolin.going.passenger.push.StateChange;

import java.util.HashMap;
import java.util.Map;

/**
 * The OrderStatusView callbacks below are how OrderDispatchPresenter delivers the tip and
 * cancellation results.
 */
@ContentLayout(value = R.layout.activity_cancle_order)
public class CancelOrderActivity extends BaseActivity implements View.OnClickListener, OrderStatusView {

    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_not_for_now)
    TextView tv_not_for_now;
    @Bind(R.id.tv_sure_to_cancel)
    TextView tv_sure_to_cancel;
    @Bind(R.id.ll_rule_of_cancel)
    LinearLayout ll_rule_of_cancel;

    private OrderDispatchPresenter presenter;
    /**
     * Kept so that onDestroy can unregister the exact observable returned by register.
     */
    private Observable<StateChange> stateChangeSource;
    /**
     * Read from the intent in subscribeStateChange, then used by the event handler, the rule link,
     * loadCancelRule and submitCancel.
     */
    private Order order;

    /**
     * 1. 获取当前的订单
     * 2. 订阅订单状态的变化, 当前订单变为 os07 以外的状态时关闭本页面
     * 3. 调用 loadCancelRule()
     */
    private void subscribeStateChange() {
        // The order must be read first, because both the event handler and loadCancelRule
        // dereference it.
        order = (Order) getIntent().getSerializableExtra("order");
        /** 订阅状态的变化 */
        stateChangeSource = EventBus.getInstance().register("state_change", StateChange.class);
        stateChangeSource.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleStateChange((StateChange) o);
            }

            // Example: an event with this order's id and state "os02" closes the page. State
            // "os07", or any other order's id, leaves it open.
            public void handleStateChange(StateChange change) {
                if (order.getOrderid().equals(change.getOrderId()) &&
                        !change.getOrderState().equals("os07")) {
                    finish();
                }
            }
        });

        // Runs after the order is set, because the request is keyed by its id.
        loadCancelRule();
    }

    private void bindClickListeners() {
        ll_left.setOnClickListener(this);
        tv_not_for_now.setOnClickListener(this);
        tv_sure_to_cancel.setOnClickListener(this);
        ll_rule_of_cancel.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new OrderDispatchPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    protected void initView(View contentView) {
        // Hides the view with id line in the layout.
        findViewById(R.id.line).setVisibility(View.GONE);

        bindClickListeners();
        subscribeStateChange();
    }

    @Override
    public void showCancelled(BaseResponse response) {
        hideLoading();
        if (response != null) {
            ToastUtils.showToast(this, response.getMsg().getText());
            StateChange stateChange = new StateChange();
            stateChange.setOrderId(order.getOrderid());
            stateChange.setOrderState("os07");
            // The "os07" event informs other "state_change" subscribers. This page's own handler
            // ignores "os07", so the explicit finish below is what closes it.
            EventBus.getInstance().post("state_change", stateChange);
            finish();
        }
    }

    @Override
    public void showCancelError(String msg) {
        hideLoading();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showCancelTip(String title) {
        tv_tips.setText(title);
    }

    @Override
    public void showCancelTipError(String message) {
        ToastUtils.showToast(this, message);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_for_now:
                finish();
                break;
            case R.id.tv_sure_to_cancel:
                showCancelDialog();
                break;
            case R.id.ll_rule_of_cancel:
                // The rule page is opened for this order's type.
                CancelRuleActivity.start(this, order.getOrdertype());
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


    /**
     * The result arrives asynchronously through showCancelTip or showCancelTipError.
     */
    private void loadCancelRule() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderid());
        presenter.checkCancelOrder(params,order);
    }

    // 取消订单弹框
    private void showCancelDialog() {
        LayoutDialog alertDialog = new LayoutDialog(this, R.style.photoDialog, R.layout.dialog_cancel_order);
        alertDialog.show();

        TextView tv_label_1 = alertDialog.findViewById(R.id.tv_label_1);
        TextView tv_label_2 = alertDialog.findViewById(R.id.tv_label_2);
        TextView tv_label_3 = alertDialog.findViewById(R.id.tv_label_3);
        TextView tv_label_4 = alertDialog.findViewById(R.id.tv_label_4);

        final EditText et_commit = alertDialog.findViewById(R.id.et_commit);
        TextView tv_commit = alertDialog.findViewById(R.id.tv_commit);

        // Each label tap replaces the text field's contents with that label's text, which the user
        // can still edit before submitting.
        tv_label_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_commit.setText("'");
                et_commit.setText(tv_label_1.getText());
            }
        });

        tv_label_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_commit.setText("'");
                et_commit.setText(tv_label_2.getText());
            }
        });

        tv_label_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_commit.setText("'");
                et_commit.setText(tv_label_3.getText());
            }
        });

        tv_label_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_commit.setText("'");
                et_commit.setText(tv_label_4.getText());
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed and submitted even if it is empty.
                String cancelReason = et_commit.getText().toString().trim();
                submitCancel(cancelReason);
                alertDialog.dismiss();
            }
        });
    }

    private void submitCancel(String cancelReason) {
        // Paired with hideLoading in showCancelled, in showCancelError and in onDestroy, so the
        // indicator goes away on every outcome.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderid());
        // The typed or chosen reason is sent under "cancelcomm", next to the order id.
        params.put("cancelcomm",cancelReason);
        presenter.cancelOrder(params,order);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Unregisters with the same key and observable used in subscribeStateChange, so events
        // stop reaching a destroyed page.
        EventBus.getInstance().unregister("state_change", stateChangeSource);
    }
}
