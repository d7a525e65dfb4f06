/*
 * Keeps a static isPremium flag read from the boolean "inApp" in the app's preferences. The value
 * is read once when the class loads and again on every subclass onCreate, so a screen created
 * later sees a purchase stored since.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.outline.AppPrefs;

/**
 * Base of the older version's screens (PrivacyActivity). isPremium mirrors the stored purchase
 * ("inApp" in the app's preferences): read when the class is first used and again on each of its
 * screens' creation. It starts unpaid.
 */
public class BaseActivity extends AppCompatActivity {
    public static boolean isPremium;

    static {
        // The class can load before the Application has set instance; in that case the read is
        // skipped and isPremium keeps false.
        AppController app = AppController.instance;
        if (app != null) {
            isPremium = readPurchase(app);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reread on every creation so a purchase stored in the meantime takes effect.
        isPremium = readPurchase(this);
    }

    private static boolean readPurchase(Context context) {
        // The file name comes from AppPrefs.getPrefsName, and a missing "inApp" key counts as
        // false.
        return context.getSharedPreferences(AppPrefs.getPrefsName(context), Context.MODE_PRIVATE)
                .getBoolean("inApp", false);
    }
}
