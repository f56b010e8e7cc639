/*
 * Inflates one list row and caches its child views by id, so ListAdapter can reuse both the row
 * and its lookups when the list recycles it.
 */
package com.zalrolin.going.passenger.Tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView通用的ViewHolder，缓存item布局中的子控件
 */
public class CommonViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how ListAdapter finds this holder again from a recycled convertView.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // Only the first lookup of an id searches the row; later calls take the cached view. An id
        // that isn't found caches null and is searched again on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }
}
