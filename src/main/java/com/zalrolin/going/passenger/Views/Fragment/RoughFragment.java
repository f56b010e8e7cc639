/*
 * Lists orders of one type in a pull-to-refresh ListView, requesting pages of ten from
 * PagedListPresenter. A refresh resets pageNum to 1 and replaces the list in showOrders. Load-more
 * advances pageNum and appends results in showMoreOrders; an error or an empty page steps pageNum
 * back. The list reloads from page 1 on every resume and one second after each "state_change"
 * event from EventBus. Tapping an order opens a screen chosen by its state, but only for order
 * type "03".
 */
package com.zalrolin.going.passenger.Views.Fragment;

import rx.Observable;
import rx.Subscriber;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.AFragment;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.HeaderTextConfig;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelledActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.EvaluationActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.OrderRefusedActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.RoutingActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitPayInCancelledActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;
import com.zalrolin.going.passenger.Views.Adapter.OrderListAdapter;
import com.zalrolin.going.passenger.Views.trip.SearchResultView;
import com.zalrolin.going.passenger.push.StateChange;
import com.zalrolin.going.passenger.model2.OrderPageResult;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.presenter.PagedListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 行程——粗单
 */
@ContentLayout(value = R.layout.fragment_rough)
public class RoughFragment extends AFragment implements SearchResultView, OnLoadmoreListener, OnRefreshListener {

    /**
     * The bound fields are not private because the generated binder assigns them directly.
     */
    @Bind(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.list_order)
    ListView lv_order;
    @Bind(R.id.layout_empty)
    LinearLayout ll_empty;
    private ClassicsHeader header;

    /**
     * The adapter is built over orders, so that list is cleared and refilled in place and never
     * replaced.
     */
    private OrderListAdapter adapter;
    private PagedListPresenter presenter;
    private List<Order> orders;
    /**
     * 1-based page counter. It is raised before a load-more request and lowered again when that
     * page fails or comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Which order list this fragment shows; read from the "type" argument and passed with every
     * request.
     */
    private int orderType = 0;

    /**
     * Kept so onDestroy can unregister the same observable that was registered.
     */
    private Observable<StateChange> stateChangeSource;

    /**
     * Use this factory to create the fragment: initView reads the "type" argument, and
     * getArguments() returns null on a fragment built without arguments.
     */
    public static RoughFragment newInstance(int type) {
        RoughFragment fragment = new RoughFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {
        orderType = getArguments().getInt("type");
        initViews();
    }

    private void initViews() {
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setLastUpdateTime(new Date(System.currentTimeMillis()));
        header.setTimeFormat(new SimpleDateFormat("", Locale.CHINA));
        header.setTimeFormat(new HeaderTextConfig(""));

        orders = new ArrayList<>();
        // The empty layout is shown in place of the list while the adapter has no items.
        lv_order.setEmptyView(ll_empty);
        adapter = new OrderListAdapter(getActivity(), orders, R.layout.item_order);
        lv_order.setAdapter(adapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orders directly; no header views are added to this list.
                Order order = orders.get(position);
                // Orders of any other type only show a toast and open nothing.
                if (order.getOrdertype().equals("03")) {
                    Intent intent = new Intent();
                    // Each state picks the target screen, and every chosen screen receives the
                    // order as the "order" extra. Unknown states return without opening anything.
                    switch (order.getOrderstate()) {
                        case "os01":
                            intent.setClass(getActivity(), SendSingleActivity.class);
                            break;
                        case "os02":
                            intent.setClass(getActivity(), SendSingleActivity.class);
                            break;
                        case "os03":
                            intent.setClass(getActivity(), WaitingPickUpActivity.class);
                            break;
                        case "os04":
                            intent.setClass(getActivity(), WaitingPickUpActivity.class);
                            // os03, os04 and os10 all open WaitingPickUpActivity; only os04 also
                            // passes isDriverArrived.
                            intent.putExtra("isDriverArrived", true);
                            break;
                        case "os05":
                            intent.setClass(getActivity(), RoutingActivity.class);
                            break;
                        case "os06":
                            //未支付且选中第一项时跳转到待支付页
                            if (order.getPaystate().equals("") && adapter.getPageType() == 0) {
                                intent.setClass(getActivity(), WaitPayActivity.class);
                                break;
                            } else {//否则跳转到评价页
                                intent.setClass(getActivity(), EvaluationActivity.class);
                                break;
                            }
                        case "os07":
                            // os07 uses the same paystate and page-type test as os06 to choose
                            // between the unpaid-cancelled screen and the cancelled screen.
                            if (order.getPaystate().equals("") && adapter.getPageType() == 0) {
                                intent.setClass(getActivity(), WaitPayInCancelledActivity.class);
                                break;
                            } else {//否则跳转到已取消页
                                intent.setClass(getActivity(), CancelledActivity.class);
                                break;
                            }
                        case "os08":
                            intent.setClass(getActivity(), OrderRefusedActivity.class);
                            break;
                        case "os09":
                            intent.setClass(getActivity(), SendSingleActivity.class);
                            break;
                        case "os10":
                            intent.setClass(getActivity(), WaitingPickUpActivity.class);
                            break;
                        case "os11":
                            // Unlike os06 and os07, this test ignores the adapter's page type.
                            if (order.getPaystate().equals("")) {
                                intent.setClass(getActivity(), WaitPayActivity.class);
                                break;
                            } else {
                                intent.setClass(getActivity(), CancelledActivity.class);
                                break;
                            }
                        case "os12":
                            intent.setClass(getActivity(), CancelledActivity.class);
                            break;
                        case "os13":
                            intent.setClass(getActivity(), CancelledActivity.class);
                            break;
                        case "os14":
                            intent.setClass(getActivity(), CancelledActivity.class);
                            break;
                        case "os15":
                            intent.setClass(getActivity(), CancelledActivity.class);
                            break;
                        default:
                            return;
                    }
                    intent.putExtra("order", order);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), "");
                }
            }
        });

        // Both gestures are handled by this fragment through onLoadmore and onRefresh.
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Registered once in initViews and unregistered under the same key in onDestroy.
        stateChangeSource = EventBus.getInstance().register("state_change", StateChange.class);
        stateChangeSource.subscribe(new Subscriber<StateChange>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(StateChange obj) {
                // Each event reloads the first page after 1000 ms; events that arrive close
                // together each schedule their own reload.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //刷新粗单数据
                        pageNum = 1;
                        loadOrders();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sends the current page number and size as strings; for example, after a refresh and two
     * load-mores it sends pageNum "3" and pageSize "10", together with orderType.
     */
    private void loadOrders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // presenter is assigned only in createPresenter, so that must have run before any load.
        presenter.loadOrders(map, orderType);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new PagedListPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showOrders(ResultInfo<OrderPageResult> result, int type) {
        // Ends the refresh animation with no delay.
        refreshLayout.finishRefresh(0);
        if (type == 0) {
            // For type 0, the count of orders in this response is stored as NO_FINISH_ORDER in the
            // "default" prefs. It counts one page, not every page.
            PrefsHelper.putPrefInt(ZalroLinApplication.getInstance(), "default", "NO_FINISH_ORDER", result.getRespMap().getList().size());
        }
        // Replaces the contents rather than appending, since a refresh always starts again from
        // page 1.
        orders.clear();
        orders.addAll(result.getRespMap().getList());
        adapter.setPageType(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        loadOrders();
    }

    @Override
    public void showOrdersError(String message) {
        // Either indicator may be running, so each is checked and stopped separately.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore(0);
            // Undoes the increment from onLoadmore: a failure on page 3 leaves pageNum at 2, so
            // the next load-more asks for page 3 again.
            pageNum--;
        }
        Logger.error("");
    }

    @Override
    public void showMoreOrders(ResultInfo<OrderPageResult> result, int type) {
        refreshLayout.finishLoadmore(0);
        // An empty page means there is nothing further. pageNum steps back so it still points at
        // the last page that had data.
        if (result.getRespMap().getList().size() != 0) {
            orders.addAll(result.getRespMap().getList());
            adapter.setPageType(type);
        } else {
            pageNum--;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request; showMoreOrders or showOrdersError lower it again if the page
        // brings nothing.
        pageNum++;
        loadOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key and observable that initViews registered.
        EventBus.getInstance().unregister("state_change", stateChangeSource);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, for example after returning from an
        // order screen, which drops pages added by load-more.
        onRefresh(refreshLayout);
    }
}
