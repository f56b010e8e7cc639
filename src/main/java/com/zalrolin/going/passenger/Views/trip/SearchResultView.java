package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.OrderPageResult;

/**
 * Routes arrive in pages: the first page and later pages have separate callbacks, each with its
 * page index.
 */
public interface SearchResultView extends BaseView {

    void showRoutes(ResultInfo<OrderPageResult> resultInfo, int pageIndex);

    void showRouteError(String message);

    void showMoreRoutes(ResultInfo<OrderPageResult> resultInfo, int pageIndex);

}
