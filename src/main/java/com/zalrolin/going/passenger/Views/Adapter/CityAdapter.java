/*
 * Binds a list of City items into rows of the given layout, showing each city's name in text_city;
 * the item list and layout are handed to ListAdapter.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model2.City;

import java.util.List;

public class CityAdapter extends ListAdapter<City> {

    public CityAdapter(Context context, List<City> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void convert(CommonViewHolder holder, City item, int position) {
        holder.setText(R.id.text_city, item.getCityName());
    }
}
