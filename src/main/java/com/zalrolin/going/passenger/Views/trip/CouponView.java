package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.SystemMessageList;

/**
 * The first page comes through showMessages and later pages through showMoreMessages; showDeleted
 * takes the deleted row, or a negative number when all were deleted.
 */
public interface CouponView extends BaseView {

    void showDeleteError(String message);

    void showMessagesError(String message);

    void showMessages(ResultInfo<SystemMessageList> resultInfo);

    void showMoreMessages(ResultInfo<SystemMessageList> resultInfo);

    void showDeleted(int position);
}
