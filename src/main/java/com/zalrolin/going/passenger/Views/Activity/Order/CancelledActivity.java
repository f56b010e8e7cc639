/*
 * Shows a cancelled order: it reads the Order from the launching Intent, asks PayTypePresenter for
 * its details and waits for the ResultView callbacks. On success, showOrder keeps the returned
 * detail, parses the start and end coordinates and asks AMapNavi for a driving route. It then
 * fills the refund, time and status labels from the order's cancel state, and on failure it toasts
 * and closes. The route result is drawn on the map by the navigation listener registered in
 * initView, and the MapView receives the activity's lifecycle calls.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.zalrolin.alibrary.ControlerBase.MVP.Presenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.trip.ResultView;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.presenter.PayTypePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentLayout(value = R.layout.activity_order_cancelled)
public class CancelledActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, ResultView {

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_return_money)
    TextView tv_return_money;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_return_money_type)
    TextView tv_return_money_type;
    @Bind(R.id.tv_driver_arrived_time)
    TextView tv_driver_arrived_time;
    @Bind(R.id.tv_cancel_time)
    TextView tv_cancel_time;
    @Bind(R.id.tv_cancel_status)
    TextView tv_cancel_status;
    @Bind(R.id.tv_deduction_rate)
    TextView tv_deduction_rate;
    @Bind(R.id.ll_rule_of_cancel)
    LinearLayout ll_rule_of_cancel;
    @Bind(R.id.map_view)
    MapView mapView;
    private AMap aMap;
    private AMapNavi aMapNavi;
    private NaviListenerAdapter naviListener;
    /**
     * Each showOrder call appends one point to each list, and both lists are passed to
     * calculateDriveRoute as start and end.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * order starts as the Intent extra and is replaced by the order inside the detail once
     * showOrder runs.
     */
    private Order order;
    private OrderDetail orderDetail;

    private PayTypePresenter presenter;

    /**
     * Expects a Serializable Order under the "order" extra. Without it, order is null and
     * requestOrderDetail fails on getOrderid.
     */
    private void loadOrder() {
        order = (Order) getIntent().getSerializableExtra("order");
        requestOrderDetail();
    }

    /**
     * showOrder or showFailure hides the loading indicator shown here. presenter must already be
     * set by createPresenter, because it is used here without a null check.
     */
    private void requestOrderDetail() {
        showLoading("loading...");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderid());
        presenter.loadOrderByType(params, order);
    }

    private void bindListeners() {
        ll_back.setOnClickListener(this);
        ll_rule_of_cancel.setOnClickListener(this);
    }

    /**
     * Only order type "03" changes any view. For other types, or for a cancel state not listed
     * here, the labels keep what the layout gave them. Every branch needs canceltime to contain a
     * colon, because substring with a lastIndexOf of -1 throws.
     */
    private void refreshStatusViews() {
        String last_state = orderDetail.getCancelLastState();
        // This first state group hides the refund lines for both pay types. The other three groups
        // share the same refund logic and differ only in the status text, the driver-arrival line
        // and the deduction line.
        if (last_state.equals("os01") || last_state.equals("os02") || last_state.equals("os09")) {
            if (order.getOrdertype().equals("03")) {
                if (order.getPaytype().equals("pt01")) {
                    tv_return_money.setVisibility(View.GONE);
                    tv_money.setVisibility(View.GONE);
                    tv_return_money_type.setVisibility(View.GONE);
                } else if (order.getPaytype().equals("pt02")) {
                    tv_return_money.setVisibility(View.GONE);
                    tv_money.setVisibility(View.GONE);
                    tv_return_money_type.setVisibility(View.GONE);
                }
                tv_driver_arrived_time.setVisibility(View.GONE);
                // Cuts the text from the last colon on, so a cancel time ending in "12:30:45"
                // shows "12:30".
                tv_cancel_time.setText(order.getCanceltime().substring(0, order.getCanceltime().lastIndexOf(":")));
                tv_cancel_status.setText(getString(R.string.sending_single));
                tv_deduction_rate.setText(getString(R.string.cancel_for_free_this_time));
            }
        } else if (last_state.equals("os03") || last_state.equals("os10")) {
            if (order.getOrdertype().equals("03")) {
                if (order.getPaytype().equals("pt01")) {
                    // pt01 shows the paid amount only when paymoney is present and above zero, so
                    // "15" gives the text with 15. Empty, "0" or a negative value hides both
                    // lines, and a non-numeric value makes Double.valueOf throw.
                    if (!TextUtils.isEmpty(order.getPaymoney()) && Double.valueOf(order.getPaymoney()) > 0.0) {
                        tv_return_money.setText("需扣金额" + order.getPaymoney() + "元");
                        tv_return_money_type.setText("已经支付");
                    } else {
                        tv_return_money.setVisibility(View.GONE);
                        tv_return_money_type.setVisibility(View.GONE);
                    }
                    tv_money.setVisibility(View.GONE);
                } else if (order.getPaytype().equals("pt02")) {
                    tv_return_money.setVisibility(View.GONE);
                    // Fills the format with paymoney and with paymoney minus getReturnFee. For
                    // example, paymoney "50" with a return fee of 20 gives "30.0" as the second
                    // value, because String.valueOf prints the double.
                    tv_money.setText(String.format(getString(R.string.estimate_cancel_order_money), order.getPaymoney(), String.valueOf(Double.valueOf(order.getPaymoney()) - order.getReturnFee())));
                    tv_return_money_type.setText(getString(R.string.pay_money_use_company_account));
                }
                tv_driver_arrived_time.setVisibility(View.GONE);
                tv_cancel_time.setText(order.getCanceltime().substring(0, order.getCanceltime().lastIndexOf(":")));
                tv_cancel_status.setText(getString(R.string.waiting_pick_up));
                tv_deduction_rate.setText(getString(R.string.cancel_for_free_this_time));
            }
        } else if (last_state.equals("os04")) {
            if (order.getOrdertype().equals("03")) {
                if (order.getPaytype().equals("pt01")) {
                    if (!TextUtils.isEmpty(order.getPaymoney()) && Double.valueOf(order.getPaymoney()) > 0.0) {
                        tv_return_money.setText("需扣金额" + order.getPaymoney() + "元");
                        tv_return_money_type.setText("已经支付");
                    } else {
                        tv_return_money.setVisibility(View.GONE);
                        tv_return_money_type.setVisibility(View.GONE);
                    }
                    tv_money.setVisibility(View.GONE);
                } else if (order.getPaytype().equals("pt02")) {
                    tv_return_money.setVisibility(View.GONE);
                    tv_money.setText(String.format(getString(R.string.estimate_cancel_order_money), order.getPaymoney(), String.valueOf(Double.valueOf(order.getPaymoney()) - order.getReturnFee())));
                    tv_return_money_type.setText(getString(R.string.pay_money_use_company_account));
                }
                tv_driver_arrived_time.setText(String.format(getString(R.string.driver_arrived_tips), String.valueOf(order.getShuttletime())));
                tv_cancel_time.setText(order.getCanceltime().substring(0, order.getCanceltime().lastIndexOf(":")));
                tv_cancel_status.setText(getString(R.string.please_boarding));
                // From this state on, the deduction line is hidden and the driver-arrival line is
                // filled, the reverse of the earlier states.
                tv_deduction_rate.setVisibility(View.GONE);
            }
        } else if (last_state.equals("os07")) {
            if (order.getOrdertype().equals("03")) {
                if (order.getPaytype().equals("pt01")) {
                    if (!TextUtils.isEmpty(order.getPaymoney()) && Double.valueOf(order.getPaymoney()) > 0.0) {
                        tv_return_money.setText("需扣金额" + order.getPaymoney() + "元");
                        tv_return_money_type.setText("已经支付");
                    } else {
                        tv_return_money.setVisibility(View.GONE);
                        tv_return_money_type.setVisibility(View.GONE);
                    }
                    tv_money.setVisibility(View.GONE);
                } else if (order.getPaytype().equals("pt02")) {
                    tv_return_money.setVisibility(View.GONE);
                    tv_money.setText(String.format(getString(R.string.estimate_cancel_order_money), order.getPaymoney(), String.valueOf(Double.valueOf(order.getPaymoney()) - order.getReturnFee())));
                    tv_return_money_type.setText(getString(R.string.pay_money_use_company_account));
                }
                tv_driver_arrived_time.setText(String.format(getString(R.string.driver_arrived_tips), String.valueOf(order.getShuttletime())));
                tv_cancel_time.setText(order.getCanceltime().substring(0, order.getCanceltime().lastIndexOf(":")));
                tv_cancel_status.setText("已取消");
                tv_deduction_rate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(View view) {
        tv_title.setText(getString(R.string.cancelled));
        // The map, its UI settings and the navigation listener are set up only while aMap is still
        // null, so a repeated initView does not register a second listener. The order is loaded
        // after this setup, so the listener is in place before any route is requested.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);

            aMapNavi = AMapNavi.getInstance(CancelledActivity.this);
            // The listener is kept in naviListener so that onDestroy can remove it from the
            // AMapNavi instance obtained here.
            aMapNavi.addAMapNaviListener(naviListener = new NaviListenerAdapter() {

                @Override
                public void onCalculateRouteSuccess(int[] ints) {
                    AMapNaviPath path = aMapNavi.getNaviPath();
                    RouteOverLay routeOverLay = new RouteOverLay(aMap, path, CancelledActivity.this);
                    routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(
                            CancelledActivity.this.getResources(), R.mipmap.icon_location_start));
                    routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(
                            CancelledActivity.this.getResources(), R.mipmap.icon_location_end));
                    RouteOverlayOptions options = new RouteOverlayOptions();
                    options.setLineWidth(DensityUtils.dp2px(CancelledActivity.this, 15.0F));
                    routeOverLay.setRouteOverlayOptions(options);
                    routeOverLay.addToMap();
                    // Builds a camera update that fits the route's bounds into the map view's
                    // current width and height, with 200 px of padding.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(path.getBoundsForPath(), mapView.getWidth(), mapView.getHeight(), 200);
                    MapUtils.moveCameraWithPadding(CancelledActivity.this, cu, 30, 50, 30, 150);
                    aMap.moveCamera(cu);
                }

                // A failed calculation is ignored, which leaves the map without a route while the
                // labels are still filled.
                @Override
                public void onCalculateRouteFailure(int i) {
                }
            });
        }

        loadOrder();
        bindListeners();
    }

    /**
     * Keeps the PayTypePresenter in a field as well as returning it, because requestOrderDetail
     * calls it directly.
     */
    @Override
    public Presenter createPresenter() {
        presenter = new PayTypePresenter();
        return presenter;
    }

    /**
     * Forwards the saved state to mapView.onCreate, which the MapView needs before it can show the
     * map. The overrides below forward the other lifecycle calls in the same way.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Success callback of the detail request. The start and end strings must each hold two
     * comma-separated numbers, or the split index or Double.valueOf throws.
     */
    @Override
    public void showOrder(OrderDetail orderDetail) {
        hideLoading();
        this.orderDetail = orderDetail;
        this.order = orderDetail.getOrder();

        // locations come as "longitude,latitude"
        String start = orderDetail.getOrder().getSource();
        String end = orderDetail.getOrder().getDest();
        String[] locStart = start.split(",");
        String[] locEnd = end.split(",");
        // Swaps the parts because NaviLatLng takes latitude first, so "120.1,30.2" becomes
        // latitude 30.2 and longitude 120.1.
        startPoints.add(new NaviLatLng(Double.valueOf(locStart[1]), Double.valueOf(locStart[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(locEnd[1]), Double.valueOf(locEnd[0])));

        // The route result arrives through the listener from initView. The labels are filled right
        // after this call without waiting for that result, and refreshStatusViews reads the
        // just-assigned orderDetail and order.
        aMapNavi.calculateDriveRoute(startPoints, endPoints, null, 10);
        refreshStatusViews();
    }

    /**
     * Any request failure ends the screen after the toast instead of leaving the labels empty.
     */
    @Override
    public void showFailure(Throwable throwable) {
        hideLoading();
        ToastUtils.showToast(this, "服务异常请重试");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_rule_of_cancel: {
                // Passes the order type code on, and CancelRuleActivity.start maps it to the rule
                // to show.
                CancelRuleActivity.start(CancelledActivity.this, order.getOrdertype());
                break;
            }
            case R.id.ll_left: {
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removing naviListener stops the AMapNavi instance from calling back into this destroyed
     * activity and its map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        aMapNavi.removeAMapNaviListener(naviListener);
    }

    /**
     * Returns true for every marker, which reports each click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * This override and the next two forward the pause, resume and saved-state calls to the
     * MapView, as it requires.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
