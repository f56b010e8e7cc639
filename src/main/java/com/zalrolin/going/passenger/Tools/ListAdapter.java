/*
 * Adapts a list of items to ListView rows. getView inflates a row with its CommonViewHolder only
 * when there is nothing to recycle, then hands the holder, item and position to the subclass's
 * convert.
 */
package com.zalrolin.going.passenger.Tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView通用适配器，子类只需在convert中填充一行
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    private int layoutId;

    public ListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must be a row built here, because its tag is cast to
        // CommonViewHolder.
        CommonViewHolder holder = convertView == null
                ? new CommonViewHolder(context, parent, layoutId) : (CommonViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
