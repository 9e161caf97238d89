/*
 * Holds the column names, MIME types and content URI of the order-acknowledgment table that
 * OFService reads and marks as sent; through BaseColumns it also supplies _ID, the row key. The
 * class carries only constants, and its private constructor prevents instantiation.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class OrderAcksContract implements BaseColumns {

	private OrderAcksContract() {
	}

	public static final String TABLE_NAME = "order_acks";
	public static final String REF_ORDER_ID = "ref_order_id";
	public static final String CUR_WORKFLOW_STATE = "cur_workflow_state";
	public static final String CUR_WORKLFOW_STATE_TIME = "cur_workflow_state_time";
	public static final String DRIVER = "driver";
	public static final String OBU = "obu";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String GPS_TIME = "gps_time";
	public static final String ODOMETER = "odometer";

	/** Timestamp (UTC in ms since UNIX epoch) when the acknowledgment was sent. This field
	 * may contain NULL. */
	public static final String SENDTIME = "sendtime";

	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
		+ "/vnd.of.order_acks";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
		"/vnd.of.order_ack";

	/**
	 * Its authority is the same one OFService passes to applyBatch; single rows are addressed by
	 * appending an _ID.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.pritalia.app.display.order_fulfillment_basic/order_acks");

	/**
	 * Highest _ID first, which puts the most recently inserted rows at the top.
	 */
	public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
}
