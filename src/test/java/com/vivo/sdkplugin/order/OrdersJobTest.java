/*
 * Robolectric tests for OrderManager.handleMissOrders, which parses a JSON array of lost orders
 * and hands a list of OrderResultInfo to the handler passed to its constructor. They also cover
 * OrderInfoParser, which reads an order from a nested data object. Several fields are read from
 * the same key, so one value fills each of them.
 */
package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.sdkplugin.parse.OrderInfoParser;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Lost orders handed to the game, and an order-info reply parsed. Keys are hidden (""). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrdersJobTest {

    @Test
    public void lostOrdersReachTheGamesHandler() throws Exception {
        List<OrderResultInfo> got = new ArrayList<>();
        // got::addAll is the handler, so got gathers every list the manager delivers.
        OrderManager manager = new OrderManager(RuntimeEnvironment.getApplication(), got::addAll);
        JSONArray orders = new JSONArray()
                .put(new JSONObject().put("", "cp-1"))
                .put(new JSONObject().put("", "cp-2"));
        manager.handleMissOrders(orders.toString());
        assertEquals(2, got.size());
        assertEquals("cp-1", got.get(0).getCpOrderNumber());
        // The cp order number and the trans no come from the same key, which is why the second
        // order's trans no is "cp-2".
        assertEquals("cp-2", got.get(1).getTransNo());
    }

    @Test
    public void emptyOrBrokenListsReachNoHandler() {
        List<OrderResultInfo> got = new ArrayList<>();
        OrderManager manager = new OrderManager(RuntimeEnvironment.getApplication(), got::addAll);
        // An empty string, an empty array and text that is not JSON all reach no handler, and none
        // of them throws out of handleMissOrders.
        manager.handleMissOrders("");
        manager.handleMissOrders("[]");
        manager.handleMissOrders("not json");
        assertTrue(got.isEmpty());
    }

    @Test
    public void orderInfoIsReadFromTheDataObject() throws Exception {
        OrderInfo info = (OrderInfo) new OrderInfoParser()
                .parseData(new JSONObject().put("", new JSONObject().put("", 1200)));
        assertEquals("1200", info.getOrderNo());
        assertEquals(1200, info.getPrice());
        assertEquals(1200, info.getStatus());
        assertEquals("1200", info.getTransNo());
        // Without a data object the parser still returns an OrderInfo, with its order number left
        // null.
        OrderInfo empty = (OrderInfo) new OrderInfoParser().parseData(new JSONObject());
        assertEquals(null, empty.getOrderNo());
    }
}
