package com.zalrolin.going.passenger.api2;

import a.j;

import com.zalrolin.alibrary.net.client.ApiClient;
import com.zalrolin.going.passenger.Application.ZalroLinApplication;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.repository.api.WalletApi;
import com.zalrolin.going.passenger.storage.AccountManager;

import java.util.Map;

/**
 * The map takes Object values, unlike the string maps elsewhere, and is forwarded unchanged with
 * the current token. The result always goes to the given subscriber.
 */
public class CommonApi implements WalletApi {
    @Override
    public void fetchWalletBalance(Map<String, Object> map, j<ListResponse<Object>> subscriber) {
        ApiClient
                .get(ZalroLinApplication.getInstance(), "https://api.example/")
                .create(com.zalrolin.going.passenger.api.PassengerApi.class)
                .fetchWalletBalance(AccountManager.getToken(ZalroLinApplication.getInstance()), map)
                .b(a.g.a_2.b())
                .a(a.a.b.a_2.a())
                .b(subscriber);
    }
}
