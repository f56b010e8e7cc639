package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model2.Coupon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠劵过期列表
 */
public class CouponListAdapter extends ListAdapter<Coupon>{

    /**
     * Always inflates item_overdue_coupon, so callers cannot choose a layout.
     */
    public CouponListAdapter(Context context, List<Coupon> mDatas){
        super(context, mDatas,R.layout.item_overdue_coupon);
    }
    @Override
    public void convert(CommonViewHolder holder, Coupon coupon, int position) {
        TextView tv_typeName = (TextView) holder.getView(R.id.tv_type_name);
        // Scopes 0 to 2 map directly to a label. Scope 3 is labelled by coupon type, and every
        // other scope falls to the default label.
        switch (coupon.getBusinessType()){
            case 0:
                tv_typeName.setText("城内券");
                break;
            case 1:
                tv_typeName.setText("城际券");
                break;
            case 2:
                tv_typeName.setText("接送机券");
                break;
            case 3:
                if (coupon.getCouponType() == 1)
                    tv_typeName.setText("首乘券");
                else if (coupon.getCouponType() == 2)
                    tv_typeName.setText("支付券");
                else tv_typeName.setText("无效券");
                break;
            default:
                tv_typeName.setText("二次元券");
                break;
        }
        // One pattern both parses and formats, so the expiry is shown at minute precision. parse
        // reads from the start and ignores trailing text, so a value with seconds still parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date effectiveDate = format.parse(coupon.getEffectiveDate());
            holder.setText(R.id.tv_date, "有效期至" + format.format(effectiveDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The discount is scaled by 10 with its fraction kept: 0.85 is shown as 8.5. Types 1 and 2
        // are amounts; other types leave tv_num and tv_unit untouched.
        if (coupon.getCouponType() == 0){//折扣券
            holder.setText(R.id.tv_num, NumberFormats.formatRate(coupon.getDiscountRate()));
            holder.setText(R.id.tv_unit, "折");
        }else if (coupon.getCouponType() == 1 || coupon.getCouponType() == 2){//金额券
            holder.setText(R.id.tv_num, String.valueOf(coupon.getDiscountAmount()));
            holder.setText(R.id.tv_unit, "元");
        }

        ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);
        // State 1 shows the used stamp. Every other state shows the past stamp, and the stamp is
        // always visible.
        if(coupon.getState() == 1){//已使用
            iv_state.setImageResource(R.mipmap.used);
            iv_state.setVisibility(View.VISIBLE);
        }else {
            iv_state.setImageResource(R.mipmap.past);
            iv_state.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_tips, coupon.getHint());
    }
}
