package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.InvoiceList;

/**
 * Screen callbacks for a result wrapping an invoice list, and a plate string.
 */
public interface VehicleView extends BaseView {
    void showVehicle(ResultInfo<InvoiceList> resultInfo);

    void showPlate(String plate);
}
