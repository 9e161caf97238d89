package com.pritalia.app.display.order_fulfillment_basic;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
