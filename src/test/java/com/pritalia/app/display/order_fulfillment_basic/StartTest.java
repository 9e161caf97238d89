package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsTheNavigationLibrary() {
        assertTrue(ALKIntegration.isConnected());
    }
}
