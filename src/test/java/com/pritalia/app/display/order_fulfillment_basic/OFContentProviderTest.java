/*
 * Exercises OFContentProvider through the application's content resolver for the orders,
 * order-acks and vehicle-data URIs. The checks cover default sort orders, and item URIs that limit
 * a query, update or delete to their own id even when the selection would match more rows. They
 * also cover defaults filled in on insert, the single-row vehicle table, the MIME type for each
 * URI, and applyBatch rolling back a whole batch when one operation fails. Orders are read back as
 * id_ext values joined by spaces, so a whole ordering is compared in one assertion.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OFContentProviderTest {

    private final ContentResolver resolver = AppHost.app().getContentResolver();

    /**
     * Sets only the fields that decide the default order and returns the new row's item URI.
     */
    private Uri order(String idExt, int state, long created) {
        ContentValues values = new ContentValues();
        values.put("id_ext", idExt);
        values.put("cur_workflow_state", state);
        values.put("created", created);
        return resolver.insert(OrdersContract.CONTENT_URI, values);
    }

    private String idExts(Uri uri, String selection) {
        StringBuilder ids = new StringBuilder();
        try (Cursor c = resolver.query(uri, new String[] {"id_ext"}, selection, null, null)) {
            while (c.moveToNext()) {
                ids.append(c.getString(0)).append(' ');
            }
        }
        // trim drops the trailing space, and an empty cursor gives an empty string.
        return ids.toString().trim();
    }

    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void queryUsesTheDefaultSortOrdersAndRestrictsAnItemUriToItsId() {
        order("old-new", 1, 100);
        Uri finished = order("finished", 5, 300);
        order("new-new", 1, 200);
        order("in-work", 3, 50);
        // The expected result has the state 1 orders first, newest created first (200 before 100),
        // then state 3 and then state 5. A sort by state and then by descending created time gives
        // exactly this order.
        assertEquals("new-new old-new in-work finished", idExts(OrdersContract.CONTENT_URI, null));

        assertEquals("finished", idExts(finished, null));
        // The item id is combined with the selection: a selection that also matches other rows
        // still returns only this row, and one that excludes the row returns nothing.
        assertEquals("finished", idExts(finished, "cur_workflow_state=5 or cur_workflow_state=1"));
        assertEquals("", idExts(finished, "cur_workflow_state=1"));

        ContentValues ack = new ContentValues();
        ack.put("driver", "first");
        resolver.insert(OrderAcksContract.CONTENT_URI, ack);
        ack.put("driver", "second");
        Uri second = resolver.insert(OrderAcksContract.CONTENT_URI, ack);
        // The ack inserted last is read first in the default order.
        try (Cursor c = resolver.query(OrderAcksContract.CONTENT_URI, new String[] {"driver"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("second", c.getString(0));
        }
        // The row fails the selection, so an item URI with that selection gives no rows; the id
        // and the selection are both applied.
        try (Cursor c = resolver.query(second, new String[] {"driver"}, "driver='first'", null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void insertFillsInOrderDefaultsRefusesItemUrisAndOverwritesTheVehicleData() {
        long before = System.currentTimeMillis();
        Uri uri = resolver.insert(OrdersContract.CONTENT_URI, new ContentValues());
        try (Cursor c = resolver.query(uri, new String[] {"created", "modified", "ref_order_id", "type"},
                null, null, null)) {
            c.moveToFirst();
            // created is set at insert time and modified gets the same value, while ref_order_id
            // and type default to 0.
            assertTrue(c.getLong(0) >= before);
            assertEquals(c.getLong(0), c.getLong(1));
            assertEquals(0, c.getLong(2));
            assertEquals(0, c.getInt(3));
        }
        // Inserting into an item URI is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(uri, new ContentValues()));

        ContentValues vehicle = new ContentValues();
        vehicle.put("driver", "Alex");
        resolver.insert(VehicleDataContract.CONTENT_URI, vehicle);
        vehicle.put("driver", "Sam");
        // A second vehicle insert replaces the first row and returns the collection URI itself,
        // not an item URI.
        assertEquals(VehicleDataContract.CONTENT_URI, resolver.insert(VehicleDataContract.CONTENT_URI, vehicle));
        try (Cursor c = resolver.query(VehicleDataContract.CONTENT_URI, new String[] {"driver"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Sam", c.getString(0));
        }
    }

    @Test
    public void updateAndDeleteOfAnItemUriReachOnlyThatRow() {
        Uri first = order("first", 1, 1);
        Uri second = order("second", 1, 2);
        ContentValues values = new ContentValues();
        values.put("cur_workflow_state", 3);
        // OR 1=1 alone would match every row, yet only one row is updated and the second order
        // keeps state 1. This holds only if the selection is grouped before the id condition is
        // added to it.
        assertEquals(1, resolver.update(first, values, "cur_workflow_state=1 OR 1=1", null));
        assertEquals("second", idExts(OrdersContract.CONTENT_URI, "cur_workflow_state=1"));

        assertEquals(1, resolver.delete(first, "cur_workflow_state=3 OR 1=1", null));
        assertEquals("second", idExts(OrdersContract.CONTENT_URI, null));

        values.put("ref_order_id", 1);
        Uri ack = resolver.insert(OrderAcksContract.CONTENT_URI, values);
        resolver.insert(OrderAcksContract.CONTENT_URI, values);
        // The same rule holds for acks: deleting by item URI removes only one of the two identical
        // rows.
        assertEquals(1, resolver.delete(ack, "1=1 OR 1=1", null));
        assertEquals(1, count(OrderAcksContract.CONTENT_URI));
    }

    @Test
    public void deleteOfTheVehicleDataDeletesAllOfItAndTheNextInsertMakesTheRowAgain() {
        // A fresh provider already holds one vehicle row, and deleting the collection URI removes
        // it.
        assertEquals(1, resolver.delete(VehicleDataContract.CONTENT_URI, null, null));
        assertEquals(0, count(VehicleDataContract.CONTENT_URI));
        ContentValues vehicle = new ContentValues();
        vehicle.put("driver", "Alex");
        resolver.insert(VehicleDataContract.CONTENT_URI, vehicle);
        // Two inserts after the delete still leave one row, because the first creates the row
        // again and the second overwrites it.
        resolver.insert(VehicleDataContract.CONTENT_URI, vehicle);
        assertEquals(1, count(VehicleDataContract.CONTENT_URI));
    }

    @Test
    public void getTypeNamesEachUriAndRefusesAnUnknownOne() {
        assertEquals(OrdersContract.CONTENT_TYPE, resolver.getType(OrdersContract.CONTENT_URI));
        assertEquals(OrdersContract.CONTENT_ITEM_TYPE,
                resolver.getType(ContentUris.withAppendedId(OrdersContract.CONTENT_URI, 1)));
        assertEquals(OrderAcksContract.CONTENT_TYPE, resolver.getType(OrderAcksContract.CONTENT_URI));
        assertEquals(OrderAcksContract.CONTENT_ITEM_TYPE,
                resolver.getType(ContentUris.withAppendedId(OrderAcksContract.CONTENT_URI, 1)));
        assertEquals(VehicleDataContract.CONTENT_TYPE, resolver.getType(VehicleDataContract.CONTENT_URI));
        // An unknown path under the authority throws IllegalArgumentException instead of returning
        // a type.
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(
                Uri.parse("content://" + OFContentProvider.AUTHORITY + "/drivers")));
    }

    @Test
    public void applyBatchKeepsNoneOfABatchWithAFailingOperation() throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(OrdersContract.CONTENT_URI)
                .withValue("id_ext", "batched").build());
        // The update names a column that the table does not have, so the batch throws after its
        // insert has run.
        batch.add(ContentProviderOperation.newUpdate(OrdersContract.CONTENT_URI)
                .withValue("no_such_column", 1).build());
        assertThrows(Exception.class, () -> resolver.applyBatch(OFContentProvider.AUTHORITY, batch));
        // No order remains, so the insert was rolled back together with the failing update.
        assertEquals(0, count(OrdersContract.CONTENT_URI));

        // Without the failing update, the same insert operation is applied and kept.
        batch.remove(1);
        resolver.applyBatch(OFContentProvider.AUTHORITY, batch);
        assertEquals("batched", idExts(OrdersContract.CONTENT_URI, null));
    }
}
