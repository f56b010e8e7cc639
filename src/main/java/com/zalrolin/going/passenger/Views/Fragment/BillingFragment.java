/*
 * Shows the orders that qualify for an invoice, lets the user select some, and sends their ids and
 * total to ApplyInvoiceActivity. initView builds the adapter over a list this fragment owns. It
 * listens for selection changes and recomputes the count and the money total. Each onResume resets
 * the select-all icon and the enter button, then loadOrders asks the presenter for invoice orders.
 * The presenter answers through showOrders or showOrdersError. loadOrders uses the presenter
 * stored by createPresenter.
 */
package com.zalrolin.going.passenger.Views.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.AFragment;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.Person.ApplyInvoiceActivity;
import com.zalrolin.going.passenger.Views.Adapter.OrderAdapter;
import com.zalrolin.going.passenger.Views.trip.PriceView;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderList;
import com.zalrolin.going.passenger.presenter.MapDataPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 符合开发票要求的订单界面
 */
@ContentLayout(R.layout.fragment_billing)
public class BillingFragment extends AFragment implements View.OnClickListener, PriceView {

    @Bind(R.id.list_invoice_order)
    ListView lv_invoice;
    @Bind(R.id.ll_selected_all)
    LinearLayout ll_selected_all;
    @Bind(R.id.iv_selected_all)
    ImageView iv_selected_all;
    @Bind(R.id.text_number)
    TextView tv_number;
    @Bind(R.id.text_money)
    TextView tv_money;
    @Bind(R.id.text_enter)
    TextView tv_enter;
    @Bind(R.id.layout_empty)
    LinearLayout ll_empty;
    @Bind(R.id.layout_bottom)
    LinearLayout ll_bottom;

    /**
     * Assigned only in createPresenter. loadOrders calls it on every resume.
     */
    private MapDataPresenter presenter;
    /**
     * This list is handed to the adapter once, so showOrders refills it in place and never
     * replaces it.
     */
    private List<Order> orders;
    private OrderAdapter adapter;

    private int selectedCount = 0;//选择的行程数目

    /**
     * Rebuilt from scratch on each selection change. It is also the price passed to
     * ApplyInvoiceActivity.
     */
    private double selectedTotal = 0;//选择的行程费用总计

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    private void bindListeners() {

        tv_enter.setOnClickListener(this);
        ll_selected_all.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {


        orders = new ArrayList<>();
        adapter = new OrderAdapter(getActivity(), orders, R.layout.item_invoice_order);
        // On each change the count and total are recomputed from adapter.getSelectedOrders rather
        // than adjusted, so they cannot drift. For example, selected orders with paymoney "12.5"
        // and "7" give a count of 2 and a total of 19.5, which formatPrice2 then renders. The
        // positions argument is not read.
        adapter.setListener(new OrderAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(List<Integer> positions, boolean isAllChecked) {
                iv_selected_all.setSelected(isAllChecked);
                List<Order> orderList = adapter.getSelectedOrders();
                selectedCount = orderList.size();
                selectedTotal = 0;
                for (Order order : orderList) {
                    selectedTotal += Double.valueOf(order.getPaymoney());
                }
                tv_number.setText(Html.fromHtml("<font color='#FF755D'>" + selectedCount + "</font>个行程"));
                tv_money.setText(Html.fromHtml( "共<font color='#FF755D'>" + NumberFormats.formatPrice2(selectedTotal) + "</font>元"));
                // The enter button is enabled and green only when at least one order is selected.
                // runOnUiThread runs the change at once if already on the UI thread, and posts it
                // otherwise.
                if (selectedCount > 0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setBackground(getResources().getDrawable(R.drawable.drawable_enter_green));
                            tv_enter.setEnabled(true);
                        }
                    });
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_enter.setBackground(getResources().getDrawable(R.drawable.drawable_enter_gray));
                            tv_enter.setEnabled(false);
                        }
                    });
                }
            }
        });
        // The text inside the shared empty layout is set here. setEmptyView then makes the list
        // show ll_empty whenever the adapter has no rows.
        TextView tv_content = ll_empty.findViewById(R.id.text_content);
        tv_content.setText("您还没有可开发票订单");
        lv_invoice.setEmptyView(ll_empty);
        lv_invoice.setAdapter(adapter);
        // Tapping a row toggles its selection, which in turn fires the selection listener above to
        // refresh the totals.
        lv_invoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSelection(position);
            }
        });
        // Zero summary shown before any data or selection exists.
        tv_number.setText(Html.fromHtml("<font color='#FF755D'>" + 0 + "</font>个行程"));
        tv_money.setText(Html.fromHtml( "共<font color='#FF755D'>0.00</font>元"));

        bindListeners();
    }

    private void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        // AccountManager must hold a member for this activity, or getMemid cannot be called.
        params.put("memberId", AccountManager.getMember(getActivity()).getMemid());
        presenter.loadInvoiceOrders(params);
    }



    @Override
    public BasePresenter createPresenter() {
        presenter = new MapDataPresenter();
        return presenter;
    }

    @Override
    public void showOrders(ResultInfo<OrderList> resultInfo) {
        orders.clear();
        // Orders are cleared first so old rows vanish. A null or empty result hides the bottom bar
        // with select-all, totals and the enter button.
        if (resultInfo.getRespMap().getList() == null || resultInfo.getRespMap().getList().size() == 0){
            ll_bottom.setVisibility(View.GONE);
        }else {
            ll_bottom.setVisibility(View.VISIBLE);
            orders.addAll(resultInfo.getRespMap().getList());
        }
        // The shown count and total go back to zero because the rows just changed. selectedCount
        // and selectedTotal are updated only by the selection listener.
        tv_number.setText(Html.fromHtml("<font color='#FF755D'>" + 0 + "</font>个行程"));
        tv_money.setText(Html.fromHtml( "共<font color='#FF755D'>0.00</font>元"));
        adapter.resetSelection(true);
    }

    @Override
    public void showOrdersError(String error) {
        // The list keeps whatever rows it had, but the bottom bar is hidden so nothing can be
        // submitted.
        Logger.log(error);
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_selected_all:
                adapter.toggleSelectAll();
                break;
            case R.id.text_enter:
                // Joins the selected order ids with commas and no trailing comma. Ids A, B and C
                // give "A,B,C", and a single selection gives just its id.
                StringBuffer orderIds = new StringBuffer();
                List<Order> list = adapter.getSelectedOrders();
                for (int i = 0; i < list.size(); i++){
                    orderIds.append(list.get(i).getOrderid());
                    if (i != list.size()-1){
                        orderIds.append(",");
                    }
                }
                Intent intent = new Intent(getActivity(), ApplyInvoiceActivity.class);
                intent.putExtra("orderId", orderIds.toString());
                // This is the total from the most recent selection change, not recomputed here.
                intent.putExtra("price", selectedTotal);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Before reloading, the select-all icon is cleared and enter is disabled, so the button
        // stays inert until a selection is made.
        iv_selected_all.setSelected(false);
        tv_enter.setBackground(getResources().getDrawable(R.drawable.drawable_enter_gray));
        tv_enter.setEnabled(false);
        loadOrders();
    }
}
