package com.brilaro.adssdk.advert

import events.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import app.ui.AdUtils

/**
 * Internal — logs a Firebase Analytics event built from [eventName] and
 * [eventParams] through [AdUtils.logEvent].
 */
internal suspend fun CoroutineScope.firebaseAnalytics(eventName: String, eventParams: String) {
    // Suspends until AdUtils.logEvent returns; eventParams goes in as a single string.
    AdUtils.logEvent(AnalyticsEvent(eventName, eventParams))
}
