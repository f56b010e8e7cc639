/*
 * Screen callbacks to hide the loading indicator or show an error message.
 */
package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;

public interface LoadingView extends BaseView {

    void hideLoading();

    void showError(String message);

}
