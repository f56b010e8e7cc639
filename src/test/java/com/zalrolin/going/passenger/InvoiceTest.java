/*
 * Exercises invoicing against the test server. Paid trips are listed for invoicing, and selecting
 * them updates the trip count, the total and the enter button. The apply screen checks its fields
 * in a fixed order and fills the area from a three-wheel picker. A successful apply removes the
 * trips from the list and adds a history record. A second test shows the bottom bar hidden when a
 * reload runs with the server stopped.
 */
package com.zalrolin.going.passenger;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.Views.Activity.Person.ApplyInvoiceActivity;
import com.zalrolin.going.passenger.Views.Activity.Person.InvoiceManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick paid trips to invoice, apply with the province picker and the field checks, then the history. */
public class InvoiceTest extends AppTestBase {

    /**
     * Moves a new order through every driver step and then payment, so it counts as a paid trip;
     * returns its id.
     */
    private static String paidTrip() throws Exception {
        String id = placeOrder();
        server.driverAccept(id);
        server.driverArrive(id);
        server.driverStart(id);
        server.driverEnd(id);
        server.markPaid(id);
        return id;
    }

    /**
     * Fragment index follows the tab: 0 is the trips page, 1 the history page.
     */
    private static View page(InvoiceManagerActivity invoices, int tab) {
        return invoices.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * Clicks a row as a real tap would, through the adapter's view for that row.
     */
    private static void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Depth-first walk of the view tree, so the pickers are collected in layout order: 0 province,
     * 1 city, 2 district, as the test below relies on.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
    }

    /**
     * Taps submit and checks the toast it raised, so each call proves which field check fails
     * first.
     */
    private static void commitExpecting(ApplyInvoiceActivity apply, String toast) {
        apply.findViewById(R.id.text_commit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickTripsApplyAndSeeTheRecord() throws Exception {
        login("13800003401");
        String first = paidTrip();
        String second = paidTrip();
        paidTrip();
        // An unpaid order is placed too, yet the list counts three, so only paid trips are
        // offered.
        placeOrder();
        Intent intent = fromDrawer(R.id.rl_invoice_management);
        ActivityController<InvoiceManagerActivity> screen = Robolectric.buildActivity(InvoiceManagerActivity.class, intent).setup();
        final InvoiceManagerActivity invoices = screen.get();
        assertTrue(visibleTexts(invoices).containsAll(Arrays.asList("按行程开票", "开票历史记录")));
        final ListView orders = page(invoices, 0).findViewById(R.id.list_invoice_order);
        waitFor(() -> orders.getAdapter().getCount() == 3);
        TextView number = page(invoices, 0).findViewById(R.id.text_number);
        View enter = page(invoices, 0).findViewById(R.id.text_enter);
        // Nothing is selected yet, so enter starts disabled.
        assertFalse(enter.isEnabled());

        View all = page(invoices, 0).findViewById(R.id.ll_selected_all);
        // Select-all toggles: the first tap picks all three trips, the second clears them and
        // disables enter again.
        all.performClick();
        assertEquals("3个行程", number.getText().toString());
        all.performClick();
        assertEquals("0个行程", number.getText().toString());
        assertFalse(enter.isEnabled());
        // The list is newest first, so rows 1 and 2 are the second and the first trip.
        tap(orders, 1);
        tap(orders, 2);
        assertEquals("2个行程", number.getText().toString());
        enter.performClick();
        Intent next = shadowOf(invoices).getNextStartedActivity();
        // Selected ids are joined with commas in list order: second, then first.
        assertEquals(second + "," + first, next.getStringExtra("orderId"));
        double price = next.getDoubleExtra("price", 0);
        // The bottom total shows the passed price through formatPrice2, between 共 and 元.
        assertEquals("共" + NumberFormats.formatPrice2(price) + "元",
                ((TextView) page(invoices, 0).findViewById(R.id.layout_bottom).findViewById(R.id.text_money)).getText().toString());

        // Pausing the invoice screen first means the resume below reloads it after the apply
        // screen finishes.
        screen.pause();
        ApplyInvoiceActivity apply = Robolectric.buildActivity(ApplyInvoiceActivity.class, next).setup().get();
        // With every field empty, the title check fails first.
        commitExpecting(apply, "请输入抬头");
        ((EditText) apply.findViewById(R.id.edit_company)).setText("福州某某科技有限公司");
        ((EditText) apply.findViewById(R.id.edit_name)).setText("林一");
        ((EditText) apply.findViewById(R.id.edit_tel)).setText("13800003401");
        // With title, name and phone filled in, the address check is next.
        commitExpecting(apply, "请输入地址");
        apply.findViewById(R.id.edit_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> found = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), found);
        // The city wheel is set to row 1. NumberPicker.setValue does not call the change listener,
        // so the listener is called by hand to refill the district wheel for that city.
        found.get(1).setValue(1);
        shadowOf(found.get(1)).getOnValueChangeListener().onValueChange(found.get(1), 0, 1);
        found.get(2).setValue(1);
        // The confirm button is found among the dialog's touchables by its 确定 text.
        for (View v : picker.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) v.performClick();
        // Province, city and district are joined with hyphens; the district name is read from that
        // wheel's displayed values at index 1.
        assertEquals("福建省-厦门市-" + found.get(2).getDisplayedValues()[1],
                ((EditText) apply.findViewById(R.id.edit_area)).getText().toString());
        ((EditText) apply.findViewById(R.id.edit_address)).setText("软件园二期");
        ((EditText) apply.findViewById(R.id.edit_email)).setText("lin@example");
        // An email with no domain suffix fails the format check.
        commitExpecting(apply, "邮箱格式错误");
        ((EditText) apply.findViewById(R.id.edit_email)).setText("lin@example.com");
        apply.findViewById(R.id.text_commit).performClick();
        // A successful apply shows 操作成功 and closes the apply screen.
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.isFinishing());
        screen.resume();
        // After resume reloads the list, only the trip that was not invoiced is left.
        waitFor(() -> orders.getAdapter().getCount() == 1);

        ((ViewPager) invoices.findViewById(R.id.vp_invoice)).setCurrentItem(1);
        final ListView history = page(invoices, 1).findViewById(R.id.list_history);
        waitFor(() -> history.getAdapter().getCount() == 1);
        View record = history.getAdapter().getView(0, null, history);
        // The history price is the plain double followed by 元, not the formatPrice2 form used for
        // the total.
        assertEquals(price + "元", ((TextView) record.findViewById(R.id.text_price)).getText().toString());
        // A new record's state reads 未开.
        assertEquals("未开", ((TextView) record.findViewById(R.id.text_state)).getText().toString());
    }

    @Test
    public void aReloadWithoutNetworkHidesTheBottomBar() throws Exception {
        login("13800003402");
        paidTrip();
        Intent intent = fromDrawer(R.id.rl_invoice_management);
        ActivityController<InvoiceManagerActivity> screen = Robolectric.buildActivity(InvoiceManagerActivity.class, intent).setup();
        final ListView orders = page(screen.get(), 0).findViewById(R.id.list_invoice_order);
        waitFor(() -> orders.getAdapter().getCount() == 1);
        View bottom = page(screen.get(), 0).findViewById(R.id.layout_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // With the server stopped, the reload that pause and resume trigger fails, and the bottom
        // bar goes from visible to gone.
        server.stop();
        screen.pause().resume();
        waitFor(() -> bottom.getVisibility() == View.GONE);
    }
}
