/*
 * Lists the user's system messages grouped by day under date headers, with pull-to-refresh, manual
 * load-more paging and deletion of one message or all of them. initView sets up the views and
 * listeners and starts an automatic refresh; onRefresh and onLoadmore set pageNum and call
 * loadData, which asks the PageDataPresenter for a page. Results are handled by showMessages,
 * showMoreMessages or showMessagesError, which merge rows into the messages list, regroup them
 * with groupByDate and refresh the MsgAdapter. Delete requests carry the list position to the
 * presenter and are completed in showDeleted. A "receive_message" event on the EventBus triggers a
 * fresh page-1 load until onDestroy unregisters it.
 */
package com.zalrolin.going.passenger.Views.Activity.Message;

import rx.Observable;
import rx.Subscriber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.Ui.RecylerView.RecycleViewDivider;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.alibrary.core.utils.NetworkUtils;
import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Tools.HeaderTextConfig;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Adapter.MsgAdapter;
import com.zalrolin.going.passenger.Views.notice.NotifyHelper;
import com.zalrolin.going.passenger.Views.trip.CouponView;
import com.zalrolin.going.passenger.model.InvoiceInfo;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.SystemMessage;
import com.zalrolin.going.passenger.model2.SystemMessageList;
import com.zalrolin.going.passenger.presenter.PageDataPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@ContentLayout(R.layout.activity_system_msg)
public class SystemMsgActivity extends BaseActivity implements View.OnClickListener, CouponView, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, OnRefreshListener {
    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_rigth)
    LinearLayout ll_rigth;
    @Bind(R.id.tv_rigth)
    TextView tv_rigth;

    @Bind(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rv_msg)
    RecyclerView rv_msg;
    @Bind(R.id.layout_empty)
    LinearLayout ll_empty;

    private PageDataPresenter presenter;
    private MsgAdapter adapter;
    /**
     * pageNum is the page asked for next, starting at 1; onLoadmore raises it before loading, and
     * loadData lowers it again when the load cannot start.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private Observable<InvoiceInfo> receiveMessageSource;
    private ClassicsHeader header;

    /**
     * Holds the displayed rows, with date headers (type 0) mixed among messages (type 1); it is
     * handed to the adapter once and afterwards refilled in place, never replaced.
     */
    private List<SystemMessage> messages;

    /**
     * Strips the type 0 header rows so the remaining messages can be regrouped after more are
     * appended.
     */
    private void removeDateHeaders(List<SystemMessage> messages) {
        Iterator<SystemMessage> iterator = messages.iterator();
        while (iterator.hasNext()){
            SystemMessage message = iterator.next();
            if (message.getMessageType() == 0) //0:日期标题
                iterator.remove();
        }
    }

    /**
     * Removes the message at position and, when it was the only message on its date, that date's
     * header too. The date is the time text before the first space. The loop counts type 1 entries
     * with that date and remembers the type 0 entry with that date, stopping once the count
     * reaches 2 because that already proves the header must stay. Example: a date with one message
     * gives count 1, so count - 1 == 0 and the header goes as well; a date with three messages
     * stops at 2 and keeps its header.
     */
    private void removeMessage(List<SystemMessage> messages, int position) {
        SystemMessage message = messages.get(position);
        String date = message.getTime().split(" ")[0];
        int count = 0;
        SystemMessage previousHeader = null;
        //统计同一日期下的消息数，并记下该日期的标题
        for (SystemMessage systemMessage: messages) {
            if (systemMessage.getTime().split(" ")[0].equals(date)) {
                if (systemMessage.getMessageType() == 1) {
                    count ++;
                    if (count > 1) break;
                } else {
                    previousHeader = systemMessage;
                }
            }
        }
        messages.remove(message);
        adapter.removeItem(position);

        if (count - 1 == 0){
            // The header's index is looked up after the message is gone; because a header sits
            // before its messages, removing the message leaves that index unchanged.
            int positionOfHeader = messages.indexOf(previousHeader);
            messages.remove(previousHeader);
            adapter.removeItem(positionOfHeader);
        }
    }

    /**
     * Sorts the given list in place, newest first, and returns a new list. In that list a type 0
     * header carrying only the date precedes each run of messages that share the date, and every
     * message is set to type 1. Example: three messages, two on one day and one on an earlier day,
     * give five rows: header, message, message, header, message. An empty list gives an empty
     * result.
     */
    private List<SystemMessage> groupByDate(List<SystemMessage> messages){
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //按时间倒序排列
        Collections.sort(messages, new Comparator<SystemMessage>() {

            @Override
            public int compare(SystemMessage o1, SystemMessage o2) {
                return compareByTime(o1, o2);
            }

            // Returns 1 when b is later than a, so later times sort first; a time that does not
            // parse as yyyy-MM-dd HH:mm makes the pair compare as equal.
            public int compareByTime(SystemMessage a, SystemMessage b) {
                int i = 0;
                try {

                    Date timeA = sdf.parse(a.getTime());
                    Date timeB = sdf.parse(b.getTime());
                    long diff = timeB.getTime() - timeA.getTime();
                    if (diff == 0)
                        i = 0;
                    else if (diff > 0)
                        i = 1;
                    else {
                        i = -1;
                    }
                } catch (Exception e) {

                }

                return i;
            }
        });

        List<SystemMessage> groupedMessages = new ArrayList<>(); //消息列表，各元素可能是日期标题，也可能是消息项
        if (messages != null && messages.size() > 0) {
            String headerDate = ""; //标题栏日期
            for (SystemMessage systemMessage : messages) {
                String date = systemMessage.getTime().split(" ")[0];
                if (!headerDate.equals(date)) { //判断出现新日期时，添加日期标题
                    SystemMessage titleSystemMessage = new SystemMessage();
                    titleSystemMessage.setMessageType(0);//0:日期标题
                    headerDate = date;
                    titleSystemMessage.setTime(date);
                    groupedMessages.add(titleSystemMessage);
                }
                systemMessage.setMessageType(1);
                groupedMessages.add(systemMessage);
            }
        }
        return groupedMessages;
    }

    //传入列表行号，若传负数，为删除全部；否则删除该行
    private void deleteMessage(int position) {
        showLoading();
        Map<String, String> map = new ArrayMap<>();
        // An empty noticeId is sent for a negative position, the clear-all case; otherwise the
        // notice id of that row is sent, and position goes to the presenter along with it.
        map.put("noticeId", position >= 0 ? adapter.getMessage(position).getNoticeid() : "");
        presenter.deleteSysMsg(map, position);
    }

    //删除前向用户确认
    private void showDeleteDialog(int position) {
        final LayoutDialog dialog = new LayoutDialog(this, R.style.customDialog, R.layout.dialog_ios);
        dialog.show();
        TextView text_tel = dialog.findViewById(R.id.text_tel);
        TextView tv_cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        ok.setText("确定");
        if (position < 0)
            text_tel.setText("您确定要清空所有消息吗？");
        else
            text_tel.setText("您确定要删除这条消息吗？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteMessage(position);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        // Auto load-more is off, so the next page loads only when the user pulls up at the end of
        // the list.
        smartRefreshLayout.setEnableAutoLoadmore(false);

        header = (ClassicsHeader)smartRefreshLayout.getRefreshHeader();
        header.setLastUpdateTime(new Date(System.currentTimeMillis()));   //最后一次更新时间
        header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));   //时间格式
        header.setTimeFormat(new HeaderTextConfig("更新于 %s"));
        messages = new ArrayList<>();

        adapter = new MsgAdapter(this, messages, R.layout.item_system_msg, R.layout.item_msg_content);
        ((TextView)ll_empty.findViewById(R.id.text_content)).setText("暂无系统消息");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_msg.setLayoutManager(manager);
        rv_msg.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 12.0F), 0));
        adapter.setItemListener(new MsgAdapter.OnItemActionListener() {
            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(position);
            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SystemMsgActivity.this, SystemMsgDetailActivity.class);
                intent.putExtra("SYSTEM_MESSAGE", adapter.getMessage(position));
                startActivity(intent);
                // The flag of the message at position is set to "1" after the detail screen is
                // started, and refresh redraws the list with the new flag.
                adapter.getMessage(position).setFlag("1");
                adapter.refresh();
            }
        });

        adapter.setDataListener(new MsgAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                // With no rows the empty layout replaces the list, the clear button is hidden and
                // load-more is turned off, since there is nothing to delete or page past;
                // otherwise all of this is reversed.
                if (adapter.getMessages().size() == 0){
                    ll_empty.setVisibility(View.VISIBLE);
                    tv_rigth.setVisibility(View.GONE);
                    rv_msg.setVisibility(View.GONE);
                    smartRefreshLayout.setEnableLoadmore(false);
                }else {
                    ll_empty.setVisibility(View.GONE);
                    tv_rigth.setVisibility(View.VISIBLE);
                    rv_msg.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setEnableLoadmore(true);
                }
            }
        });

        rv_msg.setItemAnimator(new DefaultItemAnimator());
        rv_msg.setAdapter(adapter);

        // New-message events set the no-unread pref to false and reload from page 1 through
        // onRefresh; the subscription lasts until onDestroy unregisters this source.
        receiveMessageSource = EventBus.getInstance().register("receive_message", InvoiceInfo.class);
        receiveMessageSource.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        receiveMessageSource.subscribe(new Subscriber<InvoiceInfo>() {
            public void handleMessage(InvoiceInfo invoiceInfo) {
                PrefsHelper.putPrefBoolean(SystemMsgActivity.this, "default", "KEY_HAVE_MESSAGE_NO_READ", false);
                SystemMsgActivity.this.onRefresh(null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(InvoiceInfo invoiceInfo) {
                handleMessage(invoiceInfo);
            }
        });
    }

    private void initListeners() {
        ll_back.setOnClickListener(this);
        tv_rigth.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageNum", "" + pageNum);
            map.put("pageSize", pageSize +"");
            presenter.loadSysMsgs(map);
        } else {
            ToastUtils.showToast(this, getString(R.string.error_net));
            //未加载：结束刷新，加载更多时页码退回
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
            if (pageNum > 1) pageNum--;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new PageDataPresenter();
        return presenter;
    }

    @Override
    public void showDeleted(int position) {
        hideLoading();
        if (position < 0){ //删除全部
            // The size is read before clear so that notifyItemRangeRemoved covers every row that
            // was shown.
            int clearSize = adapter.getMessages().size();
            adapter.getMessages().clear();
            adapter.notifyItemRangeRemoved(0, clearSize);    //全部清空
            adapter.refresh();
        }else {
            removeMessage(adapter.getMessages(), position);

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        tv_title.setText("系统消息");
        tv_rigth.setText("清空");
        PrefsHelper.putPrefBoolean(this, "default", "KEY_HAVE_MESSAGE_NO_READ", false);
        initViews();
        initListeners();
        NotifyHelper.cancelNotice(this, 16384);
        // The first load starts by itself after a 200 ms delay and goes through the refresh
        // listener, onRefresh, just like a user pull.
        smartRefreshLayout.autoRefresh(200);//自动刷新
    }

    @Override
    public void showMessages(ResultInfo<SystemMessageList> resultInfo) {
        smartRefreshLayout.finishRefresh();
        messages.clear();
        // A page-1 result replaces everything shown, so earlier pages and their headers are
        // dropped.
        messages.addAll(groupByDate(resultInfo.getRespMap().getList()));
        adapter.refresh();
    }

    @Override
    public void showMoreMessages(ResultInfo<SystemMessageList> resultInfo) {
        smartRefreshLayout.finishLoadmore();
        if (resultInfo.getRespMap().getList().size() > 0) {
            List<SystemMessage> allMessages = new ArrayList<>(); //消息列表，各元素可能是日期标题，也可能是消息项
            // Regrouping the whole set instead of appending keeps one header per date when the new
            // page continues the last shown date. For example, two shown messages and three new
            // ones on the same day end up under a single header. An empty page leaves the list
            // untouched.
            allMessages.addAll(adapter.getMessages());

            removeDateHeaders(allMessages);
            allMessages.addAll(resultInfo.getRespMap().getList());
            messages.clear();
            messages.addAll(groupByDate(allMessages));
            adapter.refresh();
        }
    }

    @Override
    public void showDeleteError(String result) {
        hideLoading();
        ToastUtils.showToast(this, result);
    }

    @Override
    public void showMessagesError(String error) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_rigth:
            case R.id.tv_rigth:
                // Both the right-hand container and its text ask to clear all messages, using
                // position -1.
                showDeleteDialog(-1);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and showMessages then replaces the whole list.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum ++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the "receive_message" source registered in initViews, so no more events reach
        // this closed screen.
        EventBus.getInstance().unregister("receive_message", receiveMessageSource);
    }

}
