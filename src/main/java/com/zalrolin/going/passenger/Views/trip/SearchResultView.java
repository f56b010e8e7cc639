package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderPageResult;

/**
 * Orders arrive in pages: the first page and later pages have separate callbacks, each with the
 * page type that was asked for.
 */
public interface SearchResultView extends BaseView {

    void showOrders(ResultInfo<OrderPageResult> resultInfo, int pageType);

    void showOrdersError(String message);

    void showMoreOrders(ResultInfo<OrderPageResult> resultInfo, int pageType);

}
