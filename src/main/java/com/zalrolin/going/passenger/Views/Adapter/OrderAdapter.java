/*
 * Lists orders with month headers and a check mark per row, keeping the checked rows as indices
 * into items plus an all-selected flag. Both toggle methods recompute the flag, pass the live
 * index list to the listener and redraw; getSelectedOrders maps the indices back to orders in the
 * order they were checked. resetSelection(true) discards the selection, which is only meaningful
 * for the list it was made on.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.CommonViewHolder;
import com.zalrolin.going.passenger.Tools.ListAdapter;
import com.zalrolin.going.passenger.model2.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends ListAdapter<Order> {

    private OnSelectionChangedListener listener;
    private List<Integer> selectedPositions = new ArrayList<>();
    private boolean allSelected = false;

    public OrderAdapter(Context context, List<Order> orders, int layout) {
        super(context, orders, layout);
    }

    public void toggleSelectAll() {
        // Clearing first lets the flag decide the outcome: all selected becomes none, and anything
        // else, even a partial selection, becomes every index from 0 to size-1.
        selectedPositions.clear();
        if (allSelected) {
            allSelected = false;
        } else {
            for (int i = 0; i < items.size(); i++) {
                selectedPositions.add(i);
            }
            allSelected = true;
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedPositions, allSelected);
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Integer.valueOf makes remove take the value; remove(position) with an int would drop
            // the element at that index instead.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        // Checking every row one at a time also sets allSelected, for example three taps on a
        // three-row list.
        if (selectedPositions.size() == items.size()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedPositions, allSelected);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, Order item, int position) {
        holder.setText(R.id.text_time, item.getShuttletime());
        ((TextView) holder.getView(R.id.text_money)).setText(Html.fromHtml("<font color='#FF755D'>" + item.getPaymoney() + "</font>元"));
        holder.setText(R.id.text_start, item.getSaddr());
        holder.setText(R.id.text_end, item.getDaddr());
        // The header shows the first seven characters of shuttletime and appears at position 0,
        // where it is compared with "", or where that prefix differs from the previous row's;
        // headers group correctly only when items are ordered by that prefix, and every
        // shuttletime needs at least seven characters.
        String currentMonth = item.getShuttletime().substring(0, 7);
        String lastMonth = position >= 1 ? items.get(position - 1).getShuttletime().substring(0, 7) : "";
        if (TextUtils.equals(currentMonth, lastMonth)) {
            holder.getView(R.id.text_month).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.text_month).setVisibility(View.VISIBLE);
            holder.setText(R.id.text_month, item.getShuttletime().substring(0, 7));
        }
        holder.getView(R.id.iv_checked).setSelected(selectedPositions.contains(position));
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void resetSelection(boolean clear) {
        // With clear false the rows are only redrawn and the selection stays.
        if (clear) {
            selectedPositions.clear();
            allSelected = false;
        }
        super.notifyDataSetChanged();
    }

    public List<Order> getSelectedOrders() {
        List<Order> orders = new ArrayList<>();
        for (int index : selectedPositions) {
            orders.add(items.get(index));
        }
        return orders;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<Integer> selectedList, boolean isAllSelected);
    }
}
