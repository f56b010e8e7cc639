/*
 * Binds invoice records into rows: each row shows the time, the amount followed by "元", and a
 * state label.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model2.Invoice;

import java.util.List;

public class RecordAdapter extends ListAdapter<Invoice> {

    public RecordAdapter(Context context, List<Invoice> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void convert(CommonViewHolder holder, Invoice item, int position) {
        holder.setText(R.id.text_time, item.getInTime());
        holder.setText(R.id.text_price, item.getMoney() + "元");
        // State "0" shows "未开" and "1" shows "已开"; any other value sets no state text in this
        // call.
        if (item.getInstate().equals("0")) holder.setText(R.id.text_state, "未开");
        else if (item.getInstate().equals("1")) holder.setText(R.id.text_state, "已开");
    }
}
