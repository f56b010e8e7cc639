package com.zalrolin.going.passenger.Views.trip;

import android.support.v4.util.Pair;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.ShareStatus;

import java.util.List;

/**
 * Screen callbacks for a share status, three kinds of text, a plain list, and an order detail
 * paired with its fee info.
 */
public interface PayView extends BaseView {

    void showDetail(ShareStatus shareStatus);

    void showTipText(String message);

    void showNoticeText(String text);

    void showWarning(String warning);

    void showList(List<Object> data);

    void showPairResult(Pair<OrderDetail, FeeInfo> orderDetailFeeInfoPair);

}
