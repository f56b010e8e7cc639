/*
 * Shows a fare breakdown, either an estimate or the real charge, built from Intent extras, and
 * deducts an optional coupon from the total. initView reads the extras and wires the click
 * handlers. It then calls updateHeader, which sets the titles and the coupon row and then calls
 * updatePriceDetails to fill each fee line. Tapping "change coupon" opens CouponActivity with
 * request code 1000. A successful result replaces the coupon and closes this screen at once
 * through onBackPressed, which hands the coupon back to the caller. priceInfo must be non-null by
 * the time updatePriceDetails runs.
 */
package com.zalrolin.going.passenger.Views.Activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.PriceCalculator;
import com.zalrolin.going.passenger.Views.Activity.Person.CouponActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.BaseTripView;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.PriceInfo;

import java.text.DecimalFormat;

/**
 * The layout comes from this annotation, and PricePredictionActivity$$ViewBinder fills the
 * annotated fields below from it.
 */
@ContentLayout(R.layout.activity_price_prediction)
public class PricePredictionActivity extends BaseActivity implements View.OnClickListener, BaseTripView{

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.tv_start_price)
    TextView tv_start_price;
    @Bind(R.id.tv_start_price_num)
    TextView tv_start_price_num;
    @Bind(R.id.tv_time_price)
    TextView tv_time_price;
    @Bind(R.id.tv_time_price_num)
    TextView tv_time_price_num;
    @Bind(R.id.tv_total_mileage_price)
    TextView tv_total_mileage_price;
    @Bind(R.id.tv_total_mileage_price_num)
    TextView tv_total_mileage_price_num;
    @Bind(R.id.tv_night_price)
    TextView tv_night_price;
    @Bind(R.id.tv_night_price_num)
    TextView tv_night_price_num;
    @Bind(R.id.tv_long_distance_price)
    TextView tv_long_distance_price;
    @Bind(R.id.tv_long_distance_price_num)
    TextView tv_long_distance_price_num;
    @Bind(R.id.tv_rule_detail)
    TextView tv_rule_detail;
    @Bind(R.id.tv_change_coupon)
    TextView tv_change_coupon;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.rl_coupon_discount)
    RelativeLayout rl_coupon_discount;
    @Bind(R.id.tv_coupon_discount_num)
    TextView tv_coupon_discount_num;
    @Bind(R.id.tv_other_price_num)
    TextView tv_other_price_num;
    @Bind(R.id.rl_other_fee)
    RelativeLayout rl_other_fee;

    /**
     * This holds the "price" extra, unless a bill is passed, in which case the bill's billing
     * replaces it.
     */
    private PriceInfo priceInfo;
    private Coupon coupon;
    private Order order;
    private FeeInfo billPrice;

    /**
     * This flag only picks the title text; every fee line is filled the same way in both modes.
     */
    private boolean isRealPrice = false;
    private boolean showChangeCoupon = false;
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void initView(View root) {
        isRealPrice = getIntent().getBooleanExtra("isRealPrice", false);
        // The order of these steps matters: a non-null billPrice overrides the "price" extra just
        // read.
        priceInfo = (PriceInfo) getIntent().getSerializableExtra("price");
        billPrice = (FeeInfo) getIntent().getSerializableExtra("billPrice");
        showChangeCoupon = getIntent().getBooleanExtra("showChangeCoupon", false);
        tv_change_coupon.setVisibility(showChangeCoupon ? View.VISIBLE : View.GONE);
        if (billPrice != null) {
            priceInfo = billPrice.getBilling();
        }

        coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        order = (Order) getIntent().getSerializableExtra("order");
        // The listeners and text setup use the bound views, so they can only run here, after
        // binding.
        bindClickListeners();
        updateHeader();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code 1000 matches the request sent from onClick when the user changes the coupon.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            //Reflash coupon
            coupon = (Coupon) data.getSerializableExtra("coupon");
            // Instead of redrawing the screen with the new coupon, this passes the coupon straight
            // back to the caller and closes the screen.
            onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void updateHeader(){
        if (isRealPrice) {
            tv_type.setText(getString(R.string.real_price_detail));
            tv_title.setText(getString(R.string.real_price_detail));
        }else {
            tv_type.setText(getString(R.string.price_prediction));
            tv_title.setText(getString(R.string.price_prediction));
        }

        if (coupon == null) {
            rl_coupon_discount.setVisibility(View.GONE);
        }else {
            // updatePriceDetails later overwrites this text with the deduction it computes itself.
            tv_coupon_discount_num.setText("-"+ coupon.getActualDiscountAmount() + "元");
        }
        updatePriceDetails();
    }

    private void bindClickListeners(){
        ll_back.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);
        tv_change_coupon.setOnClickListener(this);

    }

    /**
     * The total is the total price minus the coupon deduction. The deduction is the coupon's
     * actual discount when that is non-zero, and otherwise
     * PriceCalculator.calculateCouponDeduction works it out from the coupon and the total. For
     * example, a total of 50 with an actual discount of 8 displays 42.
     */
    private void updatePriceDetails() {
        // This stays 0 when there is no coupon, so the coupon row, which is hidden in that case,
        // never needs a value.
        double couponDiscount = 0;

        // The pattern gives exactly one decimal place: 5 formats as "5.0" and 12.34 as "12.3".
        DecimalFormat df = new DecimalFormat("##0.0");//format 返回的是字符串, 格式化

        if (coupon == null) {
            tv_total_price.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                    Double.valueOf(priceInfo.getTotalPrice()))));
        }else {
            if (coupon.getActualDiscountAmount() != 0) {
                couponDiscount = coupon.getActualDiscountAmount();
                tv_total_price.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                        Double.valueOf(priceInfo.getTotalPrice()) - couponDiscount)));
            }else {
                couponDiscount = PriceCalculator.calculateCouponDeduction(coupon,
                        Double.valueOf(priceInfo.getTotalPrice()));
                tv_total_price.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                        Double.valueOf(priceInfo.getTotalPrice()) - couponDiscount)));
            }

        }

        // The start-fee label is set from a fixed literal here, not from a string resource.
        tv_start_price.setText("最低消费");
        tv_start_price_num.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                Double.valueOf(priceInfo.getStartPrice())
        )));

        // The duration and the path length use the one-decimal df format, while the night distance
        // below uses formatPrice2.
        tv_time_price.setText(String.format(getString(R.string.time_price_with_detail),
                df.format(priceInfo.getTotalTime())));
        tv_time_price_num.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                Double.valueOf(priceInfo.getTimePrice())
        )));

        tv_total_mileage_price.setText(String.format(getString(R.string.total_mileage_price_with_detail),
                df.format(priceInfo.getPathLength())));
        tv_total_mileage_price_num.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                Double.valueOf(priceInfo.getPathDistancePrice())
        )));

        tv_night_price.setText(String.format(getString(R.string.night_price_with_detail),
                NumberFormats.formatPrice2(priceInfo.getNightDistance())));
        tv_night_price_num.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                Double.valueOf(priceInfo.getNightPrice())
        )));

        tv_long_distance_price.setText(String.format(getString(R.string.long_distance_price_with_detail),
                df.format(Double.valueOf(priceInfo.getLongDistance()))));
        tv_long_distance_price_num.setText(String.format(getString(R.string.yuan), NumberFormats.formatPrice2(
                Double.valueOf(priceInfo.getLongDistancePrice())
        )));

        // The row shows the deduction worked out above, so it matches the amount taken off the
        // total.
        if (coupon != null) {
            tv_coupon_discount_num.setText("-" + NumberFormats.formatPrice2(couponDiscount) + "元");
            rl_coupon_discount.setVisibility(View.VISIBLE);
        }else {
            rl_coupon_discount.setVisibility(View.GONE);
        }

        if (billPrice != null) {
            // otherFee starts at 0, so an empty otherPrice on a bill shows as zero instead of
            // hiding the row; "3.5" shows as 3.5.
            double otherFee = 0;
            if (!TextUtils.isEmpty(billPrice.getBilling().getOtherPrice())) {
                otherFee = otherFee + Double.valueOf(billPrice.getBilling().getOtherPrice());
            }
            tv_other_price_num.setText(String.format(getString(R.string.yuan),
                    NumberFormats.formatPrice2(otherFee)));
        }else {
            rl_other_fee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // Every way of leaving the screen, whether hardware back, ll_left or a coupon result,
        // returns RESULT_OK with the current coupon. That coupon may be null or unchanged.
        Intent intent = new Intent();
        intent.putExtra("coupon", coupon);
        PricePredictionActivity.this.setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_rule_detail:
                startActivity(new Intent(this, PricePredictionRuleActivity.class));
                break;
            case R.id.tv_change_coupon:
                // CouponActivity opens in selection mode with the order and the current coupon,
                // and its result comes back through onActivityResult with code 1000.
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra("isSelectedMode", true);
                intent.putExtra("order", order);
                intent.putExtra("coupon", coupon);
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }
}
