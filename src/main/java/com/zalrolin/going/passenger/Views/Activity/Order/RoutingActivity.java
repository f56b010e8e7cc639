/*
 * Shows a trip in progress: the driver and car of an order, plus the driving route from its source
 * to its destination, drawn on an AMap map with the user's own location. The order first comes
 * from the launching intent and its id is sent to the presenter. The presenter's showOrder answer
 * replaces the order, fills the driver views and starts route planning. Route results arrive in
 * the navigation listener, which redraws the map and fits the camera to the path. A state-change
 * bus subscription hands any update for this order to the push receiver's order launcher, and the
 * map and location client follow the activity's lifecycle.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import rx.Observable;
import rx.Subscriber;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.common.image.CircleTransform;
import com.zalrolin.alibrary.core.init.LibraryInitializer;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Receiver.YunBaReceiver;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.alibrary.common.utils.PhoneUtils;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.Views.trip.ResultView;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.presenter.FilterPresenter;
import com.zalrolin.going.passenger.push.DestChange;
import com.zalrolin.going.passenger.push.StateChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentLayout(value = R.layout.activity_routing)
public class RoutingActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener, AMap.OnMarkerClickListener, LocationSource, ResultView {

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_driver_name)
    TextView tv_driver_name;
    @Bind(R.id.tv_car_num)
    TextView tv_car_num;
    @Bind(R.id.tv_car)
    TextView tv_car;
    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;
    @Bind(R.id.iv_dial)
    ImageView iv_dial;
    @Bind(R.id.ll_need_help)
    LinearLayout ll_need_help;  //紧急求助
    @Bind(R.id.map_view)
    MapView mapView;

    /**
     * Each planning call clears and refills these with exactly one point each, so a previous
     * order's points are never kept.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * Set only between activate and deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener locationListener = null;
    private AMapLocationClient locationClient;
    private AMap map;
    private AMapNavi navi;
    private NaviListenerAdapter naviListener;
    private OrderDetail orderDetail;
    private Order order;
    /**
     * Kept so that onDestroy can unregister this same observable from the bus.
     */
    private Observable<StateChange> stateChangeSource;
    private FilterPresenter presenter;

    /**
     * The presenter is also kept in a field because loadOrder calls it directly; its results come
     * back through the ResultView methods showOrder and showFailure.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter = new FilterPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {

        // Keeps the screen awake while the trip is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LibraryInitializer.getInstance().init(this);
        tv_title.setText(getString(R.string.routing));

        // Guards the map setup so that the location source, location style and navigation listener
        // are installed once per activity instance.
        if (map == null) {
            map = mapView.getMap();
            UiSettings uiSettings = map.getUiSettings();

            // Registering this activity as the location source makes the map call activate once
            // the location layer is enabled below.
            map.setLocationSource(this);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            //初始化定位蓝点样式类
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_person_locate)));
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.myLocationType(5);
            map.setMyLocationStyle(myLocationStyle);
            map.setMyLocationEnabled(true);
            navi = AMapNavi.getInstance(this);
            // The listener is kept in a field because navi comes from getInstance, and onDestroy
            // must remove this exact listener again.
            navi.addAMapNaviListener(naviListener = new NaviListenerAdapter() {
                @Override
                public void onCalculateRouteSuccess(int[] ints) {
                    // Clearing first removes the previous route and markers, so a route replanned
                    // after a destination change does not overlap the old one.
                    map.clear();
                    //获取路径规划线路，显示到地图上
                    AMapNaviPath naviPath = navi.getNaviPath();

                    RouteOverLay routeOverLay = new RouteOverLay(map, naviPath, RoutingActivity.this);
                    routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
                    routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_end));
                    RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
                    // The route line width of 15 dp is converted to pixels; on a screen with
                    // density 2 that is 30 px.
                    routeOverlayOptions.setLineWidth(DensityUtils.dp2px(RoutingActivity.this, 15.0F));
                    routeOverLay.setRouteOverlayOptions(routeOverlayOptions);
                    routeOverLay.addToMap();
                    //坐标范围
                    LatLngBounds bounds = naviPath.getBoundsForPath();
                    //构造CameraUpdate对象
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 0);
                    MapUtils.moveCameraWithPadding(RoutingActivity.this, cameraUpdate, 15, 50, 15, 190);
                    //变换视角
                    map.moveCamera(cameraUpdate);
                }

                @Override
                public void onCalculateRouteFailure(int errorCode) {
                }
            });
        }
        // loadOrder must run before the notice is cancelled, because it is what reads the order
        // from the intent; until then order is null.
        loadOrder();
        bindClickListeners();
        // The notification id is the last seven characters of the order id parsed as an int, so
        // the id must be at least seven characters long and end in seven digits. For order id
        // 9876543210 the id is 6543210.
        NotifyHelper.cancelNotice(this,Integer.valueOf(order.getOrderid().substring(order.getOrderid().length() - 7, order.getOrderid().length())));

    }

    private void loadOrder() {

        // Events for every order arrive on this channel; onNext passes on only those whose order
        // id matches the current order.
        stateChangeSource = EventBus.getInstance().register("state_change", StateChange.class);
        stateChangeSource.subscribe(new Subscriber<StateChange>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(StateChange stateChange) {
                if (order.getOrderid().equals(stateChange.getOrderId())) {
                    YunBaReceiver.startOrderActivity(RoutingActivity.this, stateChange, true);
                }
            }
        });
        // The intent's order is only a first version; showOrder later replaces it with the order
        // inside the loaded detail.
        order = (Order) getIntent().getSerializableExtra("order");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderid());
        presenter.loadInsideCityOrder(params);

    }

    private void bindClickListeners() {
        ll_back.setOnClickListener(this);
        ll_need_help.setOnClickListener(this);
        iv_dial.setOnClickListener(this);
    }

    private void showOrderInfo() {

        // Shows only the first character of the driver's name followed by 师傅, so a name of 张三
        // appears as 张师傅. An empty name would throw here.
        tv_driver_name.setText(order.getDriname().substring(0, 1) + "师傅");
        tv_car.setText(order.getCarfcolor() + order.getCarfmodel());
        tv_car_num.setText(order.getCarno());
        // Both Glide caches are skipped, so the avatar is fetched again on each call. It is
        // cropped to a circle, and the default avatar shows while it loads or if loading fails.
        Glide.with(this).load(order.getDriPic()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CircleTransform(this)).placeholder(R.mipmap.login_default_avatar).error(R.mipmap.login_default_avatar).into(iv_avatar);
    }

    private void planRoute() {

        // Source and destination are "longitude,latitude" strings, while NaviLatLng takes latitude
        // first, hence index 1 before index 0. For "120.1,30.2" the point is latitude 30.2,
        // longitude 120.1.
        String[] from = order.getSource().split(",");
        String[] to = order.getDest().split(",");
        startPoints.clear();
        endPoints.clear();
        startPoints.add(new NaviLatLng(Double.valueOf(from[1]), Double.valueOf(from[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(to[1]), Double.valueOf(to[0])));
        // No waypoints are passed, and the result arrives later in onCalculateRouteSuccess or
        // onCalculateRouteFailure.
        navi.calculateDriveRoute(startPoints, endPoints, null, 2);

    }

    /**
     * Only the destination changes and the source stays; the new route replaces the old one on the
     * map once planning succeeds.
     */
    public void updateOrder(DestChange destChange) {
        order.setDest(destChange.getDest());
        order.setDaddr(destChange.getDaddr());
        planRoute();
    }

    /**
     * The order field is replaced before the driver info is shown and the route is planned,
     * because both of those read it.
     */
    @Override
    public void showOrder(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        order = orderDetail.getOrder();
        showOrderInfo();
        planRoute();
    }

    /**
     * A failed load leaves the driver views empty and plans no route.
     */
    @Override
    public void showFailure(Throwable throwable) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map hands over this listener when its location layer is enabled; the fixes of the
        // location client started here are forwarded to it.
        locationListener = onLocationChangedListener;
        // The client is created once and reused across activations. deactivate destroys it and
        // resets the field, so the next activate builds a new one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(ZalroLinApplication.getInstance().getLocationOption());
        }
        locationClient.startLocation();
    }

    /**
     * Called by the map when the location layer is turned off; stopping and destroying the client
     * ends location updates.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id have no effect.
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_dial:
                // Dials the driver phone number stored on the current order.
                PhoneUtils.callPhone(this, order.getDriphone());
                break;
            case R.id.ll_need_help:
                Intent help = new Intent(this, NeedHelpActivity.class);
                // Passes the current order, so the help screen sees any destination already
                // changed by updateOrder.
                help.putExtra("order", order);
                startActivity(help);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same "state_change" key and observable as loadOrder, so the subscription stops
        // receiving events.
        EventBus.getInstance().unregister("state_change", stateChangeSource);
        mapView.onDestroy();
        navi.removeAMapNaviListener(naviListener);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error-free fixes are forwarded, and only while the map's listener is set; a fix
        // with any non-zero error code is dropped.
        if (aMapLocation != null
                && locationListener != null
                && aMapLocation.getErrorCode() == 0)
            locationListener.onLocationChanged(aMapLocation);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * The map view needs the activity's lifecycle calls forwarded to it: pause, resume and save
     * happen here, creation in initData and destruction in onDestroy.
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
