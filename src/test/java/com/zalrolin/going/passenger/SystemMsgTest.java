/*
 * Runs SystemMsgActivity and its detail screen against the test server's messages. Helpers lay the
 * RecyclerView out at 480 by 8000 pixels so a wanted row has a view holder, fake a user's pull-up
 * at the list's end, and check then accept the confirm dialog. The first test loads pages, deletes
 * a row, opens a message, refreshes and clears all; the second cuts the network while paging and
 * restores it.
 */
package com.zalrolin.going.passenger;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrolin.alibrary.Ui.TouchImageView;
import com.zalrolin.going.passenger.Views.Activity.Message.SystemMsgActivity;
import com.zalrolin.going.passenger.Views.Activity.Message.SystemMsgDetailActivity;
import com.zalrolin.going.passenger.Views.Adapter.MsgAdapter;
import com.zalrolin.going.passenger.model2.SystemMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages by date with load more, delete one, clear all; the detail marks read and zooms its image. */
public class SystemMsgTest extends AppTestBase {

    private static View row(RecyclerView list, int position) {
        // The fixed 480 by 8000 layout is tall enough for the rows asked for to be bound; without
        // a layout findViewHolderForAdapterPosition can return null and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A user's pull up at the end of the list: the list scrolled to its last row, then a drag up over it. */
    static void pullUpAtEnd(SmartRefreshLayout refresh, View list) {
        // Handles both list kinds: an AbsListView by selecting its last item, a RecyclerView by
        // scrolling to its last adapter position.
        if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
        } else {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        }
        advance(100);
        // Precondition: the list must be unable to scroll down any further, or the drag would
        // scroll it instead of loading more.
        assertFalse(list.canScrollVertically(1));
        float x = refresh.getWidth() / 2f;
        // The drag runs from three quarters to one quarter of the layout's height in three events
        // 50 ms apart, the move halfway between.
        float from = refresh.getHeight() * 3 / 4f;
        float to = refresh.getHeight() / 4f;
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static void confirm(String question) {
        // Checks the question in the dialog's text_tel view before pressing ok, so the wrong
        // dialog fails the test.
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_tel)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    @Test
    public void pagesByDateDeleteOneOpenOneAndClearAll() throws Exception {
        login("13800003501");
        // The first two messages are added before passTime and the ten after it, so the two groups
        // carry different dates.
        server.addSystemMessage("13800003501", "旧消息", "昨天的", "<p>旧</p>");
        // Sent with a null recipient, yet expected among this user's rows.
        server.addSystemMessage(null, "春节活动", "全体乘客", "<p>新春快乐<img src='/a.png'></p>");
        server.passTime(86400);
        for (int i = 0; i < 10; i++) {
            server.addSystemMessage("13800003501", "消息" + i, "摘要" + i, "<p>正文" + i + "</p>");
        }
        Intent intent = fromDrawer(R.id.rl_notify);
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_msg);
        advance(200);
        // The first page holds 11 items; one pull-up brings the count to 15.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        advance(100);
        pullUpAtEnd(screen.findViewById(R.id.smart_refresh), list);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(0); // back at the top, as the user scrolls up
        advance(100);
        List<String> texts = visibleTexts(screen);
        // Finds row 0's date among the visible texts and expects the next text to be 消息9, so the
        // newest message comes first.
        assertEquals("消息9", texts.get(texts.indexOf(((TextView) row(list, 0).findViewById(R.id.tv_date)).getText().toString()) + 1));
        assertEquals("春节活动", ((TextView) row(list, 12).findViewById(R.id.tv_title)).getText().toString());

        // Deleting the row at 13 through its confirm dialog drops the count from 15 to 14.
        row(list, 13).findViewById(R.id.iv_delete).performClick();
        confirm("您确定要删除这条消息吗？");
        waitFor(() -> list.getAdapter().getItemCount() == 14);

        SystemMessage shown = ((MsgAdapter) list.getAdapter()).getMessage(12);
        // The parcelled snapshot is swapped into the intent below, so the detail opens with the
        // message as it was, not the row's object that is then marked read.
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(shown); // Android parcels the extras at startActivity, before the row is marked read
        row(list, 12).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(shown, open.getSerializableExtra("SYSTEM_MESSAGE"));
        parcel.setDataPosition(0);
        open.putExtra("SYSTEM_MESSAGE", parcel.readSerializable());
        // Opening the row is expected to hide its unread marker at once.
        assertFalse(row(list, 12).findViewById(R.id.iv_no_read).isShown());
        SystemMsgDetailActivity detail = Robolectric.buildActivity(SystemMsgDetailActivity.class, open).setup().get();
        assertTrue(visibleTexts(detail).containsAll(java.util.Arrays.asList("消息详情", "春节活动", "来源：系统通知")));
        ((SystemMsgDetailActivity.JsImageBridge) shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_content))
                .getJavascriptInterface("imagelistner")).openImage(server.getBaseUrl() + "/a.png");
        // The dialog comes from calling the WebView's "imagelistner" interface above, as the
        // page's image click would, and must hold a TouchImageView.
        android.app.Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.findViewById(R.id.tiv_img) instanceof TouchImageView);
        // The test then waits for the 资源加载异常 toast from loading that image.
        waitFor(() -> "资源加载异常".equals(ShadowToast.getTextOfLatestToast()));

        // A refresh reloads from the server, back to 11 items, and a pull-up then brings 14, so
        // the delete held.
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh(0));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        advance(100);
        pullUpAtEnd(screen.findViewById(R.id.smart_refresh), list);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // Read state comes back from the server: row 12 stays read while row 13 is still unread.
        assertFalse(row(list, 12).findViewById(R.id.iv_no_read).isShown());
        assertTrue(row(list, 13).findViewById(R.id.iv_no_read).isShown());
        screen.findViewById(R.id.tv_rigth).performClick();
        confirm("您确定要清空所有消息吗？");
        // Clearing empties the list, shows the empty text and hides the clear button.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(visibleTexts(screen).contains("暂无系统消息"));
        assertFalse(screen.findViewById(R.id.tv_rigth).isShown());
    }

    @Test
    public void withNoNetworkPullsEndAndTheNextPageFollowsOnceBackOnline() throws Exception {
        login("13800003502");
        for (int i = 0; i < 12; i++) {
            server.addSystemMessage("13800003502", "消息" + i, "摘要" + i, "<p>正文" + i + "</p>");
        }
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class, fromDrawer(R.id.rl_notify)).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_msg);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh);
        advance(200);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        advance(100);
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Null active network info makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        pullUpAtEnd(refresh, list);
        advance(100);
        // Offline, the pull-up shows the network error toast and stops loading, and a refresh also
        // ends at once.
        assertEquals(screen.getString(R.string.error_net), ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isLoading());
        assertTrue(refresh.autoRefresh(0));
        advance(100);
        assertFalse(refresh.isRefreshing());

        // Restoring the saved info lets the next pull-up load past the first 11 items.
        shadowOf(manager).setActiveNetworkInfo(online);
        pullUpAtEnd(refresh, list);
        waitFor(() -> list.getAdapter().getItemCount() > 11);
    }
}
