/*
 * Screen for an order that is being assigned to a driver, with a route map and two modes chosen by
 * the intent's "type" extra. In mode 0 it shows tips and the cancel button opens
 * CancelOrderActivity. In mode 1 it disables back, spins an indicator under a 90-second countdown,
 * saves the order id to preferences and polls the order every 20 seconds. When the countdown ends,
 * a dialog either cancels the order or switches the screen to mode 0. Order details come back
 * through the presenter's showOrderResult and showOrderFailure, while push messages arrive on the
 * "state_change" and "DispatchOrder" event-bus channels and can close or redirect the screen.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import rx.Observable;
import rx.Subscriber;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Receiver.YunBaReceiver;
import com.zalrolin.going.passenger.Tools.MapUtils;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.ErrorView;
import com.zalrolin.going.passenger.Views.navi.NaviListenerAdapter;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.presenter.OsTypePresenter;
import com.zalrolin.going.passenger.push.DispatchOrder;
import com.zalrolin.going.passenger.push.StateChange;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指派单
 */
@ContentLayout(value = R.layout.activity_send_single)
public class SendSingleActivity extends BaseActivity implements ErrorView, View.OnClickListener, AMap.OnMarkerClickListener {

    /**
     * Kept as the concrete type so that loadOrderInfo and cancelOrder can call the order-specific
     * requests; createPresenter is where it is assigned.
     */
    private OsTypePresenter presenter;
    private Observable<StateChange> stateChangeSource;
    private Observable<DispatchOrder> dispatchSource;
    private LayoutDialog waitingDialog;
    private AMap aMap;
    private AMapNavi naviEngine;
    private NaviListenerAdapter naviListener;
    /**
     * Each list holds one point, refilled in showOrderResult before every route calculation.
     */
    protected final List<NaviLatLng> routeStarts = new ArrayList<>();
    protected final List<NaviLatLng> routeEnds = new ArrayList<>();
    private Order order;
    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.layout_tips)
    LinearLayout ll_tips;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.btn_cancel_order)
    Button btn_cancel_order;
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.rl_oval)
    RelativeLayout rl_oval;
    @Bind(R.id.img_oval)
    ImageView iv_oval;
    @Bind(R.id.text_time)
    TextView tv_time;
    private Calendar calendar;
    private Animation rotateAnimation;
    private CountDownTimer countDownTimer;
    /**
     * Mode read from the intent in initView; 1 means waiting for an answer, and resetToSending
     * switches it to 0, which re-enables back in onBackPressed and onKeyDown.
     */
    private int type = 0;
    /**
     * Stays false until the first order result draws the route; while false, loadOrderInfo shows
     * the loading indicator and showOrderResult takes its first-load branch.
     */
    private boolean routeRequested = false;
    /**
     * Set once a polled order state differs from the stored one; the polling handler then stops
     * rescheduling itself.
     */
    private boolean orderChanged = false;

    @Override
    public BasePresenter createPresenter() {
        presenter = new OsTypePresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle bundle) {
        // The map view must receive the activity's lifecycle calls; this one, together with
        // onResume, onPause, onSaveInstanceState and onDestroy below, forwards them.
        mapView.onCreate(bundle);
    }

    @Override
    protected void initView(View view) {
        type = getIntent().getIntExtra("type", 0);
        // The null check keeps the map setup and the navigation listener registration from running
        // twice if initView is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            naviEngine = AMapNavi.getInstance(this);
            naviEngine.addAMapNaviListener(naviListener = new NaviListenerAdapter() {
                @Override
                public void onCalculateRouteSuccess(int[] ints) {
                    // Clears the route drawn before, since resetToSending has the route drawn again.
                    aMap.clear();
                    // Draws the path the engine just calculated with custom start and end icons
                    // and a 15dp line, then fits the camera to the path's bounds.
                    AMapNaviPath path = naviEngine.getNaviPath();
                    RouteOverLay routeOverLay = new RouteOverLay(aMap, path, SendSingleActivity.this);
                    routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_start));
                    routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_end));
                    RouteOverlayOptions options = new RouteOverlayOptions();
                    options.setLineWidth(DensityUtils.dp2px(SendSingleActivity.this, 15F));
                    routeOverLay.setRouteOverlayOptions(options);
                    routeOverLay.addToMap();
                    LatLngBounds bounds = path.getBoundsForPath();
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 200);
                    MapUtils.moveCameraWithPadding(SendSingleActivity.this, cameraUpdate, 30, 100, 30, 100);
                    aMap.moveCamera(cameraUpdate);
                }

                @Override
                public void onCalculateRouteFailure(int i) {
                }
            });
        }
        // Waiting mode: back is hidden and made unclickable, and the countdown and spinning
        // indicator are started.
        if (type == 1) {
            iv_back.setVisibility(View.INVISIBLE);
            ll_back.setClickable(false);
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_round);
            tv_title.setText(getString(R.string.sending_answer));
            ll_tips.setVisibility(View.GONE);
            rl_oval.setVisibility(View.VISIBLE);
            calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            // The countdown lasts 90000 ms and ticks every 1000 ms; each tick restarts the spin
            // and shows the whole seconds left by integer division, e.g. 45300 ms gives "45秒".
            countDownTimer = new CountDownTimer(90000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    playOvalAnimation();
                    tv_time.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    showNoDriverDialog();
                }
            }.start();
        } else {
            tv_title.setText(getString(R.string.sending_single));
            ll_tips.setVisibility(View.VISIBLE);
            rl_oval.setVisibility(View.GONE);
        }
        setListeners();
        // initOrderData sets the order field from the intent, so the notification line below
        // depends on it running first; that line takes the last seven characters of the order id
        // as the notification id.
        initOrderData();
        //解除通知
        NotifyHelper.cancelNotice(this, Integer.valueOf(order.getOrderid().substring(order.getOrderid().length() - 7, order.getOrderid().length())));
    }

    /**
     * Reads the order from the intent, then in waiting mode saves its id and starts polling,
     * subscribes to both push channels, fetches the order details and binds the account alias.
     */
    private void initOrderData() {
        order = (Order) getIntent().getSerializableExtra("order");
        if (type == 1) {
            saveOrderId();
            startPolling();
        }

        stateChangeSource = EventBus.getInstance().register("state_change", StateChange.class);
        stateChangeSource.subscribe(new Subscriber() {
            // Only messages for this order are handled: state os07 or os12 closes the screen, os02
            // only updates the local order, and any other state is passed to
            // YunBaReceiver.startOrderActivity.
            public void handle(StateChange message) {
                if (order.getOrderid().equals(message.getOrderId())) {
                    if (message.getOrderState().equals("os07") || message.getOrderState().equals("os12")) {
                        finish();
                    } else if (message.getOrderState().equals("os02")) {
                        order.setOrderstate("os02");
                    } else {
                        YunBaReceiver.startOrderActivity(SendSingleActivity.this, message, true);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handle((StateChange) o);
            }
        });

        dispatchSource = EventBus.getInstance().register("DispatchOrder", DispatchOrder.class);
        dispatchSource.subscribe(new Subscriber() {
            // For this order, dispatch result "0" or "1" removes the saved order id, and "1" also
            // shows a toast; any other result is ignored.
            public void handle(DispatchOrder message) {
                if (order.getOrderid().equals(message.getOrderId())) {
                    if (message.getDispatchResult().equals("0")) {
                        Logger.log("已经转人工单");
                        clearOrderId();
                    } else if (message.getDispatchResult().equals("1")) {
                        Logger.log("司机已接单");
                        ToastUtils.showToast(SendSingleActivity.this, "司机已接单");
                        clearOrderId();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handle((DispatchOrder) o);
            }
        });
        loadOrderInfo();
        AccountManager.bindAlias(this);
    }

    /**
     * Requests the order by id; the answer arrives in showOrderResult or showOrderFailure. Polling
     * calls this repeatedly, and the loading indicator is skipped once the route is drawn.
     */
    private void loadOrderInfo() {
        if (!routeRequested) {
            showLoading("loading...");
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderid());
        presenter.loadOrderByType(params, order);
    }

    /**
     * Shown when the countdown finishes; "否" dismisses it and switches to mode 0 via
     * resetToSending, while "是" cancels the order with an empty reason.
     */
    private void showNoDriverDialog() {
        final Dialog dialog = new LayoutDialog(this, R.style.photoDialog, R.layout.dialog_logout);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView ok = dialog.findViewById(R.id.tv_ok);
        TextView content = dialog.findViewById(R.id.tv_content);
        TextView title = dialog.findViewById(R.id.tv_title);
        content.setText("当前没有司机接单，是否取消订单？");
        title.setText("取消订单");
        cancel.setText("否");
        ok.setText("是");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetToSending();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder("");
            }
        });
    }

    @Override
    public void showOrderResult(OrderDetail detail) {
        if (!routeRequested) {
            routeRequested = true;
            hideLoading();
            order = detail.getOrder();
            String[] sFrom = detail.getOrder().getSource().split(",");
            String[] sTo = detail.getOrder().getDest().split(",");
            routeStarts.clear();
            routeEnds.clear();
            routeStarts.add(new NaviLatLng(Double.valueOf(sFrom[1]), Double.valueOf(sFrom[0])));
            routeEnds.add(new NaviLatLng(Double.valueOf(sTo[1]), Double.valueOf(sTo[0])));
            naviEngine.calculateDriveRoute(routeStarts, routeEnds, null, 10);
            tv_tips.setText(getString(R.string.sending_single_tips));
        } else {
            if (!order.getOrderstate().equals(detail.getOrder().getOrderstate())) {
                orderChanged = true;
            }
        }
    }

    @Override
    public void showActionDone(BaseResponse baseResponse) {
        clearOrderId();
        hideLoading();
        ToastUtils.showToast(this, "订单已取消");
        finish();
    }

    @Override
    public void showOrderFailure(Throwable e) {
        hideLoading();
        Logger.log(e.toString());
        ToastUtils.showToast(this, "获取数据失败");
        finish();
    }

    @Override
    public void showActionError(String msg) {
        ToastUtils.showToast(this, "取消失败，请重试");
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Back only works in mode 0; in waiting mode it is ignored, and the header's back area
        // calls this same method.
        if (type == 0) {
            super.onBackPressed();
        }
    }

    private void setListeners() {
        ll_back.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.btn_cancel_order:
                // In waiting mode cancelling goes through the waiting dialog; otherwise the order
                // is handed to CancelOrderActivity.
                if (type == 1) {
                    showWaitingDialog();
                } else {
                    intent = new Intent(this, CancelOrderActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
                break;
        }
    }

    private void showWaitingDialog() {
        // Not cancellable, so the user must pick a button; "等待" only dismisses it, while "取消"
        // sends the cancel request.
        waitingDialog = new LayoutDialog(this, R.style.photoDialog, R.layout.dialog_logout);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
        TextView title = waitingDialog.findViewById(R.id.tv_title);
        TextView content = waitingDialog.findViewById(R.id.tv_content);
        TextView cancel = waitingDialog.findViewById(R.id.tv_cancel);
        TextView ok = waitingDialog.findViewById(R.id.tv_ok);
        title.setText("取消订单");
        content.setText("再等等吧，正在指派司机接单中");
        cancel.setText("取消");
        ok.setText("等待");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder("");
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Shows a loading indicator and sends the cancel request; the result comes back in
     * showActionDone or showActionError.
     */
    private void cancelOrder(String reason) {
        showLoading("请求中...");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderid());
        params.put("cancelcomm", reason);
        presenter.cancelOrder(params, order);
    }

    /**
     * Message 0 loads the order and schedules the next message 0 20000 ms later, so polling runs
     * until orderChanged is set or the queued messages are removed.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!orderChanged) {
                        loadOrderInfo();
                        pollHandler.sendEmptyMessageDelayed(0, 20000);
                    }
                    break;
                default:
            }
        }
    };

    /**
     * The first load is sent without delay, then the handler repeats it every 20 seconds.
     */
    private void startPolling() {
        pollHandler.sendEmptyMessage(0);
    }

    /**
     * The id is stored under "KEY_ORDER_ID" while the order waits for a driver; clearOrderId
     * removes it after cancellation or a dispatch result.
     */
    private void saveOrderId() {
        PrefsHelper.getInstance(this).putString("KEY_ORDER_ID", order.getOrderid());
    }

    private void clearOrderId() {
        PrefsHelper.getInstance(this).remove("KEY_ORDER_ID");
    }

    /**
     * Switches the screen from waiting mode to mode 0 and stops polling. The order is requested
     * while routeRequested is still true, so no loading indicator appears; it is then cleared, so
     * a result arriving after this returns takes the first-load branch and redraws the route.
     */
    private void resetToSending() {
        rl_oval.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.sending_single));
        ll_back.setClickable(true);
        ll_tips.setVisibility(View.VISIBLE);
        resetOvalAnimation();
        loadOrderInfo();
        type = 0;
        routeRequested = false;
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        mapView.onDestroy();
        naviEngine.removeAMapNaviListener(naviListener);
        // The spin animation is loaded only when the screen starts in waiting mode, so the reset
        // is limited to that mode.
        if (type == 1) {
            resetOvalAnimation();
            pollHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getInstance().unregister("state_change", stateChangeSource);
        EventBus.getInstance().unregister("DispatchOrder", dispatchSource);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In waiting mode every key is reported as handled, so key events do not reach the default
        // handling.
        return type == 0 ? super.onKeyDown(keyCode, event) : true;
    }

    /**
     * Stops the spin and restores the static indicator image; used when leaving waiting mode and
     * on destroy.
     */
    public void resetOvalAnimation() {
        rotateAnimation.reset();
        iv_oval.clearAnimation();
        iv_oval.setBackgroundResource(R.mipmap.oval_point);
    }

    /**
     * Called on every countdown tick, so the spin restarts from the beginning once per second.
     */
    public void playOvalAnimation() {
        rotateAnimation.reset();
        iv_oval.clearAnimation();
        iv_oval.setBackgroundResource(R.mipmap.oval_point);
        iv_oval.startAnimation(rotateAnimation);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
