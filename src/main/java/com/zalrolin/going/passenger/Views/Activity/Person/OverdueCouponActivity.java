/*
 * Shows a list of coupons that is requested through OrderListPresenter and sorted by state.
 * initView sets the title, hides the right header area, and creates an empty list and adapter,
 * with ll_empty as the list's empty view. It then sends the request. When the answer comes back,
 * showCoupons clears that same list, refills it sorted, and notifies the adapter. loadCoupons
 * needs the presenter that createPresenter stored, and showMessage only logs.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.CouponAdapter;
import com.zalrolin.going.passenger.Views.trip.DriverListView;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.presenter.OrderListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@ContentLayout(R.layout.activity_overdue_coupon)
public class OverdueCouponActivity extends BaseActivity implements View.OnClickListener, DriverListView {

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.ll_right)
    FrameLayout ll_right;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.list_coupon)
    ListView list_coupon;
    @Bind(R.id.layout_empty)
    LinearLayout ll_empty;

    private CouponAdapter couponAdapter;
    /**
     * This is the list handed to couponAdapter. showCoupons changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<Coupon> couponList;
    private OrderListPresenter presenter;

    /**
     * Sorts the given list in place in ascending getState() order and returns that same list. For
     * example, states 2, 0, 1 become 0, 1, 2. Because Collections.sort is stable, coupons with
     * equal states keep their incoming order.
     */
    private List<Coupon> sortCoupons(List<Coupon> couponList) {
        Collections.sort(couponList, new Comparator<Coupon>() {
            public int compareCoupons(Coupon coupon1, Coupon coupon2) {
                return coupon1.getState() - coupon2.getState();
            }

            @Override
            public int compare(Coupon o1, Coupon o2) {
                return compareCoupons(o1, o2);
            }
        });
        return couponList;
    }

    private void initCouponList() {
        couponList = new ArrayList<>();
        couponAdapter = new CouponAdapter(this, couponList, false);
        TextView textView = ll_empty.findViewById(R.id.text_content);
        textView.setText("暂无过期优惠券");
        // The ListView shows ll_empty in its own place while the adapter has no items, so the
        // screen shows that message until coupons arrive.
        list_coupon.setEmptyView(ll_empty);
        list_coupon.setAdapter(couponAdapter);
        // couponList and couponAdapter must already exist here, because showCoupons fills them
        // when the response arrives.
        loadCoupons();
    }

    private void initListeners() {
        ll_back.setOnClickListener(this);
    }

    private void loadCoupons() {
        // The request asks for stateType "1", page 1 and a page size of 1000, so a single call
        // returns up to 1000 coupons. showCoupons ignores the type value it receives back.
        HashMap<String, String> map = new HashMap<>();
        map.put("stateType", "1");
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        presenter.loadCouponList(map, 1);
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is kept in a field so that loadCoupons can call it directly.
        presenter = new OrderListPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView) {
        tv_title.setText(getString(R.string.coupon));
        ll_right.setVisibility(View.INVISIBLE);
        initCouponList();
        initListeners();
    }

    @Override
    public void showCoupons(List<Coupon> data, int type) {
        // The incoming list is sorted in place, so the caller's list is reordered as well. A null
        // list would make Collections.sort throw.
        couponList.clear();
        couponList.addAll(sortCoupons(data));
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        Logger.log(message);
    }

    @Override
    public void onClick(View view) {
        // Only ll_left is registered with this listener, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            default:
        }
    }
}
