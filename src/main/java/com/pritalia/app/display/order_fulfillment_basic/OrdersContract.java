/*
 * Declares the names that address the orders table through a content provider: URI, MIME types,
 * column names and a default sort. BaseColumns adds _ID and _COUNT, and the private constructor
 * keeps this a holder of constants only.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract definition for orders.
 */
public final class OrdersContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.pritalia.app.display.order_fulfillment_basic/orders");
    public static final String TABLE_NAME = "orders";

    /**
     * The directory type names the whole orders collection and the item type a single order.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.of.orders";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.of.order";

    /**
     * A value equal to WorkflowStatemachine.TRANSPORT (1) marks an order whose second address the
     * list shows.
     */
    public static final String TYPE ="type";                    // INTEGER:  order type
    public static final String ID_EXT = "id_ext";               // TEXT:     external id of order, e.g. order number etc.
    public static final String REF_ORDER_ID ="ref_order_id";
    public static final String CUR_WORKFLOW_STATE = "cur_workflow_state";       // INTEGER: state of order, see WorkflowStatemachine for possible values
    /**
     * Columns ending in 01 describe the first address and those ending in 02 the second, in the
     * same shape.
     */
    public static final String NAME01 = "name01";
    public static final String CONTACT_NAME01 = "contact_name01";
    public static final String CONTACT_PHONE01 = "contact_phone01";
    public static final String STREET01 = "street01";
    public static final String COUNTRY01 = "country01";
    public static final String ZIP01 = "zip01";
    public static final String CITY01 = "city01";
    public static final String TIMEWINDOW_BEGIN01 = "timewindow_begin01";
    /**
     * OrderListCursorAdapter reads the end values as epoch milliseconds and treats zero or less as
     * no time set.
     */
    public static final String TIMEWINDOW_END01 = "timewindow_end01";
    public static final String LATITUDE01 = "latitude01";
    public static final String LONGITUDE01 = "longitude01";
    public static final String NAME02 = "name02";
    public static final String CONTACT_NAME02 = "contact_name02";
    public static final String CONTACT_PHONE02 = "contact_phone02";
    public static final String STREET02 = "street02";
    public static final String COUNTRY02 = "country02";
    public static final String ZIP02 = "zip02";
    public static final String CITY02 = "city02";
    public static final String TIMEWINDOW_BEGIN02 = "timewindow_begin02";
    public static final String TIMEWINDOW_END02 = "timewindow_end02";
    public static final String LATITUDE02 = "latitude02";
    public static final String LONGITUDE02 = "longitude02";
    /**
     * May contain line breaks; the list view turns them into spaces.
     */
    public static final String ORDER_TEXT = "order_text";
    public static final String MODIFIED_DATE = "modified";
    public static final String CREATED_DATE = "created";

    // fields for sqlite3:
    public static final String DEFAULT_SORT_ORDER = CUR_WORKFLOW_STATE + " ASC, " +
                                                    CREATED_DATE + " DESC";

    private OrdersContract() {}

}
