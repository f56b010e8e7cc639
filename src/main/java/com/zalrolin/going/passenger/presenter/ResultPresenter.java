/*
 * Loads fare rules for an AddressListView through a ResponseCallback whose methods receive OkGo
 * Response objects rather than RxJava events. loadFareRules sends the map to findBillingRuleList
 * on the BillingApi in model. On success the body's code decides between showFareRules and
 * showFareRulesError. On a failed response the base handler runs first, and then the response
 * message goes to showFareRulesError.
 */
package com.zalrolin.going.passenger.presenter;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.going.passenger.Tools.net.http.ResponseCallback;
import com.zalrolin.going.passenger.Views.trip.AddressListView;
import com.zalrolin.going.passenger.api2.BillingApi;
import com.zalrolin.going.passenger.repository.api.FareApi;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.model2.FareRule;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ResultPresenter extends BasePresenter<AddressListView> {
    /**
     * Declared as FareApi and built as BillingApi.
     */
    private FareApi model = new BillingApi();

    public void loadFareRules(Map<String, String> map) {
        model.findBillingRuleList(map, new ResponseCallback<ListResponse<FareRule>>() {
            @Override
            public void onSuccess(Response<ListResponse<FareRule>> response) {
                if (view == null) {
                    return;
                }

                // The parsed ListResponse is taken from the OkGo Response body.
                ListResponse<FareRule> listResponse = response.body();

                // Success here is code 1000. Any other code, including 1, sends the body's message
                // to showFareRulesError.
                if (listResponse.getCode() == 1000) {
                    view.showFareRules(listResponse.getData());
                } else {
                    view.showFareRulesError(listResponse.getMsg());
                }
            }

            @Override
            public void onError(Response<ListResponse<FareRule>> response) {
                // super.onError runs before the view check, so the base handling happens even when
                // no view is attached.
                super.onError(response);

                if (view == null) {
                    return;
                }

                view.showFareRulesError(response.message());
            }
        });
    }
}
