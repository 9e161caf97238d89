/*
 * Declares the URI, MIME types and column names for the vehicle data table; _ID and _COUNT come
 * from BaseColumns and the private constructor prevents instances.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract definition for vehicle data.
 */
public class VehicleDataContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.pritalia.app.display.order_fulfillment_basic/vehdata");
    public static final String TABLE_NAME = "vehdata";

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.of.vehdata";
    /**
     * Uses the same vnd.of.vehdata suffix as the directory type, differing only in the base
     * prefix.
     */
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.of.vehdata";

    public static final String VEH_ID = "veh_id";
    public static final String DRIVER = "driver";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ODOMETER = "odometer";
    public static final String GPS_TIME = "gps_time";

    /**
     * Sorting by _ID descending returns rows with the highest ids first.
     */
    public static final String DEFAULT_SORT_ORDER = _ID + " DESC";

    private VehicleDataContract() {}
}
