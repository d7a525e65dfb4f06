package com.brilaro.adssdk.billing

import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.AdUtils

/**
 * Starts [subscription] for [productId] in [activity]'s lifecycleScope (the coroutine that
 * [BillingManager.launchSubscription] launches); [onWebViewDisabled] runs when web view is off.
 */
fun startSubscription(
    activity: FragmentActivity,
    billing: BillingManager,
    productId: String,
    onWebViewDisabled: (() -> Unit)?
) {
    activity.lifecycleScope.launch {
        subscription(billing, productId, onWebViewDisabled, null)
    }
}

/**
 * Internal — starts the subscription purchase for [productId].
 *
 * If web view is not available, [onWebViewDisabled] is called instead. The
 * product is looked up in the billing instance's loaded product list and the
 * purchase flow is launched for the first match. Any failure is logged and
 * passed to [onError].
 */
internal suspend fun CoroutineScope.subscription(
    billing: BillingManager,
    productId: String,
    onWebViewDisabled: (() -> Unit)?,
    onError: ((Throwable) -> Unit)?
) {
    val error = Level.ERROR
    val tag = Category.Billing
    try {
        // The check runs on the IO dispatcher, and this coroutine suspends at await until it
        // finishes.
        val isWebViewAvailable = async(Dispatchers.IO) {
            AdUtils.checkWebViewAvailable(billing.context)
        }
        if (!isWebViewAvailable.await()) {
            Logger.log(Level.DEBUG, tag, "web view disabled", null)
            onWebViewDisabled?.invoke()
            return
        }
        val subscriptionDetails = billing.subscriptionDetails
        val availableSubs = subscriptionDetails?.filterTo(ArrayList()) { details -> details.productId == productId }
        // A null list or no matching product only logs and returns, so onError is not called.
        if (availableSubs.isNullOrEmpty()) {
            Logger.log(error, tag, "product ID not found", null)
            return
        }
        // If several entries share the productId, only the first one is launched.
        BillingManager.launchSubFlow(billing, availableSubs[0], onError)
    } catch (e: Throwable) {
        Logger.log(error, tag, "error creating subscription request:" + e.message, null)
        onError?.invoke(e)
    }
}
