package app.consent;

import androidx.fragment.app.F_2;

import com.google.android.ump.ConsentInformation;

import prefs.PreferenceStore;

/**
 * Shared by the consent listeners. consentForm and consentInformation may be null.
 */
public final class ConsentState {
    public final F_2 activity;
    public PreferenceStore consentForm;
    public ConsentInformation consentInformation;

    public ConsentState(F_2 activity) {
        this.activity = activity;
    }
}
