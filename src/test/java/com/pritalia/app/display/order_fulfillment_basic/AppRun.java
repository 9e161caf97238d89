/*
 * Drives the whole app for a wall-clock period and asserts nothing. It turns on Wi-Fi, sets a
 * loopback box address, brings up the main activity and starts the service that the activity
 * requested, then keeps advancing the main looper. Every 200 ms it rebuilds a text dump of the
 * order list and prints the dump only when it differs from the last one, so a list that does not
 * change produces no output. The loop ends early once the main activity is finishing.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test: runs it as Android would for -Drun.seconds seconds (60 unless
 * given), printing the app's log and the order list's rows whenever they change.
 * mvn -q test -Dtest=AppRun -Drun.seconds=120
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws InterruptedException {
        // Sends Robolectric's captured Log output to the console so that the app's log appears
        // alongside the row dumps.
        ShadowLog.stream = System.out;
        AppHost.setWifi(true);
        AppHost.setBoxAddress("127.0.0.1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.startRequestedService();

        ListView list = main.findViewById(android.R.id.list);
        String shown = null;
        // run.seconds is read as an integer system property; with -Drun.seconds=120 the loop stops
        // after 120000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("run.seconds", 60);
        while (System.currentTimeMillis() < end && !main.isFinishing()) {
            AppHost.runFor(200);
            StringBuilder rows = new StringBuilder();
            // The adapter is checked on each pass because the list may not have one yet; in that
            // case no rows are added.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                rows.append("  row ").append(i + 1).append(':');
                appendTexts(list.getAdapter().getView(i, null, list), rows);
                rows.append('\n');
            }
            // shown starts as null, so the first dump is always printed.
            if (!rows.toString().equals(shown)) {
                shown = rows.toString();
                System.out.print("Order list (" + list.getAdapter().getCount() + " rows):\n" + shown);
            }
        }
    }

    /**
     * Walks the row's view tree depth first and appends the text of each visible TextView in child
     * order; hidden text views and leaves that are not text views add nothing.
     */
    private static void appendTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
