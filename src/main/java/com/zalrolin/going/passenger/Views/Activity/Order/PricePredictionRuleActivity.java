/*
 * Shows a fare-rule screen with two parallel price columns, real-time and booked, for the service
 * type selected in a banner. initView sets the title, builds the single-page banner, wires the
 * back button and asks the presenter for fare rules. The presenter answers through showFareRules
 * or showFareRulesError. showFareRules stores the list in priceList and fills both columns for SS.
 * A page change later looks up the selected banner's ServiceType and refills the columns through
 * showPrices. findPriceInfo matches a rule by car type code, and when no rule matches the text
 * views keep whatever they showed before.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.AddressListView;
import com.zalrolin.going.passenger.model.Banner;
import com.zalrolin.going.passenger.model2.FareRule;
import com.zalrolin.going.passenger.enums.ServiceType;
import com.zalrolin.going.passenger.presenter.ResultPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentLayout(value = R.layout.activity_price_prediction_rule)
public class PricePredictionRuleActivity extends BaseActivity implements View.OnClickListener, AddressListView {

    /**
     * The field is named ll_back but is bound to R.id.ll_left. onClick dispatches on that same id.
     */
    @Bind(R.id.ll_left)
    LinearLayout ll_back;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Only onPageSelected writes this view, so the initial SS load leaves it untouched until a
     * page change fires.
     */
    @Bind(R.id.tv_car_type_des)
    TextView tv_car_type_des;

    //* 实时计价规则1 *//start
    @Bind(R.id.tv_start_price_num_real)
    TextView tv_start_price_num_real;

    /**
     * Time price has no detail view in either column. Every other real-time item pairs a number
     * view with a detail view.
     */
    @Bind(R.id.tv_start_price_detail_real)
    TextView tv_start_price_detail_real;

    @Bind(R.id.tv_time_price_num_real)
    TextView tv_time_price_num_real;

    @Bind(R.id.tv_total_mileage_price_num_real)
    TextView tv_total_mileage_price_num_real;

    @Bind(R.id.tv_total_mileage_price_detail_real)
    TextView tv_total_mileage_price_detail_real;

    @Bind(R.id.tv_night_price_num_real)
    TextView tv_night_price_num_real;

    @Bind(R.id.tv_night_price_detail_real)
    TextView tv_night_price_detail_real;

    @Bind(R.id.tv_long_distance_price_num_real)
    TextView tv_long_distance_price_num_real;

    @Bind(R.id.tv_long_distance_price_detail_real)
    TextView tv_long_distance_price_detail_real;
    //* 实时计价规则1 *//end
    //* 预约计价规则1 *//start
    @Bind(R.id.tv_start_price_num_prediction)
    TextView tv_start_price_num_prediction;

    @Bind(R.id.tv_start_price_detail_prediction)
    TextView tv_start_price_detail_prediction;

    @Bind(R.id.tv_time_price_num_prediction)
    TextView tv_time_price_num_prediction;

    @Bind(R.id.tv_total_mileage_price_num_prediction)
    TextView tv_total_mileage_price_num_prediction;

    @Bind(R.id.tv_total_mileage_price_detail_prediction)
    TextView tv_total_mileage_price_detail_prediction;

    @Bind(R.id.tv_total_mileage_price_detail_prediction_2)
    TextView tv_total_mileage_price_detail_prediction_2;

    @Bind(R.id.tv_night_price_num_prediction)
    TextView tv_night_price_num_prediction;

    @Bind(R.id.tv_night_price_detail_prediction)
    TextView tv_night_price_detail_prediction;

    @Bind(R.id.tv_long_distance_price_num_prediction)
    TextView tv_long_distance_price_num_prediction;

    @Bind(R.id.tv_long_distance_price_detail_prediction)
    TextView tv_long_distance_price_detail_prediction;
    //* 预约计价规则1 *//end

    //banner数据源
    private List<Banner<ServiceType>> bannerItems;

    //Prices
    private List<FareRule> priceList;

    /**
     * Set in createPresenter and used by requestPrices. createPresenter must have run before
     * initView triggers loadData, or the request dereferences null.
     */
    private ResultPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        presenter = new ResultPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView( View rootView) {
        // Order matters here: the banner and listeners are set up before the request goes out, so
        // the results always find the views ready.
        tv_title.setText(getString(R.string.price_rule));

        initBanner();
        initListeners();

        loadData();
    }

    /**
     * 初始化轮播数据源
     */
    private void initBanner() {
    /* 组织数据*/
        bannerItems = new ArrayList<>();

        Banner jb = new Banner<ServiceType>();
        jb.setImgUrl("http://p3.sanwen8.com/60/2013/05/0413/32087395_9.jpg");
        jb.setValue(ServiceType.HH);

        Banner hym = new Banner<ServiceType>();
        hym.setImgUrl("http://www.chinanev.net/Uploads/Admin/2016-09/20160922103727_12991.jpg");
        hym.setValue(ServiceType.XNY);

        Banner<ServiceType> mg = new Banner<ServiceType>();
        mg.setImgUrl("http://www.iyunshu.com/supp/Public/Uploads/20160419/5716106cea863.jpg");
        mg.setValue(ServiceType.SS);

        Banner yjhc = new Banner<ServiceType>();
        yjhc.setImgUrl("http://img3.cache.netease.com/photo/0008/2014-11-04/AA7DSMEJ383S0008.jpg");
        yjhc.setValue(ServiceType.QZSWX);

        // List order is page order, because onPageSelected reads this list by position. Only
        // banners added here become pages. Page 0 is SS, which matches the type showFareRules
        // displays first.
        bannerItems.add(mg);

        //设置轮播
        convenientBanner.setPages(new CBViewHolderCreator() {
            // Each page gets a fresh BannerHolder, because a holder keeps its own ImageView and
            // cannot be shared between pages.
            @Override
            public Object createHolder() {
                return newBannerHolder();
            }

            public BannerHolder newBannerHolder() {
                return new BannerHolder();
            }
        }, bannerItems)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

        convenientBanner.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // The page position indexes bannerItems directly. This is only valid
                        // because looping is off, so positions run from 0 to size-1.
                        ServiceType serviceType = bannerItems.get(position).getValue();
                        tv_car_type_des.setText(serviceType.typeName);
                        showPrices(serviceType);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }
        );
        convenientBanner.setPointViewVisible(true);
        // With looping off, the pager's positions line up one-to-one with bannerItems, which
        // onPageSelected depends on.
        convenientBanner.setCanLoop(false);
        convenientBanner.setcurrentitem(0);
    }

    /** 轮播数据占位符 **/
    class BannerHolder implements Holder<Banner> {

        /**
         * Assigned in createView and read in UpdateUI. The banner must create a holder's view
         * before updating it, or the Glide call targets null.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // Tying the load to the activity lets Glide drop the request when the activity goes
            // away. FIT_XY from createView stretches the image to fill the page.
            Glide.with(PricePredictionRuleActivity.this).load(data.getImgUrl())
                    .into(imageView);
        }
    }

    /** 数据加载 **/
    private void loadData() {
        // Fare rules are the only remote data this screen loads.
        requestPrices();
    }

    /** listener初始化 **/
    private void initListeners() {
        // Only the back area gets a listener. onClick handles no other id.
        ll_back.setOnClickListener(this);
    }

    /** 请求计价规则数据 **/
    private void requestPrices() {
        // Both showFareRules and showFareRulesError dismiss this dialog. Any new result path from
        // the presenter must do the same, or the dialog stays up.
        showLoading("loading...");
        // The request carries a single fixed cityCode entry, so every visit asks for the same
        // city's rules.
        Map<String,String> map = new HashMap<>();
        map.put("cityCode","350100");
        presenter.loadFareRules(map);
    }

    /**
     * Replaces any earlier list and shows SS, the type of the banner's first page, so the columns
     * match the initial page. A null or empty list leaves the views unchanged.
     */
    @Override
    public void showFareRules(List<FareRule> fareRules) {
        hideLoading();
        priceList = fareRules;

        showPrices(ServiceType.SS);
    }

    /**
     * priceList is left as it was, null on a first failure, so later page changes find no rule and
     * change nothing.
     */
    @Override
    public void showFareRulesError(String message) {
        hideLoading();
        ToastUtils.showToast(this,message);
    }

    /**
     * Both columns are filled from the same FareRule. If no rule matches, the method returns
     * without touching any view, so stale values from an earlier type remain visible.
     */
    private void showPrices(ServiceType serviceType ) {
        FareRule fareRule =  findPriceInfo(serviceType);
        if (fareRule != null) {
            tv_start_price_num_real.setText(String.format(getString(R.string.yuan), fareRule.getStartingPrice()));
            tv_start_price_detail_real.setText(String.format(getString(R.string.start_price_detail), fareRule.getStartingDistance(), fareRule.getStartingTime()));
            tv_time_price_num_real.setText(String.format(getString(R.string.yuan_per_minute), fareRule.getPricePerMin()));
            tv_total_mileage_price_num_real.setText(String.format(getString(R.string.yuan_per_km), fareRule.getPricePerKm()));
            tv_total_mileage_price_detail_real.setText(String.format(getString(R.string.mileage_price_detail),"0.1"));
            tv_night_price_num_real.setText(String.format(getString(R.string.yuan_per_km), fareRule.getNightPricePerMin()));
            // Night start and end time are joined as "start-end" and passed as one format
            // argument.
            tv_night_price_detail_real.setText(String.format(getString(R.string.night_price_detail), fareRule.getNightStartTime()+"-"+fareRule.getNightEndTime()));
            tv_long_distance_price_num_real.setText(String.format(getString(R.string.yuan_per_km), fareRule.getLongBeyondPricePerKm()));
            tv_long_distance_price_detail_real.setText(String.format(getString(R.string.long_distance_price_detail), fareRule.getLongBeyondKm()));

            tv_start_price_num_prediction.setText(String.format(getString(R.string.yuan), fareRule.getStartingPrice()));
            tv_start_price_detail_prediction.setText(String.format(getString(R.string.start_price_detail), fareRule.getStartingDistance(), fareRule.getStartingTime()));
            tv_time_price_num_prediction.setText(String.format(getString(R.string.yuan_per_minute), fareRule.getPricePerMin()));
            // Unlike its real-time counterpart, the per-km price here is converted with
            // Double.valueOf and passed through formatPrice2 before formatting. The detail view
            // below uses the raw getPricePerKm value.
            tv_total_mileage_price_num_prediction.setText(String.format(getString(R.string.yuan_per_km), NumberFormats.formatPrice2(Double.valueOf(fareRule.getPricePerKm()))));
            tv_total_mileage_price_detail_prediction.setText(String.format(getString(R.string.total_mileage_price_detail), fareRule.getPricePerKm()));
            tv_total_mileage_price_detail_prediction_2.setText(String.format(getString(R.string.mileage_price_detail), "0.1"));
            tv_night_price_num_prediction.setText(String.format(getString(R.string.yuan_per_km), fareRule.getNightPricePerMin()));
            tv_night_price_detail_prediction.setText(String.format(getString(R.string.night_price_detail), fareRule.getNightStartTime()+"-"+fareRule.getNightEndTime()));
            tv_long_distance_price_num_prediction.setText(String.format(getString(R.string.yuan_per_km), fareRule.getLongBeyondPricePerKm()));
            tv_long_distance_price_detail_prediction.setText(String.format(getString(R.string.long_distance_price_detail), fareRule.getLongBeyondKm()));
        }
    }

    /**
     * Scans priceList in order and returns the first rule whose car type code equals
     * serviceType.typeCode. For example, if two rules share that code, the earlier one wins. It
     * returns null when the list is null, empty or has no match.
     */
    private FareRule findPriceInfo(ServiceType serviceType) {
        FareRule result = null;

        if (priceList != null) {
            for (FareRule priceInfo : priceList) {
                // getCarTypeCode is dereferenced, so any rule with a null car type code throws
                // here before a match is found.
                if (priceInfo.getCarTypeCode().equals(serviceType.typeCode)) {
                    result = priceInfo;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        // Ids other than R.id.ll_left fall through and are ignored.
        switch (v.getId()) {

            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }
}
