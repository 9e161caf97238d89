/*
 * Serves orders, order acknowledgements and vehicle data from one SQLite file through the Android
 * ContentProvider API. Each incoming URI is mapped by a static UriMatcher to an integer code, and
 * query, getType, insert, update and delete switch on that code to pick the table and, for
 * single-row URIs, an "_id=" filter. DatabaseHelper creates the three tables, seeds vehdata with
 * one row, and drops and recreates everything when the version changes. Writes call notifyChange
 * and query registers its cursor on the request URI, so open cursors can be refreshed. The data
 * methods are synchronized on the provider, and applyBatch wraps a list of operations in one
 * database transaction.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Provides access to a database of orders, order acknowledgements and vehicle data.
 * The DB has three tables, orders, order_acks (order acknowledgements) and vehdata.
 */
public class OFContentProvider extends ContentProvider {

    /**
     * Tag for the warning logged when onUpgrade discards the old tables.
     */
    private static final String TAG = "OFContentProvider";

    // Used for the UriMatcher
    private static final int ORDERS = 1;
    /**
     * Match codes must stay distinct; the *_ID codes are for single-row URIs whose second path
     * segment is the row id.
     */
    private static final int ORDER_ID = 2;
    private static final int ORDER_ACKS = 3;
    private static final int ORDER_ACK_ID = 4;
    private static final int VEHICLE_DATA = 5;

    private static final String DATABASE_NAME = "of-basic.db";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * all three tables and their data.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The matcher only recognises URIs with exactly this authority; any other authority yields
     * NO_MATCH.
     */
    public static final String AUTHORITY = "com.pritalia.app.display.order_fulfillment_basic";

    /**
     * Unknown URIs match as UriMatcher.NO_MATCH, which reaches the default branch of each switch
     * and throws IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Once set on SQLiteQueryBuilder, a map limits which columns a caller may request: a requested
     * name not among the keys makes the query throw, and a null projection selects every mapped
     * column.
     */
    private static final HashMap<String, String> sOrdersProjectionMap;
    private static final HashMap<String, String> sOrderAcksProjectionMap;
    private static final HashMap<String, String> sVehicleDataProjectionMap;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "orders", ORDERS);
        // The "#" wildcard matches only a numeric segment, so "orders/42" gives ORDER_ID while
        // "orders/abc" gives NO_MATCH; the later "_id=" string building relies on this.
        sUriMatcher.addURI(AUTHORITY, "orders/#",
                ORDER_ID);
        sUriMatcher.addURI(AUTHORITY, "order_acks", ORDER_ACKS);
        sUriMatcher.addURI(AUTHORITY, "order_acks/#",
                ORDER_ACK_ID);
        // vehdata has only a list URI, because the table is kept to a single row.
        sUriMatcher.addURI(AUTHORITY, "vehdata", VEHICLE_DATA);

        /* Convenience Projection Maps */

        sOrdersProjectionMap = new HashMap<String, String>();
        // Keys here must match the columns created in onCreate; a column added to the table but
        // not to this map cannot be requested through query.
        sOrdersProjectionMap.put("_id", "_id");
        sOrdersProjectionMap.put("type",
                "type");
        sOrdersProjectionMap.put("ref_order_id",
                "ref_order_id");
        sOrdersProjectionMap.put("id_ext",
                "id_ext");
        sOrdersProjectionMap.put("cur_workflow_state",
                "cur_workflow_state");
        sOrdersProjectionMap.put("name01",
                "name01");
        sOrdersProjectionMap.put("street01",
                "street01");
        sOrdersProjectionMap.put("country01",
                "country01");
        sOrdersProjectionMap.put("zip01",
                "zip01");
        sOrdersProjectionMap.put("city01",
                "city01");
        sOrdersProjectionMap.put("latitude01",
                "latitude01");
        sOrdersProjectionMap.put("longitude01",
                "longitude01");
        sOrdersProjectionMap.put("contact_name01",
                "contact_name01");
        sOrdersProjectionMap.put("contact_phone01",
                "contact_phone01");
        sOrdersProjectionMap.put("timewindow_begin01",
                "timewindow_begin01");
        sOrdersProjectionMap.put("timewindow_end01",
                "timewindow_end01");
        sOrdersProjectionMap.put("name02",
                "name02");
        sOrdersProjectionMap.put("street02",
                "street02");
        sOrdersProjectionMap.put("country02",
                "country02");
        sOrdersProjectionMap.put("zip02",
                "zip02");
        sOrdersProjectionMap.put("city02",
                "city02");
        sOrdersProjectionMap.put("latitude02",
                "latitude02");
        sOrdersProjectionMap.put("longitude02",
                "longitude02");
        sOrdersProjectionMap.put("contact_name02",
                "contact_name02");
        sOrdersProjectionMap.put("contact_phone02",
                "contact_phone02");
        sOrdersProjectionMap.put("timewindow_begin02",
                "timewindow_begin02");
        sOrdersProjectionMap.put("timewindow_end02",
                "timewindow_end02");
        sOrdersProjectionMap.put("order_text",
                "order_text");
        sOrdersProjectionMap.put("created",
                "created");
        sOrdersProjectionMap.put("modified",
                "modified");

        // Same identity mapping for order_acks, matching its CREATE TABLE statement.
        sOrderAcksProjectionMap = new HashMap<String, String>();
        sOrderAcksProjectionMap.put("_id", "_id");
        sOrderAcksProjectionMap.put("ref_order_id",
                "ref_order_id");
        sOrderAcksProjectionMap.put("cur_workflow_state",
                "cur_workflow_state");
        sOrderAcksProjectionMap.put("cur_workflow_state_time",
                "cur_workflow_state_time");
        sOrderAcksProjectionMap.put("driver",
                "driver");
        sOrderAcksProjectionMap.put("obu",
                "obu");
        sOrderAcksProjectionMap.put("latitude",
                "latitude");
        sOrderAcksProjectionMap.put("longitude",
                "longitude");
        sOrderAcksProjectionMap.put("gps_time",
                "gps_time");
        sOrderAcksProjectionMap.put("odometer",
                "odometer");
        sOrderAcksProjectionMap.put("sendtime",
                "sendtime");

        // Identity mapping for vehdata, matching its CREATE TABLE statement.
        sVehicleDataProjectionMap = new HashMap<String, String>();
        sVehicleDataProjectionMap.put("_id", "_id");
        sVehicleDataProjectionMap.put("veh_id",
                "veh_id");
        sVehicleDataProjectionMap.put("driver",
                "driver");
        sVehicleDataProjectionMap.put("latitude",
                "latitude");
        sVehicleDataProjectionMap.put("longitude",
                "longitude");
        sVehicleDataProjectionMap.put("gps_time",
                "gps_time");
        sVehicleDataProjectionMap.put("odometer",
                "odometer");
    }

    /**
     * This class helps open, create, and upgrade the database file.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Opening is lazy: the file is created or upgraded only on the first getWritableDatabase
         * call, not when the provider starts.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet. "_id INTEGER PRIMARY KEY"
            // aliases the SQLite rowid, so the id returned by insert is the _id used in item URIs.
            db.execSQL("CREATE TABLE orders ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "type INTEGER,"
                    + "ref_order_id INTEGER,"
                    + "id_ext TEXT,"
                    + "cur_workflow_state INTEGER,"
                    + "name01 TEXT,"
                    + "street01 TEXT,"
                    + "country01 TEXT,"
                    + "zip01 TEXT,"
                    + "city01 TEXT,"
                    + "latitude01 REAL,"
                    + "longitude01 REAL,"
                    + "contact_name01 TEXT,"
                    + "contact_phone01 TEXT,"
                    + "timewindow_begin01 INTEGER,"
                    + "timewindow_end01 INTEGER,"
                    + "name02 TEXT,"
                    + "street02 TEXT,"
                    + "country02 TEXT,"
                    + "zip02 TEXT,"
                    + "city02 TEXT,"
                    + "latitude02 REAL,"
                    + "longitude02 REAL,"
                    + "contact_name02 TEXT,"
                    + "contact_phone02 TEXT,"
                    + "timewindow_begin02 INTEGER,"
                    + "timewindow_end02 INTEGER,"
                    + "order_text TEXT,"
                    + "created INTEGER,"
                    + "modified INTEGER"
                    + ");");

            db.execSQL("CREATE TABLE order_acks ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "ref_order_id INTEGER,"
                    + "cur_workflow_state INTEGER,"
                    + "cur_workflow_state_time INTEGER,"
                    + "driver TEXT,"
                    + "obu TEXT,"
                    + "latitude REAL,"
                    + "longitude REAL,"
                    + "gps_time INTEGER,"
                    + "odometer INTEGER,"
                    + "sendtime INTEGER"
                    + ");");

            db.execSQL("CREATE TABLE vehdata ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "veh_id TEXT,"
                    + "driver TEXT,"
                    + "latitude REAL,"
                    + "longitude REAL,"
                    + "gps_time INTEGER,"
                    + "odometer INTEGER"
                    + ");");
            // Seeds the single vehdata row with every column NULL. The "veh_id" null-column hack
            // is needed because SQL has no plain INSERT with an empty column list.
            db.insert("vehdata", // table name
                    "veh_id", // column to set null, if values is empty
                    new ContentValues()); // values
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version difference, up or down, drops all tables; no data is migrated.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");

            db.execSQL("DROP TABLE IF EXISTS orders");
            db.execSQL("DROP TABLE IF EXISTS order_acks");
            db.execSQL("DROP TABLE IF EXISTS vehdata");
            // Recreating through onCreate also restores the seeded vehdata row.
            onCreate(db);
        }
    }

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; no disk access happens here, so start-up stays cheap and open
        // errors surface on the first data call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs,
            String sortOrder) {
        // The builder collects the table, projection map and fixed row filter for whichever URI
        // matched before the single query call below.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String orderBy;

        switch (sUriMatcher.match(uri)) {
            case ORDERS:
                qb.setTables("orders");
                qb.setProjectionMap(sOrdersProjectionMap);
                // A null or empty sortOrder falls back to ordering by workflow state ascending,
                // then newest created first.
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "cur_workflow_state ASC, created DESC";
                } else {
                    orderBy = sortOrder;
                }
                break;

            case ORDER_ID:
                qb.setTables("orders");
                qb.setProjectionMap(sOrdersProjectionMap);
                // appendWhere is ANDed with the caller's selection. For example, "orders/7" plus
                // selection "type=?" selects rows with _id=7 and a matching type.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "cur_workflow_state ASC, created DESC";
                } else {
                    orderBy = sortOrder;
                }
                break;

            case ORDER_ACKS:
                qb.setTables("order_acks");
                qb.setProjectionMap(sOrderAcksProjectionMap);
                if (TextUtils.isEmpty(sortOrder)) {
                    // Without a caller sort order, acknowledgements come newest row id first.
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }
                break;

            case ORDER_ACK_ID:
                qb.setTables("order_acks");
                qb.setProjectionMap(sOrderAcksProjectionMap);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }
                break;

            case VEHICLE_DATA:
                qb.setTables("vehdata");
                qb.setProjectionMap(sVehicleDataProjectionMap);
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // No GROUP BY or HAVING is ever applied; projection and selection are passed through and
        // checked against the projection map.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        // The returned cursor is registered on the exact request URI, so only notifications for
        // that URI can trigger a requery.
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case ORDERS:
                // "dir" types describe list URIs and "item" types single-row URIs; vehdata only
                // has a dir type.
                return "vnd.android.cursor.dir/vnd.of.orders";

            case ORDER_ID:
                return "vnd.android.cursor.item/vnd.of.order";

            case ORDER_ACKS:
                return "vnd.android.cursor.dir/vnd.of.order_acks";

            case ORDER_ACK_ID:
                return "vnd.android.cursor.item/vnd.of.order_ack";

            case VEHICLE_DATA:
                return "vnd.android.cursor.dir/vnd.of.vehdata";

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues initialValues) {
        Uri newUri = null;
        // Only the list URIs accept inserts; an item URI such as "orders/3" falls to default and
        // throws.
        switch (sUriMatcher.match(uri)) {
            case ORDERS:
                newUri = insertOrder(uri, initialValues);
                break;

            case ORDER_ACKS:
                newUri = insertOrderAck(uri, initialValues);
                break;

            case VEHICLE_DATA:
                newUri = insertVehicleData(initialValues);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return newUri;
    }

    private Uri insertOrder(Uri uri, ContentValues initialValues) {
        ContentValues values;
        if (initialValues != null) {
            // Copying leaves the caller's ContentValues untouched while defaults are added below.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // One timestamp is taken, so an order created without either field gets identical created
        // and modified values.
        Long now = Long.valueOf(System.currentTimeMillis());

        // Make sure that the fields are all set
        if (values.containsKey("created") == false) {
            values.put("created", now);
        }

        if (values.containsKey("modified") == false) {
            values.put("modified", now);
        }

        // ref_order_id and type default to 0 when the caller omits them, so these columns are not
        // left NULL by an insert through this path.
        if (values.containsKey("ref_order_id") == false) {
            values.put("ref_order_id", 0);
        }

        if (values.containsKey("type") == false) {
            values.put("type", 0);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The values always hold at least the four defaulted keys here, so no null-column hack is
        // needed. SQLiteDatabase.insert returns -1 on failure, which leads to the SQLException
        // below.
        long rowId = db.insert("orders", null, values);
        if (rowId > 0) {
            // The item URI is built from OrdersContract.CONTENT_URI, not the incoming URI; row id
            // 12 gives that base with "/12" appended.
            Uri orderUri = ContentUris.withAppendedId(OrdersContract.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(orderUri, null);
            return orderUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    private Uri insertOrderAck(Uri uri, ContentValues initialValues) {
        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Unlike orders, no defaults are filled in; the caller's columns are stored as given.
        long rowId = db.insert("order_acks", null, values);
        if (rowId > 0) {
            Uri orderAckUri = ContentUris.withAppendedId(OrderAcksContract.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(orderAckUri, null);
            return orderAckUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    private Uri insertVehicleData(ContentValues initialValues) {
        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // The vehdata table holds a single row created with the database, so inserting updates it;
        // after a delete emptied the table, the row is inserted anew
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The update touches every vehdata row; a count of 0 means the table is empty, for example
        // after a delete, so a new row is inserted instead.
        if (updateVehicleData(db, values) == 0) {
            // The "veh_id" hack lets an empty ContentValues still create a row.
            db.insert("vehdata", "veh_id", values);
        }
        // Always returns the list URI, because vehdata has no per-row URIs.
        return VehicleDataContract.CONTENT_URI;
    }

    /**
     * Has no where clause, so it changes every row in vehdata. That is the single row, created with
     * the database or inserted after a delete. Returns the number of rows changed.
     */
    private int updateVehicleData(SQLiteDatabase writableDB, ContentValues values) {
        return writableDB.update("vehdata",
                values,
                null,
                null);
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] whereArgs) {
        // All delete branches share one writable handle and send one notification after the
        // switch.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case ORDERS:
                // A null where clause deletes every order.
                count = db.delete("orders", where, whereArgs);
                break;

            case ORDER_ID:
                String orderId = uri.getPathSegments().get(1);
                // The caller's clause is wrapped in parentheses, so "_id=5" combined with "a=1 OR
                // b=2" stays "_id=5 AND (a=1 OR b=2)" and cannot widen past row 5.
                count = db.delete("orders",
                        "_id=" + orderId +
                                (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        whereArgs);
                break;

            case ORDER_ACKS:
                count = db.delete("order_acks", where, whereArgs);
                break;

            case ORDER_ACK_ID:
                String orderAckId = uri.getPathSegments().get(1);
                count = db.delete("order_acks",
                        "_id=" + orderAckId +
                                (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        whereArgs);
                break;

            case VEHICLE_DATA:
                // The caller's where and whereArgs are ignored; this always empties vehdata, and
                // the next insert recreates the row.
                count = db.delete("vehdata",
                        null,
                        null);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of the request URI are notified even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String where,
            String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case ORDERS:
                // A null where clause updates every order; modified is not stamped automatically
                // on update.
                count = db.update("orders", values, where, whereArgs);
                break;

            case ORDER_ID:
                // The numeric id comes from the "#" match, so the concatenated "_id=" clause holds
                // only digits.
                String orderId = uri.getPathSegments().get(1);
                count = db.update("orders", values,
                        "_id=" + orderId +
                                (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        whereArgs);
                break;

            case ORDER_ACKS:
                count = db.update("order_acks", values, where,
                        whereArgs);
                break;

            case ORDER_ACK_ID:
                String orderAckId = uri.getPathSegments().get(1);
                count = db.update("order_acks", values,
                        "_id=" + orderAckId +
                                (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        whereArgs);
                break;

            case VEHICLE_DATA:
                // The caller's where and whereArgs are ignored, and the returned count is 0 only
                // when vehdata is empty.
                count = updateVehicleData(db, values);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified on the request URI regardless of how many rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations) throws
            OperationApplicationException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // All operations share one transaction: either all of them commit, or none do.
        db.beginTransaction();
        try {
            // Results are filled in order, because later operations may read earlier results
            // through back-references.
            int N = operations.size();
            ContentProviderResult[] results = new ContentProviderResult[N];
            for (int i = 0; i < N; i++) {
                ContentProviderOperation operation = operations.get(i);
                // apply calls back into this provider's insert, update or delete on the same
                // thread; Java monitors are reentrant, so the synchronized methods do not
                // deadlock, and their writes run inside the open transaction.
                results[i] = operation.apply(this, results, i);
            }
            // If any operation throws, this line is skipped and endTransaction rolls the whole
            // batch back, though change notifications already sent by earlier operations are not
            // withdrawn.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

}
