package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;

import java.util.List;

/**
 * One stateless object serving several callback types: window insets, update-info fetch outcome,
 * billing updates, and chaining a remote config fetch.
 */
public final class UpdateInfoListener
        implements PurchasesUpdatedListener, W2.c_2, SuccessContinuation, OnCanceledListener, OnFailureListener, Q.z_2 {

    // Pads the view by the system bar insets
    @Override
    public Q.I0_2 f(View view, Q.I0_2 windowInsetsCompat) {
        int code = ExitActivity.defaultCode;
        Intrinsics.checkNotNullParameter(view, "v");
        J.d_2 bars = windowInsetsCompat.a.f(7);
        Intrinsics.checkNotNullExpressionValue(bars, "getInsets(...)");
        // Replaces any padding from the layout, with all four sides following the bars.
        view.setPadding(bars.a, bars.b, bars.c, bars.d);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }

    @Override
    public Object get() {
        // get() always throws and is not meant to be called.
        throw new IllegalStateException();
    }

    @Override
    public void onCanceled() {
        com.brilaro.adssdk.logger.a_2.a(Level.DEBUG, Category.IAU, "Update info fetch cancelled", null);
        com.brilaro.adssdk.advert.a_2.a("IAU_info_fetch_cancelled", "IAU_info_fetch_cancelled");
    }

    @Override
    public void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "it");
        String message = "Exception getting Update info:" + exc.getMessage();
        com.brilaro.adssdk.logger.a_2.a(Level.ERROR, Category.IAU, message, exc);
        com.brilaro.adssdk.advert.a_2.a("IAU_info_fetch_fail", "IAU_info_fetch_fail");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Purchase updates are checked and then ignored.
        Intrinsics.checkNotNullParameter(billingResult, "<unused var>");
    }

    @Override
    public Task then(Object response) {
        // The fetch response is passed straight to FirebaseRemoteConfig.f.
        return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) response);
    }
}
