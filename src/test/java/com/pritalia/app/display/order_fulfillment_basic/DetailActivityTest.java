/*
 * Drives DetailActivity for single orders stored through the content provider. The tests check
 * which layout and captions each order type and workflow state gets, and that the next-step, abort
 * and delete actions ask a yes/no question before they change the order. Each test inserts rows
 * with OrderListTest.insertOrder, opens the activity on the order's item URI and waits until the
 * content view has a child. It then reads the views, the provider's rows and Robolectric's
 * shadows. Dialogs are answered by clicking the alert's buttons and then running the main looper
 * briefly, so the answer is applied before the next check.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * The activity opened most recently by open; a test can replace it by opening another order.
     */
    private DetailActivity detail;

    private Uri orderUri(long id) {
        return ContentUris.withAppendedId(OrdersContract.CONTENT_URI, id);
    }

    /**
     * The wait is needed because the content view may still be empty right after setup, and the
     * view lookups below would then find nothing.
     */
    private void open(long id) throws InterruptedException {
        Intent intent = new Intent(AppHost.app(), DetailActivity.class).setData(orderUri(id));
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ViewGroup content = detail.findViewById(android.R.id.content);
        AppHost.waitFor(() -> content.getChildCount() > 0);
    }

    /**
     * Type 1 order with reference 4711: stop 1 has an empty contact phone and a null contact name,
     * and stop 2 has a contact name and a null phone. Tests pass different starting states.
     */
    private long transportOrder(int state) {
        ContentValues values = new ContentValues();
        values.put("ref_order_id", 4711);
        values.put("name01", "Depot");
        values.put("city01", "Munich");
        values.put("latitude01", 48.5);
        values.put("longitude01", 11.25);
        values.put("contact_phone01", "");
        values.put("name02", "Customer");
        values.put("latitude02", 53.5);
        values.put("longitude02", 10.75);
        values.put("contact_name02", "Kim");
        return OrderListTest.insertOrder(1, state, "T-1", values);
    }

    private TextView view(int id) {
        return detail.findViewById(id);
    }

    private int state(long id) {
        try (Cursor c = AppHost.app().getContentResolver().query(orderUri(id),
                new String[] {"cur_workflow_state"}, null, null, null)) {
            // Returns 0 when the row is gone, which the delete test uses to see that the order was
            // removed.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * The cursor is left on its first row; callers close it and read the single ack they expect.
     */
    private Cursor acks() {
        Cursor c = AppHost.app().getContentResolver().query(OrderAcksContract.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return c;
    }

    private AlertDialog dialog() throws InterruptedException {
        // The short run lets a dialog that was just requested be shown before the latest dialog is
        // taken.
        AppHost.runFor(50);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void answer(int button) throws InterruptedException {
        dialog().getButton(button).performClick();
        // The pause lets the answer reach the activity before the next check.
        AppHost.runFor(50);
    }

    @Test
    public void showsTheLayoutOfTheOrdersType() throws InterruptedException {
        open(transportOrder(1));
        assertNotNull(detail.findViewById(R.id.Detail1));
        // State 1 is shown as New in red.
        assertEquals("New", view(R.id.Status).getText().toString());
        assertEquals(Color.RED, view(R.id.Status).getCurrentTextColor());
        assertEquals("Customer", view(R.id.DetailName3).getText().toString());
        // a null contact hides its line, an empty one shows it
        assertEquals(View.GONE, view(R.id.DetailName2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.DetailPhone2).getVisibility());
        assertEquals("Kim", view(R.id.DetailName4).getText().toString());

        ContentValues values = new ContentValues();
        values.put("name01", "Workshop");
        // A type 2 order in state 2 uses the Detail2 layout, which has no DetailName3 view.
        open(OrderListTest.insertOrder(2, 2, "S-1", values));
        assertNotNull(detail.findViewById(R.id.Detail2));
        assertNull(detail.findViewById(R.id.DetailName3));
        assertEquals("Workshop", view(R.id.DetailName1).getText().toString());
        assertEquals("In work", view(R.id.Status).getText().toString());

        // Type 7 has no layout, so the content view holds only a text view with the
        // unknown-order-type message.
        open(OrderListTest.insertOrder(7, 1, "X-1", new ContentValues()));
        ViewGroup content = detail.findViewById(android.R.id.content);
        assertEquals(detail.getString(R.string.unknown_order_type),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void nextStepAsksAndOnYesMovesTheOrderOnAndRecordsAnAck() throws InterruptedException {
        ContentValues vehicle = new ContentValues();
        vehicle.put("veh_id", "TRUCK-7");
        vehicle.put("driver", "Alex");
        vehicle.put("latitude", 48.1);
        vehicle.put("longitude", 11.6);
        vehicle.put("gps_time", 1700000000000L);
        vehicle.put("odometer", 123456);
        // This vehicle row supplies the driver, vehicle id, position, GPS time and odometer that
        // the ack is expected to copy.
        AppHost.app().getContentResolver().insert(VehicleDataContract.CONTENT_URI, vehicle);
        long id = transportOrder(1);
        open(id);
        assertEquals("Accept", view(R.id.buttonAck).getText().toString());

        // Answering no leaves the order unchanged, so the second click asks again, and only the
        // yes moves the order from state 1 to state 3.
        view(R.id.buttonAck).performClick();
        assertEquals("Move the order on to Loading?", shadowOf(dialog()).getTitle().toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        view(R.id.buttonAck).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);

        // The caption changes only after the order has moved on, so waiting for Load lets the
        // update finish before the state and the ack are read.
        AppHost.waitFor(() -> "Load".equals(view(R.id.buttonAck).getText().toString()));
        assertEquals(3, state(id));
        assertEquals("Loading", view(R.id.Status).getText().toString());
        try (Cursor ack = acks()) {
            assertEquals(1, ack.getCount());
            // The ack carries the new state 3, the order's reference 4711, and the vehicle id in
            // its obu column.
            assertEquals(3, ack.getInt(ack.getColumnIndex("cur_workflow_state")));
            assertTrue(ack.getLong(ack.getColumnIndex("cur_workflow_state_time")) > 0);
            assertEquals(4711, ack.getLong(ack.getColumnIndex("ref_order_id")));
            assertEquals("Alex", ack.getString(ack.getColumnIndex("driver")));
            assertEquals("TRUCK-7", ack.getString(ack.getColumnIndex("obu")));
            assertEquals(48.1, ack.getDouble(ack.getColumnIndex("latitude")), 0);
            assertEquals(11.6, ack.getDouble(ack.getColumnIndex("longitude")), 0);
            assertEquals(1700000000000L, ack.getLong(ack.getColumnIndex("gps_time")));
            assertEquals(123456, ack.getLong(ack.getColumnIndex("odometer")));
        }
    }

    @Test
    public void aServiceOrderMovesFromAcceptToFinishInTheSameViews() throws InterruptedException {
        // A type 2 order goes straight from state 1 to state 2, and its button caption goes from
        // Accept to Finish.
        long id = OrderListTest.insertOrder(2, 1, "S-1", new ContentValues());
        open(id);
        View root = detail.findViewById(R.id.Detail2);
        assertEquals("Accept", view(R.id.buttonAck).getText().toString());
        view(R.id.buttonAck).performClick();
        assertEquals("Move the order on to In work?", shadowOf(dialog()).getTitle().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> "Finish".equals(view(R.id.buttonAck).getText().toString()));
        assertEquals(2, state(id));
        // The same Detail2 view object must still be in place, so the state change has to update
        // the views in place and not inflate the layout again.
        assertEquals(root, detail.findViewById(R.id.Detail2));
    }

    @Test
    public void abortFromTheMenuEndsTheOrderAndRecordsAnAck() throws InterruptedException {
        // with no vehicle data the ack is recorded without it
        AppHost.app().getContentResolver().delete(VehicleDataContract.CONTENT_URI, null, null);
        // The order starts in state 3, Loading, and abort moves it to state 6.
        long id = transportOrder(3);
        open(id);
        shadowOf(detail).clickMenuItem(R.id.menu_abort);
        assertEquals("Abort the order?", shadowOf(dialog()).getTitle().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        // A visible delete button is taken as the sign that the abort has been applied.
        AppHost.waitFor(() -> view(R.id.buttonDelete).getVisibility() == View.VISIBLE);
        assertEquals(6, state(id));
        try (Cursor ack = acks()) {
            assertEquals(1, ack.getCount());
            assertEquals(6, ack.getInt(ack.getColumnIndex("cur_workflow_state")));
            // obu is null because the vehicle table was emptied at the start of the test.
            assertTrue(ack.isNull(ack.getColumnIndex("obu")));
        }
    }

    @Test
    public void aFinishedOrderOffersOnlyDeleteWhichRemovesItAndClosesTheScreen() throws InterruptedException {
        long id = transportOrder(5);
        open(id);
        assertEquals(View.GONE, view(R.id.buttonAck).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonAbort).getVisibility());
        // Builds the options menu by hand through the panel callbacks, so both the create and the
        // prepare steps run on it.
        Menu menu = new RoboMenu(detail);
        detail.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        detail.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        // In state 5 the menu also hides next-step and disables abort, matching the two hidden
        // buttons.
        assertFalse(menu.findItem(R.id.menu_next_state).isVisible());
        assertFalse(menu.findItem(R.id.menu_abort).isEnabled());

        view(R.id.buttonDelete).performClick();
        assertEquals("Delete the order?", shadowOf(dialog()).getTitle().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Deleting finishes the activity, and state then returns 0 because the row is gone.
        AppHost.waitFor(detail::isFinishing);
        assertEquals(0, state(id));
    }

    @Test
    public void eachNavButtonSendsItsStopAndOpensCoPilot() throws InterruptedException {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The stop coordinates appear on standard output, so the output is captured here and
        // restored in finally even if a wait times out.
        System.setOut(new PrintStream(printed, true));
        try {
            open(transportOrder(1));
            detail.findViewById(R.id.DetailNavButton1).performClick();
            // 48.5 appears as 48500000 and 11.25 as 11250000, the coordinates scaled by a million;
            // button 3 sends the second stop, 53.5 and 10.75.
            AppHost.waitFor(() -> printed.toString().contains("latitude 48500000 longitude 11250000"));
            detail.findViewById(R.id.DetailNavButton3).performClick();
            AppHost.waitFor(() -> printed.toString().contains("latitude 53500000 longitude 10750000"));
        } finally {
            System.setOut(out);
        }
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("ALKIntegration").stream()
                .filter(log -> log.msg.equals("Stop Added Successfully.")).count() == 2);
        // A nav click also starts the navigation app's activity, and only its class name is
        // checked.
        Intent copilot = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.elrorio.copilot.Copilot", copilot.getComponent().getClassName());

        // With activity checking on, starting an activity that nothing provides fails, and the
        // test then expects the click to show the not-connected alert.
        shadowOf(AppHost.app()).checkActivities(true);
        detail.findViewById(R.id.DetailNavButton1).performClick();
        assertEquals(detail.getString(R.string.navi_not_connected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void statesWithoutCaptionsFallBack() throws InterruptedException {
        // For state 2 the status has a caption, but the button falls back to Accept.
        open(transportOrder(2));
        assertEquals("In work", view(R.id.Status).getText().toString());
        assertEquals("Accept", view(R.id.buttonAck).getText().toString());

        // State 9 has no caption at all, so the status shows the platform's untitled string in
        // gray.
        open(transportOrder(9));
        assertEquals(detail.getString(android.R.string.untitled), view(R.id.Status).getText().toString());
        assertEquals(Color.GRAY, view(R.id.Status).getCurrentTextColor());
    }
}
