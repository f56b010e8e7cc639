/*
 * Turns each Order into a list row: the order time is shortened to minutes, the start and
 * destination are filled in, and the state code, sometimes with the pay state, picks a status
 * label. The label is blue unless the state is finished, refused or cancelled, which turn it gray.
 * The only state the adapter keeps is pageType, which decides how an unpaid os07 order is
 * labelled. setPageType redraws all rows when it changes. Both colors are read once in the
 * constructor.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;

import com.zalrolin.alibrary.common.utils.DateUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model2.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends ListAdapter<Order> {

    /**
     * Defaults to 0. convert reads it only for os07 orders with pay state ps01, so page type 0 is
     * the only one that shows those as awaiting payment.
     */
    private int pageType = 0;
    private int grayColor;
    private int blueColor;

    /**
     * The two colors are looked up here once, so each convert call reuses them instead of reading
     * resources for every row.
     */
    public OrderListAdapter(Context context, List<Order> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        grayColor = context.getResources().getColor(R.color.main_gray);
        blueColor = context.getResources().getColor(R.color.main_blue);
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Every row is redrawn because the os07 label depends on the page type.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, Order order, int position) {
        // The order time is read with seconds and written back without them, so seconds are
        // dropped from the display. If parsing fails, the raw string is shown unchanged so the row
        // still has a time.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(order.getOrdertime());
            String orderCreateTime = DateUtils.format(date,"yyyy-MM-dd HH:mm");
            holder.setText(R.id.tv_time, orderCreateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.tv_time, order.getOrdertime());
        }
        holder.setText(R.id.tv_starting_point, order.getSaddr());
        holder.setText(R.id.tv_destination, order.getDaddr());
        // Blue is set on every row before the state checks, and only the gray branches override
        // it, so a label's color never carries over from an earlier call.
        holder.setTextColor(R.id.tv_order_type, blueColor);
        // getOrderstate must not be null. os01, os02 and os09 share the same label, and so do os03
        // and os10.
        if (order.getOrderstate().equals("os01")) {
            holder.setText(R.id.tv_order_type, "派单中");
        } else if (order.getOrderstate().equals("os02")) {
            holder.setText(R.id.tv_order_type,"派单中");
        } else if (order.getOrderstate().equals("os03")) {
            holder.setText(R.id.tv_order_type,"等待接驾");
        } else if (order.getOrderstate().equals("os04")) {
            holder.setText(R.id.tv_order_type,"请上车");
        } else if (order.getOrderstate().equals("os05")) {
            holder.setText(R.id.tv_order_type,"正在进行 >");
        } else if (order.getOrderstate().equals("os06")) {
            // An os06 order still owing payment (ps01) reads as awaiting payment in blue. Any
            // other pay state shows it as completed in gray. getPaystate must not be null here.
            if (order.getPaystate().equals("ps01")) {
                holder.setText(R.id.tv_order_type,"待支付");
            }else {
                holder.setText(R.id.tv_order_type,"已完成");
                holder.setTextColor(R.id.tv_order_type, grayColor);
            }
        } else if (order.getOrderstate().equals("os07")) {
            // Both conditions are needed for the unpaid label. With any other page type,
            // an unpaid os07 order shows gray as cancelled.
            if (order.getPaystate().equals("ps01") && this.pageType == 0){
                holder.setText(R.id.tv_order_type,"待支付");
            }else {
                holder.setText(R.id.tv_order_type,"已取消");
                holder.setTextColor(R.id.tv_order_type, grayColor);
            }
        } else if (order.getOrderstate().equals("os08")) {
            holder.setText(R.id.tv_order_type,"已拒接");
            holder.setTextColor(R.id.tv_order_type, grayColor);
        } else if (order.getOrderstate().equals("os09")) {
            holder.setText(R.id.tv_order_type,"派单中");
        } else if (order.getOrderstate().equals("os10")) {
            holder.setText(R.id.tv_order_type,"等待接驾");
        } else if (order.getOrderstate().equals("os11")) {
            holder.setText(R.id.tv_order_type,"已取消|有责");
            // The cancelled-with-responsibility label is set whatever the pay state. It turns gray
            // only for ps02 and stays blue otherwise.
            if (order.getPaystate().equals("ps02")){
                holder.setTextColor(R.id.tv_order_type, grayColor);
            }
        } else if (order.getOrderstate().equals("os12")) {
            // os12 through os15 are handled identically: cancelled, in gray.
            holder.setText(R.id.tv_order_type,"已取消");
            holder.setTextColor(R.id.tv_order_type, grayColor);
        } else if (order.getOrderstate().equals("os13")) {
            holder.setText(R.id.tv_order_type,"已取消");
            holder.setTextColor(R.id.tv_order_type, grayColor);
        } else if (order.getOrderstate().equals("os14")) {
            holder.setText(R.id.tv_order_type,"已取消");
            holder.setTextColor(R.id.tv_order_type, grayColor);
        } else if (order.getOrderstate().equals("os15")) {
            holder.setText(R.id.tv_order_type,"已取消");
            holder.setTextColor(R.id.tv_order_type, grayColor);
        } else {
            // Any unrecognised state code is shown as unknown and keeps the default blue.
            holder.setText(R.id.tv_order_type,"未知");
        }
    }
}
