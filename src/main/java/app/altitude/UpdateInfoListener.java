/*
 * Handles window insets, the cancel and failure outcomes of an in-app update info task, and
 * billing purchase updates. The insets handler replaces the view's padding with the system bar
 * sizes. Cancel and failure each log under the IAU category and send a matching analytics event,
 * while purchase updates are received and dropped.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Logger;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;

import java.util.List;

/**
 * One stateless object serving several callback types: window insets, update-info fetch outcome
 * and billing updates.
 */
public final class UpdateInfoListener
        implements PurchasesUpdatedListener, OnCanceledListener, OnFailureListener, OnApplyWindowInsetsListener {

    // Pads the view by the system bar insets
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(view, "v");
        Insets bars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        // Padding is replaced, not added: a view with top padding 8 under a 24 status bar ends
        // with a top padding of 24, not 32.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }

    @Override
    public void onCanceled() {
        Logger.log(Level.DEBUG, Category.IAU, "Update info fetch cancelled", null);
        ItemAnalytics.logItemEvent("IAU_info_fetch_cancelled", "IAU_info_fetch_cancelled");
    }

    @Override
    public void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "it");
        String message = "Exception getting Update info:" + exc.getMessage();
        // The exception itself is passed along with the message.
        Logger.log(Level.ERROR, Category.IAU, message, exc);
        ItemAnalytics.logItemEvent("IAU_info_fetch_fail", "IAU_info_fetch_fail");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Only the null check runs; the result and the list are ignored.
        Intrinsics.checkNotNullParameter(billingResult, "<unused var>");
    }
}
