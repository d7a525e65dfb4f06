/*
 * Persists and applies the pending language when it differs from the saved one, by writing
 * selectedLanguage to the app preferences and setting the application locales. It then always
 * moves on through proceedToNextScreen.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.outline.AppPrefs

fun LanguageActivity.setLocaleNow() {
    val context: Context = this

    // If the two values are equal, the write is skipped, so picking the current language only
    // navigates.
    if (pendingLanguage != savedLanguage) {
        val prefs = context.getSharedPreferences(
            AppPrefs.getPrefsName(context),
            Context.MODE_PRIVATE
        )
        prefs.edit()
            .putString("selectedLanguage", pendingLanguage)
            .apply()

        val locales = LocaleListCompat.forLanguageTags(pendingLanguage)
        // AppCompat hands the locales to the platform on API 33+ and applies them itself below.
        AppCompatDelegate.setApplicationLocales(locales)
    }
    LanguageActivity.proceedToNextScreen(this)
}
