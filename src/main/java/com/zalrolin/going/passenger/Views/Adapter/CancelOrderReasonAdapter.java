/*
 * Lists cancellation reasons as toggle buttons and keeps the chosen positions. Each tap toggles
 * its position, redraws every row so the orange border follows the selection, then reports the
 * tapped reason to the listener whether it was just selected or deselected. getSelectedReasonText
 * and hasSelection read the same positions, so a caller can collect the chosen reasons when the
 * user confirms.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CancelOrderReasonAdapter extends RecyclerView.Adapter {

    private OnReasonSelectListener listener;
    /**
     * 原因内容
     */
    private List<String> reasons;

    /**
     * 已经选择过的按钮位置
     */
    private List<Integer> selectedPositions;

    public CancelOrderReasonAdapter(List<String> reasons) {
        this.reasons = reasons;
        selectedPositions = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReasonViewHolder(parent, viewType);
    }

    public ReasonViewHolder createReasonViewHolder(ViewGroup parent, int viewType) {
        return new ReasonViewHolder(LayoutInflater.from(parent.
                getContext()).inflate(R.layout.item_reason, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReason((ReasonViewHolder) holder, position);
    }

    public void bindReason(final ReasonViewHolder reasonViewHolder, final int position) {
        reasonViewHolder.setReason(reasons.get(position));
        // The border is set in both branches because holders are reused, so a row keeps no border
        // left over from an earlier position.
        if (selectedPositions.contains(position)) {
            reasonViewHolder.reasonText.setBackgroundResource(R.drawable.drawable_bg_stroke_only_orange);
        } else {
            reasonViewHolder.reasonText.setBackgroundResource(R.drawable.drawable_bg_stroke_only);
        }
        reasonViewHolder.reasonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelection(position);
                if (listener != null) {
                    listener.onReasonSelected(reasons.get(position));
                }
            }
        });
    }

    public void setReasonSelectListener(OnReasonSelectListener l) {
        listener = l;
    }

    /**
     * Taking an Integer makes remove resolve to remove(Object), which drops that value; with an
     * int argument, remove(5) would mean the element at index 5.
     */
    public void toggleSelection(Integer position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    public String getSelectedReasonText() {
        StringBuffer sb = new StringBuffer();
        // Sorting puts reasons in list order rather than tap order and reorders selectedPositions
        // itself: tapping positions 2 then 0 gives "reason0,reason2".
        Collections.sort(selectedPositions);
        for (int i : selectedPositions) {
            sb.append(reasons.get(i));
            sb.append(",");
        }
        // The trailing comma is dropped only when something was appended; with no selection the
        // result is an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public boolean hasSelection() {
        if (selectedPositions.size() > 0) {
            return true;
        }
        return false;
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder {

        TextView reasonText;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.tv_reason);
        }

        public void setReason(String reasonText) {
            this.reasonText.setText(reasonText);
        }
    }

    /**
     * 原因选择回调接口
     */
    public interface OnReasonSelectListener {
        void onReasonSelected(String reasonText);
    }


}
