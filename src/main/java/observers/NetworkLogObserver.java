/*
 * Debug-logs every network availability value it receives.
 */
package observers;

import androidx.lifecycle.Observer;

import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

/**
 * Observer that keeps the network LiveData active and logs each change of availability.
 */
public final class NetworkLogObserver implements Observer<Boolean> {

    @Override
    public void onChanged(Boolean available) {
        // available is a boxed Boolean and prints as true, false or null.
        Logger.log(Level.DEBUG, Category.General, "network available: " + available, null);
    }

    /** All instances are one observer to LiveData, so a new instance can remove the registered one. */
    @Override
    public boolean equals(Object other) {
        // Equal to any instance, so removeObserver called with a fresh instance finds the one
        // added earlier.
        return other instanceof NetworkLogObserver;
    }

    @Override
    public int hashCode() {
        // Every instance has the same hash, which matches equals, so hash-based collections also
        // treat them as one.
        return NetworkLogObserver.class.hashCode();
    }
}
