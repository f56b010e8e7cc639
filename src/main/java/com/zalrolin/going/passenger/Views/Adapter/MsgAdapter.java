/*
 * Shows system messages as two row kinds chosen by messageType: 0 gives a date group header,
 * anything else a message row with title, remark, unread badge and delete button. Rows carry their
 * adapter position as view tags, set during binding and read at click time by the listeners
 * attached once per holder, which pass it to OnItemActionListener. refresh and removeItem notify
 * the RecyclerView and then OnDataChangedListener; the adapter never changes the messages list
 * itself, which callers reach through getMessages.
 */
package com.zalrolin.going.passenger.Views.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.model2.SystemMessage;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<SystemMessage> messages;
    private OnItemActionListener itemListener = null;
    private OnDataChangedListener dataListener = null;
    private int groupLayoutRes;
    private int messageLayoutRes;

    public MsgAdapter(Context context, List<SystemMessage> messages,int groupLayoutRes, int messageLayoutRes) {
        this.messages = messages;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groupLayoutRes = groupLayoutRes;
        this.messageLayoutRes = messageLayoutRes;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the GROUP ordinal is tested, so every other view type gets a message row.
        if (viewType == ItemType.GROUP.ordinal()) {
            View view = inflater.inflate(groupLayoutRes, parent, false);
            holder = new GroupViewHolder(view);
        } else {
            View view = inflater.inflate(messageLayoutRes, parent, false);
            // Listeners are attached once per inflated view and read the position from the tag at
            // click time, so they stay correct after the holder is rebound to another position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemClick(v, (int) v.getTag());
                }
            });
            // The delete button's tag is set in onBindViewHolder, separately from the row's own
            // tag.
            view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onDeleteClick((int) v.getTag());
                    }
                }
            });
            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessage info = messages.get(position);
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).dateText.setText(info.getTime());
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.title.setText(info.getTitle());
            messageHolder.content.setText(info.getRemark());
            messageHolder.deleteButton.setTag(position);

            // A flag of "0" shows the unread badge; any other value hides it.
            if (info.getFlag().equals("0")){
                messageHolder.unreadBadge.setVisibility(View.VISIBLE);
            }else {
                messageHolder.unreadBadge.setVisibility(View.GONE);
            }
        }
        // Set for both row kinds; the message row's click listener reads it back as its position.
        holder.itemView.setTag(position);
    }

    public List<SystemMessage> getMessages() {
        return messages;
    }

    public SystemMessage getMessage(int position) {
        return messages.get(position);
    }

    public void setItemListener(OnItemActionListener l) {
        itemListener = l;
    }

    public void setDataListener(OnDataChangedListener l) {
        dataListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).getMessageType() == 0) return ItemType.GROUP.ordinal();
        else return ItemType.MESSAGE.ordinal();
    }

    public void refresh() {
        notifyDataSetChanged();
        if (dataListener != null) {
            dataListener.onDataChanged();
        }
    }

    /**
     * Only notifies, so the caller must already have removed the entry from messages; rebinding
     * the whole range refreshes the position tags of the rows after the removed one, which would
     * otherwise point one past their item.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getMessages().size());
        if (dataListener != null) {
            dataListener.onDataChanged();
        }
    }

    /**
     * Views are looked up once here, so binding only sets text, tags and visibility.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        ImageView deleteButton;
        ImageView unreadBadge;

        public MessageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_content);
            deleteButton = view.findViewById(R.id.iv_delete);
            unreadBadge = view.findViewById(R.id.iv_no_read);
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public GroupViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    /**
     * Ordinals serve as the view-type ids: GROUP is 0 and MESSAGE is 1.
     */
    public enum ItemType {
        GROUP, MESSAGE
    }

    /**
     * item点击、删除相关回调
     */
    public interface OnItemActionListener {
        void onItemClick(View view,int position);

        void onDeleteClick(int position);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
