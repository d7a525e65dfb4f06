package app.consent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;

import prefs.PreferenceStore;

/**
 * Shared by the consent listeners. preferenceStore and consentInformation may be null.
 */
public final class ConsentState {
    public final FragmentActivity activity;
    public PreferenceStore preferenceStore;
    public ConsentInformation consentInformation;

    public ConsentState(FragmentActivity activity) {
        this.activity = activity;
    }
}
