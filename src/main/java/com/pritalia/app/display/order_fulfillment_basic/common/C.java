/*
 * Shared constants naming the notification intent action, its title extra key and the log tag.
 */
package com.pritalia.app.display.order_fulfillment_basic.common;

public class C {

    public static final String INTENT_NAME_NOTIFY = "com.pritalia.app.display.notification.NOTIFY";
    /**
     * Extra key under which the notification title string is sent.
     */
    public static final String INTENT_EXTRA_TITLE = "intent_extra_title";

    public static final String TAG = "OFService";

}
