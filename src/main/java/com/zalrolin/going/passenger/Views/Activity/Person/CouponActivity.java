/*
 * Shows the user's coupons, either as a plain list or in a selection mode for one order. initView
 * reads the isSelectedMode, order and coupon extras, then sets up the list and requests data. In
 * selection mode the presenter is asked for the coupons usable on the order. Otherwise state 0 is
 * loaded, and its arrival in showCoupons triggers a load of state 1, which is marked out of date
 * and appended. In selection mode, a list tap or the back button returns the adapter's selected
 * coupon as the "coupon" result.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.CouponAdapter;
import com.zalrolin.going.passenger.Views.trip.DriverListView;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.presenter.OrderListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券界面
 */
@ContentLayout(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity implements View.OnClickListener, DriverListView {
    @Bind(R.id.tv_title)
    TextView tv_title; // 标题栏
    @Bind(R.id.ll_left)
    LinearLayout ll_back; // 标题栏返回按钮
    @Bind(R.id.list_coupon)
    ListView list_coupon; // 优惠券列表
    @Bind(R.id.layout_empty)
    LinearLayout ll_empty; // 无数据
    /**
     * Read from the isSelectedMode extra, default false. It is also handed to CouponAdapter.
     */
    private boolean selectMode = false;
    private List<Coupon> coupons; // 优惠券数据
    private CouponAdapter couponAdapter; // 优惠券列表适配器
    private Order orderInfo;
    private OrderListPresenter presenter; // 业务逻辑层
    private Coupon selectedCoupon;

    /**
     * Sorts the given list in place, ascending by state as an Integer, and returns that same list.
     * For example, states 2, 0, 1 become 0, 1, 2. The sort applies to each batch on its own, so an
     * appended batch stays after the earlier one.
     */
    private List<Coupon> sortCoupons(List<Coupon> coupons) {
        Collections.sort(coupons, new Comparator<Coupon>() {
            @Override
            public int compare(Coupon lhs, Coupon rhs) {
                return compareByState(lhs, rhs);
            }

            private int compareByState(Coupon lhs, Coupon rhs) {
                Integer lS = Integer.valueOf(lhs.getState());
                Integer rS = Integer.valueOf(rhs.getState());
                return lS - rS;
            }
        });
        return coupons;
    }

    /**
     * Requests one page of up to 1000 coupons in the given state. couponState is handed back to
     * showCoupons as stateType.
     */
    private void loadCoupons(int couponState) {
        Map<String, String> params = new HashMap<>();
        params.put("stateType", String.valueOf(couponState));
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        presenter.loadCouponList(params, couponState);
    }

    /**
     * coupons is the list that showCoupons fills before calling notifyDataSetChanged on
     * couponAdapter.
     */
    private void initCouponList() {
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter(CouponActivity.this, coupons,selectMode);
        ((TextView) ll_empty.findViewById(R.id.text_content)).setText("您还没有代金券哦");
        ((TextView) ll_empty.findViewById(R.id.text_content)).setTextSize(17);
        ((ImageView) ll_empty.findViewById(R.id.iv_pic)).setImageResource(R.mipmap.no_coupon_bg);
        // The empty layout, with its text and image set just above, is shown while the adapter has
        // no items.
        list_coupon.setEmptyView(ll_empty);
        list_coupon.setAdapter(couponAdapter);
        list_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode the tapped row is toggled and the adapter's selected coupon is
                // returned with RESULT_OK. Outside selection mode, any tap just closes the screen.
                if (selectMode) {
                    couponAdapter.toggleSelection(position);
                    Intent intent = new Intent();
                    intent.putExtra("coupon", couponAdapter.getSelectedCoupon());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        // The request is sent only after the list and the adapter exist, because showCoupons
        // writes into both.
        requestOrderCoupons();
    }

    private void bindClicks() {
        ll_back.setOnClickListener(this); // 返回
    }

    /**
     * Selection mode needs orderInfo from the "order" extra. ":00" is appended to the shuttle time
     * before sending.
     */
    private void requestOrderCoupons(){
        if (selectMode) {
            Map orderInfoMap = new HashMap<>();
            orderInfoMap.put("orderType", orderInfo.getOrdertype());
            orderInfoMap.put("totalFee", orderInfo.getPaymoney());
            orderInfoMap.put("shuttleTime", orderInfo.getShuttletime()+":00");
            orderInfoMap.put("orderId", orderInfo.getOrderid());
            presenter.loadAvailableCoupons(orderInfoMap);
        }else{
            loadCoupons(0);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new OrderListPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView) {
        // Hides the view with id line on this screen.
        findViewById(R.id.line).setVisibility(View.GONE);
        selectMode = getIntent().getBooleanExtra("isSelectedMode",false);
        orderInfo = (Order)getIntent().getSerializableExtra("order");
        // The coupon passed in is looked up in each received batch so that it can be shown as
        // selected.
        selectedCoupon = (Coupon)getIntent().getSerializableExtra("coupon");
        initCouponList();
        bindClicks();
    }


    @Override
    public void showCoupons(List<Coupon> newCoupons, int stateType) {
        if (stateType == 0) {
            loadCoupons(1);
        }
        if (stateType != 1) {
            coupons.clear();
        }
        if (stateType == 1) { // 过期优惠券
            for (Coupon coupon : newCoupons) {
                coupon.setOutDate(true);
            }
        }
        coupons.addAll(sortCoupons(newCoupons));
        if (coupons != null) {
            // The index is looked up in newCoupons, the batch just received, and is -1 when
            // selectedCoupon is not in it.
            couponAdapter.toggleSelection(newCoupons.indexOf(selectedCoupon));
        }
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are shown as a toast.
        ToastUtils.showToast(CouponActivity.this, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left: // 返回
                // In selection mode, back also returns the current selection with RESULT_OK before
                // closing.
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", couponAdapter.getSelectedCoupon());
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
        }
    }
}
