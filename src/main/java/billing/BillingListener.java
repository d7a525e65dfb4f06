package billing;

/**
 * The screen that a BillingManager serves; BillingCallbacks and BillingUpdateTask hand their
 * results back to it on its UI thread.
 */
public interface BillingListener {
}
