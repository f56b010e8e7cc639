/*
 * Shows one of three cancellation-rule texts, chosen by an integer passed in the launching Intent.
 * start turns an order-type code into that integer and initView reads it back. initView then picks
 * the asset file and title for it and loads the file's text into the content view, while the back
 * row closes the screen.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.Presenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.AssetUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;

@ContentLayout(value = R.layout.activity_cancel_rule)
public class CancelRuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the Intent extra. start writes the same literal, so both must stay equal or initView
     * always reads the default -1.
     */
    private final String CANCEL_ORDER_TYPE = "TYPE_OF_RULE";

    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;

    private int ruleType = -1;

    /**
     * Order types "01" and "02" both map to rule 2, "03" maps to 0 and "04" maps to 1. Any other
     * code puts no extra, so initView falls back to -1. orderType must be non-null because equals
     * is called on it.
     */
    public static void start(Context context, String orderType) {
        Intent intent = new Intent(context, CancelRuleActivity.class);
        if (orderType.equals("01")) {
            intent.putExtra("TYPE_OF_RULE", 2);
        } else if (orderType.equals("02")) {
            intent.putExtra("TYPE_OF_RULE", 2);
        } else if (orderType.equals("03")) {
            intent.putExtra("TYPE_OF_RULE", 0);
        } else if (orderType.equals("04")) {
            intent.putExtra("TYPE_OF_RULE", 1);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView(View view) {
        ruleType = getIntent().getIntExtra(CANCEL_ORDER_TYPE, -1);
        String asset = "";
        switch (ruleType) {
            case 0: {
                asset = "rule_of_inner.txt";
                tv_title.setText("城内出行取消规则");
                break;
            }
            case 1: {
                asset = "rule_of_outer.txt";
                tv_title.setText("城际出行取消规则");
                break;
            }
            case 2: {
                asset = "rule_of_flight.txt";
                tv_title.setText("接送机取消规则");
                break;
            }
            default:
                break;
        }
        // A rule type outside 0 to 2 leaves asset empty, so the user gets an error toast and the
        // activity is asked to finish.
        if (TextUtils.isEmpty(asset)) {
            ToastUtils.showToast(this, "类型错误");
            finish();
        }

        String ruleContent = AssetUtils.readAsset(CancelRuleActivity.this, asset);
        tv_content.setText(ruleContent);

        ll_left.setOnClickListener(this);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left: {
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }
}
