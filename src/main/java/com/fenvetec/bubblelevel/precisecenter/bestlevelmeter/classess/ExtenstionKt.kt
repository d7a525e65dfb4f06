/*
 * Offers three helpers that share no state: a coroutine wrapper that runs a step before, a step on
 * the IO dispatcher and a step after; a connectivity check that picks its API by Android version;
 * and a call that raises the ring stream to its maximum volume.
 */
@file:JvmName("ExtenstionKt")

package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <T> LifecycleCoroutineScope.executeAsyncTask(
    beforeAction: () -> Unit,
    backgroundAction: () -> T?,
    onResult: (T?) -> Unit
) {
    // On a lifecycleScope this launch starts on the main thread and is cancelled when the
    // lifecycle is destroyed, so onResult is skipped if the owner dies while backgroundAction is
    // running.
    this.launch {
        beforeAction()
        val result = withContext(Dispatchers.IO) {
            backgroundAction()
        }
        onResult(result)
    }
}

@Suppress("DEPRECATION")
fun Context?.isNetworkAvailable(): Boolean {
    if (this == null) {
        return false
    }
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)
        // Only Wi-Fi, cellular or Ethernet transports count as connected; with no active network
        // the capabilities are null and the result is false.
        capabilities?.run {
            when {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } ?: false
    } else {
        cm.activeNetworkInfo?.isConnected == true
    }
}



fun setVolumeToMax(context: BubbleActivity) {
    // Runs in a new scope that is not tied to any lifecycle; flags 0 means no volume UI is shown.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_RING)
            audioManager?.setStreamVolume(
                AudioManager.STREAM_RING,
                maxVolume ?: 0,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("setVolumeToMax error", "setVolumeToMax error: $Unit")
        }
    }
}
