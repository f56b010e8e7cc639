/*
 * Shows payment types as rows with one checkbox each, at most one checked, and exposes the chosen
 * index through getSelectedPosition, where -1 means none. The first type starts selected. Checkbox
 * clicks update selectedPosition directly and uncheck the previous box themselves instead of
 * redrawing the list.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.model.OrderType;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OrderType> payTypes;
    private int selectedPosition = 0;

    public PayTypeAdapter(Context context, List<OrderType> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PayTypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_type, null);
            viewHolder = new PayTypeViewHolder();
            viewHolder.layout = convertView.findViewById(R.id.layout_type);
            viewHolder.icon = convertView.findViewById(R.id.img_type);
            viewHolder.text = convertView.findViewById(R.id.text_type);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayTypeViewHolder) convertView.getTag();
        }
        final CheckBox checkBox = viewHolder.checkBox;
        // getTypeId is used as a drawable resource id.
        viewHolder.icon.setImageResource(payTypes.get(position).getTypeId());
        viewHolder.text.setText(payTypes.get(position).getTypeName());
        // Each checkbox's view id is set to its position so that a later click can find the
        // previously checked box in the parent with findViewById.
        viewHolder.checkBox.setId(position);
        // Recycled rows take their checked state from selectedPosition rather than keeping the old
        // one.
        viewHolder.checkBox.setChecked(position == selectedPosition);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    // If the previous row is scrolled out of view its checkbox is not found and
                    // nothing is unchecked; its state is corrected when getView binds that
                    // position again.
                    if (selectedPosition != -1) {
                        CheckBox previousCheckBox = parent.findViewById(selectedPosition);
                        if (previousCheckBox != null) previousCheckBox.setChecked(false);
                    }
                    selectedPosition = position;
                } else {
                    // Unchecking the chosen box leaves no payment type selected.
                    selectedPosition = -1;
                }
            }
        });
        return convertView;
    }

    public class PayTypeViewHolder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView text;
        public CheckBox checkBox;
    }
}
