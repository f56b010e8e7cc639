/*
 * Seeds one rider's orders in several states and checks MyMarchActivity. The 未完成 tab shows ten
 * rows at first and loads the next on pull-up, and the 已完成 tab holds paid and cancelled orders.
 * Tapping a row opens the screen for that order's state. A driver cancel moves an order from one
 * tab to the other once each tab is refreshed.
 */
package com.zalrolin.going.passenger;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.going.passenger.Views.Activity.Order.CancelledActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.EvaluationActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.Views.Activity.Order.WaitingPickUpActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.MyMarchActivity;
import com.zalrolin.going.passenger.model2.Order;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My trips, 未完成 and 已完成 tabs with paging and pull to refresh; a row opens the screen for its state. */
public class MyTripsTest extends AppTestBase {

    /**
     * The fragment index matches the tab, and each tab's list sits directly inside a
     * SmartRefreshLayout.
     */
    private static ListView list(MyMarchActivity trips, int tab) {
        return trips.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.list_order);
    }

    /**
     * Returns the intent the tap started, taken off Robolectric's queue.
     */
    private static Intent open(MyMarchActivity trips, int tab, int row) {
        ListView list = list(trips, tab);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(trips).getNextStartedActivity();
    }

    @Test
    public void tabsPageRefreshAndOpenTheScreenForEachState() throws Exception {
        login("13800003201");
        String cancelled = placeOrder();
        server.driverAccept(cancelled);
        // Accepted and then cancelled by the driver, so it lands among the finished orders.
        server.driverCancel(cancelled, "车坏了");
        String paid = placeOrder();
        server.driverAccept(paid);
        server.driverArrive(paid);
        server.driverStart(paid);
        server.driverEnd(paid);
        server.markPaid(paid);
        // Ten waiting orders plus the arrived one make eleven unfinished orders, one more than the
        // first load shows.
        for (int i = 0; i < 10; i++) {
            placeOrder();
        }
        String arrived = placeOrder();
        server.driverAccept(arrived);
        server.driverArrive(arrived);

        Intent intent = fromDrawer(R.id.rl_route);
        final MyMarchActivity trips = Robolectric.buildActivity(MyMarchActivity.class, intent).setup().get();
        assertTrue(visibleTexts(trips).containsAll(java.util.Arrays.asList("未完成", "已完成")));
        // each tab is fitted to its label, with 20dp on both sides
        View tab = ((ViewGroup) ((TabLayout) trips.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1);
        // Child 0 of the TabLayout is its tab strip, and the tab checked is the second one.
        assertEquals(DensityUtils.dp2px(trips, 20), ((LinearLayout.LayoutParams) tab.getLayoutParams()).leftMargin);
        // First load: ten unfinished rows, and two finished ones, the cancelled and the paid
        // order.
        waitFor(() -> list(trips, 0).getAdapter().getCount() == 10 && list(trips, 1).getAdapter().getCount() == 2);
        // Newest first, so the last order placed heads the list.
        assertEquals(arrived, ((Order) list(trips, 0).getAdapter().getItem(0)).getOrderid());

        final SmartRefreshLayout refresh = (SmartRefreshLayout) list(trips, 0).getParent();
        // Pulling up at the end of the list loads the eleventh row.
        SystemMsgTest.pullUpAtEnd(refresh, list(trips, 0));
        waitFor(() -> list(trips, 0).getAdapter().getCount() == 11);
        Intent row = open(trips, 0, 0);
        assertEquals(WaitingPickUpActivity.class.getName(), row.getComponent().getClassName());
        // An arrived order opens the waiting screen flagged isDriverArrived, with the order passed
        // as a serializable extra.
        assertTrue(row.getBooleanExtra("isDriverArrived", false));
        assertEquals(arrived, ((Order) row.getSerializableExtra("order")).getOrderid());
        // Row 10 is the oldest waiting order, never accepted, and it opens SendSingleActivity.
        assertEquals(SendSingleActivity.class.getName(), open(trips, 0, 10).getComponent().getClassName());

        // Cancelling the arrived order takes it off the unfinished tab, so the refresh brings back
        // ten rows.
        server.driverCancel(arrived, "乘客未到");
        refresh.autoRefresh(0);
        waitFor(() -> list(trips, 0).getAdapter().getCount() == 10);

        ((ViewPager) trips.findViewById(R.id.vp)).setCurrentItem(1);
        ((SmartRefreshLayout) list(trips, 1).getParent()).autoRefresh(0);
        // The refreshed finished tab has three rows, newest first: the just-cancelled order, the
        // paid one (opening EvaluationActivity), then the first cancelled one.
        waitFor(() -> list(trips, 1).getAdapter().getCount() == 3);
        assertEquals(CancelledActivity.class.getName(), open(trips, 1, 0).getComponent().getClassName());
        assertEquals(EvaluationActivity.class.getName(), open(trips, 1, 1).getComponent().getClassName());
        assertEquals(CancelledActivity.class.getName(), open(trips, 1, 2).getComponent().getClassName());
    }
}
