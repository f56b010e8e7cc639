/*
 * Runs the passenger's home screen: a map whose centre pin picks the pickup point, a search panel
 * for the start or destination, a drawn driving route, a price estimate with coupon, and order
 * submission. When a camera move ends, onCameraChangeFinish reverse-geocodes the map centre into
 * tv_start and AppGlobals.source. Picking a destination fills AppGlobals.dest, triggers a price
 * request through the "queryBillDetailByOrderId" event, and starts a route calculation whose
 * success draws the route. Presenter results come back through the TripView callbacks, and
 * EventBus topics subscribed in initView are unregistered in onDestroy. Shared flags such as
 * pickingMode, locateMode, choosingRoute and addressResolved decide what clicks and the back key
 * do, and resetOrderState returns the screen to pin mode.
 */
package com.zalrolin.going.passenger.Views.Activity;

import rx.Observable;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.alibrary.core.init.LibraryInitializer;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.core.utils.KeyboardUtils;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.alibrary.common.utils.PhoneUtils;
import com.zalrolin.alibrary.core.utils.PointUtils;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.alibrary.core.utils.ProgressHelper;
import com.zalrolin.alibrary.core.utils.ScreenUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Receiver.NetWorkChangeBroadcastReceiver;
import com.zalrolin.going.passenger.Receiver.YunBaReceiver;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Tools.VersionUpdate.VersionUpdateBuilder;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.Message.SystemMsgActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.PricePredictionActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.InvoiceManagerActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.MyMarchActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.SettingActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.UserInfoActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.AddressAdapter;
import com.zalrolin.going.passenger.Views.Adapter.CityAdapter;
import com.zalrolin.going.passenger.Views.Dialogs.AdDialog;
import com.zalrolin.going.passenger.Views.Dialogs.CancelOrderDialog;
import com.zalrolin.going.passenger.Views.Dialogs.LearnCouponDialog;
import com.zalrolin.going.passenger.Views.Dialogs.LoginFlow;
import com.zalrolin.going.passenger.Views.Dialogs.RouteChangeDialog;
import com.zalrolin.going.passenger.Views.Dialogs.ShareCouponDialog;
import com.zalrolin.going.passenger.Views.Dialogs.ShareResultDialog;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.Views.trip.TripView;
import com.zalrolin.going.passenger.api.PassengerApi;
import com.zalrolin.going.passenger.common.AppGlobals;
import com.zalrolin.going.passenger.model.DataResponse;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model.NetState;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model.SearchTip;
import com.zalrolin.going.passenger.model2.Advertisement;
import com.zalrolin.going.passenger.model2.AppVersion;
import com.zalrolin.going.passenger.model2.City;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderNotice;
import com.zalrolin.going.passenger.model2.PriceInfo;
import com.zalrolin.going.passenger.model2.ShareInfo;
import com.zalrolin.going.passenger.push.DestChange;
import com.zalrolin.going.passenger.push.StateChange;
import com.zalrolin.going.passenger.presenter.DashboardPresenter;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.zalrolin.going.passenger.storage.ConfigHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ContentLayout(value = R.layout.activity_city)
public class MainActivity extends BaseActivity implements TripView, AMap.OnCameraChangeListener, AMapNaviListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, DrawerLayout.DrawerListener, View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {


    /**
     * Start and end of the last destination pick, parsed back out of the "longitude,latitude"
     * strings in AppGlobals.source and AppGlobals.dest. The two list fields below wrap each point
     * in a one-element list, the form calculateDriveRoute takes.
     */
    protected LatLonPoint startPoint;
    protected LatLonPoint endPoint;
    protected List<NaviLatLng> startNaviPoints;
    protected List<NaviLatLng> endNaviPoints;
    @Bind(R.id.draw_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.text_city)
    TextView tv_city;
    @Bind(R.id.edit_address)
    EditText et_address;
    @Bind(R.id.map_view)
    MapView mapView;

    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.ll_order)
    LinearLayout ll_order;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    /**
     * The centre pin. Its visibility also serves as the pin-mode test: refreshUserInfo,
     * onCameraChangeFinish, showNearbyDrivers and onResume only upload the location or show
     * tv_tips while it is VISIBLE.
     */
    @Bind(R.id.img_nail)
    ImageView iv_nail;
    /**
     * Shows the nearby driver count or the out-of-service-area notice under the pin. It is hidden
     * while the camera moves and on a failed driver lookup.
     */
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Bind(R.id.layout_cancel)
    LinearLayout ll_cancel;
    @Bind(R.id.layout_choose)
    LinearLayout ll_choose;
    /**
     * Destination field, used as a button through onClick. Non-empty text counts as "a destination
     * is set", which makes start changes and camera moves re-plan the route.
     */
    @Bind(R.id.edit_end)
    EditText et_end;
    @Bind(R.id.ll_top_tips)
    LinearLayout ll_top_tips;
    @Bind(R.id.tv_top_tips)
    TextView tv_top_tips;

    @Bind(R.id.img_location)
    ImageView iv_location;
    /**
     * lv_poi_result shows searchResults through poiAdapter. lv_openedCity shows the fixed city
     * list built in setupLists; the two take turns inside the search panel.
     */
    @Bind(R.id.list_poi_result)
    ListView lv_poi_result;
    @Bind(R.id.list_city)
    ListView lv_openedCity;
    @Bind(R.id.layout_city_list)
    LinearLayout ll_city_list;

    @Bind(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @Bind(R.id.text_coupon)
    TextView tv_coupon;
    @Bind(R.id.text_approximately_city)
    TextView tv_city_approximately;
    @Bind(R.id.text_start)
    TextView tv_start;
    @Bind(R.id.rl_route)
    RelativeLayout rl_route;
    @Bind(R.id.rl_invoice_management)
    RelativeLayout rl_invoice_management;
    @Bind(R.id.rl_customer_service)
    RelativeLayout rl_custom_tel;
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Bind(R.id.layout_current_city)
    LinearLayout ll_current_city;
    @Bind(R.id.text_current_city)
    TextView tv_current_city;
    @Bind(R.id.tv_no_login)
    TextView tv_no_login;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.text_order_number)
    TextView text_order_number;
    @Bind(R.id.iv_have_notify)
    ImageView iv_have_notify;
    @Bind(R.id.iv_have_notify_dot)
    ImageView iv_have_notify_dot;

    @Bind(R.id.rl_price)
    RelativeLayout rl_price;
    @Bind(R.id.rl_heard)
    RelativeLayout rl_heard;
    @Bind(R.id.text_total_money)
    TextView tv_total_money;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.rl_notify)
    RelativeLayout rl_notify;
    @Bind(R.id.rl_activity)
    RelativeLayout rl_activity;
    /**
     * Route panel shown after a destination is picked. onClick reads its visibility to decide
     * whether the left button resets the order or opens the drawer.
     */
    @Bind(R.id.layout_city_approximately)
    LinearLayout ll_city_approximately;
    @Bind(R.id.text_start_time)
    TextView tv_start_time;

    @Bind(R.id.tv_jkcx)
    TextView tv_jkcx;
    @Bind(R.id.tv_signal_status)
    TextView tv_signal_status;

    @Bind(R.id.rl_nav)
    RelativeLayout rl_nav;
    /**
     * Created in setupLists once aMap exists, filled and drawn in onCalculateRouteSuccess, and
     * removed from the map by resetOrderState.
     */
    private RouteOverLay routeOverlay;
    private AMap aMap;
    private Location currentLocation;// 定位结果对象
    /**
     * Stays null until the first valid location fix in onMyLocationChange. That is also when the
     * camera listener is attached, so reverse geocoding never runs before it exists.
     */
    private GeocodeSearch geocodeSearch;
    private RegeocodeQuery regeocodeQuery;
    private List<City> cities;
    private Observable<NetState> netStateSource;
    /**
     * Last finished camera position. onRegeocodeSearched reuses its target for wider-radius
     * retries.
     */
    private CameraPosition cameraPosition;
    private Animation animation_up_and_down;
    private Animation animation_in_down;
    private Animation popDownOut;
    private Animation animation_in_up;
    private Animation popUpOut;

    /**
     * Time of the first back press, for the two-press exit in onKeyDown.
     */
    private long lastBackPressTime;
    private AddressAdapter poiAdapter;
    private DashboardPresenter presenter;

    /**
     * True until the first valid location fix has set the city, the geocoder and the camera.
     */
    private boolean firstLocation = true;
    /**
     * Backing list of poiAdapter. The adapter is built on this instance, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<SearchTip> searchResults = new ArrayList<>();
    /**
     * Picked places, newest first, saved to preferences under "poiHistory" after every pick.
     * Prepended to search results whenever cityLimited is false.
     */
    private List<SearchTip> poiHistory = new ArrayList<>();

    /**
     * The mode also decides which city preference a city-list click writes, and which branch a
     * result click takes.
     */
    private int pickingMode = 0; // 0:定位，1：搜索起点，2:搜索终点

    /**
     * Set to 2 when a destination is picked and back to 0 by confirmOrder.
     */
    private int routeStage = 0;

    /**
     * True while the search box has text. onGetInputtips then leaves the history out of the
     * results.
     */
    private boolean cityLimited = false;

    /**
     * An empty value means leave now. A non-empty value is a time to the minute: price and coupon
     * requests append ":00" for the seconds, and order submission sends it unchanged, matching the
     * yyyy-MM-dd HH:mm form it builds for a now order.
     */
    private String scheduledTime = "";//现在出发
    private String searchKeyword = "";
    /**
     * True while the pin picks the pickup point. onCameraChangeFinish only geocodes in this mode;
     * a destination pick clears it and resetOrderState sets it again.
     */
    private boolean locateMode = true;
    private Observable<InvoiceInfo> logoutSource;

    /**
     * True while the search panel is open. onKeyDown uses it to close the panel instead of exiting
     * or resetting.
     */
    private boolean choosingRoute = false;
    private Observable<InvoiceInfo> shareSource;

    /**
     * True once a reverse geocode has produced a start address. Until then a tap on the
     * destination field zooms to the current location instead of opening the search.
     */
    private boolean addressResolved = false;
    private Observable<InvoiceInfo> receiveMessageSource;

    /**
     * Search radius for the reverse geocode. It starts at 100 on each camera stop and grows by 200
     * per empty result, up to 1100.
     */
    private int regeocodeRadius = 100;
    private Observable<InvoiceInfo> couponSource;

    /**
     * Number of unfinished orders from the last load. resetOrderState shows it again in the badge.
     */
    private int unfinishedOrderCount = 0;
    private boolean unfinishedOrderDialogShown = false;
    private Observable<InvoiceInfo> loginSource;
    /**
     * Last value the presenter passed to setActivityVisible. The route panel and resetOrderState
     * reapply it to rl_activity after they move the button.
     */
    private boolean activityVisible = false;
    /**
     * Latest price estimate. loadCoupons reads it, showSuitableCoupon subtracts the discount from
     * it, and the price row passes it to PricePredictionActivity.
     */
    private PriceInfo priceInfo;
    private Coupon coupon;
    /**
     * Permissions checked on every onResume while permissionsRequested is true, requested with
     * request code 0.
     */
    protected String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};
    /**
     * Starts true. A denied request clears it after showing the settings dialog, so later onResume
     * calls stop asking again.
     */
    private boolean permissionsRequested = true;
    private AMapNavi naviManager;
    /**
     * Price estimate retries used so far. showPriceEstimateError allows one, and resetOrderState
     * sets it back to 0.
     */
    private int retryCount = 0;
    /**
     * Built lazily by getLoginPrompt and dropped after a successful login, so the next prompt is a
     * fresh instance.
     */
    private LoginFlow loginPrompt;
    /**
     * First order of the last unfinished-order list, or null. While set, confirmOrder shows the
     * reminder dialog instead of placing a new order.
     */
    private Order unfinishedOrder;
    private Map<String, Marker> markers = new ArrayMap<>();
    private List<Object> driverList = new ArrayList<>();
    private Observable<InvoiceInfo> billDetailSource;

    /**
     * Fills the drawer header after a login, from either the "login_success" event or the login
     * prompt callback. It then refreshes nearby drivers when the pin is showing and reloads the
     * allocation info.
     */
    private void refreshUserInfo() {
        tv_user_name.setVisibility(View.VISIBLE);
        tv_user_name.setText(AccountManager.getMember(this).getMemname());
        tv_phone.setVisibility(View.VISIBLE);
        // Masks the middle four digits of each run of eleven digits, for example "12345678901"
        // becomes "123****8901". Shorter numbers are shown unchanged.
        tv_phone.setText(AccountManager.getMember(this).getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        tv_no_login.setVisibility(View.GONE);
        if (iv_nail.getVisibility() == View.VISIBLE) {
            if (currentLocation != null) {
                uploadLocation(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            }
        }
        presenter.loadAllocationInfo();
    }

    /**
     * Shows the advert dialog only when the stored config has at least one advert. initView calls
     * this 500 ms after setup.
     */
    private void showAdDialog() {
        List<Advertisement> ads = ConfigHelper.getAdvPage();
        if (ads != null && ads.size() > 0) {
            Point point = ScreenUtils.getScreenSize(this);
            Point adSize = PointUtils.toScreenPoint(point.x, point.y);
            AdDialog.getInstance().show(this, adSize);
        }
    }


    /**
     * The server takes coordinateX as longitude and coordinateY as latitude. The reply arrives in
     * showNearbyDrivers or showNearbyDriversError.
     */
    private void uploadLocation(LatLng point) {
        Map<String, Object> params = new HashMap<>();
        params.put("passengerName", AccountManager.getMember(this).getMemname());
        params.put("coordinateX", point.longitude);
        params.put("coordinateY", point.latitude);
        presenter.findNearDriverList(params);
    }

    /**
     * The update is forced only when isforceupdate is exactly 1; any other value gives an optional
     * update. The version code string goes through Integer.valueOf, so a non-numeric value throws
     * NumberFormatException.
     */
    private void showVersionUpdate(AppVersion version) {
        boolean isForce = version.getIsforceupdate() != 0 && version.getIsforceupdate() == 1;
        VersionUpdateBuilder.builder(this)
                .setRequestCode(1002)
                .setVersionName(version.getVersionname())
                .setVersionCode(Integer.valueOf(version.getVersioncode()))
                .setDownloadUrl(version.getDownurl())
                .setUpdateLog(version.getUpdatelog())
                .setForce(isForce)
                .show();
    }

    /**
     * Reuses the two-button dialog_logout layout with new texts. "Yes" opens MyMarchActivity, the
     * same screen as the drawer's trip item, and "No" only closes the dialog.
     */
    private void showUnfinishedOrderDialog(Order order) {
        final Dialog dialog = new LayoutDialog(this, R.style.photoDialog, R.layout.dialog_logout);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_title.setText("完成订单");
        tv_content.setText("您有未完成订单，是否去完成订单？");
        tv_cancel.setText("否");
        tv_ok.setText("是");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, MyMarchActivity.class));
            }
        });

    }

    /**
     * Request code 0 is the one onRequestPermissionsResult checks. When nothing is denied, no
     * request is made.
     */
    private void ensurePermissions(String... permissionNames) {
        List denied = findDeniedPermissions(permissionNames);
        if (denied != null && denied.size() > 0) {
            ActivityCompat.requestPermissions(this, (String[]) denied.toArray(new String[denied.size()]), 0);
        }
    }

    /**
     * An empty results array counts as all granted, since the loop has nothing to reject.
     */
    private boolean allGranted(int[] results) {
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A permission counts as denied when it is not granted, and also when the system says a
     * rationale should be shown. So a permission in that state is requested again.
     */
    private List<String> findDeniedPermissions(String[] permissionNames) {
        ArrayList denied = new ArrayList();
        for (String perm : permissionNames) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                denied.add(perm);
            }
        }
        return denied;
    }

    /**
     * Kind 1 calls ZalroLinApplication.planRoute. Any other kind posts an empty InvoiceInfo on
     * "queryBillDetailByOrderId", which this activity subscribes to and answers with
     * requestPriceEstimate.
     */
    private void handleOrderAction(int kind) {
        if (kind == 1) {
            ZalroLinApplication.planRoute();
        } else {
            InvoiceInfo result = new InvoiceInfo();
            EventBus.getInstance().post("queryBillDetailByOrderId", result);
        }
    }

    /**
     * The banner is set GONE before the fade-out starts, so the fade plays on a view that is
     * already hidden. duration is in milliseconds; onNewIntent passes 3000.
     */
    private void showTopTip(final String message, long duration) {
        ll_top_tips.setVisibility(View.VISIBLE);
        tv_top_tips.setText(message);
        runDelayed(new Runnable() {
            @Override
            public void run() {
                ll_top_tips.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out);
                ll_top_tips.startAnimation(anim);
            }
        }, duration);
    }

    /**
     * Waits for the first layout pass so the map's width and height are known, then removes itself
     * so it runs once. It sets the map's centre point to the middle of the view, and that centre
     * is the camera target onCameraChangeFinish geocodes. The pre-JELLY_BEAN branch uses the older
     * name of the same removal method.
     */
    private void setupMapLayout() {
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int centerX = mapView.getWidth() / 2;
                int centerY = mapView.getHeight() / 2;
                aMap.setPointToCenter(centerX, centerY);
            }
        });
    }

    /**
     * Each topic's Observable is kept in a field so onDestroy can unregister that same instance. A
     * "queryBillDetailByOrderId" event leads to a fresh price estimate.
     */
    private void subscribeEvents() {
        billDetailSource = EventBus.getInstance().register("queryBillDetailByOrderId", InvoiceInfo.class);
        rx.Subscriber<InvoiceInfo> subscriber = new rx.Subscriber<InvoiceInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(InvoiceInfo invoiceInfo) {
                requestPriceEstimate();
            }
        };
        billDetailSource.subscribe(subscriber);
        netStateSource = EventBus.getInstance().register("net_state", NetState.class);
        netStateSource.subscribe(new rx.functions.Action1<NetState>() {
            @Override
            public void call(NetState netState) {
                // State 2 means no network. Otherwise the warning shows when the signal is under
                // the threshold for its state: -95 for state 0 and -105 for state 1. For example,
                // -100 warns in state 0 but not in state 1.
                if (netState.getState() == 2) {
                    tv_signal_status.setText("当前网络不可用");
                    tv_signal_status.setVisibility(View.VISIBLE);
                } else if ((netState.getState() == 0 && netState.getSignal() < -95)
                        || (netState.getState() == 1 && netState.getSignal() < -105)) {
                    tv_signal_status.setText("当前网络信号质量较差");
                    tv_signal_status.setVisibility(View.VISIBLE);
                } else {
                    tv_signal_status.setText("");
                    tv_signal_status.setVisibility(View.GONE);
                }
            }
        });
        // On logout the unfinished-order badge and the driver tip are cleared.
        logoutSource = EventBus.getInstance().register("logout", InvoiceInfo.class);
        logoutSource.subscribe(new rx.functions.Action1<InvoiceInfo>() {
            @Override
            public void call(InvoiceInfo invoiceInfo) {
                updateOrderCount(0);
                tv_tips.setVisibility(View.GONE);
            }
        });
        // A successful share asks for a random coupon for the order id stored under
        // ROUTING_ORDER_ID. The answer goes to showRandomCoupons or showRandomCouponError.
        shareSource = EventBus.getInstance().register("share_success", InvoiceInfo.class);
        shareSource.subscribe(new rx.functions.Action1<InvoiceInfo>() {
            @Override
            public void call(InvoiceInfo invoiceInfo) {
                Map<String, String> addrMap = new HashMap<>();
                String orderId = PrefsHelper.getPrefString(MainActivity.this, "default", "ROUTING_ORDER_ID");
                Logger.log("orderId" + orderId);
                addrMap.put("orderId", orderId);
                addrMap.put("memberId", AccountManager.getMember(MainActivity.this).getMemid());
                presenter.fetchRandomCoupon(addrMap);
            }
        });
        // Only sets the unread flag. onResume reads it to show the message dot.
        receiveMessageSource = EventBus.getInstance().register("receive_message", InvoiceInfo.class);
        receiveMessageSource.subscribe(new rx.functions.Action1<InvoiceInfo>() {
            @Override
            public void call(InvoiceInfo invoiceInfo) {
                PrefsHelper.putPrefBoolean(MainActivity.this, "default", "KEY_HAVE_MESSAGE_NO_READ", true);
            }
        });
        couponSource = EventBus.getInstance().register("show_get_coupon", InvoiceInfo.class);
        couponSource.subscribe(new rx.functions.Action1<InvoiceInfo>() {
            @Override
            public void call(InvoiceInfo invoiceInfo) {
                ShareResultDialog.getInstance().show(MainActivity.this, invoiceInfo.getTitle());
            }
        });
        loginSource = EventBus.getInstance().register("login_success", InvoiceInfo.class);
        loginSource.subscribe(new rx.functions.Action1<InvoiceInfo>() {
            @Override
            public void call(InvoiceInfo invoiceInfo) {
                refreshUserInfo();
            }
        });
    }

    /**
     * The city comes from tv_city, and setCityLimit(true) keeps the tips inside that city. Each
     * call sends a new asynchronous request, answered in onGetInputtips.
     */
    private void searchPoi(String keyword) {
        InputtipsQuery inputquery = new InputtipsQuery(keyword, tv_city.getText().toString());
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(MainActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Typing switches the panel from the city list to the results. An emptied box searches for the
     * city name itself, with history included; any other text is searched as typed, without
     * history. et_address.setText("") after a pick therefore also starts a city-name search.
     */
    private void watchAddressInput() {
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ll_city_list.setVisibility(View.GONE);
                lv_poi_result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    cityLimited = false;
                    searchKeyword = tv_city.getText().toString();
                } else {
                    cityLimited = true;
                    searchKeyword = s.toString();
                }
                searchPoi(searchKeyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only the two served cities get a cityCode; for any other "city" value the key is left out.
     * pathLength is AppGlobals.routeDistance divided by 1000, so 12500 is sent as "12.5". For a
     * now trip startTime is 15 minutes ahead, for example a request at 08:50:00 sends 09:05:00.
     */
    private void requestPriceEstimate() {
        HashMap<String, Object> priceParams = new HashMap<>();
        priceParams.put("tripTypeCode", "03");
        if (PrefsHelper.getInstance(this).getString("city").equals("福州市")) {
            priceParams.put("cityCode", "350100");
        } else if (PrefsHelper.getInstance(this).getString("city").equals("宁德市")) {
            priceParams.put("cityCode", "350900");
        }
        priceParams.put("carTypeCode", "sertp03");
        priceParams.put("pathLength", String.valueOf(AppGlobals.routeDistance / 1000.0));
        priceParams.put("billingType", String.valueOf(1));
        priceParams.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        if (scheduledTime.equals("")) {//现在出发
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 15);
            priceParams.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
        } else {
            priceParams.put("startTime", scheduledTime + ":00");
        }
        priceParams.put("estimatedTime", String.valueOf(AppGlobals.routeDuration));
        // The raw Map cast lets the String-keyed HashMap of mixed values pass to loadPrice.
        presenter.loadPrice((Map) priceParams);
    }

    /**
     * Must run after aMap is set, because RouteOverLay is built on it. initView calls it first for
     * that reason.
     */
    private void setupLists() {
        animation_in_down = AnimationUtils.loadAnimation(this, R.anim.pop_down_in);
        popDownOut = AnimationUtils.loadAnimation(this, R.anim.pop_down_out);
        animation_in_up = AnimationUtils.loadAnimation(this, R.anim.pop_up_in);
        popUpOut = AnimationUtils.loadAnimation(this, R.anim.pop_up_out);
        routeOverlay = new RouteOverLay(aMap, null, this);

        // History is cleared and reloaded from preferences so poiHistory always matches the stored
        // list when the screen starts.
        poiHistory.clear();
        Type type = new TypeToken<List<SearchTip>>() {
        }.getType();
        poiHistory.addAll((List<SearchTip>) PrefsHelper.getInstance(this).getList("poiHistory", type));
        cities = new ArrayList<>();

        // The two cities and codes match the city-to-code mapping in requestPriceEstimate and
        // submitOrderRequest.
        City ningde = new City();
        ningde.setCityName("宁德市");
        ningde.setCityCode("350900");
        City fuzhou = new City();
        fuzhou.setCityName("福州市");
        fuzhou.setCityCode("350100");

        cities.add(ningde);
        cities.add(fuzhou);

        CityAdapter cityAdapter = new CityAdapter(MainActivity.this, cities, R.layout.item_opened_city);
        lv_openedCity.setAdapter(cityAdapter);

        // A start pick stores the chosen city under "city" and a destination pick under
        // "purposeCity"; in mode 0 only the label changes. The list slides out, the results slide
        // in, and a search for the city name fills them.
        lv_openedCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pickingMode == 1) {
                    PrefsHelper.getInstance(MainActivity.this).putString("city", cities.get(position).getCityName());
                } else if (pickingMode == 2) {
                    PrefsHelper.getInstance(MainActivity.this).putString("purposeCity", cities.get(position).getCityName());
                }
                tv_city.setText(cities.get(position).getCityName());
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.pop_up_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_city_list.setVisibility(View.GONE);
                        lv_poi_result.setVisibility(View.VISIBLE);
                        lv_poi_result.startAnimation(animation_in_up);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                ll_city_list.startAnimation(animation);

                searchPoi(cities.get(position).getCityName());
            }
        });

        poiAdapter = new AddressAdapter(MainActivity.this, searchResults, R.layout.item_poi_result);
        lv_poi_result.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        lv_poi_result.setAdapter(poiAdapter);

        // A pick re-enables the left button, ends the search state, and moves the place to the
        // front of the history. An older entry with the same POI id is removed first, so a history
        // of A, B, C with B picked becomes B, A, C.
        lv_poi_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rl_nav.setClickable(true);
                choosingRoute = false;
                cityLimited = false;
                for (Iterator<SearchTip> iterator = poiHistory.iterator();
                     iterator.hasNext(); ) {
                    SearchTip bean = iterator.next();
                    if (bean.getTip().getPoiID().equals(searchResults.get(position).getTip().getPoiID())) {
                        iterator.remove();
                        break;
                    }
                }

                SearchTip tipBean = new SearchTip();
                tipBean.setTip(searchResults.get(position).getTip());
                tipBean.setHistory(true);
                poiHistory.add(0, tipBean);
                PrefsHelper.getInstance(MainActivity.this).putList("poiHistory", poiHistory);
                // A start pick centres the map on the place at zoom 16 and closes the panel. The
                // start is stored as "longitude,latitude". The route is re-planned only when a
                // destination already exists.
                if (pickingMode == 1) {//搜索起点
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(searchResults.get(position).getTip().getPoint().getLatitude(),
                            searchResults.get(position).getTip().getPoint().getLongitude()), 16.0F));
                    KeyboardUtils.hideKeyboard(et_address, MainActivity.this);
                    ll_choose.setVisibility(View.GONE);
                    ll_choose.startAnimation(popDownOut);
                    ll_order.setVisibility(View.VISIBLE);
                    ll_order.startAnimation(animation_in_down);
                    et_address.setText("");
                    AppGlobals.source = searchResults.get(position).getTip().getPoint().getLongitude() + "," +
                            searchResults.get(position).getTip().getPoint().getLatitude();

                    if (!et_end.getText().toString().equals("")) {
                        handleOrderAction(1);
                    }

                    tv_start.setText(searchResults.get(position).getTip().getName());
                } else if (pickingMode == 2) {
                    locateMode = false;
                    routeStage = 2;
                    iv_nail.setVisibility(View.INVISIBLE);
                    tv_tips.setVisibility(View.INVISIBLE);
                    // The city is read at index 3 of the district text, after the three-character
                    // province. A shorter or empty district counts as another city.
                    if (!searchResults.get(position).getTip().getDistrict()
                            .startsWith(PrefsHelper.getInstance(MainActivity.this).getString("city"), 3)) {
                        ToastUtils.showToast(MainActivity.this, "起始城市跟目的城市必须一致");
                    } else {
                        et_end.setText(searchResults.get(position).getTip().getName());
                        KeyboardUtils.hideKeyboard(et_address, MainActivity.this);

                        et_address.setText("");
                        // Stored in the same "longitude,latitude" form as AppGlobals.source, which
                        // the split below relies on.
                        AppGlobals.dest = searchResults.get(position).getTip().getPoint().getLongitude() + "," +
                                searchResults.get(position).getTip().getPoint().getLatitude();
                        handleOrderAction(1);

                        // The strings are split back and swapped into latitude-first points, so
                        // "118.5,26.0" becomes latitude 26.0, longitude 118.5. The route result
                        // arrives in onCalculateRouteSuccess or onCalculateRouteFailure, while the
                        // panel switch starts at once.
                        naviManager = AMapNavi.getInstance(MainActivity.this);
                        naviManager.addAMapNaviListener(MainActivity.this);
                        String[] source = AppGlobals.source.split(",", 2);
                        String[] dest = AppGlobals.dest.split(",", 2);
                        startNaviPoints = new ArrayList<>();
                        endNaviPoints = new ArrayList<>();
                        startPoint = new LatLonPoint(Double.valueOf(source[1]), Double.valueOf(source[0]));
                        endPoint = new LatLonPoint(Double.valueOf(dest[1]), Double.valueOf(dest[0]));
                        startNaviPoints.add(new NaviLatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                        endNaviPoints.add(new NaviLatLng(endPoint.getLatitude(), endPoint.getLongitude()));
                        naviManager.calculateDriveRoute(startNaviPoints, endNaviPoints, null, 5);
                        switchToRoutePanel();
                    }
                }
            }
        });
    }

    /**
     * Runs the request on the io scheduler and handles the reply on the main thread. Code 1 shows
     * the update dialog, other codes are only logged, and network errors are ignored.
     */
    private void checkAppVersion() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("versionType", String.valueOf(2));
        PassengerApi api = ApiClient.get(this, "https://api.example/").create(PassengerApi.class);
        api.getVersionInfo(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResultInfo<AppVersion>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultInfo<AppVersion> response) {
                        if (response.getMsg().getCode() == 1) {
                            showVersionUpdate(response.getRespMap());
                        } else {
                            Logger.log("error = ", response.getMsg().getText());
                        }
                    }
                });
    }

    /**
     * Asks for the best coupon for this fare and time, answered in showSuitableCoupon or
     * showSuitableCouponError. shuttleTime follows the same rule as startTime in
     * requestPriceEstimate. Logged-out users just get no coupon line.
     */
    private void loadCoupons() {
        if (AccountManager.isLoggedIn(this)) {
            HashMap<String, String> reccouponParams = new HashMap<>();
            reccouponParams.put("memberId", AccountManager.getMember(this).getMemid());
            reccouponParams.put("orderType", "03");
            // priceInfo must already be set. The only call comes from showPriceEstimate, after it has
            // been assigned.
            reccouponParams.put("totalFee", priceInfo.getTotalPrice());
            if (scheduledTime.equals("")) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, 15);
                reccouponParams.put("shuttleTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
            } else {
                reccouponParams.put("shuttleTime", scheduledTime + ":00");
            }
            presenter.loadSuitableCoupon(reccouponParams);
        } else {
            tv_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Every listed view is handled by onClick, which switches on the view id. A new clickable view
     * needs both a line here and a case there.
     */
    private void bindClickListeners() {
        tv_start.setOnClickListener(this);
        et_end.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        ll_current_city.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
        rl_nav.setOnClickListener(this);
        rl_route.setOnClickListener(this);
        drawerLayout.setDrawerListener(this);
        tv_city_approximately.setOnClickListener(this);
        rl_invoice_management.setOnClickListener(this);
        rl_custom_tel.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        rl_heard.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        rl_notify.setOnClickListener(this);
        rl_activity.setOnClickListener(this);
    }

    /**
     * The caller sets pickingMode first, and the hint follows it. The left button is made
     * unclickable so the drawer cannot open over the panel, and the first search uses the city
     * name, so the list starts with history plus city results.
     */
    private void enterAddressSearch() {
        et_address.setFocusable(true);
        et_address.setFocusableInTouchMode(true);
        et_address.requestFocus();
        if (pickingMode == 2)
            et_address.setHint("您要去哪儿");
        else
            et_address.setHint("您从哪儿出发");
        rl_nav.setClickable(false);
        choosingRoute = true;
        ll_choose.setVisibility(View.VISIBLE);
        ll_choose.startAnimation(animation_in_down);
        ll_order.setVisibility(View.GONE);
        ll_order.startAnimation(popDownOut);
        iv_location.setVisibility(View.GONE);
        rl_activity.setVisibility(View.GONE);
        searchPoi(tv_city.getText().toString());
    }

    /**
     * The location and activity buttons are re-anchored above the route panel at once. The rest of
     * the switch waits until popDownOut ends. popDownOut is shared by many transitions, so its
     * listener removes itself to keep this end action from running again.
     */
    private void switchToRoutePanel() {
        ll_order.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loParams = (RelativeLayout.LayoutParams) iv_location.getLayoutParams();
        loParams.addRule(RelativeLayout.ABOVE, R.id.layout_city_approximately);
        iv_location.setLayoutParams(loParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_activity.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.layout_city_approximately);
        rl_activity.setLayoutParams(layoutParams);
        popDownOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_choose.setVisibility(View.GONE);
                ll_city_approximately.setVisibility(View.VISIBLE);
                iv_left.setImageResource(R.mipmap.icon_left);
                iv_left.setPadding(15, 15, 15, 15);
                ll_city_approximately.startAnimation(animation_in_down);
                iv_location.setVisibility(View.VISIBLE);
                popDownOut.setAnimationListener(null);
                iv_have_notify.setVisibility(View.GONE);
                updateActivityVisibility();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_choose.startAnimation(popDownOut);
    }

    /**
     * Visibility always comes from activityVisible, so the presenter's latest value survives panel
     * changes.
     */
    private void updateActivityVisibility() {
        rl_activity.setVisibility(activityVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The phone number resource is put into the message template. "OK" places the call and
     * "Cancel" only closes the dialog.
     */
    private void showCustomerService() {
        final Dialog dialog = new LayoutDialog(this, R.style.customDialog, R.layout.dialog_logout);
        dialog.show();

        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_title.setText("联系客服");
        tv_content.setText(String.format(getString(R.string.custom_service), getString(R.string.custom_phone)));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(ZalroLinApplication.getInstance(), MainActivity.this.getString(R.string.custom_phone));
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * The dialog cannot be dismissed by touch or back. Cancel finishes the activity and the other
     * button opens this app's system settings page.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Clears everything about the destination and route and stops any navigation session. The
     * start coordinate in AppGlobals.source is kept.
     */
    private void resetOrderState() {//现在出发
        // The navigation session started by a route calculation is stopped and released before the
        // route overlay is cleared.
        if (naviManager != null) {
            naviManager.stopNavi();
            naviManager.destroy();
        }
        tv_start_time.setText("现在出发");
        addressResolved = false;
        AppGlobals.dest = "";
        scheduledTime = "";
        pickingMode = 0;
        tv_total_money.setText("0.0");
        routeOverlay.removeFromMap();
        // Without a location fix the camera stays where it is.
        if (currentLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 16.0F));
        }
        ll_order.setVisibility(View.VISIBLE);
        ll_order.startAnimation(animation_in_down);
        ll_city_approximately.setVisibility(View.GONE);
        ll_city_approximately.startAnimation(popDownOut);
        iv_nail.setVisibility(View.VISIBLE);
        et_end.setText("");
        // Pin mode again, so the next camera stop geocodes a new start.
        locateMode = true;
        retryCount = 0;
        // Puts the location and activity buttons back above the order bar, undoing
        // switchToRoutePanel.
        RelativeLayout.LayoutParams loParams = (RelativeLayout.LayoutParams) iv_location.getLayoutParams();
        loParams.addRule(RelativeLayout.ABOVE, R.id.ll_order);
        iv_location.setLayoutParams(loParams);
        iv_location.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_activity.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_order);
        rl_activity.setLayoutParams(layoutParams);
        updateActivityVisibility();
        iv_left.setImageResource(R.drawable.user_head);
        iv_left.setPadding(0, 0, 0, 0);
        // switchToRoutePanel hid the badge icon, so the stored count is shown again.
        updateOrderCount(unfinishedOrderCount);
    }

    /**
     * Nothing is sent unless the start and destination coordinates and both address texts are
     * non-empty. The reply arrives in showOrderPlaced or showOrderError, which both hide the
     * loading view.
     */
    private void submitOrderRequest() {
        showLoading("loading...");
        HashMap<String, String> orderParams = new HashMap<>();
        if (!AppGlobals.source.equals("") && !AppGlobals.dest.equals("") &&
                !tv_start.getText().toString().equals("") && !et_end.getText().toString().equals("")) {
            orderParams.put("source", AppGlobals.source);
            orderParams.put("dest", AppGlobals.dest);
            orderParams.put("saddr", tv_start.getText().toString());
            orderParams.put("daddr", et_end.getText().toString());
            orderParams.put("num", "1");
            if (scheduledTime.equals("")) {//现在出发
                Calendar calendar = Calendar.getInstance();
                // A now order uses 18 minutes ahead at minute precision, for example 08:50 sends
                // 09:08.
                calendar.add(Calendar.MINUTE, 18);
                orderParams.put("shuttletime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
            } else {
                orderParams.put("shuttletime", scheduledTime);
            }
            orderParams.put("rider", AccountManager.getMember(this).getMemname());
            orderParams.put("ridertel", AccountManager.getMember(this).getPhone());
            orderParams.put("daddrMemo", "");
            orderParams.put("serviceType", "sertp03");
            if (PrefsHelper.getInstance(this).getString("city").equals("福州市")) {
                orderParams.put("outCity", "350100");
            } else if (PrefsHelper.getInstance(this).getString("city").equals("宁德市")) {
                orderParams.put("outCity", "350900");
            }
            orderParams.put("paytype", "pt01");
            orderParams.put("placechannel", "pc02");
            orderParams.put("comm", "");
            orderParams.put("isSendRider", "");
            orderParams.put("isSendMember", "");
            orderParams.put("dispatchType", "1");
            orderParams.put("reccouponId", "");
            presenter.addInsideCityOrder(orderParams);
        }
    }

    /**
     * An open unfinished order blocks a new one and shows the reminder dialog instead.
     * ProgressHelper.reset runs only when an order is really sent.
     */
    private void confirmOrder() {
        routeStage = 0;
        if (unfinishedOrder != null) {
            showUnfinishedOrderDialog(unfinishedOrder);
        } else {
            ProgressHelper.reset();
            submitOrderRequest();
        }
    }

    /**
     * The presenter is also kept in a field, since most methods call it directly.
     */
    @Override
    public BasePresenter<TripView> createPresenter() {
        presenter = new DashboardPresenter();
        return presenter;
    }

    /**
     * A count of 0 or less hides both the number and the badge icon.
     */
    public void updateOrderCount(int number) {
        if (number > 0) {
            text_order_number.setText(String.valueOf(number));
            text_order_number.setVisibility(View.VISIBLE);
            iv_have_notify.setVisibility(View.VISIBLE);
        } else {
            text_order_number.setVisibility(View.GONE);
            iv_have_notify.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 opens the configured page with the user's phone and type=0 in the query, titled "领券"
     * when the title is empty. Types 1 and 2 show the share and explanation dialogs, 3 shows a
     * toast, and other values do nothing.
     */
    @Override
    public void showActivityStatus(int type, ShareInfo shareInfo) {
        switch (type) {
            case 0:
                if (shareInfo != null) {
                    String url = shareInfo.getUrl() + "?phone=" + AccountManager.getMember(this).getPhone() + "&type=0";
                    String title = TextUtils.isEmpty(shareInfo.getTitle()) ? "领券" : shareInfo.getTitle();
                    WebViewActivity.start(this, title, url);
                } else {
                    ToastUtils.showToast(this, "配置链接错误");
                }
                break;
            case 1:
                ShareCouponDialog.getInstance().show(MainActivity.this, shareInfo.getShareMsg(), shareInfo.getDriHead(), shareInfo.getShareLinkUrl());
                break;
            case 2:
                LearnCouponDialog.getInstance().show(MainActivity.this);
                break;
            case 3:
                ToastUtils.showToast(this, "优惠券活动已经取消");
                break;
        }
    }

    /**
     * MapView must get onCreate with the saved state before the map is used in initView. The other
     * lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    /**
     * The aMap null check means the map is configured only once. The location layer uses a custom
     * icon, a transparent accuracy circle and a 3000 ms update interval, and its fixes arrive in
     * onMyLocationChange.
     */
    @Override
    protected void initView(View parentView) {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLoadOfflineData(true);
            aMap.setTrafficEnabled(false);
            aMap.showBuildings(false);
            aMap.showIndoorMap(false);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setGestureScaleByMapCenter(true);
            uiSettings.setTiltGesturesEnabled(false);
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.myLocationIcon((BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.icon_person_location_main))));
            locationStyle.radiusFillColor(android.R.color.transparent);
            locationStyle.strokeColor(android.R.color.transparent);
            locationStyle.myLocationType(5);
            locationStyle.showMyLocation(true);
            locationStyle.interval(3000L);
            aMap.setMyLocationStyle(locationStyle);
            aMap.setMyLocationEnabled(true);
            aMap.setOnMyLocationChangeListener(this);
            aMap.setAMapGestureListener(new AMapGestureListener() {
                @Override
                public void onDoubleTap(float x, float y) {
                }

                @Override
                public void onDown(float x, float y) {
                }

                @Override
                public void onUp(float x, float y) {
                }

                @Override
                public void onSingleTap(float x, float y) {
                }

                @Override
                public void onFling(float velocityX, float velocityY) {
                }

                @Override
                public void onScroll(float distanceX, float distanceY) {
                }

                @Override
                public void onLongPress(float x, float y) {
                }

                @Override
                public void onMapStable() {
                }
            });
            // The helpers below must run in this order: setupLists needs aMap, and the map centre
            // is set once the view has been laid out.
            aMap.setOnMapLoadedListener(this);
        }
        setupLists();
        setupMapLayout();
        bindClickListeners();
        watchAddressInput();
        subscribeEvents();
        NetWorkChangeBroadcastReceiver.requestStartNetListener(this);
        checkAppVersion();
        runDelayed(new Runnable() {
            @Override
            public void run() {
                showAdDialog();
            }
        }, 500);
    }

    /**
     * Each estimate triggers a coupon lookup for the same total, so the shown price may be lowered
     * once showSuitableCoupon answers.
     */
    @Override
    public void showPriceEstimate(DataResponse<PriceInfo> response) {
        priceInfo = response.getData();
        tv_total_money.setText(priceInfo.getTotalPrice());
        loadCoupons();
        Logger.log(priceInfo.toString());
    }

    @Override
    public void showSuitableCoupon(ResultInfo<Map<String, Coupon>> response) {
        coupon = response.getRespMap().get("reccoupon");
        if (coupon == null) {
            tv_coupon.setVisibility(View.GONE);
        } else {
            tv_coupon.setVisibility(View.VISIBLE);
            // The shown total is the estimate minus the coupon discount. For example, 35 with a
            // discount of 5 shows 30, formatted by formatPrice2. priceInfo is always set here
            // because coupons are only loaded from showPriceEstimate.
            double deductPrice = Double.valueOf(coupon.getActualDiscountAmount());
            tv_coupon.setText("优惠券已抵扣" + NumberFormats.formatPrice2(deductPrice) + "元");
            double current = Double.valueOf(priceInfo.getTotalPrice());
            String newFee = NumberFormats.formatPrice2(current - deductPrice);
            tv_total_money.setText(newFee);
        }
    }

    @Override
    public void showUnfinishedOrders(List<Order> items) {
        if (items != null && items.size() > 0) {
            unfinishedOrder = items.get(0);
            unfinishedOrderCount = items.size();
        } else {
            unfinishedOrder = null;
            unfinishedOrderCount = 0;
        }
        updateOrderCount(unfinishedOrderCount);
        // The unfinished-order dialog appears only for the first order list received.
        // unfinishedOrderDialogShown stays true after that, so later reloads from onResume just
        // update the badge.
        if (unfinishedOrder != null && !unfinishedOrderDialogShown) {
            showUnfinishedOrderDialog(unfinishedOrder);
        }
        unfinishedOrderDialogShown = true;
    }

    @Override
    public void setActivityVisible(boolean visible) {
        activityVisible = visible;
        updateActivityVisibility();
    }

    /**
     * The screen is reset first, then the order screen opens with the new order id, type "03" and
     * extra type 1. A state change with order id and state "os01" is handed to
     * YunBaReceiver.uploadPassPosition.
     */
    @Override
    public void showOrderPlaced(ResultInfo<Map<String, String>> response) {
        hideLoading();
        String orderId = response.getRespMap().get("orderId");
        resetOrderState();
        Intent intent = new Intent(this, SendSingleActivity.class);
        Order order = new Order();
        order.setOrderid(orderId);
        order.setOrdertype("03");
        intent.putExtra("order", order);
        intent.putExtra("type", 1);
        startActivity(intent);
        StateChange stateChange = new StateChange();
        stateChange.setOrderId(orderId);
        stateChange.setOrderState("os01");
        YunBaReceiver.uploadPassPosition(stateChange);
    }


    /**
     * The tip only shows in pin mode. A count of 3 shows the number 3 larger and tinted inside the
     * sentence; 0 shows the no-cars text.
     */
    @Override
    public void showNearbyDrivers(List<Object> drivers) {
        Logger.log("findDriverSuccess" + drivers.toString());
        int count = drivers.size();
        if (iv_nail.getVisibility() == View.VISIBLE) {
            tv_tips.setVisibility(View.VISIBLE);
            if (count == 0) {
                tv_tips.setText("附近暂无车辆");
            } else {
                tv_tips.setText(Html.fromHtml("附近有 <font color='#25CEC7'><big>" + count + "</big></font> 辆空闲车辆"));
            }
        }
    }

    /**
     * Only the hint of the first coupon is shown; an empty or null list gives the no-reward toast.
     */
    @Override
    public void showRandomCoupons(List<Coupon> coupons) {
        if (coupons != null && coupons.size() > 0) {
            ShareResultDialog.getInstance().show(this, coupons.get(0).getHint());
        } else {
            ToastUtils.showToast(this, "当前分享没有奖励");
        }
    }

    @Override
    public void showSuitableCouponError(String message) {
        tv_coupon.setVisibility(View.GONE);
    }

    @Override
    public void showOrderError(String notice) {
        hideLoading();
        ToastUtils.showToast(this, notice);
    }

    @Override
    public void showUnfinishedOrdersError(String message) {
        updateOrderCount(0);
        unfinishedOrder = null;
    }

    @Override
    public void showActivityMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showNearbyDriversError(String message) {
        tv_tips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRandomCouponError(String message) {
        Logger.log("getRandomReccouponFail: " + message);
    }

    /**
     * One retry per order: the first failure sends a new request and sets the count to 1, and a
     * second failure only ends the attempts. resetOrderState sets the count back to 0.
     */
    @Override
    public void showPriceEstimateError(String message) {
        if (retryCount < 1) {
            requestPriceEstimate();
            retryCount++;
        }
    }

    /**
     * The navigation callbacks from here on are required by AMapNaviListener. This screen only
     * uses route calculation and drawing, so apart from onCalculateRouteSuccess they are left
     * empty.
     */
    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] mapLaneInfos, byte[] mapLaneInfo, byte[] mapLaneBackgroundInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void onPlayRing(int i) {
    }

    @Override
    public void onGetNavigationText(int i, String s) {
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    /**
     * Starts navigation with type 1, then draws the path with custom start and end icons. The
     * camera is fitted to the path bounds before a 200 ms animation.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        naviManager.startNavi(1);
        AMapNaviPath path = naviManager.getNaviPath();
        if (path != null) {
            routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
            routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_end));
            routeOverlay.setAMapNaviPath(path);
            routeOverlay.addToMap();
            routeOverlay.setTransparency(0f);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(path.getBoundsForPath(), mapView.getWidth(), mapView.getHeight(), 0);
            MapUtils.moveCameraWithPadding(this, cameraUpdate, 60, 60, 60, 260);
            aMap.animateCamera(cameraUpdate, 200L, null);
        }
    }

    /**
     * On failure nothing is drawn, but the route panel has already been shown by the destination
     * pick.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
    }

    @Override
    public void onStartNavi(int i) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    /**
     * The driver tip hides while the map moves; a later nearby-driver reply can show it again.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        tv_tips.setVisibility(View.INVISIBLE);
    }

    /**
     * The position is always stored for geocode retries, but the work below runs only in pin mode.
     * Geocoding waits for the pin's bounce to end. If the pin is not visible the animation never
     * starts, its end listener never fires, and nothing is geocoded.
     */
    @Override
    public void onCameraChangeFinish(final CameraPosition position) {
        cameraPosition = position;
        if (locateMode) {
            animation_up_and_down = AnimationUtils.loadAnimation(this, R.anim.up_and_down);
            animation_up_and_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each new camera stop starts again at radius 100, whatever the last retry
                    // reached.
                    regeocodeRadius = 100;
                    AppGlobals.source = position.target.longitude + "," + position.target.latitude;
                    regeocodeQuery = new RegeocodeQuery(new LatLonPoint(position.target.latitude,
                            position.target.longitude), regeocodeRadius, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                    if (!et_end.getText().toString().equals("")) {
                        handleOrderAction(1);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Logged-in users get the nearby-driver lookup at once, without waiting for the pin
            // animation.
            if (iv_nail.getVisibility() == View.VISIBLE) {
                iv_nail.startAnimation(animation_up_and_down);
                if (AccountManager.isLoggedIn(this)) {
                    uploadLocation(position.target);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * All clicks bound in bindClickListeners arrive here. Entries that need an account show the
     * login prompt instead of opening their screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_heard:
                if (AccountManager.isLoggedIn(this)) {
                    startActivity(new Intent(MainActivity.this, UserInfoActivity.class));
                } else {
                    getLoginPrompt().showLoginDialog();
                }
                break;
            case R.id.rl_notify:
                if (AccountManager.isLoggedIn(this)) {
                    iv_have_notify_dot.setVisibility(View.GONE);
                    startActivity(new Intent(MainActivity.this, SystemMsgActivity.class));
                } else {
                    getLoginPrompt().showLoginDialog();
                }
                break;
            case R.id.rl_activity:
                presenter.loadHalfOffCoupon();//活动；
                break;
            // Switches from the search results to the city list. It only acts when the results are
            // showing, and the listener clears itself because popUpOut is reused.
            case R.id.ll_address:
                if (ll_city_list.getVisibility() == View.GONE && lv_poi_result.getVisibility() == View.VISIBLE) {
                    lv_poi_result.setVisibility(View.GONE);
                    popUpOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_city_list.setVisibility(View.VISIBLE);
                            ll_city_list.startAnimation(animation_in_up);
                            popUpOut.setAnimationListener(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    lv_poi_result.startAnimation(popUpOut);
                }
                break;
            case R.id.rl_price:
                if (priceInfo != null) {
                    Intent intent = new Intent(this, PricePredictionActivity.class);
                    intent.putExtra("price", priceInfo);
                    intent.putExtra("isRealPrice", false);
                    intent.putExtra("coupon", coupon);
                    startActivity(intent);
                }
                break;
            // The same button resets the order while the route panel is showing, and opens the
            // drawer otherwise.
            case R.id.rl_nav:
                if (ll_city_approximately.getVisibility() == View.VISIBLE) {
                    resetOrderState();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.text_approximately_city:
                if (AccountManager.isLoggedIn(this)) {
                    confirmOrder();
                } else {
                    getLoginPrompt().showLoginDialog();
                }
                break;
            case R.id.text_start:
                pickingMode = 1;
                enterAddressSearch();
                break;
            // The destination search opens only after a start address is resolved. Before that,
            // the camera zooms all the way in on the current fix, so the next camera stop can
            // geocode again.
            case R.id.edit_end:
                if (addressResolved) {
                    pickingMode = 2;
                    enterAddressSearch();
                } else {
                    if (currentLocation != null) {
                        LatLng position = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, aMap.getMaxZoomLevel()));
                    }
                }
                break;
            case R.id.img_location:
                if (currentLocation != null) {
                    LatLng position = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(position));
                }
                break;
            // Takes the current-city label into the search city and hides the city list.
            case R.id.layout_current_city:
                tv_city.setText(tv_current_city.getText().toString());
                ll_city_list.setVisibility(View.GONE);
                break;
            case R.id.rl_coupon:
                if (AccountManager.isLoggedIn(this)) {
                    drawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, CouponActivity.class));
                } else {
                    getLoginPrompt().showLoginDialog();
                }
                break;
            case R.id.rl_route:
                if (AccountManager.isLoggedIn(this)) {
                    drawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, MyMarchActivity.class));
                } else {
                    getLoginPrompt().showLoginDialog();
                }
                break;
            case R.id.rl_invoice_management:
                if (AccountManager.isLoggedIn(this)) {
                    drawerLayout.closeDrawers();
                    startActivity(new Intent(MainActivity.this, InvoiceManagerActivity.class));
                } else {
                    getLoginPrompt().showLoginDialog();
                }
                break;
            case R.id.rl_customer_service:
                drawerLayout.closeDrawers();
                showCustomerService();
                break;
            case R.id.rl_setting:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            // Closes the search panel and re-enables the left button. Unlike the back-key path in
            // onKeyDown, it leaves pickingMode and the search text as they are.
            case R.id.layout_cancel:
                ll_choose.setVisibility(View.GONE);
                ll_choose.startAnimation(popDownOut);
                ll_order.setVisibility(View.VISIBLE);
                ll_order.startAnimation(animation_in_down);
                ll_city_list.setVisibility(View.GONE);
                lv_poi_result.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(et_address, MainActivity.this);
                rl_nav.setClickable(true);
                choosingRoute = false;
                iv_location.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Stops navigation, then unregisters each EventBus topic with the Observable saved at
     * subscription. The stored "currentPosition" is reset to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (naviManager != null) {
            naviManager.stopNavi();
            naviManager.destroy();
        }
        EventBus.getInstance().unregister("queryBillDetailByOrderId", billDetailSource);
        EventBus.getInstance().unregister("net_state", netStateSource);
        EventBus.getInstance().unregister("logout", logoutSource);
        EventBus.getInstance().unregister("share_success", shareSource);
        EventBus.getInstance().unregister("receive_message", receiveMessageSource);
        EventBus.getInstance().unregister("show_get_coupon", couponSource);
        EventBus.getInstance().unregister("login_success", loginSource);
        PrefsHelper.getInstance(this).putInt("currentPosition", 0);
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {

    }

    /**
     * The history goes first, then the API tips in their given order. Tips without a point are
     * left out, because a result click reads the point's coordinates.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        searchResults.clear();
        if (!cityLimited) {
            searchResults.addAll(poiHistory);
        }
        // A failed request (no network, say) brings an error code and no list: only the history
        // is shown.
        if (rCode != 1000) {
            poiAdapter.notifyDataSetChanged();
            return;
        }
        for (Tip tip : tipList) {
            if (tip.getPoint() != null) {
                SearchTip bean = new SearchTip();
                bean.setTip(tip);
                searchResults.add(bean);
            }
        }
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * Success needs the success code and at least one POI. The POIs are sorted by distance so the
     * nearest title becomes the start. The city is saved, and only the two served cities enable
     * the destination field.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == 1000 && regeocodeResult.getRegeocodeAddress().getPois() != null &&
                !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
            hideLoading();
            Collections.sort(regeocodeResult.getRegeocodeAddress().getPois(), new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem lhs, PoiItem rhs) {
                    return lhs.getDistance() - rhs.getDistance();
                }
            });
            tv_start.setText(regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle());
            PrefsHelper.getInstance(MainActivity.this).putString("city", regeocodeResult.getRegeocodeAddress().getCity());
            if (regeocodeResult.getRegeocodeAddress().getCity().equals("福州市") || regeocodeResult.getRegeocodeAddress().getCity().equals("宁德市")) {
                et_end.setEnabled(true);
            } else {
                et_end.setEnabled(false);
                tv_tips.setText("不在服务范围");
                tv_tips.setVisibility(View.VISIBLE);
            }
            addressResolved = true;
        } else {
            // Nothing found, or the search failed: widen the search radius by 200 and try again
            // from the last camera target. The radius runs 300, 500, 700, 900, 1100, so there are
            // at most five retries. The next step, 1300, stops the search.
            regeocodeRadius += 200;
            // The loading view shows from the first retry, when the radius reaches 300. The
            // retries query the stored camera target.
            if (regeocodeRadius >= 300) {
                showLoading("");
            }
            if (regeocodeRadius <= 1100) {
                regeocodeQuery = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude),
                        regeocodeRadius, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            } else {
                hideLoading();
                tv_start.setText("未知地点");

                tv_tips.setText("不在服务范围");
                tv_tips.setVisibility(View.VISIBLE);
            }
            addressResolved = false;
        }
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * A clickable drawer view takes its touches, so taps on it do not reach the map underneath.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        drawerView.setClickable(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * The branches go in order: close an open drawer, then exit handling in pin mode, then closing
     * the search panel, then resetting the route panel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press in locate mode exits only if a second press comes within 2 s of the first.
        // The first press just shows a toast and records the time.
        // An open drawer is closed first.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && locateMode && !choosingRoute) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // The library is released before System.exit ends the process.
                LibraryInitializer.getInstance().release();
                System.exit(0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && choosingRoute) {
            // Closing the panel also clears the search text and sets pickingMode back to 0.
            ll_choose.setVisibility(View.GONE);
            ll_choose.startAnimation(popDownOut);
            ll_order.setVisibility(View.VISIBLE);
            ll_order.startAnimation(animation_in_down);
            rl_nav.setClickable(true);
            et_address.setText("");
            pickingMode = 0;
            choosingRoute = false;
            iv_location.setVisibility(View.VISIBLE);

        } else if (keyCode == KeyEvent.KEYCODE_BACK && !choosingRoute) {
            resetOrderState();
        }
        // Back is handled here; other keys, such as the volume keys, go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Every new intent first resets the order screen, then handles any push extras it carries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resetOrderState();
        if (intent != null) {
            StateChange stateChange = (StateChange) intent.getSerializableExtra("state_change");
            if (stateChange != null) {
                String orderStr = stateChange.getOrderId();
                // The notice id is the last seven characters of the order id as a number, so an id
                // ending "0012345" cancels notice 12345. An id shorter than seven characters makes
                // substring throw.
                NotifyHelper.cancelNotice(this, Integer.valueOf(orderStr.substring(orderStr.length() - 7, orderStr.length())));
                YunBaReceiver.startOrderActivity(this, stateChange, false);
            }
            // Destination-change and driver-cancel notices use fixed ids. Their dialogs open after
            // 1000 ms on whichever activity is current by then.
            final DestChange destChange = (DestChange) intent.getSerializableExtra("destchage");
            if (destChange != null) {
                NotifyHelper.cancelNotice(this, 8192);
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RouteChangeDialog.getInstance().show((BaseActivity) ZalroLinApplication.getInstance().getCurrentActivity(), destChange);
                    }
                }, 1000);

            }
            final OrderNotice orderNotice = (OrderNotice) intent.getSerializableExtra("driverCancelOrder");
            if (orderNotice != null) {
                NotifyHelper.cancelNotice(this, 12288);
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CancelOrderDialog.getInstance().show((BaseActivity) ZalroLinApplication.getInstance().getCurrentActivity(), orderNotice);
                    }
                }, 1000);
            }

            // Set when the user returns from the cancel screen; it shows the banner for 3000 ms.
            boolean flag = intent.getBooleanExtra("fromCancelPage", false);
            if (flag) {
                showTopTip("订单已被取消", 3000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Only request code 0, used by ensurePermissions, is handled. A partial denial counts as
     * denial, shows the settings dialog, and stops further automatic requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (!allGranted(grantResults)) {
                showPermissionDeniedDialog();
                permissionsRequested = false;
            }
        }
    }

    /**
     * Logged-in users get their header, the unread-message dot and a nearby-driver refresh.
     * Unfinished orders load 1500 ms later, and their reply goes to showUnfinishedOrders. Location
     * updates restart on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (permissionsRequested) {
            ensurePermissions(requiredPermissions);
        }
        if (!AccountManager.isLoggedIn(this)) {
            tv_user_name.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            tv_no_login.setVisibility(View.VISIBLE);
            iv_have_notify_dot.setVisibility(View.GONE);
        } else {
            tv_user_name.setText(AccountManager.getMember(this).getMemname());
            tv_phone.setText(AccountManager.getMember(this).getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            if (iv_nail.getVisibility() == View.VISIBLE) {
                tv_tips.setVisibility(View.VISIBLE);
            }
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadNoFinishOrders();
                }
            }, 1500);
            if (currentLocation != null) {
                uploadLocation(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            }
            iv_have_notify_dot.setVisibility(PrefsHelper.getPrefBoolean(this, "default",
                    "KEY_HAVE_MESSAGE_NO_READ") ? View.VISIBLE : View.GONE);
        }
        mapView.onResume();
        ZalroLinApplication.getInstance().startLocation();
        if (AccountManager.isLoggedIn(this)) {
            presenter.loadAllocationInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Restores the last saved fix at zoom 16, reading it as latitude then longitude. Without a
     * saved fix only the zoom is set.
     */
    @Override
    public void onMapLoaded() {
        String coordinate = PrefsHelper.getPrefString(this, "location", "LAST_LOCATION");
        if (TextUtils.isEmpty(coordinate)) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
        } else {
            String[] coordinates = coordinate.split(",");
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(coordinates[0]), Double.valueOf(coordinates[1])), 16.0F));
        }
    }


    /**
     * A fix counts only when the extras carry error code 0 and the position is not exactly 0,0.
     * Only the first such fix sets the city, creates the geocoder, attaches the camera listener
     * and moves the camera; later fixes just update currentLocation.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            return;
        }
        Bundle bundle = location.getExtras();
        if (bundle != null) {
            int errorCode = bundle.getInt(MyLocationStyle.ERROR_CODE);
            if (errorCode == 0) {
                String city = bundle.getString("City");
                if (location.getLatitude() != 0 || location.getLongitude() != 0) {
                    currentLocation = location;
                    if (firstLocation) {
                        PrefsHelper.getInstance(this).putString("city", city);
                        geocodeSearch = new GeocodeSearch(this);
                        geocodeSearch.setOnGeocodeSearchListener(this);
                        aMap.setOnCameraChangeListener(this);
                        tv_city.setText(city);
                        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                        firstLocation = false;
                        // LAST_LOCATION is saved as "latitude,longitude", the reverse of the order
                        // used in AppGlobals.source. onMapLoaded reads it back in this order.
                        PrefsHelper.putPrefString(this, "location", "LAST_LOCATION", location.getLatitude() + "," + location.getLongitude());
                    }
                }
            }
        }
    }

    /**
     * Returning true marks every marker click as handled, so the map's default marker action does
     * not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
    /**
     * On success the drawer closes and the prompt is dropped so the next call builds a new one.
     * The price estimate is requested again and the header is refreshed.
     */
    private LoginFlow getLoginPrompt() {
        if (loginPrompt == null) {
            loginPrompt = new LoginFlow(this, new LoginFlow.LoginCallback() {
                @Override
                public void onSuccess() {
                    drawerLayout.closeDrawers();
                    loginPrompt = null;
                    requestPriceEstimate();
                    refreshUserInfo();
                }

                @Override
                public void onError(String message) {
                }
            });
        }
        return loginPrompt;
    }
}
