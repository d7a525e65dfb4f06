package app.consent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;

import prefs.PreferenceStore;

/**
 * Shared by the consent listeners. consentForm and consentInformation may be null.
 */
public final class ConsentState {
    public final FragmentActivity activity;
    public PreferenceStore consentForm;
    public ConsentInformation consentInformation;

    public ConsentState(FragmentActivity activity) {
        this.activity = activity;
    }
}
