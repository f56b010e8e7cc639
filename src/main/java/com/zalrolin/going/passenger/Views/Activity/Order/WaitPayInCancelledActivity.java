/*
 * Shows the charge, cancel time and status of a cancelled order, draws the order's driving route
 * on an AMap map, and lets the user pay the charge by WeChat or Alipay. initView sets up the map
 * and a route listener, reads the order from the intent and asks UserPresenter to load it;
 * showUser then parses the coordinates, requests the route and fills the texts. The pay button
 * opens a dialog that sends a prepay request; the WeChat parameters come back through showLogin
 * and the Alipay string through showLoginInfo. The Alipay result returns through the handler. The
 * event-bus subscriptions made in bindPayResults and the map lifecycle are released in onDestroy.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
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
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.PayTypeAdapter;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.trip.LoginView;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model.OrderType;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.WechatPay;
import com.zalrolin.going.passenger.presenter.UserPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

@ContentLayout(value=R.layout.activity_wait_pay_in_cancelled)
public class WaitPayInCancelledActivity  extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, LoginView {
    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_deduct_money)
    TextView tv_deduct_money;
    @Bind(R.id.tv_cancel_time)
    TextView tv_cancel_time;
    @Bind(R.id.tv_cancel_status)
    TextView tv_cancel_status;
    @Bind(R.id.tv_deduction_rate)
    TextView tv_deduction_rate;
    @Bind(R.id.ll_rule_of_cancel)
    LinearLayout ll_rule_of_cancel;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.map_view)
    MapView mapView;
    /**
     * Set by showUser; refreshCancelInfo reads its cancel state, so it is null until the detail
     * has loaded.
     */
    private OrderDetail orderDetail;
    private AMap aMap;
    private AMapNavi aMapNavi;
    private NaviListenerAdapter naviListener;
    private Observable<InvoiceInfo> payFailedSource;
    private Observable<InvoiceInfo> paySuccessSource;
    /**
     * Route endpoints passed to calculateDriveRoute. showUser appends one point to each list per
     * call.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();
    /**
     * First read from the intent extra in bindPayResults, then replaced by the order inside the
     * loaded OrderDetail. Pay requests and clicks read whichever is current.
     */
    private Order order;
    private UserPresenter userPresenter;
    private WechatPay wechatPay;
    @Override
    public BasePresenter createPresenter() {
        // The presenter is kept in a field because bindPayResults and both pay requests call it
        // directly. createPresenter must run before initView, or those calls find it null.
        userPresenter = new UserPresenter();
        return userPresenter;
    }
    @Override
    protected void initView(View rootView) {
        tv_title.setText(getString(R.string.wait_now));
        // The null check keeps a second initView call from adding a second route listener.
        // aMapNavi is only assigned inside this block, and onDestroy relies on it.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
            uiSettings.setZoomControlsEnabled(false);//隐藏缩放图标
            aMapNavi = AMapNavi.getInstance(this);
            // The listener is kept in naviListener so onDestroy can remove the same instance from
            // the shared AMapNavi object.
            aMapNavi.addAMapNaviListener(naviListener = new NaviListenerAdapter(){
                @Override
                public void onCalculateRouteFailure(int routeResult) {}
                @Override
                public void onCalculateRouteSuccess(int[] ids) {
                    final AMapNaviPath naviPath = aMapNavi.getNaviPath();
                    RouteOverLay mRouteOverLay = new RouteOverLay(aMap, naviPath, WaitPayInCancelledActivity.this);
                    mRouteOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
                    mRouteOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_end));
                    RouteOverlayOptions options = new RouteOverlayOptions();
                    options.setLineWidth(DensityUtils.dp2px(WaitPayInCancelledActivity.this,15.0F));
                    mRouteOverLay.setRouteOverlayOptions(options);
                    mRouteOverLay.addToMap();
                    // The bounds use the map view's measured width and height at callback time,
                    // with 200 px of padding around the path.
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(naviPath.getBoundsForPath(), mapView.getWidth(),mapView.getHeight(), 200);
                    MapUtils.moveCameraWithPadding(WaitPayInCancelledActivity.this,mCameraUpdate,30,50,30,250);
                    aMap.moveCamera(mCameraUpdate);
                }
            });
        }
        // bindPayResults needs the intent's "order" extra, and bindClicks needs the bound views,
        // so both run after the views are in place.
        bindPayResults();
        bindClicks();
    }
    private void bindClicks() {
        ll_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        ll_rule_of_cancel.setOnClickListener(this);
    }

    private void bindPayResults() {
        // The "order" extra must be present and Serializable as Order; its id is the only key sent
        // to loadOrderByType.
        order = (Order) getIntent().getSerializableExtra("order");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId",order.getOrderid());
        userPresenter.loadOrderByType(hashMap,order);
        // The returned Observable is kept so onDestroy can unregister this exact subscription
        // under the same "3002" key. Events on it only log and show a toast.
        payFailedSource = EventBus.getInstance().register("3002",InvoiceInfo.class);
        payFailedSource.subscribe(new Subscriber<InvoiceInfo>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onNext(InvoiceInfo invoiceInfo) {
                Logger.log("");
                ToastUtils.showToast(WaitPayInCancelledActivity.this,"");
            }
        });
        // Events under "3001" log, show a toast and finish the activity. onDestroy unregisters
        // this under the same key.
        paySuccessSource = EventBus.getInstance().register("3001", InvoiceInfo.class);
        paySuccessSource.subscribe(new Subscriber<InvoiceInfo>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onNext(InvoiceInfo invoiceInfo) {
                Logger.log("");
                ToastUtils.showToast(WaitPayInCancelledActivity.this,"");
                WaitPayInCancelledActivity.this.finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // AMap's MapView needs each lifecycle call forwarded: onCreate here, and onResume,
        // onPause, onSaveInstanceState and onDestroy below. Without them the map does not render
        // or release its resources.
        mapView.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removing the listener matters because AMapNavi.getInstance returns a shared object that
        // would otherwise keep calling back into this finished activity.
        aMapNavi.removeAMapNaviListener(naviListener);
        EventBus.getInstance().unregister("3002", payFailedSource);
        EventBus.getInstance().unregister("3001", paySuccessSource);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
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
    public void showLoginInfo(HashMap<String, String> orderInfo) {
        // The "content" value is the signed Alipay order string. If it is empty or missing the
        // screen closes; otherwise payment starts on a background thread.
        final String payInfo = orderInfo.get("content");
        if (TextUtils.isEmpty(payInfo)) {
            Logger.log("");
            ToastUtils.showToast(WaitPayInCancelledActivity.this,"");
            WaitPayInCancelledActivity.this.finish();
        } else {
            payByAlipay(payInfo);
            // Posting on a view runs the Runnable on the UI thread. Loading is hidden two seconds
            // after the Alipay flow starts, not when it ends.
            ll_back.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            },2000);
        }
    }
    @Override
    public void showUser(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        // The order from the intent is replaced here, so later pay parameters use the server's
        // copy.
        order = orderDetail.getOrder();
        // Source and dest are comma-separated with longitude first. For example, "116.4,39.9"
        // gives NaviLatLng(39.9, 116.4), because NaviLatLng takes latitude first. Each needs at
        // least two numeric parts, or indexing or Double.valueOf throws.
        String[] strStart = orderDetail.getOrder().getSource().split(",");
        String[] strEnd = orderDetail.getOrder().getDest().split(",");
        startPoints.add(new NaviLatLng(Double.valueOf(strStart[1]), Double.valueOf(strStart[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(strEnd[1]), Double.valueOf(strEnd[0])));
        // Route calculation is asynchronous; its result arrives in the listener's
        // onCalculateRouteSuccess or onCalculateRouteFailure.
        aMapNavi.calculateDriveRoute(startPoints, endPoints, null, 10);
        refreshCancelInfo();
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
    @Override
    public void showLogin(WechatPay payInfo) {
        // Stored in a field because invokeWechatSdk reads every PayReq value from it.
        wechatPay = payInfo;
        invokeWechatSdk();
        ll_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        },2000);
    }

    @Override
    public void showLoginFailure(Throwable e) {
    }

    @Override
    public void showLoginError(String msg) {
        ToastUtils.showToast(WaitPayInCancelledActivity.this, msg);
    }

    @Override
    public void showLoginTip(String message) {
        ToastUtils.showToast(WaitPayInCancelledActivity.this,message);
        hideLoading();
    }

    /**
     * 刷新数据
     */
    private void refreshCancelInfo() {
        tv_deduct_money.setText("" + order.getPaymoney() + "");
        // The cancel time is cut just before its last colon, so "12:30:45" shows as "12:30". A
        // value with no colon gives lastIndexOf -1, and substring(0, -1) throws.
        tv_cancel_time.setText(order.getCanceltime().substring(0,order.getCanceltime().lastIndexOf(":")));
        // Only the four codes os01 to os04 set the status text. Any other state leaves the view's
        // previous text.
        switch (orderDetail.getCancelLastState()) {
            case "os01":
                tv_cancel_status.setText("");
                break;
            case "os02":
                tv_cancel_status.setText("");
                break;
            case "os03":
                tv_cancel_status.setText("");
                break;
            case "os04":
                tv_cancel_status.setText("");
                break;
            default:
                break;
        }
        // The rate line is a fixed string and does not depend on the order's data.
        tv_deduction_rate.setText("\u672c\u6b21\u53d6\u6d88\u9700\u4ed8\u9884\u4ed8\u8d39\u752830%\u624b\u7eed\u8d39");

    }

    // 支付宝支付业务
    public void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WaitPayInCancelledActivity.this);
                // payV2 blocks until the Alipay flow returns, which is why it runs on its own
                // thread. The second argument asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1088;
                msg.obj = result;
                // The result map goes back to the handler, which runs on the main thread, so the
                // toast and finish there happen on the UI thread.
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void invokeWechatSdk() {
        // The same app id from the server response is used to create the API object, to register
        // it, and in the request below.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, wechatPay.getAppid());
        iwxapi.registerApp(wechatPay.getAppid());//将应用的appId注册到微信
        // Without an installed WeChat app the request cannot be delivered, so the method returns
        // after a toast.
        boolean isPaySupported = iwxapi.isWXAppInstalled();
        if (!isPaySupported) {
            ToastUtils.showToast(this,"");
            return;
        }
        // All seven PayReq fields are copied unchanged from the server's prepay response. sendReq
        // only hands the request to WeChat and does not wait for the payment result.
        PayReq payReq = new PayReq();
        payReq.appId = wechatPay.getAppid();
        payReq.partnerId = wechatPay.getPartnerid();
        payReq.prepayId = wechatPay.getPrepayid();
        payReq.nonceStr = wechatPay.getNonceStr();
        payReq.timeStamp = wechatPay.getTimestamp();
        payReq.packageValue = wechatPay.getWxPackage();
        payReq.sign = wechatPay.getSign();
        iwxapi.sendReq(payReq);
    }

    /**
     * The Handler is created with the no-argument constructor during activity construction, so it
     * is bound to the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1088:
                    // The 1088 tag matches the message built in payByAlipay, so only that message
                    // reaches this cast.
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // resultStatus 为“9000”表示支付成功
                    if (resultMap.get("resultStatus").equals("9000")) {
                        Logger.log("");
                        ToastUtils.showToast(WaitPayInCancelledActivity.this,"");
                        WaitPayInCancelledActivity.this.finish();
                    } else {
                        Logger.log("");
                        ToastUtils.showToast(WaitPayInCancelledActivity.this, "");
                    }

                    // Every entry of the SDK result is logged, whatever the status.
                    for (String key : resultMap.keySet()) {
                        Logger.log("" + key + "" + resultMap.get(key));
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // The dialog shows the order's pay amount; the same amount is sent as payAmount in
                // the prepay request.
                showPayDialog(order.getPaymoney());
                break;
            case R.id.ll_left:
                this.onBackPressed();
                break;
            case R.id.ll_rule_of_cancel:
                // The cancellation rules screen is opened with the order's type.
                CancelRuleActivity.start(this,order.getOrdertype());
                break;
            default:
                break;
        }
    }
    // Alipay or wechat pay dialog
    private void showPayDialog(String payMoney) {
        List<OrderType> typeList = new ArrayList<>();
        OrderType wechatType = new OrderType();
        wechatType.setTypeId(R.mipmap.icon_wechat);
        wechatType.setTypeName("");
        OrderType alipayType = new OrderType();
        alipayType.setTypeId(R.mipmap.icon_alipay);
        alipayType.setTypeName("");
        // List order matters: the click handler treats position 0 as WeChat and position 1 as
        // Alipay.
        typeList.add(wechatType);
        typeList.add(alipayType);
        final PayTypeAdapter payTypeAdapter = new PayTypeAdapter(WaitPayInCancelledActivity.this,typeList);
        final LayoutDialog dialog = new LayoutDialog(this, R.style.photoDialog, R.layout.dialog_now_pay);
        dialog.show();
        TextView payMoneyTV = dialog.findViewById(R.id.text_pay_money);
        ImageView close = dialog.findViewById(R.id.img_close);
        ListView list_pay_type = dialog.findViewById(R.id.list_pay_type);
        TextView pay = dialog.findViewById(R.id.text_pay);
        payMoneyTV.setText(payMoney);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reports -1 while no row is selected. In that case the dialog stays
                // open and shows a prompt.
                if (payTypeAdapter.getSelectedPosition() == -1) {
                    ToastUtils.showToast(WaitPayInCancelledActivity.this,"\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
                } else if (payTypeAdapter.getSelectedPosition() == 0) {
                    dialog.dismiss();
                    // Position 0 closes the dialog before sending the WeChat prepay request.
                    requestWechatPay();
                } else if (payTypeAdapter.getSelectedPosition() == 1) {
                    requestAlipayPay();
                }
            }
        });
        list_pay_type.setAdapter(payTypeAdapter);
    }
    /**
     * The loading indicator shown here is hidden in showLogin two seconds after the WeChat request
     * is sent, or at once in showLoginTip.
     */
    private void requestWechatPay() {
        showLoading("loading...");
        Map<String, String> param = new HashMap<>();
        param.put("orderId",order.getOrderid());
        param.put("orderType",order.getOrdertype());
        // The parameter map is the same as in requestAlipayPay; only the presenter method differs.
        param.put("payAmount",order.getPaymoney());
        userPresenter.prepayWxOrder(param);
    }
    /**
     * The Alipay prepay reply is handled in showLoginInfo, which starts payByAlipay with its
     * "content" value.
     */
    private void requestAlipayPay() {
        showLoading("loading...");
        Map<String, String> param = new HashMap<>();
        param.put("orderId",order.getOrderid());
        param.put("orderType",order.getOrdertype());
        param.put("payAmount",order.getPaymoney());
        userPresenter.prepayAliOrder(param);
    }
}
