package app.ui.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import base.ActivityHolder;

public abstract class PurchaseAwareActivity extends ActivityHolder {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored purchase state is read here but its value is not used
        prefs.getBoolean("inApp", false);
    }

    /**
     * Reads the stored flag on every call, so a purchase written to default preferences shows
     * without recreating the activity; false when the key is absent.
     */
    public final boolean isInApp() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("inApp", false);
    }
}
