/*
 * Loads paged order lists for a SearchResultView, choosing unfinished or finished orders by
 * pageType. loadOrders builds one of two Subscribers that differ only in the number passed with
 * each result to showOrders or showMoreOrders, so the view can tell which list a page belongs to.
 * pageNum "1" replaces the shown list and other pages append. Transport errors are only logged.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Views.trip.SearchResultView;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderPageResult;

import java.util.HashMap;

import rx.Subscriber;

public class PagedListPresenter extends BasePresenter<SearchResultView> {

    /**
     * Declared as OrderServiceApi and built as PassengerApi; getNoFinishOrder and getFinishOrder
     * both go through it.
     */
    private OrderServiceApi model = new PassengerApi();

    @SuppressWarnings("unchecked")
    public void loadOrders(final HashMap<String, String> map, int pageType) {
        // observer stays null for any pageType other than 0 or 1, and then no request is made.
        Subscriber<ResultInfo<OrderPageResult>> observer = null;

        if (pageType == 0) {
            observer = new Subscriber<ResultInfo<OrderPageResult>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The view gets no call on a transport error.
                    Logger.log(e.toString());
                }

                @Override
                public void onNext(ResultInfo<OrderPageResult> orderPageResultInfo) {
                    if (view == null) {
                        return;
                    }

                    if (orderPageResultInfo.getMsg().getCode() == 1) {
                        // Page "1" replaces the list through showOrders; any other page is
                        // appended through showMoreOrders. A missing pageNum entry throws here.
                        if (map.get("pageNum").equals("1")) {
                            // The second argument 0 tags the page as coming from the pageType 0
                            // request.
                            view.showOrders(orderPageResultInfo, 0);
                        } else {
                            view.showMoreOrders(orderPageResultInfo, 0);
                        }
                    } else {
                        // A non-1 code shows the server text whatever the page number.
                        view.showOrdersError(orderPageResultInfo.getMsg().getText());
                    }
                }
            };

            // pageType 0 uses getNoFinishOrder.
            model.getNoFinishOrder(map, observer);
        } else if (pageType == 1) {
            observer = new Subscriber<ResultInfo<OrderPageResult>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.log(e.toString());
                }

                @Override
                public void onNext(ResultInfo<OrderPageResult> orderPageResultInfo) {
                    if (view == null) {
                        return;
                    }

                    if (orderPageResultInfo.getMsg().getCode() == 1) {
                        // The pageNum rule matches the pageType 0 branch. For example, pageNum "3"
                        // calls showMoreOrders(result, 1).
                        if (map.get("pageNum").equals("1")) {
                            view.showOrders(orderPageResultInfo, 1);
                        } else {
                            view.showMoreOrders(orderPageResultInfo, 1);
                        }
                    } else {
                        // Errors carry no type tag, so the view receives the same call for either
                        // list.
                        view.showOrdersError(orderPageResultInfo.getMsg().getText());
                    }
                }
            };

            // pageType 1 uses getFinishOrder with the same result handling as pageType 0.
            model.getFinishOrder(map, observer);
        }

    }
}
