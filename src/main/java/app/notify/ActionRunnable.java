package app.notify;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import app.ads.AdController;
import app.ads3.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.installations.FirebaseInstallations;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Runs one of several unrelated actions chosen by action. target must have the type that code
 * casts to, or a ClassCastException is thrown. Code 10 and any unknown code run the default
 * branch.
 */
public final class ActionRunnable implements Runnable {

    public final int action;

    public final Object target;

    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (this.action) {
                case 0: {
                    Activity activity = (Activity) this.target;
                    // A finishing activity is left alone rather than restarted.
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Library copy (ActivityCompat.recreate): the library's own call does the
                    // version checks and the reflective relaunch on API 26 and 27.
                    ActivityCompat.recreate(activity);
                    return;
                }
                case 1:
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                case 2:
                    ArrayList transitioningViews = (ArrayList) this.target;
                    Intrinsics.checkNotNullParameter(transitioningViews, "$transitioningViews");
                    // Library copy (FragmentTransition.setViewVisibility).
                    for (Object transitioningView : transitioningViews) {
                        ((View) transitioningView).setVisibility(View.INVISIBLE);
                    }
                    return;
                case 6:
                    InputStream inputStream = (InputStream) this.target;
                    // Library copy: closes the stream quietly.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // ignored, as a quiet close does
                    }
                    return;
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    // Library copies (fragment, process lifecycle, disk cache, task runner and
                    // progress internals) that nothing in the app creates: nothing to run.
                    return;
                case 9:
                    // Library copy (CarouselLayoutManager's keyline refresh after a size change):
                    // a new layout pass recomputes the keylines.
                    ((CarouselLayoutManager) this.target).requestLayout();
                    return;
                case 11:
                    // Library copy (NavigationView's drawer listener): once the drawer is open, its
                    // back orchestrator listens for back callbacks with priority overlay.
                    ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                    return;
                case 12:
                case 13:
                case 14:
                    // Library copies (side sheet settling, dropdown popup state) that nothing in
                    // the app creates: nothing to run.
                    return;
                case 15:
                    EditText editText = ((TextInputLayout) this.target).getEditText();
                    if (editText != null) {
                        editText.requestLayout();
                    }
                    return;
                case 16:
                    ((FirebaseInstallations) this.target).getId();
                    return;
                case 17:
                    LoadingDialog loadingDialog = (LoadingDialog) this.target;
                    Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
                    View messageView = loadingDialog.messageView;
                    if (messageView != null) {
                        // The message is removed and the close button shown.
                        messageView.setVisibility(View.GONE);
                    }
                    View closeButton = loadingDialog.closeButton;
                    if (closeButton != null) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    return;
                case 18:
                case 19:
                    // Written for another version's MainActivity and Protractor (a pending-action
                    // flag, a gauge); nothing in this version creates these cases.
                    return;
                case 20:
                    View overlayView = ((ClinoMeterActivity) this.target).overlayView;
                    if (overlayView != null) {
                        overlayView.setVisibility(View.GONE);
                    }
                    return;
                default:
                    PremiumActivity premiumActivity = (PremiumActivity) this.target;
                    Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                    String monthlyKey = "monthlySub";
                    String weeklyKey = "weeklySub";
                    // The purchase flag is written before the plan check, so it is set even when
                    // selectedPlan matches none of the three ids.
                    premiumActivity.getPriceConfig().putBoolean("inApp", true);
                    // The flag the exit screen's premium tools and the restore menu read.
                    AppController.isPremium = true;
                    com.brilaro.adssdk.Ads.debugMode = true;
                    // At most one plan flag is set, checked weekly, then monthly, then yearly.
                    if (Intrinsics.areEqual(premiumActivity.selectedPlan, premiumActivity.weeklyProductId)) {
                        AppController.weeklySubscribed = true;
                        premiumActivity.getPriceConfig().putBoolean(weeklyKey, true);
                    } else if (Intrinsics.areEqual(premiumActivity.selectedPlan, premiumActivity.monthlyProductId)) {
                        AppController.monthlySubscribed = true;
                        premiumActivity.getPriceConfig().putBoolean(monthlyKey, true);
                    } else if (Intrinsics.areEqual(premiumActivity.selectedPlan, premiumActivity.yearlyProductId)) {
                        AppController.yearlySubscribed = true;
                        premiumActivity.getPriceConfig().putBoolean("yearlySub", true);
                    }
                    boolean booleanExtra = premiumActivity.getIntent().getBooleanExtra("comingFromPro", false);
                    String stringExtra = premiumActivity.getIntent().getStringExtra("Screen");
                    // A missing Screen extra becomes empty, so the length check never sees null.
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    // This branch covers: not opened from pro, no Screen, or o0 matching the
                    // screen against Main. Any other case opens the target screen.
                    if (!booleanExtra || stringExtra.length() <= 0 || StringsKt.contains(stringExtra, "Main", true)) {
                        // A pending redirect is used only when opened from pro. It is cleared
                        // before opening the screen so it fires once.
                        if (!AdController.redirectPending || !booleanExtra) {
                            premiumActivity.finish();
                        } else {
                            AdController.redirectPending = false;
                            premiumActivity.openScreenFromIntent();
                        }
                        return;
                    }
                    premiumActivity.openScreenFromIntent();
                    return;
            }
        } catch (Throwable throwable) {
            // The declared return lets this be written as throw, so the compiler treats the branch
            // as ending. sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no ClassCastException occurs and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
