package com.zalrolin.alibrary.core.bus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;

public class EventBusTest {

    @Test
    public void aTagsEventsReachItsOwnSubscribersUntilTheyUnregister() {
        final List<String> heard = new ArrayList<>();
        Observable<String> netState = EventBus.getInstance().register("net_state", String.class);
        Observable<String> logout = EventBus.getInstance().register("logout", String.class);
        netState.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                heard.add("net_state:" + s);
            }
        });
        logout.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                heard.add("logout:" + s);
            }
        });

        EventBus.getInstance().post("net_state", "2");
        EventBus.getInstance().unregister("net_state", netState);
        EventBus.getInstance().post("net_state", "0");
        EventBus.getInstance().post("logout", "x");
        EventBus.getInstance().post("login_success", "y");

        assertEquals(Arrays.asList("net_state:2", "logout:x"), heard);
        EventBus.getInstance().unregister("logout", logout);
    }
}
