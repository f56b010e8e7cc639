package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;

/**
 * Screen callbacks to show a progress message and later hide it.
 */
public interface ProgressView extends BaseView {

    void showProgressMessage(String message);

    void hideProgress();

}
