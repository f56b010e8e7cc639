package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;

/**
 * View with no callbacks beyond those of the base view.
 */
public interface BaseTripView extends BaseView {
}
