package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.InvoiceList;

/**
 * Screen callbacks for a result wrapping an invoice list, or an error message.
 */
public interface VehicleView extends BaseView {
    void showInvoices(ResultInfo<InvoiceList> resultInfo);

    void showInvoicesError(String message);
}
