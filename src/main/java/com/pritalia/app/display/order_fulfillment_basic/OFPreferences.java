package com.pritalia.app.display.order_fulfillment_basic;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the app's settings; OFService reads "box_ip_addr" from the default shared preferences
 * when it is started.
 */
public class OFPreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
