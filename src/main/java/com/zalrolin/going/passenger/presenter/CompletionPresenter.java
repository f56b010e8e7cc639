/*
 * Marks system messages as read for a ProgressView. readSysMsg passes the caller's map and a
 * Subscriber to the SessionApi in model, and the Subscriber turns the outcome into view calls. A
 * failed call (onError, with the exception message) and a non-1 response code both end in
 * showMarkReadError, so the view handles every failure through one method.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Views.trip.ProgressView;
import com.zalrolin.going.passenger.api2.SessionApi;
import com.zalrolin.going.passenger.repository.api.DriverApi;
import com.zalrolin.going.passenger.model.BaseResponse;

import java.util.Map;

import rx.Subscriber;

/**
 * Presenter that sends readSysMsg and reports through a ProgressView.
 */
public class CompletionPresenter extends BasePresenter<ProgressView> {

    /**
     * Declared as DriverApi and built as SessionApi when the presenter is created.
     */
    private DriverApi model = new SessionApi();

    public void readSysMsg(Map<String, String> map) {
        Subscriber<BaseResponse> observer = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onError also checks the view, because the exception can arrive after the view
                // has detached.
                if (view != null) {
                    view.showMarkReadError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (view == null) {
                    return;
                }

                // On code 1 showMarkedRead is called and no message is shown; otherwise the server
                // message is shown.
                if (baseResponse.getMsg().getCode() == 1) {
                    view.showMarkedRead();
                } else {
                    view.showMarkReadError(baseResponse.getMsg().getText());
                }
            }
        };

        // The map goes through unchanged; this presenter adds no keys of its own.
        model.readSysMsg(map, observer);
    }
}
