/*
 * Places an order and opens SendSingleActivity for it, so that the order id is stored under
 * KEY_ORDER_ID in PrefsHelper. A restart is then simulated by running the services the application
 * started, and the test reads the server's order state. An order still waiting is cancelled and
 * the stored id is cleared. An order a driver accepted keeps its state, and the id is still
 * cleared. With an empty token, the stored id stays.
 */
package com.zalrolin.going.passenger;

import android.app.Application;
import android.content.Intent;

import com.zalrolin.alibrary.utils.PrefsHelper;
import com.zalrolin.going.passenger.Services.WrongOrderCancelService;
import com.zalrolin.going.passenger.Views.Activity.Order.SendSingleActivity;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.storage.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;



import static org.junit.Assert.assertEquals;

/**
 * An order left waiting for dispatch when the app went away (SendSingleActivity's stored KEY_ORDER_ID) is
 * cancelled by WrongOrderCancelService, which the application starts.
 */
public class WrongOrderCancelTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in, calls a car through the app's API and opens the dispatch screen for it as MainActivity does. */
    private String waitForDispatch(String phone) throws Exception {
        placeOrder(phone);
        Order order = new Order();
        order.setOrderid(server.lastOrderId());
        order.setOrdertype("03");
        Robolectric.buildActivity(SendSingleActivity.class, new Intent(app, SendSingleActivity.class)
                .putExtra("order", order).putExtra("type", 1)).setup();
        // Every later check depends on the dispatch screen having stored this id.
        assertEquals(order.getOrderid(), storedId());
        return order.getOrderid();
    }

    private String storedId() {
        return PrefsHelper.getInstance(app).getString("KEY_ORDER_ID");
    }

    private void restart() throws Exception {
        // Runs the services the application had started, as the next start of the app would.
        AppStartTest.runStartedServices();
        advance(0);
    }

    @Test
    public void anOrderLeftWaitingForDispatchIsCancelledAtTheNextStart() throws Exception {
        String orderId = waitForDispatch("13900000910");
        restart();
        // The state is polled until it leaves os01, then must be exactly os07/ps02; clearing the
        // id may come later, so it is awaited too.
        waitFor(() -> !server.orderState(orderId).startsWith("os01"));
        assertEquals("os07/ps02", server.orderState(orderId));
        waitFor(() -> storedId().isEmpty());
    }

    @Test
    public void anOrderADriverTookStaysAndWithoutLoginNothingIsSent() throws Exception {
        String orderId = waitForDispatch("13900000911");
        server.driverAccept(orderId);
        restart();
        // The id is cleared even though the accepted order keeps its os03/ps01 state.
        waitFor(() -> storedId().isEmpty());
        assertEquals("os03/ps01", server.orderState(orderId));

        // The id is put back and the token emptied, so the service, started again, finds an order
        // but no login; the id must stay stored.
        PrefsHelper.getInstance(app).putString("KEY_ORDER_ID", orderId);
        AccountManager.saveToken(app, "");
        WrongOrderCancelService.start(app);
        restart();
        assertEquals(orderId, storedId());
    }
}
