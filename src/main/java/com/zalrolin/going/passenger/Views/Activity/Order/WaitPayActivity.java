/*
 * Shows a finished trip that is waiting for payment. It loads the order, its bill and an
 * applicable coupon through OrderPresenter2, draws the driven route on an AMap map, takes payment
 * through WeChat or Alipay, and then switches to a driver-rating panel. subscribeEvents sends the
 * requests, and onNewIntent sends them again; the ProfileView callbacks take the results and
 * update the shared fields order, coupon, payAmount, price and billPrice. payAmount is computed in
 * refreshOrderView and is the figure that both the pay dialog shows and the prepay requests send.
 * Payment outcomes arrive through an EventBus channel, the Alipay handler, or an empty prepay
 * reply, and the failure paths ask the presenter to unlock the coupon.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import rx.Observable;
import rx.Subscriber;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.common.image.CircleTransform;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.utils.PhoneUtils;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.PayTypeAdapter;
import com.zalrolin.going.passenger.Views.Dialogs.ShareCouponDialog;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.Views.trip.ProfileView;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model.OrderType;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PriceInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.model2.WechatPay;
import com.zalrolin.going.passenger.presenter.OrderPresenter2;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The screen layout comes from the ContentLayout annotation; no setContentView call is made in
 * this class.
 */
@ContentLayout(value = R.layout.activity_wait_pay)
public class WaitPayActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener,ProfileView {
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
    @Bind(R.id.tv_counting_money)
    TextView tv_counting_money;
    @Bind(R.id.tv_coupon_tips)
    TextView tv_coupon_tips;
    @Bind(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.ll_evaluation)
    LinearLayout ll_evaluation;
    @Bind(R.id.ll_satisfied)
    LinearLayout ll_satisfied;
    @Bind(R.id.ll_general)
    LinearLayout ll_general;
    @Bind(R.id.ll_unsatisfied)
    LinearLayout ll_unsatisfied;
    @Bind(R.id.tv_evaluation_title)
    TextView tv_evaluation_title;
    @Bind(R.id.tv_gong)
    TextView tv_gong;
    @Bind(R.id.tv_kf)
    TextView tv_kf;

    /**
     * Replaced from the launching intent, from onNewIntent and from showUserInfo. Almost every
     * method dereferences it, so it must be non-null once initView has run.
     */
    private Order order;
    private OrderPresenter2 presenter;
    private AMapNavi aMapNavi;
    private NaviListenerAdapter naviListener;
    private Observable<InvoiceInfo> payFailedSource;
    private Observable<InvoiceInfo> paySuccessSource;
    /**
     * Each list holds one point at a time. showUserInfo clears and refills both before it passes
     * them to calculateDriveRoute.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();
    private AMap aMap;
    /**
     * The amount after any coupon discount, set only in refreshOrderView. If the pay button is
     * tapped before the first refresh, the dialog shows 0.0.
     */
    private double payAmount = 0;
    private PriceInfo price;
    private FeeInfo billPrice;
    private WechatPay payInfo;
    /**
     * Read from the intent, defaulting to false; it only affects the back action for an "os11"
     * order.
     */
    private boolean firstPay;
    /**
     * Kept in a field so that the delayed share-dialog runnables and onActivityResult can read it
     * after showLocation has returned.
     */
    private ShareStatus orderEvent;
    /**
     * A null coupon means no discount is applied. It is set either from the coupon lookup in
     * showProfileMap or from the PricePredictionActivity result.
     */
    private Coupon coupon;

    @Override
    public BasePresenter createPresenter() {
        presenter = new OrderPresenter2();
        return presenter;
    }

    @Override
    public void initData(Bundle bundle) {
        // The AMap MapView needs the activity lifecycle forwarded to it, starting here with the
        // saved state; the later lifecycle methods in this class forward the rest.
        mapView.onCreate(bundle);
    }

    @Override
    protected void initView(View rootView) {
        order = (Order) getIntent().getSerializableExtra("order");
        firstPay = getIntent().getBooleanExtra("firstPay", false);

        // The aMap == null guard keeps this block to a single run per instance, so the navi
        // listener is not added twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            // AMapNavi.getInstance returns a shared navigator. The listener is stored in
            // naviListener so that onDestroy can remove the same object.
            aMapNavi = AMapNavi.getInstance(this);
            aMapNavi.addAMapNaviListener(naviListener = new NaviListenerAdapter() {
                // A failed route calculation does nothing, so the map stays without a route.
                @Override
                public void onCalculateRouteFailure(int errorInfo) {
                }

                @Override
                public void onCalculateRouteSuccess(int[] ints) {
                    // Clears the route drawn before, since a new intent has its order's route drawn.
                    aMap.clear();
                    AMapNaviPath aMapNaviPath = aMapNavi.getNaviPath();
                    RouteOverLay overLay =
                            new RouteOverLay(aMap, aMapNaviPath, WaitPayActivity.this);
                    overLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon_location_start));
                    overLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon_location_end));
                    RouteOverlayOptions options = new RouteOverlayOptions();
                    // The route line is 15 dp wide, converted to pixels for this screen.
                    options.setLineWidth(DensityUtils.dp2px(WaitPayActivity.this, 15.0F));

                    overLay.setRouteOverlayOptions(options);
                    overLay.addToMap();

                    // The camera fits the whole path into the map view's current width and height
                    // with 200 px padding. MapUtils receives the extra padding values before
                    // moveCamera applies the update.
                    CameraUpdate update = CameraUpdateFactory
                            .newLatLngBounds(aMapNaviPath.getBoundsForPath(),
                                    mapView.getWidth(), mapView.getHeight(), 200);
                    MapUtils.moveCameraWithPadding(WaitPayActivity.this, update,
                            30, 50, 30, 270);
                    aMap.moveCamera(update);
                }
            });
        }
        // Both calls rely on order having been read from the intent above and on the presenter
        // created in createPresenter.
        subscribeEvents();
        bindClickListeners();
    }

    /**
     * Sends three presenter requests for this order (loadOrder, loadBillDetail,
     * loadSuitableCoupon) and subscribes to two EventBus channels. onDestroy unregisters those
     * channels using the same keys and observables.
     */
    private void subscribeEvents() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        presenter.loadOrder(map);
        requestOrderDetail();
        requestPriceInfo();

        // Results posted under "3002" are handled as a failed payment.
        payFailedSource = EventBus.getInstance().register("3002", InvoiceInfo.class);
        payFailedSource.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                onPayFailed((InvoiceInfo) o);
            }

            public void onPayFailed(InvoiceInfo invoiceInfo) {
                Logger.log("支付失败，请重新支付");
                // The unlock request is sent only when a coupon is applied; the toast shows either
                // way.
                if (coupon != null) {
                    releaseCoupon();
                }
                ToastUtils.showToast(WaitPayActivity.this, "支付失败，请重新支付");
            }
        });

        // Results posted under "3001" are handled as a successful payment and open the rating
        // panel.
        paySuccessSource = EventBus.getInstance().register("3001", InvoiceInfo.class);
        paySuccessSource.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                onPaySuccess((InvoiceInfo) o);
            }

            public void onPaySuccess(InvoiceInfo invoiceInfo) {
                showEvaluation();
            }
        });
    }

    /**
     * Reached from every success path: the "3001" channel, an Alipay status of "9000", and a
     * prepay reply with nothing left to pay. The title uses the first character of the driver's
     * name, so an empty name makes substring throw.
     */
    private void showEvaluation() {
        hideLoading();
        tv_pay.setVisibility(View.GONE);
        ll_evaluation.setVisibility(View.VISIBLE);
        tv_evaluation_title
                .setText("您对" + order.getDriname().substring(0, 1) + "师傅的服务？");
        tv_coupon_tips.setVisibility(View.GONE);
        tv_gong.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a two-entry list, so adapter position 0 means WeChat and position 1 means Alipay,
     * following the order of the add calls. The dialog is shown before its views are looked up and
     * given listeners.
     */
    private void showPayDialog(final String money) {
        final List<OrderType> orderTypeList = new ArrayList<>();
        OrderType wechatType = new OrderType();
        wechatType.setTypeId(R.mipmap.icon_wechat);
        wechatType.setTypeName("微信支付");
        OrderType alipayType = new OrderType();
        alipayType.setTypeId(R.mipmap.icon_alipay);
        alipayType.setTypeName("支付宝支付");
        orderTypeList.add(wechatType);
        orderTypeList.add(alipayType);
        final PayTypeAdapter adapter =
                new PayTypeAdapter(this, orderTypeList);
        final LayoutDialog dialog =
                new LayoutDialog(this, R.style.photoDialog,
                        R.layout.dialog_now_pay);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        TextView tv_money = dialog.findViewById(R.id.text_pay_money);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        ListView list_pay_type = dialog.findViewById(R.id.list_pay_type);
        TextView tv_pay = dialog.findViewById(R.id.text_pay);
        // money comes from String.valueOf(payAmount), for example "30.5", and is parsed back to a
        // double only so it can be formatted for display.
        tv_money.setText(Html.fromHtml(NumberFormats.formatPrice2(Double.valueOf(money))));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While nothing is selected (position -1), the dialog stays open and a toast
                // prompts for a choice.
                if (adapter.getSelectedPosition() == -1) {
                    ToastUtils.showToast(WaitPayActivity.this, "请选择支付方式");
                } else if (adapter.getSelectedPosition() == 0) {
                    dialog.dismiss();
                    requestWechatPayment();
                } else if (adapter.getSelectedPosition() == 1) {
                    dialog.dismiss();
                    requestAlipayPayment();
                }
            }
        });

        list_pay_type.setAdapter(adapter);
    }

    /**
     * Every listener here is this activity, so all these clicks are routed by view id through
     * onClick.
     */
    private void bindClickListeners() {
        ll_back.setOnClickListener(this);
        iv_dial.setOnClickListener(this);
        ll_price_detail.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        ll_satisfied.setOnClickListener(this);
        ll_general.setOnClickListener(this);
        ll_unsatisfied.setOnClickListener(this);
        tv_kf.setOnClickListener(this);
    }

    private void refreshOrderView() {
        // The title depends on the order state: "os06" uses the wait_now string, "os11" gets its
        // own fixed text, and any other state gets a fallback text.
        if (order.getOrderstate().equals("os06")) {
            tv_title.setText(getString(R.string.wait_now));
        } else if (order.getOrderstate().equals("os11")) {
            tv_title.setText("空驶补偿");
        } else {
            tv_title.setText("未知");
        }
        // The driver's name is again cut to its first character, so it must not be empty.
        tv_driver_name.setText(order.getDriname().substring(0, 1) + "师傅");
        tv_car.setText(order.getCarfcolor() + order.getCarfmodel());
        tv_car_num.setText(order.getCarno());

        if (coupon == null) {
            tv_coupon_tips.setVisibility(View.GONE);
            // 实际支付金额
            payAmount = Double.valueOf(NumberFormats.formatPrice2(Double.valueOf(order.getPaymoney())));
            tv_counting_money.setText(String.valueOf(payAmount));
        } else {
            tv_coupon_tips.setVisibility(View.VISIBLE);
            // With a coupon, the discount is subtracted before formatting. For example, a paymoney
            // of "35.5" with a discount of "5" gives 30.5, which becomes both payAmount and the
            // label.
            double recdiscount = Double.valueOf(coupon.getActualDiscountAmount());
            tv_coupon_tips.setText("优惠券已抵扣" + NumberFormats.formatPrice2(recdiscount)
                    + "元");
            // 实际支付金额
            payAmount = Double.valueOf(Double.valueOf(NumberFormats.formatPrice2(Double.valueOf(order.getPaymoney()) - recdiscount)));
            tv_counting_money.setText(String.valueOf(payAmount));
        }

        // The avatar skips both the memory and the disk cache, so it is fetched again on every
        // refresh, with the default avatar shown while loading and on error.
        Glide.with(this).load(order.getDriPic()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleTransform(this))
                .placeholder(R.mipmap.login_default_avatar)
                .error(R.mipmap.login_default_avatar)
                .into(iv_avatar);
    }

    private void requestOrderDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        // Sends only the orderId to loadBillDetail.
        presenter.loadBillDetail(map);
    }

    /**
     * Needs a signed-in member from AccountManager. showUserInfo calls it again after replacing
     * order, so the coupon lookup uses the latest paymoney and order type.
     */
    private void requestPriceInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", AccountManager.getMember(this).getMemid());
        map.put("orderType", order.getOrdertype());
        map.put("totalFee", order.getPaymoney());
        map.put("orderId", order.getOrderid());//订单id
        // shuttletime is expected without seconds; the appended ":00" supplies them.
        map.put("shuttleTime", order.getShuttletime() + ":00"); //发车时间，格式为：09:00:00
        presenter.loadSuitableCoupon(map);
    }

    /**
     * Identifies the coupon by member, order and order type, not by coupon id. That is why
     * showProfileNote and showProfileAlert can call it without checking coupon.
     */
    private void releaseCoupon() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", AccountManager.getMember(this).getMemid());
        map.put("orderId", order.getOrderid());
        map.put("orderType", order.getOrdertype());
        presenter.unlockCoupon(map);
    }

    /**
     * The loading indicator started here is hidden by the delayed runnable in showProfile or by
     * the error callbacks. reccouponId is sent only when a coupon is applied, and payAmount is
     * sent as text such as "30.5".
     */
    private void requestWechatPayment() {
        showLoading("loading...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        map.put("orderType", order.getOrdertype());
        if (coupon != null) {
            map.put("reccouponId", coupon.getReccouponId());
        }
        map.put("payAmount", String.valueOf(payAmount));
        presenter.prepayWxOrder(map);
    }

    /**
     * Sends the same payload as the WeChat request, but to prepayAliOrder.
     */
    private void requestAlipayPayment() {
        showLoading("loading...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        map.put("orderType", order.getOrdertype());
        if (coupon != null) {
            map.put("reccouponId", coupon.getReccouponId());
        }
        map.put("payAmount", String.valueOf(payAmount));
        presenter.prepayAliOrder(map);
    }

    /**
     * Requires payInfo, which showProfile sets just before calling this. When WeChat is not
     * installed, a toast is shown and any applied coupon is unlocked; the loading indicator is
     * still hidden by showProfile's delayed runnable.
     */
    private void launchWechatPay() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, payInfo.getAppid());
        wxapi.registerApp(payInfo.getAppid());
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "未安装微信客户端");
            if (coupon != null) {
                releaseCoupon();
            }
        } else {
            // The request is filled field by field from the prepay reply. sendReq returns no
            // payment result here, which arrives later through the EventBus channels.
            PayReq req = new PayReq();
            req.appId = payInfo.getAppid();
            req.partnerId = payInfo.getPartnerid();
            req.prepayId = payInfo.getPrepayid();
            req.nonceStr = payInfo.getNonceStr();
            req.timeStamp = payInfo.getTimestamp();
            req.packageValue = payInfo.getWxPackage();
            req.sign = payInfo.getSign();
            wxapi.sendReq(req);
        }
    }

    @Override
    public void showProfile(WechatPay wechatPay) {
        payInfo = wechatPay;
        // An empty appid is taken to mean that no client payment is needed, so the rating panel
        // opens directly.
        if (TextUtils.isEmpty(wechatPay.getAppid())) {
            showEvaluation();
        } else {
            // 微信支付
            launchWechatPay();

            // The loading indicator is hidden 3000 ms after the hand-off whatever the outcome,
            // because sendReq gives no direct callback.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 3000);
        }
    }

    @Override
    public void showProfileWarning(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showProfileNote(String message) {
        ToastUtils.showToast(this, message);
        hideLoading();
        releaseCoupon();
    }

    @Override
    public void showProfileAlert(String message) {
        ToastUtils.showToast(this, message);
        hideLoading();
        releaseCoupon();
    }

    @Override
    public void showProfileTip(String message) {
        // The message is ignored; the only effect is hiding the coupon tip.
        tv_coupon_tips.setVisibility(View.GONE);
    }

    /**
     * 调用支付宝支付
     */
    public void payWithAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread and posts the
        // result map to handler3 under what 1088. handler3 matches that value to handle the result
        // on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WaitPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1088;
                msg.obj = result;
                handler3.sendMessage(msg);
            }
        };

        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    @Override
    public void showProfileMap(ResultInfo<Map<String, Coupon>> info) {
        // If the reply has no "reccoupon" entry, coupon is set to null and refreshOrderView shows
        // the full price. A coupon whose state is 2 gets an unlock request, yet it is still used
        // for the refresh.
        coupon = info.getRespMap().get("reccoupon"); // 获取优惠券信息
        if (coupon != null && coupon.getState() == 2) {
            releaseCoupon();
        }
        refreshOrderView();
    }

    @Override
    public void showProfileError(String errorMessage) {

    }

    @Override
    public void showProfileInfo(HashMap<String, String> map) {
        // The "content" entry is the order string handed to Alipay. When it is empty, nothing is
        // left to pay and the rating panel opens.
        String orderInfo = map.get("content");
        if (TextUtils.isEmpty(orderInfo)) {
            showEvaluation();
        } else {
            payWithAlipay(orderInfo);

            // The loading indicator is hidden after 2000 ms while the Alipay thread runs on.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 2000);
        }
    }

    @Override
    public void showProfileFailure(Throwable throwable) {

    }

    @Override
    public void showUserInfo(OrderDetail info) {
        // Replaces the order from the intent with the one in the detail, so later requests and
        // clicks use the server's copy.
        order = info.getOrder();
        // Coordinates arrive as "longitude,latitude". For example, "116.4,39.9" gives
        // NaviLatLng(39.9, 116.4), because index 1 is passed as latitude.
        String[] source = info.getOrder().getSource().split(",");
        String[] dest = info.getOrder().getDest().split(",");

        // Each call replaces the start and end point before calculating the route.
        startPoints.clear();
        endPoints.clear();
        startPoints.add(new NaviLatLng(Double.valueOf(source[1]),
                Double.valueOf(source[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(dest[1]),
                Double.valueOf(dest[0])));
        aMapNavi.calculateDriveRoute(startPoints, endPoints, null,
                10);

        // The view is refreshed first, and then the coupon lookup runs again so the discount
        // matches the refreshed order.
        refreshOrderView();
        requestPriceInfo();
    }

    @Override
    public void showOrders(ResultInfo<FeeInfo> resultInfo) {
        // Both the full FeeInfo and its billing PriceInfo are kept only to be passed to
        // PricePredictionActivity from the price-detail click.
        billPrice = resultInfo.getRespMap();
        price = resultInfo.getRespMap().getBilling();
    }

    @Override
    public void showLocation(ShareStatus event) {
        orderEvent = event;
        // "0" opens NeedHelpActivity with request code 3000. "1" and "2" finish this screen at
        // once and show the share dialog 1000 ms later on whatever activity is then current,
        // because this one is already closing. Any other status does nothing.
        switch (event.getStatue()) {
            case "0":
                Intent intent = new Intent(WaitPayActivity.this,
                        NeedHelpActivity.class);
                intent.putExtra("order", order);
                startActivityForResult(intent, 3000);
                break;
            case "1":
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareCouponDialog.getInstance()
                                .show(ZalroLinApplication.getInstance().getCurrentActivity(),
                                        orderEvent.getShareMsg(), orderEvent.getDriHead(), orderEvent.getShareLinkUrl());
                    }
                }, 1000);
                finish();
                break;
            case "2":
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareCouponDialog.getInstance()
                                .show(ZalroLinApplication.getInstance().getCurrentActivity(),
                                        orderEvent.getShareMsg(), orderEvent.getDriHead(), orderEvent.getShareLinkUrl());
                    }
                }, 1000);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored. With RESULT_OK, data must be non-null for request 2000,
        // which is the coupon picked on the price-detail screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000) {
                coupon = (Coupon) data.getSerializableExtra("coupon");
                refreshOrderView();
            } else if (requestCode == 3000) {
                if (orderEvent != null) {
                    runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShareCouponDialog.getInstance()
                                    .show(ZalroLinApplication.getInstance().getCurrentActivity(),
                                            orderEvent.getShareMsg(), orderEvent.getDriHead(), orderEvent.getShareLinkUrl());
                        }
                    }, 1000);
                }
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dial:
                PhoneUtils.callPhone(this, order.getDriphone());
                break;
            case R.id.tv_kf:
                showCustomerService();
                break;
            case R.id.ll_price_detail:
                Intent intent = new Intent(this, PricePredictionActivity.class);
                intent.putExtra("billPrice", billPrice);
                intent.putExtra("price", price);
                intent.putExtra("isRealPrice", true);
                intent.putExtra("coupon", coupon);
                intent.putExtra("order", order);

                // An "os11" order opens the price detail without the option to change the coupon.
                boolean showChangeCoupon = true;
                if (order.getOrderstate().equals("os11")) {
                    showChangeCoupon = false;
                }
                intent.putExtra("showChangeCoupon", showChangeCoupon);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tv_pay:
                showPayDialog(String.valueOf(payAmount));
                break;
            // The three ratings submit "2", "1" and "0". Each tap only sets the selected state and
            // never clears the others, so tapping several options marks and submits each one.
            case R.id.ll_satisfied:// 非常满意
                findViewById(R.id.iv__satisfied).setSelected(true);
                findViewById(R.id.tv_satisfied).setSelected(true);
                presenter.submitRating(order.getDriphone(), order.getOrderid(), "2");
                break;
            case R.id.ll_general:// 一般
                findViewById(R.id.iv__general).setSelected(true);
                findViewById(R.id.tv_general).setSelected(true);
                presenter.submitRating(order.getDriphone(), order.getOrderid(), "1");
                break;
            case R.id.ll_unsatisfied:// 不满意
                findViewById(R.id.iv__unsatisfied).setSelected(true);
                findViewById(R.id.tv_unsatisfied).setSelected(true);
                presenter.submitRating(order.getDriphone(), order.getOrderid(), "0");
                break;
            case R.id.ll_left:
                // An "os11" order opened with firstPay goes to MainActivity with fromCancelPage
                // set; every other case uses the normal back behaviour.
                if (order.getOrderstate().equals("os11") && firstPay) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.putExtra("fromCancelPage", true);
                    startActivity(mainIntent);
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * A confirm dialog built from the logout layout. OK dials the custom_phone number through the
     * application context, and cancel only closes the dialog.
     */
    private void showCustomerService() {
        final LayoutDialog dialog =
                new LayoutDialog(this, R.style.customDialog,
                        R.layout.dialog_logout);
        dialog.show();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);

        tv_title.setText("联系客服");
        tv_content.setText(String.format(getString(R.string.custom_service),
                getString(R.string.custom_phone)));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(ZalroLinApplication.getInstance(), getString(R.string.custom_phone));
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map and the navi listener are released, and both bus channels are unregistered with
        // the keys used in subscribeEvents.
        mapView.onDestroy();
        aMapNavi.removeAMapNaviListener(naviListener);
        EventBus.getInstance().unregister("3002", payFailedSource);
        EventBus.getInstance().unregister("3001", paySuccessSource);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * This Handler is created on the main thread when the activity is constructed, so
     * handleMessage runs there and can update views.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1088: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    // Only "9000" counts as success; any other status is handled as a failure and
                    // unlocks any applied coupon.
                    if (resultStatus.equals("9000")) {
                        Logger.log("支付成功");
                        ToastUtils.showToast(WaitPayActivity.this, "支付成功");
                        showEvaluation();
                    } else {
                        Logger.log("支付失败，请重新支付");
                        if (coupon != null) {
                            releaseCoupon();
                        }
                        ToastUtils.showToast(WaitPayActivity.this, "支付失败，请重新支付");
                    }

                    // Logs every entry of the result map, whatever the outcome.
                    Set<String> keys = result.keySet();
                    Iterator<String> iterator = keys.iterator();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Logger.log("key: " + key + "   ,   value: " + result.get(key));
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The state-2 check from showProfileMap is repeated here on every resume.
        if (coupon != null && coupon.getState() == 2) {
            releaseCoupon();
        }

        // The notification id is the last seven characters of orderId parsed as an int. For
        // example, "AB1234567" gives 1234567, so orderId needs at least seven characters, all of
        // them digits at the end.
        NotifyHelper.cancelNotice(this,
                Integer.valueOf(order.getOrderid().substring(order.getOrderid().length() - 7,
                        order.getOrderid().length())));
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance reloads everything for the new order. The navi listener is not added
        // again, and the aMap.clear call in the route callback removes the previous route.
        order = (Order) intent.getSerializableExtra("order");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getOrderid());
        presenter.loadOrder(map);
        requestOrderDetail();
        requestPriceInfo();
    }
}
