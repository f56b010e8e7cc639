/*
 * Shows the user's invoice history. initView attaches an adapter over historyList and an
 * empty-state view. Every onResume asks the presenter to load the records. showInvoices refills
 * the shared list and notifies the adapter, and showInvoicesError only shows a toast.
 */
package com.zalrolin.going.passenger.Views.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.AFragment;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Adapter.RecordAdapter;
import com.zalrolin.going.passenger.Views.trip.VehicleView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Invoice;
import com.zalrolin.going.passenger.model2.InvoiceList;
import com.zalrolin.going.passenger.presenter.CommonDataPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票历史界面
 */
@ContentLayout(R.layout.fragment_billing_history)
public class BillingHistoryFragment extends AFragment implements VehicleView {

    @Bind(R.id.list_history)
    ListView lv_history;
    @Bind(R.id.layout_empty)
    LinearLayout ll_empty;

    /**
     * Assigned in createPresenter and used by loadHistory on each resume.
     */
    private CommonDataPresenter presenter;

    /**
     * Created once and shared with the adapter, so showInvoices must change it in place rather than
     * replace it.
     */
    private List<Invoice> historyList;
    private RecordAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {

        historyList = new ArrayList<>();
        adapter = new RecordAdapter(getActivity(), historyList,R.layout.item_invoice_history);
        TextView tv_content = ll_empty.findViewById(R.id.text_content);
        tv_content.setText("您还没有发票记录");
        // ll_empty with its message is shown whenever the adapter has no records.
        lv_history.setEmptyView(ll_empty);
        lv_history.setAdapter(adapter);
    }

    private void loadHistory() {
        presenter.loadInvoiceRecords();
    }



    @Override
    public BasePresenter createPresenter() {
        presenter = new CommonDataPresenter();
        return presenter;
    }

    @Override
    public void showInvoices(ResultInfo<InvoiceList> resultInfo) {
        // Clearing first means each load replaces the old rows instead of appending to them.
        historyList.clear();
        historyList.addAll(resultInfo.getRespMap().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showInvoicesError(String error) {
        // The list keeps its previous rows; only a toast reports the failure.
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the history after returning from another screen.
        loadHistory();
    }
}
