package com.pritalia.app.display.order_fulfillment_basic.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.pritalia.app.display.order_fulfillment_basic.common.C;

/**
 * This is basically a wrapper for the notification app: it starts the activity
 * handling the notify intent, if one is installed, in a new task.
 */

public class NotificationFactory {
    public static NotificationFactory INSTANCE = new NotificationFactory();

    public void fireNotification(Context ctx, String title) {
        Intent notificationIntent = new Intent(C.INTENT_NAME_NOTIFY);
        // Resolving first avoids ActivityNotFoundException when nothing handles the action; then
        // only an error is logged.
        ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(notificationIntent, 0);
        if (resolveInfo != null) {
            // NEW_TASK lets ctx be a service or application context; starting an activity from a
            // non-activity context without it throws.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra(C.INTENT_EXTRA_TITLE, title);
            Log.d(C.TAG, "Notification app found. Launching notification");
            ctx.startActivity(notificationIntent);
        } else {
            Log.e(C.TAG, "NO activity matching intent filter "+C.INTENT_NAME_NOTIFY+" found!");
        }
    }
}
