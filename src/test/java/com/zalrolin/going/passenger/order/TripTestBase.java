package com.zalrolin.going.passenger.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zalrolin.going.passenger.AppTestBase;
import com.zalrolin.going.passenger.api2.PassengerApi;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.Order;
import com.zalrolin.going.passenger.model2.OrderPageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Orders for the trip screens: placed through the app's own API as the main screen places them, and read back as
 *  the trips list gets them. */
public abstract class TripTestBase extends AppTestBase {

    /** Places an order and has the driver take it to its end (os06, unpaid). */
    protected static String finishedTrip(String phone) throws Exception {
        String id = placeOrder(phone);
        server.driverAccept(id);
        server.driverArrive(id);
        server.driverStart(id);
        server.driverEnd(id);
        return id;
    }

    /** The order as the trips list gets it (from the unfinished or the finished page). */
    protected static Order listed(String orderId) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "50");
        final List<ResultInfo<OrderPageResult>> answer = new ArrayList<>();
        new PassengerApi().getNoFinishOrder(params, collect(answer));
        new PassengerApi().getFinishOrder(params, collect(answer));
        waitFor(() -> answer.size() == 2);
        for (ResultInfo<OrderPageResult> page : answer) {
            for (Order order : page.getRespMap().getList()) {
                if (order.getOrderid().equals(orderId)) return order;
            }
        }
        throw new AssertionError("not listed: " + orderId);
    }

    /** Starts the screen with the order under "order", as the trips list and the order screens start it. */
    protected static <T extends Activity> T start(Class<T> screen, Order order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order", order);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The dialog on screen that holds a view with this id (the latest such), or null. */
    protected static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        }
        return found;
    }

    /** Steps that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with an exception that reaches the main thread's handler failing the test, as it ends the app
     *  on a device (RxAndroid hands main-thread crashes to that handler, which under Robolectric only prints). */
    protected static void crashFails(Steps steps) throws Exception {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> { throw new AssertionError(e); });
        try {
            steps.run();
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
    }

    /** Lets the answers of the server and the pay threads arrive, with delayed posts run. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            advance(500);
        }
    }
}
