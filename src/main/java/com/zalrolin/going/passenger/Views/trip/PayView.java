/*
 * Screen callbacks for paying and rating a trip: the order with its fees, the evaluations list,
 * the share status after rating, and an error message for each.
 */
package com.zalrolin.going.passenger.Views.trip;

import android.support.v4.util.Pair;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.ShareStatus;

import java.util.List;

public interface PayView extends BaseView {

    void showEvaluated(ShareStatus shareStatus);

    void showEvaluateError(String message);

    void showOrderError(String message);

    void showEvaluateFailure(String message);

    void showEvaluations(List<Object> evaluations);

    /**
     * The order detail and its fee info arrive together as one pair.
     */
    void showOrder(Pair<OrderDetail, FeeInfo> orderDetailFeeInfoPair);

}
