/*
 * Binds search tips into list rows: each row shows the tip's name and address, with a clock icon
 * for history entries and a location icon for the rest.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model.SearchTip;

import java.util.List;

public class AddressAdapter extends ListAdapter<SearchTip> {

    public AddressAdapter(Context context, List<SearchTip> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void convert(CommonViewHolder holder, SearchTip item, int position) {
        holder.setText(R.id.text_name, item.getTip().getName());
        holder.setText(R.id.text_area, item.getTip().getAddress());
        // Both branches load into the same img_type view, so a recycled row always gets the icon
        // for its current item.
        if (item.isHistory())
            Glide.with(context).load(R.mipmap.icon_clock_gray).into((ImageView) holder.getView(R.id.img_type));
        else Glide.with(context).load(R.mipmap.icon_location_gray).into((ImageView) holder.getView(R.id.img_type));
    }
}
