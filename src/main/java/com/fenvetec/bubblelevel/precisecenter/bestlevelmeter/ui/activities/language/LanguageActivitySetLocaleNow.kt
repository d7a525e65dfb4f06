package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language

import android.content.Context
import android.os.Build
import appcompat.CompatDelegate
import appcompat.LocaleListCalls
import appcompat.LocaleManagerCalls
import locale.AppLocaleList
import locale.PlatformLocaleList
import app.outline.AppPrefs

/**
 * Persists and applies pendingLanguage only when it differs from savedLanguage. It always moves on
 * to the next screen.
 */
fun LanguageActivity.setLocaleNow() {
    val appContext: Context = this

    if (pendingLanguage != savedLanguage) {
        val prefs = appContext.getSharedPreferences(
            AppPrefs.getPrefsName(appContext),
            Context.MODE_PRIVATE
        )
        prefs.edit()
            .putString("selectedLanguage", pendingLanguage)
            .apply()

        val locales = AppLocaleList.forLanguageTags(pendingLanguage)
        // On API 33+ the locales go to the platform manager. If it is null, only the preference is
        // saved.
        if (Build.VERSION.SDK_INT >= 33) {
            // the platform locale manager applies the app locales itself
            val localeManager = CompatDelegate.getLocaleManager()
            if (localeManager != null) {
                LocaleManagerCalls.setApplicationLocales(
                    localeManager,
                    LocaleListCalls.forLanguageTags((locales.impl as PlatformLocaleList).localeList.toLanguageTags())
                )
            }
        } else if (locales != CompatDelegate.requestedAppLocales) {
            synchronized(CompatDelegate.appLocalesLock) {
                CompatDelegate.requestedAppLocales = locales
                CompatDelegate.applyAppLocales()
            }
        }
    }
    LanguageActivity.proceedToNextScreen(this)
}
