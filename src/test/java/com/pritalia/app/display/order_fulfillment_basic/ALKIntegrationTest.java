/*
 * Checks ALKIntegration's start-up and messaging under Robolectric, reading the outcome from the
 * library file that start writes and from the warnings logged under the ALKIntegration tag. None
 * of the tests calls start before asserting a connection, so they depend on the application's own
 * start having connected already.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ALKIntegrationTest {

    /**
     * Counts only the not-connected warnings, so other lines logged under the same tag do not
     * change the totals checked below.
     */
    private static long warnings() {
        return ShadowLog.getLogsForTag("ALKIntegration").stream()
                .filter(log -> log.msg.equals("Messaging is not connected.")).count();
    }

    @Test
    public void theApplicationsStartLoadsTheNavigationLibrary() {
        assertTrue(ALKIntegration.isConnected());
    }

    @Test
    public void aFailedCopyLeavesNoLibrarySoTheNextStartCopiesItAgain() throws IOException {
        String dir = AppHost.app().getDir("copy", 0).toString();
        // A closed AssetManager makes the first start's copy fail, and the test expects that
        // failure to leave no library file for the second start to skip.
        AssetManager failing = new AssetManager();
        failing.close();
        ALKIntegration.start(dir, failing);
        ALKIntegration.start(dir, AppHost.app().getAssets());
        try (InputStream part = AppHost.app().getAssets().open("libalksdk1.so")) {
            // The copied file must have exactly the asset's length, so a partial file left by the
            // failed attempt would show up as a mismatch.
            assertEquals(part.readAllBytes().length, new File(dir, "libalksdk.so").length());
        }
    }

    @Test
    public void pauseAndExitSendTheirMessagesWhenConnectedAndOnlyWarnWhenNot() {
        // onPause while connected keeps the connection, exitCoPilot then drops it, and neither
        // call logs a warning.
        ALKIntegration.onPause();
        assertTrue(ALKIntegration.isConnected());
        ALKIntegration.exitCoPilot();
        assertFalse(ALKIntegration.isConnected());
        assertEquals(0, warnings());

        // Once disconnected, each call only warns, which gives one warning for each of the two
        // calls.
        ALKIntegration.onPause();
        ALKIntegration.exitCoPilot();
        assertEquals(2, warnings());
    }
}
