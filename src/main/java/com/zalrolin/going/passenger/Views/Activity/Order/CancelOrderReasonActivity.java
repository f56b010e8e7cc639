/*
 * Collects a reason for cancelling the order whose id arrives in the "orderId" intent extra. The
 * reason can be a preset label from a two-column grid, free text, or both. The commit button's
 * enabled state is recomputed whenever a label is selected or the text changes. cancelOrder joins
 * the label and the text with a comma and sends the result to OrderCancelPresenter. The
 * presenter's hideLoading callback then opens MainActivity with "fromCancelPage" set, and
 * showError shows a toast.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.StatusBarUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.CancelOrderReasonAdapter;
import com.zalrolin.going.passenger.Views.trip.LoadingView;
import com.zalrolin.going.passenger.presenter.OrderCancelPresenter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * Implements LoadingView; the presenter drives navigation through hideLoading and reports failures
 * through showError.
 */
@ContentLayout(value = R.layout.activity_cancel_order_reason)
public class CancelOrderReasonActivity extends BaseActivity implements LoadingView {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rv_label)
    RecyclerView rv_label;
    @Bind(R.id.et_reason)
    EditText et_reason;
    @Bind(R.id.tv_commit)
    TextView tv_commit;

    private OrderCancelPresenter presenter;
    private CancelOrderReasonAdapter reasonAdapter;

    /**
     * Set from the intent in initView and sent with the cancellation request.
     */
    private String orderId;

    @Override
    public BasePresenter createPresenter() {
        presenter = new OrderCancelPresenter();
        return presenter;
    }

    @Override
    protected void initView(View contentView) {
        StatusBarUtils.applyStatusBarStyle(this);

        tv_title.setText("报备");
        orderId = getIntent().getStringExtra("orderId");

        initLabels();

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the text field re-evaluates whether the commit button may be
                // pressed.
                refreshCommitState();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

    private void initLabels() {
        List<String> labels = Arrays.asList("态度恶劣", "坐地起价", "蓄意拼车", "绕路行驶", "未准时接驾", "危险驾驶");
        rv_label.setLayoutManager(new GridLayoutManager(this, 2));
        rv_label.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent),
                45, 30, -1));
        // The adapter holds the selected label; refreshCommitState and cancelOrder both query it.
        reasonAdapter = new CancelOrderReasonAdapter(labels);
        reasonAdapter.setReasonSelectListener(new CancelOrderReasonAdapter.OnReasonSelectListener() {
            @Override
            public void onReasonSelected(String reasonText) {
                refreshCommitState();
            }
        });
        rv_label.setAdapter(reasonAdapter);
    }

    /**
     * The button is disabled only when no label is selected and the trimmed text is empty, so text
     * made only of spaces counts as empty.
     */
    private void refreshCommitState() {
        if (!reasonAdapter.hasSelection() && TextUtils.isEmpty(et_reason.getText().toString().trim())) {
            tv_commit.setEnabled(false);
        } else {
            tv_commit.setEnabled(true);
        }
    }

    @OnClick(R.id.tv_commit)
    public void cancelOrder() {
        // The joined string always contains the comma, so it is never empty and the charAt calls
        // below cannot go out of range.
        String reason = reasonAdapter.getSelectedReasonText() + "," + et_reason.getText().toString().trim();
        // Removes a leading comma and a trailing comma. Example: label "绕路行驶" with empty text
        // gives "绕路行驶,", which becomes "绕路行驶". The label plus "late" stays "绕路行驶,late".
        reason=reason.charAt(0)==','||reason.charAt(reason.length()-1)==','?reason.replaceAll("^,|,$",""):reason;
        presenter.cancelOrder(orderId, reason);
    }

    @OnClick(R.id.ll_left)
    public void close() {
        onBackPressed();
    }

    @Override
    public void showError(String apiError) {
        ToastUtils.showToast(this, apiError);
    }

    /**
     * Here the LoadingView callback opens MainActivity with the extra "fromCancelPage" set to
     * true, rather than hiding an indicator.
     */
    @Override
    public void hideLoading() {
        Intent intent=new Intent(this,MainActivity.class);
        intent.putExtra("fromCancelPage",true);
        startActivity(intent);
    }

}
