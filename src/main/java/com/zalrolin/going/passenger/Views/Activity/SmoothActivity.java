/*
 * A screen that animates a marker along routes on an AMap map. Map taps append points to whichever
 * list clickedPoints currently refers to; tv_1, tv_2 and tv_3 point it at routePoints,
 * extendedRoutePoints and fullRoutePoints. tv_5 plays the three lists in turn: each animation that
 * reaches its end bumps moveStep and posts that value to messageHandler, which starts the next
 * list joined to the previous one's last point. tv_4 plays a route read from a file on external
 * storage instead. The MapView gets the activity's lifecycle calls forwarded.
 */
package com.zalrolin.going.passenger.Views.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.autonavi.amap.mapcore.FileUtil;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.model.OrderLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@ContentLayout(value = R.layout.activity_smooth)
public class SmoothActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {

    private AMap aMap;
    SmoothMoveMarker moveMarker;

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.tv_4)
    TextView tv_4;
    @Bind(R.id.tv_5)
    TextView tv_5;

    /**
     * clickedPoints starts as its own list, but onClick reassigns it to one of the three route
     * lists, so later taps grow that route; taps made before any reassignment land in a list no
     * route uses.
     */
    private List<LatLng> clickedPoints = new ArrayList<>();
    private List<LatLng> routePoints = new ArrayList<>();
    private List<LatLng> extendedRoutePoints = new ArrayList<>();
    private List<LatLng> fullRoutePoints = new ArrayList<>();

    /**
     * Returns null, so this screen supplies no presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // MapView.onCreate receives the saved state so the map can restore itself; it pairs with
        // the lifecycle forwarding at the end of the class.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        tv_title.setText("测试");
        bindClickListeners();
        initMap();
    }

    /**
     * 从外部存储 points/{num}.txt 读取轨迹点
     */
    private List<LatLng> loadPoints(int num) {
        // Example: num 4 reads the external storage directory plus "/points/4.txt", which holds a
        // JSON array of OrderLocation. A missing file, empty file content or an empty array returns
        // an empty list.
        List<LatLng> pointList = new ArrayList<>();
        try {
            String filePath = Environment.getExternalStorageDirectory() + File.separator + "points/" + num + ".txt";
            Logger.log("filePath:   " + filePath + new File(filePath));
            byte[] contentBytes = FileUtil.readFileContents(filePath);
            if (contentBytes == null) {
                Logger.log("contentBytes is null");
                return pointList;
            }
            String pointStr = new String(contentBytes, "utf-8");
            if (TextUtils.isEmpty(pointStr)) {
                Logger.log("读取本地文件异常，文件不存在或者文件内容错误");
                return pointList;
            }
            List<OrderLocation> orderLocations = new Gson().fromJson(pointStr, new TypeToken<ArrayList<OrderLocation>>() {
            }.getType());
            for (OrderLocation orderLocation : orderLocations) {
                pointList.add(new LatLng(orderLocation.getLatitude(), orderLocation.getLongitude()));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pointList;
    }

    /**
     * Built without a Looper argument, the Handler uses the looper of the creating thread, here
     * the main thread, so animations start on the UI thread; msg.what is the segment number posted
     * by tv_5 or the move listener.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    animateAlongPoints(routePoints);
                    break;
                case 2:
                    // Joins segment 2 to segment 1: the last point of routePoints goes to the
                    // front of extendedRoutePoints, and the contains check keeps a replay from
                    // inserting it twice; routePoints must be non-empty here.
                    if (!extendedRoutePoints.contains(routePoints.get(routePoints.size() - 1))) {
                        extendedRoutePoints.add(0, routePoints.get(routePoints.size() - 1));
                    }
                    animateAlongPoints(extendedRoutePoints);
                    break;
                case 3:
                    // The same join for segment 3, taken from the end of extendedRoutePoints,
                    // which already starts with the point added in case 2.
                    if (!fullRoutePoints.contains(extendedRoutePoints.get(extendedRoutePoints.size() - 1))) {
                        fullRoutePoints.add(0, extendedRoutePoints.get(extendedRoutePoints.size() - 1));
                    }
                    animateAlongPoints(fullRoutePoints);
                    break;
            }
        }
    };

    /**
     * 标识移动到第几个路段
     */
    private int moveStep = 1;

    /**
     * 创建动画
     */
    private void animateAlongPoints(List<LatLng> pointList) {
        // Only one animated marker exists at a time: the previous one is destroyed and
        // aMap.clear() removes every overlay before a new marker is built.
        if (moveMarker != null) {
            moveMarker.destroy();
            aMap.clear();
        }
        moveMarker = new SmoothMoveMarker(aMap);
        moveMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_location)));
        // Every segment plays over the same total duration of 10, however many points it has.
        moveMarker.setTotalDuration(10);

        moveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(double distance) {
                Logger.log("==========: " + distance);
                // A distance of 0 is taken as arrival at the end; moveStep then advances and is
                // posted after 500 ms, so case 1 leads to 2, 2 to 3, and 3 to 4, which no case
                // handles, ending the chain.
                if (distance == 0) {
                    moveStep = moveStep + 1;
                    messageHandler.sendEmptyMessageDelayed(moveStep, 500);
                }
            }
        });
        moveMarker.setPoints(pointList);
        moveMarker.startSmoothMove();
    }

    private void bindClickListeners() {
        ll_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Appends to whatever list clickedPoints refers to now, and the toast shows that
                // list's size, including points added to it earlier.
                clickedPoints.add(latLng);
                ToastUtils.showToast(SmoothActivity.this, clickedPoints.size() + "");
            }
        });
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_1:
                // Aliasing, not copying: from now on taps add straight to routePoints, the list
                // case 1 animates.
                clickedPoints = routePoints;
                break;
            case R.id.tv_2:
                clickedPoints = extendedRoutePoints;
                break;
            case R.id.tv_3:
                clickedPoints = fullRoutePoints;
                break;
            case R.id.tv_4:
                // The file route plays alone: its end takes the step past segment 3, which ends
                // the chain.
                moveStep = 3;
                animateAlongPoints(loadPoints(4));
                break;
            case R.id.tv_5:
                // Resetting to 1 restarts the chain at segment 1; without it, a count left at 4 by
                // an earlier run would make the first arrival post 5 and stop.
                moveStep = 1;
                messageHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker behaviour still
        // runs.
        return false;
    }

    /**
     * The MapView needs each activity lifecycle callback forwarded to it; these four overrides do
     * that after the activity's own handling.
     */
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
