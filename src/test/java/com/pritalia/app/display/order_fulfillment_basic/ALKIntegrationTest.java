package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ALKIntegrationTest {

    private static long warnings() {
        return ShadowLog.getLogsForTag("ALKIntegration").stream()
                .filter(log -> log.msg.equals("Messaging is not connected.")).count();
    }

    @Test
    public void theApplicationsStartLoadsTheNavigationLibrary() {
        assertTrue(ALKIntegration.isConnected());
    }

    @Test
    public void pauseAndExitSendTheirMessagesWhenConnectedAndOnlyWarnWhenNot() {
        ALKIntegration.onPause();
        assertTrue(ALKIntegration.isConnected());
        ALKIntegration.exitCoPilot();
        assertFalse(ALKIntegration.isConnected());
        assertEquals(0, warnings());

        ALKIntegration.onPause();
        ALKIntegration.exitCoPilot();
        assertEquals(2, warnings());
    }
}
