/*
 * Robolectric tests drive the order list from the content provider to the rows on screen.
 * insertOrder seeds orders, and row and text read the adapter's rows back. menuItem finds an
 * options item by title so it can be passed to onMenuItemSelected. JUnit creates a new instance
 * for each test method, so each test gets its own freshly set-up MainActivity.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ListView list = main.findViewById(android.R.id.list);

    /**
     * Puts type, workflow state and external id into the caller's ContentValues, which is changed
     * in place. It then inserts the order and returns the new row id parsed from the last path
     * segment of the returned URI.
     */
    static long insertOrder(int type, int state, String idExt, ContentValues values) {
        values.put("type", type);
        values.put("cur_workflow_state", state);
        values.put("id_ext", idExt);
        return Long.parseLong(AppHost.app().getContentResolver()
                .insert(OrdersContract.CONTENT_URI, values).getLastPathSegment());
    }

    /**
     * Passes no view to reuse, so each call binds a row to the adapter's current data.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fills a new RoboMenu through the activity's own menu creation and returns the item whose
     * title matches the string resource. If no item matches, an AssertionError naming the title
     * fails the test.
     */
    private MenuItem menuItem(int titleId) {
        Menu menu = new RoboMenu(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        String title = main.getString(titleId);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void showsAnOrderInsertedThroughTheProvider() throws InterruptedException {
        ContentValues values = new ContentValues();
        values.put("city01", "Munich");
        insertOrder(2, 1, "A-1", values);

        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("A-1", text(row(0), R.id.IdExt));
        assertEquals("Munich", text(row(0), R.id.Addr01));
    }

    @Test
    public void settingsItemOpensThePreferencesWhoseAddressTheServiceUses() throws InterruptedException {
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(R.string.menu_settings));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OFPreferences.class.getName(), started.getComponent().getClassName());

        OFPreferences preferences = Robolectric.buildActivity(OFPreferences.class, started).setup().get();
        EditTextPreference address = (EditTextPreference) preferences.findPreference("box_ip_addr");
        // Clicking position 0 opens the dialog for box_ip_addr, so this test expects that
        // preference to be first in the list. The text is confirmed, then the looper is idled so
        // the change is applied.
        shadowOf(preferences.getListView()).performItemClick(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        address.getEditText().setText("127.0.0.1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With Wi-Fi reported on, the requested service is started and the main looper runs ten
        // idle seconds. The expected log line is the stored address with scheme tcp and port 1883.
        AppHost.setWifi(true);
        ServiceController<OFService> service = AppHost.startRequestedService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("OFService").stream().anyMatch(
                log -> log.msg.equals("Creating MQTT client with URL: tcp://127.0.0.1:1883")));
        service.destroy();
    }

    /**
     * Holds only the creation time, which orders rows that share a state.
     */
    private static ContentValues created(long created) {
        ContentValues values = new ContentValues();
        values.put("created", created);
        return values;
    }

    @Test
    public void rowsAreSortedColouredAndFormattedByStateAndType() throws InterruptedException {
        ContentValues transport = created(100);
        transport.put("country01", "D");
        transport.put("zip01", "80331");
        transport.put("city01", "Munich");
        transport.put("street01", "Main St 1");
        transport.put("timewindow_end01", 1765900800000L);
        transport.put("zip02", "20095");
        transport.put("city02", "Hamburg");
        transport.put("order_text", "two\nlines\r\nhere");
        insertOrder(1, 1, "new-old", transport);
        ContentValues service = created(200);
        service.put("city01", "Berlin");
        service.put("city02", "Hamburg");
        insertOrder(2, 1, "new-new", service);
        insertOrder(1, 3, "in-work", created(300));
        insertOrder(2, 6, "aborted", created(400));
        insertOrder(2, 5, "finished", created(50));

        AppHost.waitFor(() -> list.getAdapter().getCount() == 5);
        // Rows sort by state, ascending, and newer first within a state: new-new (200) before
        // new-old (100), then in-work (3), finished (5, though created at 50) and aborted (6).
        // Colours follow state: red for 1, green for 3, grey for 5 and 6.
        String[] ids = {"new-new", "new-old", "in-work", "finished", "aborted"};
        int[] colours = {Color.RED, Color.RED, Color.GREEN, Color.GRAY, Color.GRAY};
        for (int i = 0; i < ids.length; i++) {
            TextView idExt = row(i).findViewById(R.id.IdExt);
            assertEquals(ids[i], idExt.getText().toString());
            assertEquals(ids[i], colours[i], idExt.getCurrentTextColor());
            // Backgrounds alternate by position, not by state: even rows use selector 0, odd rows
            // selector 1.
            assertEquals(i % 2 == 0 ? R.drawable.list_item_bg_selector_0 : R.drawable.list_item_bg_selector_1,
                    shadowOf(row(i).getBackground()).getCreatedFromResId());
        }

        View transportRow = row(1);
        // Transport address one is country-zip city, street; address two is zip city. The missing
        // second date shows a single space. Each \n and each \r in the order text becomes a space,
        // so \r\n gives two.
        assertEquals("D-80331 Munich, Main St 1", text(transportRow, R.id.Addr01));
        assertEquals("20095 Hamburg", text(transportRow, R.id.Addr02));
        assertTrue(text(transportRow, R.id.Date01).contains("2025"));
        assertEquals(" ", text(transportRow, R.id.Date02));
        assertEquals("two lines  here", text(transportRow, R.id.OrderText));
        // A service order (type 2) shows only the city and a blank first date, and hides the
        // second address and the second date.
        View serviceRow = row(0);
        assertEquals("Berlin", text(serviceRow, R.id.Addr01));
        assertEquals(" ", text(serviceRow, R.id.Date01));
        assertEquals(View.GONE, serviceRow.findViewById(R.id.Addr02).getVisibility());
        assertEquals(View.GONE, serviceRow.findViewById(R.id.Date02).getVisibility());
    }

    @Test
    public void deleteFinishedOrdersLeavesTheOthers() throws InterruptedException {
        // One order per state from 1 to 6. Deleting finished orders removes states 5 and 6, so
        // four rows remain, with state 4 last.
        for (int state = 1; state <= 6; state++) {
            insertOrder(1, state, "state " + state, new ContentValues());
        }
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(R.string.delete_finished_orders));
        AppHost.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("state 4", text(row(3), R.id.IdExt));
    }

    @Test
    public void quitStopsTheServiceAndClosesTheList() {
        // Quit must both ask for OFService to stop and finish the activity.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(R.string.quit));
        assertEquals(OFService.class.getName(),
                shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
