/*
 * Lets the passenger report a problem with an order by selecting any of six fixed reason tags
 * and/or typing free text, then sends both to the presenter. Tag selection and text edits each
 * rerun updateCommitState, so the commit button is enabled only while a tag is selected or the
 * trimmed text is non-empty. Submission shows a loading indicator that the ChangeView callbacks
 * hide, and on success the screen closes.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.ChangeView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.presenter.MapEventPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentLayout(R.layout.activity_need_help)
public class NeedHelpActivity extends BaseActivity implements View.OnClickListener, ChangeView {

    @Bind(R.id.ll_left)
    LinearLayout ll_left;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tfl_label)
    TagFlowLayout tfl_label;

    @Bind(R.id.et_other)
    EditText et_other;

    @Bind(R.id.tv_commit)
    TextView tv_commit;

    private TagAdapter<String> tagAdapter;

    /**
     * Positions of the selected tags. Each selection event replaces the whole list and keeps it
     * ascending, and its size drives updateCommitState.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    private List<String> labels;

    /**
     * Comma-joined text of the selected labels, and empty when nothing is selected. It stays null
     * until the first selection event, and submitNeedHelp sends null as an empty string.
     */
    private String selectedLabel;

    private LayoutInflater inflater;

    private Order order;

    private MapEventPresenter presenter;

    @Override
    public com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter createPresenter() {
        presenter = new MapEventPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        tv_title.setText(getString(R.string.need_help));

        // This runs before any tag is chosen and while the text field is empty, so the commit
        // button starts disabled.
        updateCommitState();

        // The order of this list fixes each tag's position, and both the selection set and the
        // joined label use those positions.
        labels = new ArrayList<>();

        labels.add("未到目的地下车");
        labels.add("司机迟到");
        labels.add("车辆信息不符（车牌车型等）");
        labels.add("司机和照片不符");
        labels.add("骚扰乘客");
        labels.add("危险驾车（闯红灯，逆行，超速等）");

        inflater = LayoutInflater.from(this);

        tagAdapter = new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_need_help, tfl_label, false);
                tv.setText(s);
                return tv;
            }
        };

        tfl_label.setAdapter(tagAdapter);


        tfl_label.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                // The set is copied into a list so it can be sorted, and clearing first keeps
                // deselected positions from lingering.
                selectedPositions.clear();

                selectedPositions.addAll(selectPosSet);

                // Sorts by the sign of the difference, so positions {3, 0} become [0, 3] and label
                // 0 is joined before label 3, whatever order the set iterates in.
                Collections.sort(selectedPositions, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        int difference = o1 - o2;
                        if (difference == 0) {
                            return 0;
                        } else if (difference > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });

                StringBuffer buffer = new StringBuffer();

                for (Integer position : selectedPositions) {
                    buffer.append(labels.get(position));
                    buffer.append(",");
                }

                // drop the trailing separator
                if (!TextUtils.isEmpty(buffer.toString())) {
                    // For two picks the buffer holds "A,B," and becomes "A,B". With no picks the
                    // buffer is empty and nothing is removed.
                    buffer.deleteCharAt(buffer.length() - 1);
                }

                selectedLabel = buffer.toString();

                updateCommitState();

            }
        });

        bindListeners();

        loadOrderExtra();

    }

    private void loadOrderExtra() {
        // Expects the launching intent to carry a serialized Order under the key "order".
        // submitNeedHelp reads its id.
        order = (Order) getIntent().getSerializableExtra("order");
    }

    private void bindListeners() {
        ll_left.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });
    }

    /**
     * The loading indicator stays until showSubmitted or showSubmitError hides it.
     */
    private void submitNeedHelp() {
        showLoading("loading");

        Map<String, String> params = new HashMap<>();

        params.put("orderId", order.getOrderid());
        // The free text is trimmed, so whitespace-only input is sent as empty, the same way
        // updateCommitState treats it.
        params.put("needHelpContent", et_other.getText().toString().trim());
        params.put("needHelpLabel", TextUtils.isEmpty(selectedLabel) ? "" : selectedLabel);

        presenter.addNeedHelp(params);
    }

    private void updateCommitState() {
        // The button is disabled only when both inputs are empty. Either a selected tag or
        // non-blank text enables it.
        if (selectedPositions.size() == 0 && TextUtils.isEmpty(et_other.getText().toString().trim())) {
            tv_commit.setEnabled(false);
        } else {
            tv_commit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;

            case R.id.tv_commit:
                submitNeedHelp();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK, whether or not it follows a successful
        // submission.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void showSubmitError(String content) {
        // Only hides the loader and shows the message. The form stays filled so the user can
        // submit again.
        hideLoading();
        ToastUtils.showToast(this, content);
    }

    @Override
    public void showSubmitted(BaseResponse result) {
        hideLoading();
        // Shows the server's message text, then closes through the overridden finish, which sets
        // RESULT_OK.
        ToastUtils.showToast(this, result.getMsg().getText());

        finish();

    }
}
