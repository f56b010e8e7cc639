/*
 * Fetches invoice records for a VehicleView. loadInvoiceRecords builds an RxJava Subscriber and
 * hands it to the UserProfileApi in model, which drives the callbacks. A reply with code 1 goes
 * whole to showInvoices, and any other code sends its message text to showInvoicesError. Failures
 * that reach onError make no view call.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.VehicleView;
import com.zalrolin.going.passenger.api2.UserProfileApi;
import com.zalrolin.going.passenger.repository.api.OrderDetailApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.InvoiceList;

import rx.Subscriber;

public class CommonDataPresenter extends BasePresenter<VehicleView> {

    /**
     * Declared as OrderDetailApi but built as UserProfileApi; each presenter instance creates its
     * own.
     */
    private OrderDetailApi model = new UserProfileApi();

    public void loadInvoiceRecords() {
        Subscriber<ResultInfo<InvoiceList>> observer = new Subscriber<ResultInfo<InvoiceList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultInfo<InvoiceList> invoiceListResultInfo) {
                // The view may be detached before the reply arrives, so a null view drops the
                // response without any view call.
                if (view == null) {
                    return;
                }

                // Code 1 is the success code; any other code shows the server message through
                // showInvoicesError.
                if (invoiceListResultInfo.getMsg().getCode() == 1) {
                    view.showInvoices(invoiceListResultInfo);
                } else {
                    view.showInvoicesError(invoiceListResultInfo.getMsg().getText());
                }
            }
        };

        // findInvoiceRecord receives only the Subscriber, so no request parameters are passed from
        // here.
        model.findInvoiceRecord(observer);
    }
}
