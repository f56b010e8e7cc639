/*
 * Shows a finished trip: the driver, the fare text for the order and pay type, and the driving
 * route drawn on a map, and lets the passenger rate the driver. On every resume, loadOrderInfo
 * reads the "order" extra, stores its id, and asks the presenter for the order detail and the
 * label list. showOrder takes the detail paired with its fee info. It parses the two endpoints,
 * starts an asynchronous route calculation, and redraws the text views. The navigation listener
 * set up once in initView then draws the route and fits the camera. Rating goes through the
 * presenter, and showEvaluated reloads the detail and opens either the help screen or a share
 * dialog.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dialogs.core.HolderDialog;
import com.dialogs.core.ViewHolder;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.common.image.CircleTransform;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.common.utils.PhoneUtils;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Tools.PriceCalculator;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Dialogs.ShareCouponDialog;
import com.zalrolin.going.passenger.Views.trip.PayView;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.PriceInfo;
import com.zalrolin.going.passenger.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentLayout(R.layout.activity_wait_for_evaluation)
public class EvaluationActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, PayView {

    /**
     * Bound from R.id.ll_left, which is why onClick handles the back action under that id.
     */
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

    @Bind(R.id.tv_wait_for_evaluation)
    TextView tv_wait_for_evaluation;

    @Bind(R.id.tv_pay_money)
    TextView tv_pay_money;

    @Bind(R.id.tv_coupon_tips)
    TextView tv_coupon_tips;

    @Bind(R.id.tv_return_money_tips)
    TextView tv_return_money_tips;

    @Bind(R.id.ll_need_help)
    LinearLayout ll_need_help;

    @Bind(R.id.ll_money)
    LinearLayout ll_money;

    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_yuan)
    TextView tv_yuan;

    @Bind(R.id.iv_share)
    ImageView iv_share;

    /**
     * Stays null until initView runs, so initView can tell a first call from a repeat and sets up
     * the map and listener only once.
     */
    private AMap aMap;
    /**
     * Comes from AMapNavi.getInstance, so the listener added to it must be removed in onDestroy.
     */
    private AMapNavi naviEngine;
    /**
     * Kept so that onDestroy removes exactly the listener this activity added.
     */
    private NaviListenerAdapter naviListener;

    /**
     * Route endpoints for calculateDriveRoute; showOrder replaces the one point in each list
     * on every call.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * Read first from the intent extra, then replaced by orderDetail.getOrder() in each showOrder.
     * The next onResume reads the extra again.
     */
    private Order order;
    private OrderDetail orderDetail;
    /**
     * Second half of the pair passed to showOrder. price is its billing part, and both go to
     * PricePredictionActivity.
     */
    private FeeInfo billPrice;
    private PriceInfo price;

    private List<Object> cachedList = new ArrayList<Object>();

    private int defaultScore = 5;

    /**
     * Set by createPresenter, and used by loadOrderInfo and the rating dialogs, so createPresenter
     * must have run before either.
     */
    private OrderPresenter presenter;
    /**
     * Holds whichever rating dialog was opened last. showEvaluated dismisses it, so a rating
     * callback must follow an open dialog.
     */
    private HolderDialog evaluationDialog;
    /**
     * The last rating response. The delayed runnables and onActivityResult read it after
     * showEvaluated has returned.
     */
    private ShareStatus pendingResult;

    private List<Object> evaluationList;

    /**
     * Runs on every onResume. The "order" extra must be present, or order is null and getOrderid
     * throws. The id is stored under ROUTING_ORDER_ID in the "default" prefs, and the loading
     * indicator shown here is hidden by showOrder.
     */
    private void loadOrderInfo() {
        order = (Order) getIntent().getSerializableExtra("order");
        PrefsHelper.putPrefString(this, "default", "ROUTING_ORDER_ID", order.getOrderid());
        showLoading("loading...");
        presenter.loadOrderDetail(order.getOrderid());
        loadEvaluationPage();
    }

    /**
     * Asks for page 1 with a page size of 1000, so up to 1000 labels arrive in a single page.
     */
    private void loadEvaluationPage() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pageNum", "1");
        paramsMap.put("pageSize", "1000");
        presenter.loadLabels(paramsMap);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new OrderPresenter();
        return presenter;
    }

    /**
     * MapView needs onCreate, given the saved state, before it is used. The state passed here is
     * what onSaveInstanceState stored.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Source and dest are "longitude,latitude" strings. For example, "116.40,39.90" splits into
     * ["116.40","39.90"] and becomes NaviLatLng(39.90, 116.40). A string without a comma throws
     * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    @Override
    public void showOrder(Pair<OrderDetail, FeeInfo> pair) {
        hideLoading();
        orderDetail = pair.first;
        order = orderDetail.getOrder();
        billPrice = pair.second;
        price = billPrice.getBilling();

        // 获取起点经纬度
        String[] startLatLng = order.getSource().split(",");
        // 获取终点经纬度
        String[] endLatLng = order.getDest().split(",");

        // Clearing first keeps exactly one point in each list, however many times the detail is
        // reloaded.
        startPoints.clear();
        endPoints.clear();
        startPoints.add(new NaviLatLng(Double.valueOf(startLatLng[1]), Double.valueOf(startLatLng[0])));
        endPoints.add(new NaviLatLng(Double.valueOf(endLatLng[1]), Double.valueOf(endLatLng[0])));

        // Passes no waypoints. The route arrives later in onCalculateRouteSuccess, while the text
        // views are refreshed right away.
        naviEngine.calculateDriveRoute(startPoints, endPoints, null, 10);
        refreshOrderViews();
    }

    @Override
    protected void initView(View rootView) {
        tv_title.setText(getString(R.string.wait_for_evaluation));
        // Guards against registering a second listener when initView runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            // Hides the my-location button and the zoom controls on the map.
            settings.setMyLocationButtonEnabled(false);
            settings.setZoomControlsEnabled(false);
            naviEngine = AMapNavi.getInstance(this);
            naviEngine.addAMapNaviListener(naviListener = new NaviListenerAdapter() {

                @Override
                public void onCalculateRouteSuccess(int[] ids) {
                    // Clears the route drawn before, since the detail reloads on every resume.
                    aMap.clear();
                    AMapNaviPath mAMapNaviPath = naviEngine.getNaviPath();
                    RouteOverLay mRouteOverLay = new RouteOverLay(aMap, mAMapNaviPath, EvaluationActivity.this);
                    mRouteOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
                    mRouteOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_end));
                    RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
                    // Converts a 15 dp line width to pixels for the current screen density.
                    routeOverlayOptions.setLineWidth(DensityUtils.dp2px(EvaluationActivity.this, 15.0F));
                    mRouteOverLay.setRouteOverlayOptions(routeOverlayOptions);
                    mRouteOverLay.addToMap();
                    // Fits the path's bounds into the map view's current size with 200 px padding.
                    // The map must already be laid out, since its width and height are read here.
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(mAMapNaviPath.getBoundsForPath(), mapView.getWidth(), mapView.getHeight(), 200);
                    MapUtils.moveCameraWithPadding(EvaluationActivity.this, update, 15, 50, 15, 350);
                    aMap.moveCamera(update);
                }

                @Override
                public void onCalculateRouteFailure(int i) {

                }
            });
        }

        bindClickListeners();
    }

    /**
     * Sends the six clickable views to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        ll_back.setOnClickListener(this);
        tv_wait_for_evaluation.setOnClickListener(this);
        ll_need_help.setOnClickListener(this);
        iv_dial.setOnClickListener(this);
        ll_money.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    /**
     * 刷新界面
     */
    private void refreshOrderViews() {
        // "0" means not yet rated. Any other value, including null, shows the rated title and the
        // "view evaluation" text.
        if ("0".equals(orderDetail.getIsEvaluate())) {
            tv_title.setText(getString(R.string.wait_for_evaluation));
            tv_wait_for_evaluation.setText(getString(R.string.evaluation_service_for_this_time));
        } else {
            tv_title.setText(getString(R.string.have_been_evaluation));
            tv_wait_for_evaluation.setText(getString(R.string.view_evaluation));
        }

        // Shows only the first character of the driver's name plus the honorific, so the name must
        // not be empty or substring throws.
        tv_driver_name.setText(order.getDriname().substring(0, 1) + "师傅");
        tv_car.setText(order.getCarfcolor() + order.getCarfmodel());
        tv_car_num.setText(order.getCarno());
        // Only ordertype "03" or "04" with paytype "pt01" or "pt02" changes the fare views. Any
        // other combination leaves them as the layout or an earlier call set them.
        if (order.getOrdertype().equals("03")) {
            if (order.getPaytype().equals("pt01")) {
                if (orderDetail.getUsedReccoupon() != null) {
                    // An empty totalFee counts as 0.0. For example, with totalFee "30.5" and a
                    // deduction of 5.0 from PriceCalculator, the tip reads "优惠券已抵扣5.0元" and the
                    // pay text is formatPrice2(25.5).
                    double couponDeduction = PriceCalculator.calculateCouponDeduction(orderDetail.getUsedReccoupon(), Double.valueOf(TextUtils.isEmpty(billPrice.getTotalFee()) ? "0.0" : billPrice.getTotalFee()));
                    tv_coupon_tips.setText("优惠券已抵扣" + couponDeduction + "元");
                    tv_coupon_tips.setVisibility(View.VISIBLE);
                    double payMoney = Double.valueOf(TextUtils.isEmpty(billPrice.getTotalFee()) ? "0.0" : billPrice.getTotalFee()) - couponDeduction;
                    tv_pay_money.setText(NumberFormats.formatPrice2(payMoney));
                } else {
                    // Without a coupon, the raw totalFee string is shown unformatted, or "0.0"
                    // when it is empty.
                    tv_pay_money.setText(TextUtils.isEmpty(billPrice.getTotalFee()) ? "0.0" : billPrice.getTotalFee());
                    tv_coupon_tips.setVisibility(View.GONE);
                }
                tv_return_money_tips.setText("已支付");
            } else if (order.getPaytype().equals("pt02")) {
                // Hides the yuan label, because the pay text here is a formatted string built from
                // paymoney and returnFee.
                tv_yuan.setVisibility(View.GONE);
                tv_coupon_tips.setVisibility(View.GONE);
                tv_pay_money.setText(String.format(getString(R.string.estimate_cancel_order_money), order.getPaymoney(), String.valueOf(order.getReturnFee())));
                tv_return_money_tips.setText(getString(R.string.pay_money_use_company_account));
            }
        } else if (order.getOrdertype().equals("04")) {
            tv_yuan.setVisibility(View.GONE);
            if (order.getPaytype().equals("pt01")) {
                // For example, paymoney "20" and returnFee 5.0 give a pay text built from "20" and
                // "15.0". The coupon tip keeps whatever visibility the layout or a previous
                // refresh gave it.
                tv_coupon_tips.setText(String.format(getString(R.string.return_money), String.valueOf(order.getReturnFee())));
                tv_pay_money.setText(String.format(getString(R.string.cancel_order_money),
                        String.valueOf(order.getPaymoney()), String.valueOf((Double.valueOf(order.getPaymoney()) - order.getReturnFee()))));
                tv_return_money_tips.setText(getString(R.string.refunds_tips));
            } else if (order.getPaytype().equals("pt02")) {
                tv_coupon_tips.setVisibility(View.GONE);
                tv_pay_money.setText(String.format(getString(R.string.estimate_cancel_order_money), order.getPaymoney(), String.valueOf(order.getReturnFee())));
                tv_return_money_tips.setText(getString(R.string.pay_money_use_company_account));
            }
        }

        // Both Glide caches are skipped, so the photo is fetched again on every refresh. It is
        // cropped to a circle, and the default avatar shows while loading and on error.
        Glide.with(this).load(order.getDriPic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleTransform(this))
                .placeholder(R.mipmap.login_default_avatar)
                .error(R.mipmap.login_default_avatar).into(iv_avatar);
        // The share icon shows only when isShared is exactly "1".
        if (!TextUtils.isEmpty(orderDetail.getIsShared()) && "1".equals(orderDetail.getIsShared())) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch that reads orderDetail needs showOrder to have run at least once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_wait_for_evaluation:
                // Uses the same isEvaluate test as refreshOrderViews, so the button opens the
                // dialog that matches its label.
                if ("0".equals(orderDetail.getIsEvaluate())) {
                    showEvaluationDialog();
                } else {
                    showEvaluatedDialog();
                }
                break;
            case R.id.btn_cancel_order:
                startActivity(new Intent(this, CancelOrderActivity.class));
                break;
            case R.id.ll_need_help:
                Intent mIntent = new Intent(this, NeedHelpActivity.class);
                mIntent.putExtra("order", order);
                startActivity(mIntent);
                break;
            case R.id.iv_dial:
                // Dials the driver's number through the application context.
                PhoneUtils.callPhone(ZalroLinApplication.getInstance(), order.getDriphone());
                break;
            case R.id.ll_money:
                Intent intent = new Intent(this, PricePredictionActivity.class);
                // billPrice and price are still null until showOrder has run.
                intent.putExtra("billPrice", billPrice);
                intent.putExtra("price", price);
                intent.putExtra("isRealPrice", true);
                intent.putExtra("order", order);
                intent.putExtra("showChangeCoupon", false);
                // The coupon extra is added only when the order used one, so the next screen gets
                // no coupon key otherwise.
                if (orderDetail.getUsedReccoupon() != null)
                    intent.putExtra("coupon", orderDetail.getUsedReccoupon());
                startActivity(intent);
                break;
            case R.id.iv_share:
                // Uses the share text, driver head and link from the loaded detail.
                ShareCouponDialog.getInstance().show(this, orderDetail.getShareMsg(), orderDetail.getDriHead(), orderDetail.getShareLinkUrl());
                break;
        }
    }

    /**
     * Inflates a new dialog on each call and replaces evaluationDialog. The three choices submit
     * scores "2", "1" and "0". Each tap marks its icon and label as selected before submitting.
     * The dialog stays open until showEvaluated dismisses it or the close icon is tapped.
     */
    private void showEvaluationDialog() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_evaluation_v2, null);
        evaluationDialog = HolderDialog.newDialog(this).setContentHolder(new ViewHolder(itemView)).setCancelable(true).setExpanded(false).create();
        evaluationDialog.show();
        ((TextView) evaluationDialog.findViewById(R.id.tv_evaluation_title)).setText("您对" + order.getDriname().substring(0, 1) + "师傅的服务？");
        evaluationDialog.findViewById(R.id.iv__satisfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.findViewById(R.id.iv__satisfied).setSelected(true);
                evaluationDialog.findViewById(R.id.tv_satisfied).setSelected(true);
                presenter.submitEvaluation(order.getDriphone(), order.getOrderid(), "2");
            }
        });

        evaluationDialog.findViewById(R.id.iv__general).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.findViewById(R.id.iv__general).setSelected(true);
                evaluationDialog.findViewById(R.id.tv_general).setSelected(true);
                presenter.submitEvaluation(order.getDriphone(), order.getOrderid(), "1");
            }
        });

        evaluationDialog.findViewById(R.id.iv__unsatisfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.findViewById(R.id.iv__unsatisfied).setSelected(true);
                evaluationDialog.findViewById(R.id.tv_unsatisfied).setSelected(true);
                presenter.submitEvaluation(order.getDriphone(), order.getOrderid(), "0");
            }
        });
        evaluationDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.dismiss();
            }
        });
    }

    /**
     * Shows only the row that matches evaluateState "2", "1" or "0", and no row for any other
     * value. A null state throws NullPointerException, since switching on a null String does.
     */
    private void showEvaluatedDialog() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_have_evaluation, null);
        evaluationDialog = HolderDialog.newDialog(this).setContentHolder(new ViewHolder(itemView)).setCancelable(true).setExpanded(false).create();
        evaluationDialog.show();
        ((TextView) evaluationDialog.findViewById(R.id.tv_evaluation_title)).setText("您对" + order.getDriname().substring(0, 1) + "师傅的服务评价");
        switch (orderDetail.getEvaluateState()) {
            case "2":
                evaluationDialog.findViewById(R.id.ll_satisfied).setVisibility(View.VISIBLE);
                evaluationDialog.findViewById(R.id.iv__satisfied).setSelected(true);
                evaluationDialog.findViewById(R.id.tv_satisfied).setSelected(true);
                break;
            case "1":
                evaluationDialog.findViewById(R.id.ll_general).setVisibility(View.VISIBLE);
                evaluationDialog.findViewById(R.id.iv__general).setSelected(true);
                evaluationDialog.findViewById(R.id.tv_general).setSelected(true);
                break;
            case "0":
                evaluationDialog.findViewById(R.id.ll_unsatisfied).setVisibility(View.VISIBLE);
                evaluationDialog.findViewById(R.id.iv__unsatisfied).setSelected(true);
                evaluationDialog.findViewById(R.id.tv_unsatisfied).setSelected(true);
                break;
        }
        evaluationDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.dismiss();
            }
        });
    }

    /**
     * Dismisses the dialog and reloads the detail, so the title and button switch to the rated
     * state.
     */
    @Override
    public void showEvaluated(ShareStatus data) {
        pendingResult = data;
        evaluationDialog.dismiss();
        presenter.loadOrderDetail(order.getOrderid());
        // Status "0" opens the help screen for a result. Statuses "1" and "2" show the share
        // dialog through runDelayed, on whichever activity the application reports as current when
        // the runnable runs.
        switch (data.getStatue()) {
            case "0":
                Intent intent = new Intent(this, NeedHelpActivity.class);
                intent.putExtra("order", order);
                // Request code 3000 must match the check in onActivityResult.
                startActivityForResult(intent, 3000);
                break;
            case "1":
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareCouponDialog.getInstance().show(ZalroLinApplication.getInstance().getCurrentActivity(), pendingResult.getShareMsg(), pendingResult.getDriHead(), pendingResult.getShareLinkUrl());
                    }
                }, 300);
                break;
            case "2":
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareCouponDialog.getInstance().show(ZalroLinApplication.getInstance().getCurrentActivity(), pendingResult.getShareMsg(), pendingResult.getDriHead(), pendingResult.getShareLinkUrl());
                    }
                }, 300);
                break;
        }
    }

    @Override
    public void showEvaluations(List<Object> list) {
        this.evaluationList = list;
    }

    @Override
    public void showEvaluateFailure(String msg) {
        // Shows a fixed message and ignores msg.
        ToastUtils.showToast(this, "评价失败");
    }

    @Override
    public void showOrderError(String msg) {
        ToastUtils.showToast(this, msg);
        // Closes the screen after the toast, since the views cannot be filled without the detail.
        finish();
    }

    @Override
    public void showEvaluateError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs pendingResult, which only showEvaluated sets, so this does nothing unless a rating
        // was submitted first.
        if (resultCode == RESULT_OK && requestCode == 3000 && pendingResult != null) {
            // Runs only when the help screen returns RESULT_OK. It shows the same share dialog
            // that statuses "1" and "2" show, but through runDelayed with 1000 instead of 300.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareCouponDialog.getInstance().show(ZalroLinApplication.getInstance().getCurrentActivity(), pendingResult.getShareMsg(), pendingResult.getDriHead(), pendingResult.getShareLinkUrl());
                }
            }, 1000);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removing the listener from the shared navigation instance stops later route results from
        // calling into this destroyed activity.
        naviEngine.removeAMapNaviListener(naviListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // Reloads on every resume, so returning from the help or price screen shows the current
        // detail and rating state.
        loadOrderInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state saved here comes back through savedInstanceState in initData.
        mapView.onSaveInstanceState(outState);
    }

}
