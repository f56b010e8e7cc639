/*
 * Reports an order cancellation through reportCancelDriverOrder and tells a LoadingView how it
 * went. cancelOrder packs the two ids into a fresh map and sends one request. On code 1 it only
 * hides the loading indicator; other codes and transport errors go to showError, and a detached
 * view gets nothing.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.LoadingView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;

import java.util.HashMap;
import java.util.Map;

public class OrderCancelPresenter extends BasePresenter<LoadingView> {
    private OrderServiceApi orderApi = new PassengerApi();

    public void cancelOrder(String orderId, String causeId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The cause id goes under the key "cancelReson" exactly as written; renaming the key
        // changes what the request sends.
        params.put("cancelReson", causeId);
        orderApi.reportCancelDriverOrder(params, new rx.Subscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (view != null) {
                    if (response.getMsg().getCode() == 1) {
                        // Success shows no message: hiding the loading indicator is the only
                        // signal the view receives.
                        view.hideLoading();
                    } else {
                        view.showError(response.getMsg().getText());
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showError(e.getMessage());
                }
            }
        });
    }
}
