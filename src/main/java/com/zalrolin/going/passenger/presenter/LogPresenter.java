/*
 * Saves member profile changes for a HistoryView. updateMemberInfo passes the caller's map and a
 * Subscriber to the TicketApi in model. The reply code picks between showProfileSaved, which
 * receives the whole ResultInfo, and showProfileSaveError with the server text. A failed call only
 * prints its stack trace in onError and reaches no view method, and onCompleted logs through
 * Logger.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Views.trip.HistoryView;
import com.zalrolin.going.passenger.api2.TicketApi;
import com.zalrolin.going.passenger.repository.api.CouponListApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;

import java.util.Map;

import rx.Subscriber;

public class LogPresenter extends BasePresenter<HistoryView> {

    /**
     * Declared as CouponListApi and built as TicketApi, one per presenter.
     */
    private CouponListApi model = new TicketApi();

    public void updateMemberInfo(Map<String, String> map) {
        Subscriber<ResultInfo<LoginInfo>> observer = new Subscriber<ResultInfo<LoginInfo>>() {
            @Override
            public void onCompleted() {
                Logger.log("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures stop here; the view gets no call for them.
                e.printStackTrace();
            }

            @Override
            public void onNext(ResultInfo<LoginInfo> loginInfoResultInfo) {
                // Returning on a null view keeps a late reply from touching a detached screen.
                if (view == null) {
                    return;
                }

                // Code 1 shows the saved profile; other codes show the server message.
                if (loginInfoResultInfo.getMsg().getCode() == 1) {
                    view.showProfileSaved(loginInfoResultInfo);
                } else {
                    view.showProfileSaveError(loginInfoResultInfo.getMsg().getText());
                }
            }
        };

        model.updateMemberInfo(map, observer);
    }

}
