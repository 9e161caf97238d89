/*
 * Runs the app and OFService against a real MQTT broker, with Box as the other end, and checks the
 * service's cycle: connecting, polling, publishing acks and storing what the box sends. Each test
 * starts the app the way a launch would, with the box address, Wi-Fi, the main activity and then
 * the service that the activity requested. Afterwards it stops the service and the box client, and
 * the broker is stopped once after all tests, but only if the tests started it. Progress is read
 * from log lines under the OFService tag. cycle advances the main looper's clock to fire the timer
 * and then waits in real time.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.pritalia.app.display.order_fulfillment_basic.common.C;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;

/** Needs mosquitto: starts it on 127.0.0.1:1883 unless one already listens there. */
@RunWith(RobolectricTestRunner.class)
public class OFServiceTest {

    /**
     * One new-order message as the box sends it: a JSON array holding one element with domain,
     * element, event and data. How its keys map to columns is traced in
     * aNewOrderIsStoredNotifiedAndListed.
     */
    private static final String ORDER = "[{\"domain\":\"Orders\",\"element\":\"Job\",\"event\":\"New_IND\",\"data\":"
            + "{\"Type\":1,\"RefOrderId\":4711,\"IdExt\":\"A-4711\",\"Name01\":\"Depot\",\"Street01\":\"Main St 1\","
            + "\"Country01\":\"D\",\"ZIP01\":\"80331\",\"City01\":\"Munich\",\"Latitude01\":48.5,\"Longitude01\":11.25,"
            + "\"ContactName01\":\"Sam\",\"ContactPhone01\":\"089 1\",\"TimeWindowBegin01\":1000,\"TimeWindowEnd01\":2000,"
            + "\"Name02\":\"Customer\",\"Street02\":\"Harbour Rd 2\",\"Country02\":\"D\",\"ZIP02\":\"20095\","
            + "\"City02\":\"Hamburg\",\"Latitude02\":53.5,\"Longitude02\":10.75,\"ContactName02\":\"Kim\","
            + "\"ContactPhone02\":\"040 2\",\"TimeWindowBegin02\":3000,\"TimeWindowEnd02\":4000,\"OrderText\":\"Two pallets\"}}]";

    private Box box;
    private MainActivity main;
    private ServiceController<OFService> service;

    @Before
    public void startApp() throws Exception {
        // The box is created first, so a broker is listening before the service's first cycle
        // tries to connect.
        box = new Box();
        AppHost.setBoxAddress("127.0.0.1");
        AppHost.setWifi(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = AppHost.startRequestedService();
    }

    @After
    public void stopApp() throws Exception {
        service.destroy();
        box.close();
    }

    @AfterClass
    public static void stopBroker() throws InterruptedException {
        // Only a broker that Box started is stopped, so an outside broker keeps running.
        Box.stopBroker();
    }

    /** Lets the service's 10 s timer fire and waits for its worker to have the text logged. */
    private void cycle(String logged) throws InterruptedException {
        // The matching lines are counted before the clock is advanced, so only a line logged by
        // this cycle ends the wait.
        long before = logs(logged);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppHost.waitFor(() -> logs(logged) > before);
        // The short extra run lets work that the cycle posted to the main thread be handled before
        // the test goes on.
        AppHost.runFor(50);
    }

    private static long logs(String text) {
        // startsWith lets a prefix match lines that carry more text, such as a URI after "inserted
        // URI".
        return ShadowLog.getLogsForTag("OFService").stream().filter(log -> log.msg.startsWith(text)).count();
    }

    private Cursor query(android.net.Uri uri) {
        // The cursor is left on its first row, so single-row checks can read columns at once.
        Cursor c = AppHost.app().getContentResolver().query(uri, null, null, null, null);
        c.moveToFirst();
        return c;
    }

    private int orders() {
        try (Cursor c = query(OrdersContract.CONTENT_URI)) {
            return c.getCount();
        }
    }

    @Test
    public void theFirstCycleConnectsAndLaterOnesKeepTheClient() throws Exception {
        cycle("DO QUERY");
        // After the first cycle there is exactly one client creation and one connect, and a toast
        // reports the connection.
        assertEquals(1, logs("Creating MQTT client with URL: tcp://127.0.0.1:1883"));
        assertEquals(1, logs("MQTT connected"));
        assertEquals(main.getString(R.string.mqtt_connected), ShadowToast.getTextOfLatestToast());
        cycle("DO QUERY");
        // The second cycle reuses the client, so the creation count, matched by prefix, stays at
        // 1.
        assertEquals(1, logs("Creating MQTT client"));
    }

    @Test
    public void eachCyclePollsAndTheBoxsVehicleDataOverwritesTheRow() throws Exception {
        cycle("DO QUERY");
        // The poll request is a JSON array with one element and no data.
        assertEquals("[{\"domain\":\"Vehicle\",\"element\":\"Poll\",\"event\":\"REQ\"}]", box.next("Poll"));
        cycle("DO QUERY");
        // Every cycle sends its own poll, so the second poll is taken off the queue as well.
        box.next("Poll");

        String update = "[{\"domain\":\"Vehicle\",\"element\":\"Data\",\"event\":\"Update_IND\",\"data\":"
                + "{\"VehId\":\"TRUCK-7\",\"Driver\":\"%s\",\"Latitude\":48.5,\"Longitude\":11.25,"
                + "\"GpsTime\":1700000000000,\"Odometer\":123456}}]";
        // Both updates are logged as inserts into the vehicle URI, but the table keeps one row,
        // which holds the later driver, Sam.
        box.send(String.format(update, "Alex"));
        box.send(String.format(update, "Sam"));
        AppHost.waitFor(() -> logs("inserted URI " + VehicleDataContract.CONTENT_URI) == 2);
        try (Cursor c = query(VehicleDataContract.CONTENT_URI)) {
            assertEquals(1, c.getCount());
            assertEquals("TRUCK-7", c.getString(c.getColumnIndex("veh_id")));
            assertEquals("Sam", c.getString(c.getColumnIndex("driver")));
            assertEquals(48.5, c.getDouble(c.getColumnIndex("latitude")), 0);
            assertEquals(11.25, c.getDouble(c.getColumnIndex("longitude")), 0);
            assertEquals(1700000000000L, c.getLong(c.getColumnIndex("gps_time")));
            assertEquals(123456, c.getLong(c.getColumnIndex("odometer")));
        }
    }

    @Test
    public void unsentAcksArePublishedOnceAndMarkedSent() throws Exception {
        // This first ack already has a sendtime; only the second ack, whose sendtime is null, is
        // expected to be published.
        ContentValues ack = new ContentValues();
        ack.put("ref_order_id", 4711);
        ack.put("cur_workflow_state", 6);
        ack.put("sendtime", 1);
        AppHost.app().getContentResolver().insert(OrderAcksContract.CONTENT_URI, ack);
        ack.put("cur_workflow_state", 3);
        ack.put("cur_workflow_state_time", 1000);
        ack.put("driver", "Alex");
        ack.put("obu", "TRUCK-7");
        ack.put("latitude", 48.5);
        ack.put("longitude", 11.25);
        ack.put("gps_time", 2000);
        ack.put("odometer", 123456);
        ack.putNull("sendtime");
        // The unsent ack's item URI is kept so the test can watch its sendtime.
        android.net.Uri unsent = AppHost.app().getContentResolver().insert(OrderAcksContract.CONTENT_URI, ack);

        cycle("DO QUERY");
        JSONArray messages = new JSONArray(box.next("Ack_IND"));
        // The message holds one element, the state 3 ack, and nothing for the state 6 ack.
        assertEquals(1, messages.length());
        JSONObject message = messages.getJSONObject(0);
        assertEquals("Orders/Job/Ack_IND", message.getString("domain") + "/" + message.getString("element")
                + "/" + message.getString("event"));
        // The columns come out as JSON keys in this order, with obu sent as OBU and gps_time as
        // GPSTime.
        assertEquals("{\"RefOrderId\":4711,\"CurWorkFlowState\":3,\"CurWorkFlowStateTime\":1000,\"Driver\":\"Alex\","
                + "\"OBU\":\"TRUCK-7\",\"Latitude\":48.5,\"Longitude\":11.25,\"GPSTime\":2000,\"Odometer\":123456}",
                message.getJSONObject("data").toString());
        // A filled-in sendtime marks the ack as sent.
        AppHost.waitFor(() -> {
            try (Cursor c = query(unsent)) {
                return !c.isNull(c.getColumnIndex("sendtime"));
            }
        });
        // The next cycle finds nothing unsent and logs that instead of publishing the ack again.
        cycle("No acks to send");
    }

    @Test
    public void aLostConnectionIsToldAndALaterCycleMakesANewClient() throws Exception {
        cycle("DO QUERY");
        // Stopping works only if the tests started the broker, so an outside broker fails this
        // assertion.
        assertTrue("the broker on 127.0.0.1:1883 must be the one that the tests started", Box.stopBroker());
        // The service shows the disconnected toast after the broker goes away.
        AppHost.waitFor(() -> main.getString(R.string.mqtt_disconnected).equals(ShadowToast.getTextOfLatestToast()));
        Box.startBroker();
        cycle("DO QUERY");
        // The later cycle makes a second client and connects again, so both counts reach 2.
        assertEquals(2, logs("Creating MQTT client"));
        assertEquals(2, logs("MQTT connected"));
    }

    @Test
    public void aMalformedPayloadIsLoggedAndChangesNothing() throws Exception {
        cycle("DO QUERY");
        // Plain text and an array element without a domain both fail to decode. The valid order
        // sent after them is still stored, so a bad message does not stop the ones that follow.
        box.send("not a JSON array");
        box.send("[{\"element\":\"Job\",\"event\":\"New_IND\",\"data\":{\"Type\":1,\"RefOrderId\":1}}]");
        box.send(ORDER);
        AppHost.waitFor(() -> logs("inserted URI") == 1);
        assertEquals(2, logs("Failed to decode message"));
        assertEquals(1, orders());
    }

    @Test
    public void nothingConnectsWhileWifiIsNotTheConnectedNetwork() throws Exception {
        AppHost.setWifi(false);
        // The broadcast tells the app that the network changed after setWifi reported Wi-Fi as
        // disconnected.
        main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        cycle("Not connected to required network.");
        AppHost.runFor(200);
        // No connection thread has run, even after the extra 200 ms.
        assertEquals(0, logs("Connection thread run()"));
    }

    @Test
    public void aNewOrderIsStoredNotifiedAndListed() throws Exception {
        cycle("DO QUERY");
        box.send(ORDER);
        AppHost.waitFor(() -> logs("inserted URI " + OrdersContract.CONTENT_URI) == 1);
        // With no activity for the notify action, the service logs that fact and still stores the
        // order.
        assertEquals(1, logs("NO activity matching intent filter " + C.INTENT_NAME_NOTIFY));
        try (Cursor c = query(OrdersContract.CONTENT_URI)) {
            assertEquals(1, c.getCount());
            JSONObject data = new JSONArray(ORDER).getJSONObject(0).getJSONObject("data");
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Derives each column name from its JSON key. TimeWindow is first rewritten as
                // Timewindow so that it stays one word, then an underscore goes between a
                // lower-case letter and a following capital. TimeWindowBegin01 becomes
                // timewindow_begin01, RefOrderId becomes ref_order_id, and ZIP01 has no such pair,
                // so it becomes zip01.
                String column = key.replace("TimeWindow", "Timewindow").replaceAll("([a-z])([A-Z])", "$1_$2");
                // Values are compared as strings, so 48.5 must read back as 48.5 and 1000 as 1000.
                assertEquals(key, data.getString(key), c.getString(c.getColumnIndexOrThrow(column.toLowerCase())));
            }
            // An order from the box starts in state 1, with modified equal to created.
            assertEquals(1, c.getInt(c.getColumnIndex("cur_workflow_state")));
            assertTrue(c.getLong(c.getColumnIndex("created")) > 0);
            assertEquals(c.getLong(c.getColumnIndex("created")), c.getLong(c.getColumnIndex("modified")));
        }
        ListView list = main.findViewById(android.R.id.list);
        // The main list shows the new order once its adapter sees the row.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);

        // Registers an activity for the notify action with the default category, so the next
        // order's notification resolves and is started.
        ComponentName notifier = new ComponentName("com.pritalia.app.display.notification", "Notifier");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(notifier);
        IntentFilter filter = new IntentFilter(C.INTENT_NAME_NOTIFY);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(notifier, filter);
        box.send(ORDER);
        AppHost.waitFor(() -> logs("inserted URI " + OrdersContract.CONTENT_URI) == 2);
        // The second order's notification is started with the notify action and carries the
        // new-order text as its title extra.
        Intent notification = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(C.INTENT_NAME_NOTIFY, notification.getAction());
        assertEquals(main.getString(R.string.new_order_notification_text),
                notification.getStringExtra(C.INTENT_EXTRA_TITLE));
    }
}
