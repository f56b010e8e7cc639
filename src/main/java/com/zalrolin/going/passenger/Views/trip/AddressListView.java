package com.zalrolin.going.passenger.Views.trip;

import com.zalrolin.alibrary.ControlerBase.MVP.BaseView;
import com.zalrolin.going.passenger.model2.FareRule;

import java.util.List;

/**
 * Screen callbacks for a fare rule list, or an error message.
 */
public interface AddressListView extends BaseView {

    void showFareRules(List<FareRule> fareRules);

    void showFareRulesError(String message);

}
