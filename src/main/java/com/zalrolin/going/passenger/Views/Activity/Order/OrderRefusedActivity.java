/*
 * Shows a rejected order: its route drawn on an AMap map, plus the paid, refunded and rejection
 * details. initView sets up the map once, registers a navigation listener and asks the presenter
 * to load the order named by the "order" intent extra. The presenter's showOrder callback then
 * parses the endpoints, starts a drive-route calculation and fills in the refund text. When the
 * calculation succeeds, the listener draws the path and fits the camera to it. The activity
 * forwards create, resume, pause, save-state and destroy calls to the MapView.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.init.LibraryInitializer;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.trip.ResultView;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.presenter.OrderTypePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentLayout(R.layout.activity_order_refused)
public class OrderRefusedActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, ResultView {

    @Bind(R.id.map_view)
    MapView mapView;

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

    @Bind(R.id.tv_message)
    TextView tv_message;

    /**
     * Set once in initView. The null check there keeps the map setup and listener registration
     * from running twice.
     */
    private AMap aMap;

    private OrderTypePresenter presenter;

    private Order order;

    private OrderDetail orderDetail;

    private AMapNavi naviInstance;

    private NaviListenerAdapter naviListener;

    /**
     * Route endpoints passed to calculateDriveRoute. showOrder adds one point to each list per
     * call without clearing them.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

    private void loadOrderRefund() {
        order = (Order) getIntent().getSerializableExtra("order");

        Map<String, String> param = new HashMap<>();

        // The order's id is the only request parameter, and the order object is passed to the
        // presenter as well.
        param.put("orderId", order.getOrderid());

        presenter.loadOrderByType(param, order);

    }

    private void bindListeners() {
        ll_back.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new OrderTypePresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // AMap's MapView has to receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        LibraryInitializer.getInstance().init(this);

        tv_title.setText(getString(R.string.refused));

        if (aMap == null) {
            aMap = mapView.getMap();

            UiSettings settings = aMap.getUiSettings();

            settings.setMyLocationButtonEnabled(false);
            settings.setZoomControlsEnabled(false);

            // The listener is kept in naviListener so that onDestroy can remove this exact
            // instance from the navigation object.
            naviInstance = AMapNavi.getInstance(this);

            naviInstance.addAMapNaviListener(naviListener = new NaviListenerAdapter() {
                @Override
                public void onCalculateRouteFailure(int errorInfo) {

                }

                @Override
                public void onCalculateRouteSuccess(int[] ids) {
                    // The calculated path supplies both the drawn route and the bounds the camera
                    // is fitted to.
                    AMapNaviPath path = naviInstance.getNaviPath();

                    RouteOverLay routeOverLay = new RouteOverLay(aMap, path, OrderRefusedActivity.this);

                    routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
                    routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_end));


                    RouteOverlayOptions options = new RouteOverlayOptions();

                    // The line width is 15 dp converted to pixels for the current screen density.
                    options.setLineWidth(DensityUtils.dp2px(OrderRefusedActivity.this, 15f));
                    routeOverLay.setRouteOverlayOptions(options);
                    routeOverLay.addToMap();

                    // Fits the camera to the path's bounds within the map view's current width and
                    // height, with 200 pixels of padding.
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(path.getBoundsForPath(), mapView.getWidth(), mapView.getHeight(), 200);

                    MapUtils.moveCameraWithPadding(OrderRefusedActivity.this, update, 30, 50, 30, 150);
                    aMap.moveCamera(update);
                }
            });
        }

        bindListeners();

        loadOrderRefund();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    @Override
    public void showOrder(OrderDetail order) {
        this.orderDetail = order;
        // The order inside the loaded detail replaces the one from the intent, so showRefundInfo
        // reads the loaded copy.
        this.order = orderDetail.getOrder();

        // positions are stored as "longitude,latitude"
        String[] begin = orderDetail.getOrder().getSource().split(",");
        String[] end = orderDetail.getOrder().getDest().split(",");

        // The stored text puts longitude first, so index 1 is the latitude. For example,
        // "116.4,39.9" gives latitude 39.9 and longitude 116.4.
        startPoints.add(new NaviLatLng(Double.valueOf(begin[1]), Double.valueOf(begin[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(end[1]), Double.valueOf(end[0])));

        // The result arrives later through naviListener's onCalculateRouteSuccess, which draws the
        // route. The refund text below does not wait for it.
        naviInstance.calculateDriveRoute(startPoints, endPoints, null, 10);

        showRefundInfo();
    }

    @Override
    public void showFailure(Throwable e) {

    }

    private void showRefundInfo() {
        // Only pay types "pt01" and "pt02" set the amount views. Any other type leaves them as
        // laid out, and the rejection message is still set.
        if (order.getPaytype().equals("pt01")) {
            tv_return_money.setText(String.format(getString(R.string.return_money), String.valueOf(order.getReturnFee())));
            // The second figure is the paid amount minus the refund. For example, paid 30 with a
            // refund of 10 shows 20.0, because String.valueOf prints a double with a decimal part.
            tv_money.setText(String.format(getString(R.string.cancel_order_money),
                    String.valueOf(order.getPaymoney()), String.valueOf(Double.valueOf(order.getPaymoney()) - order.getReturnFee())));
            tv_return_money_type.setText(getString(R.string.refunds_tips));

        } else if (order.getPaytype().equals("pt02")) {
            // This branch hides the refund line and shows the pay_money_use_company_account text
            // instead of refunds_tips.
            tv_return_money.setVisibility(View.GONE);
            tv_money.setText(String.format(getString(R.string.estimate_cancel_order_money),
                    order.getPaymoney(), String.valueOf(Double.valueOf(order.getPaymoney()) - order.getReturnFee())));
            tv_return_money_type.setText(getString(R.string.pay_money_use_company_account));
        }

        tv_message.setText(String.format(getString(R.string.reject_message), order.getRejectcomm()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;

            case R.id.btn_cancel_order:
                startActivity(new Intent(this, CancelOrderActivity.class));
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removing the listener stops the navigation instance from calling back into this activity
        // after it is destroyed.
        naviInstance.removeAMapNaviListener(naviListener);
    }
}
