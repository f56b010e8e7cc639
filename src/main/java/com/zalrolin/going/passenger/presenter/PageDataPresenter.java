/*
 * Lists and deletes system messages for a CouponView, using the SessionApi in model for both.
 * loadSysMsgs first hands the map to prepareQuerySysMsg, then starts querySysMsg with only a
 * Subscriber, so the map is never passed to the fetch call itself. On a code-1 reply, the map's
 * pageNum decides between replacing and appending. deleteSysMsg sends its map and, on success,
 * echoes the caller's index back to the view.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.going.passenger.Views.trip.CouponView;
import com.zalrolin.going.passenger.api2.SessionApi;
import com.zalrolin.going.passenger.repository.api.DriverApi;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.SystemMessageList;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class PageDataPresenter extends BasePresenter<CouponView> {

    /**
     * Declared as DriverApi and built as SessionApi, shared by loading and deleting.
     */
    private DriverApi model = new SessionApi();

    @SuppressWarnings("unchecked")
    public void loadSysMsgs(final HashMap<String, String> map) {
        // prepareQuerySysMsg is called with the map before the fetch starts; its result is not
        // observed here.
        model.prepareQuerySysMsg(map);

        Subscriber<ResultInfo<SystemMessageList>> observer = new Subscriber<ResultInfo<SystemMessageList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load failures are only logged and reach no view method.
                Logger.log(e.toString());
            }

            @Override
            public void onNext(ResultInfo<SystemMessageList> systemMessageListResultInfo) {
                if (view == null) {
                    return;
                }

                if (systemMessageListResultInfo.getMsg().getCode() == 1) {
                    // Page "1" replaces the list through showMessages; later pages append through
                    // showMoreMessages. The map is final so this reads it at response time.
                    if (map.get("pageNum").equals("1")) {
                        view.showMessages(systemMessageListResultInfo);
                    } else {
                        view.showMoreMessages(systemMessageListResultInfo);
                    }
                } else {
                    // A non-1 code shows the server text whatever the page number.
                    view.showMessagesError(systemMessageListResultInfo.getMsg().getText());
                }
            }
        };

        model.querySysMsg(observer);
    }

    /**
     * The index is not part of the request; on code 1 it is passed back to showDeleted.
     */
    public void deleteSysMsg(Map<String, String> map, final int index) {
        // index is final so the anonymous Subscriber can capture it. It comes back unchanged, so
        // deleting entry 3 calls showDeleted(3).
        model.deleteSysMsg(map, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // Transport failures and non-1 codes both end in showDeleteError.
                    view.showDeleteError(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (view == null) {
                    return;
                }

                if (baseResponse.getMsg().getCode() == 1) {
                    view.showDeleted(index);
                } else {
                    view.showDeleteError(baseResponse.getMsg().getText());
                }
            }
        });
    }
}
