/*
 * Screen callbacks for saving a profile: the result wrapping login info, or an error message.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.LoginInfo;

public interface HistoryView extends BaseView {

    void showProfileSaveError(String message);

    void showProfileSaved(ResultInfo<LoginInfo> resultInfo);

}
