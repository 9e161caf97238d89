package com.pritalia.app.display.order_fulfillment_basic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's and the device's part for the app under Robolectric: Wi-Fi, the box's address,
 * starting the service that the app asked for, and running the main looper in real time.
 */
final class AppHost {

    private AppHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Reports Wi-Fi (connected or not) as the active network. */
    static void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    static void setBoxAddress(String address) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("box_ip_addr", address).commit();
    }

    /** Creates and starts the service from the start request that the app made. */
    static ServiceController<OFService> startRequestedService() throws InterruptedException {
        Intent request = null;
        for (int i = 0; request == null && i < 100; i++) {
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (request == null) {
                Thread.sleep(50);
            }
        }
        if (request == null) {
            throw new AssertionError("the app asked for no service");
        }
        return Robolectric.buildService(OFService.class, request).create().startCommand(0, 1);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            runFor(20);
        }
    }

    /** Runs the main looper for the given time, its clock in step with the real one. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
