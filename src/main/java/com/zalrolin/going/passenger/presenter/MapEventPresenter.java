package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.ChangeView;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.repository.api.OrderServiceApi;
import com.zalrolin.going.passenger.model.BaseResponse;

import java.util.Map;

import rx.Subscriber;

/**
 * Presenter for the addNeedHelp call; it reports the outcome on a ChangeView.
 */
public class MapEventPresenter extends BasePresenter<ChangeView> {

    private OrderServiceApi model = new PassengerApi();

    public void addNeedHelp(Map<String, String> map) {
        Subscriber<BaseResponse> observer = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors and non-1 codes both end in showSubmitError, so the view gets
                // failures through one method.
                if (view != null) {
                    view.showSubmitError(e.toString());
                }
            }

            @Override
            public void onNext(BaseResponse response) {
                if (view == null) {
                    return;
                }

                // Code 1 hands the whole response to showSubmitted.
                if (response.getMsg().getCode() == 1) {
                    view.showSubmitted(response);
                } else {
                    view.showSubmitError(response.getMsg().getText());
                }
            }
        };

        model.addNeedHelp(map, observer);
    }

}
