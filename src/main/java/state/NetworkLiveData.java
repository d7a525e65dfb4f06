/*
 * Publishes whether the device has a network. The starting value is read at once from the active
 * network. After that, the system's default network callback reports changes: it is registered
 * when the first observer becomes active and unregistered when the last one stops. postValue is
 * used because the callback runs on a system thread, and the volatile field copies the value for
 * readers that are not observers.
 */
package state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

/**
 * Network availability as LiveData: starts from the active network, then follows the default
 * network callback while it has active observers. {@code available} holds the latest state.
 */
public final class NetworkLiveData extends LiveData<Boolean> {
    public volatile boolean available;
    private final ConnectivityManager connectivityManager;
    /**
     * One callback object for the whole life of this LiveData, so unregister gets the same
     * instance that was registered.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            available = true;
            postValue(Boolean.TRUE);
        }

        @Override
        public void onLost(Network network) {
            available = false;
            postValue(Boolean.FALSE);
        }
    };

    public NetworkLiveData(Context context) {
        // The first value is given to the constructor, so this may be built off the main thread.
        super(isConnected(context));
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read back from the initial value, so the field and the LiveData start out equal.
        available = Boolean.TRUE.equals(getValue());
    }

    private static Boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No connectivity service or no active network counts as offline.
        return info != null && info.isConnected();
    }

    @Override
    protected void onActive() {
        if (connectivityManager != null) {
            try {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } catch (RuntimeException e) {
                // Without the callback the state stays at the value read at construction.
            }
        }
    }

    @Override
    protected void onInactive() {
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (RuntimeException e) {
                // The callback was not registered.
            }
        }
    }
}
