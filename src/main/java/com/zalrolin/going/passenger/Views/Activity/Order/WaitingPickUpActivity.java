/*
 * Shows a passenger's order while the driver comes: driver details, tip text, and a map with the
 * driver's route to the pickup point and a sliding car marker. initView reads the order from the
 * intent, sets up the map and one navigation listener, and sends queryOrder; showOrder stores the
 * detail, fills the views and, unless the driver has arrived, starts a 30-second camera refit and
 * requests driver info. Each driver fix (showDriverLocation) or location list (showPath) plans a
 * drive route to the order's source. The first route success draws the route; later ones only
 * update the distance and time. Cancelling goes from loadOrderStatus to showPayState, the dialog,
 * and then showCancelResult.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.image.CircleTransform;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Receiver.YunBaReceiver;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.alibrary.common.utils.PhoneUtils;
import com.zalrolin.going.passenger.Tools.TimeUtils;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.Views.trip.NaviView;
import com.zalrolin.going.passenger.model2.DriverLocation;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PayState;
import com.zalrolin.going.passenger.push.StateChange;
import com.zalrolin.going.passenger.presenter.DriverLocationPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@ContentLayout(value = R.layout.activity_waiting_pick_up)
public class WaitingPickUpActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, NaviView {
    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Bind(R.id.tv_driver_name)
    TextView tv_driver_name;

    @Bind(R.id.tv_arrive_tips)
    TextView tv_arrive_tips;

    @Bind(R.id.tv_car_num)
    TextView tv_car_num;

    @Bind(R.id.tv_car)
    TextView tv_car;

    @Bind(R.id.iv_avatar)
    ImageView iv_avatar;

    @Bind(R.id.iv_dial)
    ImageView iv_dial;

    @Bind(R.id.ll_cancel_route)
    LinearLayout ll_cancel_route;

    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_distance)
    TextView tv_distance;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_driver_pos)
    LinearLayout ll_driver_pos;

    /**
     * aMap is taken from mapView once in initView. aMapNavi is the instance returned by
     * AMapNavi.getInstance.
     */
    private AMap aMap;
    private AMapNavi aMapNavi;
    /**
     * Kept so that onDestroy can remove exactly this listener from the shared navigation instance.
     */
    private NaviListenerAdapter naviListener;

    /**
     * Kept so that onDestroy can unregister the same "state_change" stream from the bus.
     */
    private Observable<StateChange> stateChangeSource;
    /**
     * Comes from the intent at first, then is replaced by the order inside each OrderDetail that
     * showOrder receives.
     */
    private Order order;
    /**
     * Needed by refreshOrderView for the driver's arrive time when driverArrived is true.
     */
    private OrderDetail orderResponse;
    private Subscription locationSubscription;
    private DriverLocationPresenter presenter;
    private Handler locationListHandler;
    private SmoothMoveMarker driverMarker;
    /**
     * Lets onMyLocationChange move the camera only for the first valid fix.
     */
    private boolean cameraMoved = false;
    /**
     * Set by a driver fix or a shuttle time under one hour away; only while true does a route
     * result update the distance and time views.
     */
    private boolean driverOnTheWay = false;
    /**
     * Read from the intent's "isDriverArrived" extra; it picks the title and tip texts and decides
     * whether polling starts.
     */
    private boolean driverArrived = false;
    private boolean isReady = false;
    /**
     * This overlay is built with no path; the route drawn on the map is a local overlay created in
     * onCalculateRouteSuccess.
     */
    private RouteOverLay routeOverlay;
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();
    /**
     * Once true, later route calculations skip drawing and the camera fit.
     */
    private boolean routeDrawn = false; //路线是否绘制
    /**
     * Each list holds at most one point, since planRoute clears both first; showDriverLocation compares
     * a new driver fix against startPoints.get(0).
     */
    private boolean firstLocation = true;//首次更新司机位置

    @Override
    public BasePresenter createPresenter() {
        presenter = new DriverLocationPresenter();
        return presenter;
    }

    /**
     * Takes a route's length and time as AMapNaviPath reports them, in metres and seconds.
     * Example: 2345 becomes 2.345 before formatting; 630 shows "10", because integer division
     * drops the remaining 30.
     */
    private void showEta(int distance, int duration) {
        tv_tips.setText(getString(R.string.driver_on_the_way));
        tv_distance.setText(NumberFormats.formatPrice1(distance / 1000.0));
        tv_time.setText(String.valueOf(duration / 60));
    }

    /**
     * Both strings are "longitude,latitude", so index 1 goes in as latitude. Example:
     * "116.40,39.90" gives NaviLatLng(39.90, 116.40). A string without a comma or with a
     * non-number throws.
     */
    private void planRoute(String start, String end, boolean restore) {
        String startPoint[] = start.split(",");
        String endPoint[] = end.split(",");
        startPoints.clear();
        endPoints.clear();
        startPoints.add(new NaviLatLng(Double.valueOf(startPoint[1]), Double.valueOf(startPoint[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(endPoint[1]), Double.valueOf(endPoint[0])));
        // Only one start and one end point are sent. The result comes back asynchronously to the
        // listener's onCalculateRouteSuccess.
        aMapNavi.calculateDriveRoute(startPoints, endPoints, null, 4);
    }

    /**
     * 取消订单确认框,状态1时需补偿司机空驶费
     */
    private void showCancelDialog(final PayState payState) {
        final LayoutDialog dialog = new LayoutDialog(this, R.style.customDialog, R.layout.dialog_cancel_order_v2);
        dialog.show();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        // paymoney is parsed before the state is checked, so it must be numeric for every state,
        // including "0".
        float paymoney = Float.valueOf(payState.getPaymoney());
        if (payState.getState().equals("0")) {
            tv_content.setText("司机正在前来,您确定要取消吗？");
        } else if (payState.getState().equals("1")) {
            tv_content.setText(Html.fromHtml("司机正在前来,取消将会补偿司机 <font color='#25CEC7'><big><big>" + NumberFormats.formatPrice2(paymoney) + "</big></big></font> 元的空驶费，您确定要取消吗？"));
        } else {
            tv_content.setText("责任状态未知，无法取消吗？");
        }
        // tv_ok only closes the dialog and keeps the order; tv_cancel is the button that cancels
        // it.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // State "0" goes to confirmCancel. Every other state, including the unknown one,
                // goes to cancelOrder; the outcome returns in showCancelResult or showCancelError.
                if (payState.getState().equals("0")) {
                    presenter.confirmCancel(order.getOrderid());
                } else {
                    presenter.cancelOrder(order.getOrderid());
                }
            }
        });
    }

    /**
     * Slides the car marker along the path and needs at least two points; null or shorter paths
     * change nothing. After the first call, the marker's current position is put at the front of
     * the caller's list, so the slide starts from where the car is shown.
     */
    private void showSmoothMove(List<LatLng> path, double distance, long duration) {
        if (path == null || path.size() <= 1) {
            return;
        }
        if (driverMarker == null) {
            driverMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            driverMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car)));
        } else {
            LatLng drivePosition = driverMarker.getPosition();
            if (drivePosition != null) {
                path.add(0, drivePosition);
            }
        }
        // The marker takes whole seconds, so milliseconds are truncated: 1000 gives 1, 2500 gives
        // 2.
        int time = (int) (duration / 1000);
        Logger.log("showSmooth:" + time);
        // 设置滑动的总时间
        driverMarker.setTotalDuration(time);
        // 设置滑动的轨迹左边点
        driverMarker.setPoints(path);
        // 开始滑动
        driverMarker.startSmoothMove();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // MapView has to receive the activity's lifecycle calls; this one, and onResume, onPause,
        // onSaveInstanceState and onDestroy below, forward them.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Every 30 seconds, starting 30 seconds after this call, the timer refits the camera to the
     * current navigation path; the timer itself requests no location. After starting it, the
     * method asks the presenter for the driver's info with the phone number.
     */
    private void startLocationPolling(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // A new intent's order starts the polling again: the earlier timer ends first.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = Observable.interval(30L, 30L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // No route yet (no driver location has come since the shared route was dropped):
                // there is nothing to fit.
                if (aMapNavi.getNaviPath() == null) {
                    return;
                }
                final CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newLatLngBounds(aMapNavi.getNaviPath().getBoundsForPath(), mapView.getWidth(), mapView.getHeight(), 200);
                // The same padding values as in onCalculateRouteSuccess, so a periodic refit
                // frames the route as the first draw did.
                MapUtils.moveCameraWithPadding(WaitingPickUpActivity.this, cameraUpdate, 15, 100, 15, 260);
                aMap.animateCamera(cameraUpdate);
            }
        });
        presenter.loadDriverInfo(map);
    }

    /**
     * All three views go to onClick, which switches on their ids.
     */
    private void bindClickListeners() {
        ll_back.setOnClickListener(this);
        iv_dial.setOnClickListener(this);
        ll_cancel_route.setOnClickListener(this);
    }

    /**
     * Sends the order query; its result is delivered through showOrder.
     */
    private void initRouteOverlay() {
        routeOverlay = new RouteOverLay(aMap, null, this);
        //设置自定义路线样式
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.setLineWidth(DensityUtils.dp2px(this, 15));
        routeOverlay.setRouteOverlayOptions(options);
        // order must already be set, which initView does before calling this.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        presenter.queryOrder(map, order);
    }

    @Override
    protected void initView(View savedInstanceState) {
        // An intent without an "order" extra leaves order null, and the next line then throws.
        order = (Order) getIntent().getSerializableExtra("order");
        driverArrived = getIntent().getBooleanExtra("isDriverArrived", false);
        presenter.setOrderId(order.getOrderid());
        if (driverArrived) {
            tv_title.setText(getString(R.string.please_boarding));
            ll_driver_pos.setVisibility(View.GONE);
        } else {
            tv_title.setText(getString(R.string.waiting_pick_up));
        }
        // The map and navigation setup runs only while aMap is unset, so one listener is
        // registered per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setMyLocationButtonEnabled(false);
            settings.setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(false);
            aMapNavi = AMapNavi.getInstance(this);
            aMapNavi.addAMapNaviListener(naviListener = new NaviListenerAdapter() {

                @Override
                public void onCalculateRouteSuccess(int[] ids) {
                    AMapNaviPath naviPath = aMapNavi.getNaviPath();
                    if (!routeDrawn) {
                        RouteOverLay routeOverlay = new RouteOverLay(aMap, naviPath, WaitingPickUpActivity.this);
                        routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.transparent));
                        routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
                        //设置自定义路线样式
                        RouteOverlayOptions options = new RouteOverlayOptions();
                        options.setLineWidth(DensityUtils.dp2px(WaitingPickUpActivity.this, 15));
                        routeOverlay.setRouteOverlayOptions(options);
                        //画路线
                        routeOverlay.addToMap();
                        final CameraUpdate cameraUpdate = CameraUpdateFactory
                                .newLatLngBounds(naviPath.getBoundsForPath(), mapView.getWidth(), mapView.getHeight(), 200);
                        MapUtils.moveCameraWithPadding(WaitingPickUpActivity.this, cameraUpdate, 15, 100, 15, 260);
                        aMap.animateCamera(cameraUpdate);
                        NaviLatLng latLng = naviPath.getCoordList().get(0);
                        // The same point is added twice so that showSmoothMove's check for more
                        // than one point passes; a 1000 ms duration places the car in 1 second.
                        List<LatLng> carPath = new ArrayList<>();
                        carPath.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                        carPath.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
                        showSmoothMove(carPath, 0.0, 1000);
                        routeDrawn = true;
                    }
                    if (driverOnTheWay) {
                        showEta(naviPath.getAllLength(), naviPath.getAllTime());
                    }
                }
            });
        }
        bindClickListeners();
        subscribeStateChange();
        initRouteOverlay();
        // The notification id is the order id's last seven characters read as an integer. Example:
        // "A12345678901" gives 5678901. A shorter id, or non-digits in those places, throws.
        NotifyHelper.cancelNotice(this, Integer.valueOf(order.getOrderid().substring(order.getOrderid().length() - 7, order.getOrderid().length())));
        // Message 0 runs one location-list request. The first is sent after 1 s. showPath
        // reschedules it after the path's duration, and showPathError after 3 s, which keeps the
        // polling going.
        locationListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        presenter.loadLocationList();
                        break;
                }
            }
        };
        locationListHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Only events for this order whose state is not "os07" open the matching order screen. Errors
     * and completion on the stream are ignored.
     */
    private void subscribeStateChange() {
        stateChangeSource = EventBus.getInstance().register("state_change", StateChange.class);
        stateChangeSource.subscribe(new Subscriber<StateChange>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(StateChange stateChange) {
                if (order.getOrderid().equals(stateChange.getOrderId()) && !stateChange.getOrderState().equals("os07")) {
                    YunBaReceiver.startOrderActivity(WaitingPickUpActivity.this, stateChange, true);
                }
            }
        });
    }

    private void refreshOrderView() {
        // Shows the first character of the driver's name followed by a fixed suffix; an empty name
        // throws.
        tv_driver_name.setText(order.getDriname().substring(0, 1) + "师傅");
        tv_car.setText(order.getCarfcolor() + order.getCarfmodel());
        tv_car_num.setText(order.getCarno());
        long time = TimeUtils.toMillis(order.getShuttletime());
        // Milliseconds until the shuttle time; it is negative once that time has passed.
        long duration = time - System.currentTimeMillis();
        Date date = TimeUtils.toDate(order.getShuttletime());
        // Example: a shuttle time at 14:05 gives time_s "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time_s = sdf.format(date);
        if (driverArrived) {
            // Only order types "03" and "04" set tips; other types leave tv_tips as it was.
            if (order.getOrdertype().equals("03")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE, 10);
                tv_tips.setText("司机已到达2分钟内取消免费");
            } else if (order.getOrdertype().equals("04")) {
                tv_tips.setText(String.format(getString(R.string.driver_arrived_please_boarding_tips), time_s));
            }
            tv_arrive_tips.setVisibility(View.VISIBLE);
            // Characters 8–9 and 10–11 of the arrive time are shown as hour:minute. For example,
            // "0930" in those places shows "09:30". The string must be at least 12 characters
            // long. orderResponse is set in showOrder before this runs.
            tv_arrive_tips.setText(String.format(getString(R.string.driver_arrived_tips), orderResponse.getDriverArriveTime().substring(8, 10) + ":"
                    + orderResponse.getDriverArriveTime().substring(10, 12)));
        } else {
            if (order.getOrdertype().equals("03")) {
                tv_tips.setText("请您稍候司机正在赶来,2分钟内取消免费");
            } else if (order.getOrdertype().equals("04")) {
                // 60 × 60 × 1000 = 3,600,000 ms. A shuttle 45 minutes away (2,700,000) or already
                // past counts as the driver on the way.
                if (duration < 60 * 60 * 1000) {//小于1小时 就是司机已出发
                    driverOnTheWay = true;
                    tv_tips.setText(getString(R.string.driver_on_the_way));
                } else {
                    String time_tips = String.format(getString(R.string.waiting_pick_up_tips), time_s);
                    tv_tips.setText(time_tips);
                }
            }
        }
        // The avatar is loaded with both memory and disk caching off, so it is fetched again each
        // time. It is cut to a circle, and the default avatar is shown while loading and on error.
        Glide.with(this)
                .load(order.getDriPic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleTransform(this))
                .placeholder(R.mipmap.login_default_avatar)
                .error(R.mipmap.login_default_avatar)
                .into(iv_avatar);
    }

    @Override
    public void showDriverLocation(DriverLocation location) {
        if (firstLocation) {
            aMap.clear();
            firstLocation = false;
        }
        if (TextUtils.isEmpty(location.getCoordinateX()) || TextUtils.isEmpty(location.getCoordinateY())) {
            return;
        }
        double latitude = Double.valueOf(location.getCoordinateY());
        double longitude = Double.valueOf(location.getCoordinateX());
        // Either coordinate at zero rejects the fix: (0, 116.4) is dropped, unlike in
        // onMyLocationChange.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        if (startPoints.size() > 0) {
            NaviLatLng startPoint = startPoints.get(0);
            if (startPoint.getLatitude() == latitude && startPoint.getLongitude() == longitude) {
                return;
            }
        }
        driverOnTheWay = true;
        planRoute(longitude + "," + latitude, order.getSource(), false);
    }

    @Override
    public void showPath(List<LatLng> path, double distance, long duration) {
        Logger.log("getDriverLocationListSuccess: " + path.size());
        planRoute(path.get(0).longitude + "," + path.get(0).latitude, order.getSource(), false);
        showSmoothMove(path, distance, duration);
        locationListHandler.sendEmptyMessageDelayed(0, duration);
    }

    @Override
    public void showPayState(PayState payState) {
        showCancelDialog(payState);
    }

    @Override
    public void showOrder(OrderDetail order) {
        orderResponse = order;
        this.order = order.getOrder();
        refreshOrderView();
        if (!driverArrived) {
            startLocationPolling(this.order.getDriphone());
        }
    }

    @Override
    public void showOrderFailure(Throwable throwable) {
        ToastUtils.showToast(this, "获取订单数据失败");
        finish();
    }

    @Override
    public void showPayStateError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showDriverLocationError(String message) {

    }

    @Override
    public void showCancelError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showPathError(String message) {
        Logger.log("getDriverLocationListFail: " + message);
        locationListHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_dial:
                PhoneUtils.callPhone(this, order.getDriphone());
                break;
            // Checks the order status first; the result arrives in showPayState, which opens the
            // cancel dialog.
            case R.id.ll_cancel_route:
                if (order == null || TextUtils.isEmpty(order.getOrderid())) {
                    finish();
                    ToastUtils.showToast(this, "订单数据异常，请重试");
                    return;
                }
                presenter.loadOrderStatus(order.getOrderid());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (driverMarker != null) {
            driverMarker.destroy();
        }
        // AMapNavi is a shared instance obtained with getInstance, so only this screen's listener is
        // removed from it. The state bus registration, the polling subscription and the pending
        // location-list request are released here too.
        aMap.clear();
        // aMap comes from mapView, so it is cleared before mapView is destroyed.
        aMapNavi.removeAMapNaviListener(naviListener);
        mapView.onDestroy();
        locationListHandler.removeCallbacksAndMessages(null);
        EventBus.getInstance().unregister("state_change", stateChangeSource);
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Bundle b = location.getExtras();
            if (b != null && b.getInt("errorCode") == 0) {
                if (location.getLatitude() != 0 || location.getLongitude() != 0) {
                    if (!cameraMoved) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                        cameraMoved = true;
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        order = (Order) getIntent().getSerializableExtra("order");
        driverArrived = getIntent().getBooleanExtra("isDriverArrived", false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        presenter.queryOrder(map, order);
    }

    @Override
    public void showCancelResult(int code) {
        if (code == 0) {//取消
            Logger.log("cancelOrderSuccess fromCancelPage");
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromCancelPage", true);
            startActivity(intent);
        } else {//约车费
            Intent intent = new Intent(this, WaitPayActivity.class);
            intent.putExtra("order", order);
            intent.putExtra("firstPay", true);
            startActivity(intent);
            finish();
        }
    }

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
