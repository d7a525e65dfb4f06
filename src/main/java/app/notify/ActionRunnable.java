package app.notify;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.h0_2;
import androidx.lifecycle.Lifecycle;

import app.ads.AdController;
import app.altitude.AltitudeGauge;
import app.ads3.LoadingDialog;
import app.graphics.path.PathUtils;
import app.ui.listeners.DispatchedTask;

import kotlin.jvm.internal.Intrinsics;

import drag.DragHelper;
import drawer.DrawerCallback;
import drawer.DrawerStateHolder;
import dropdown.DropdownMenu;
import dropdown.ExposedDropdown;
import progress.ProgressController;
import sheet.SideSheetTask;
import sink.ProgressSink;
import storage.CacheState;
import storage.DiskCache;
import tasks.ResourceCache;
import tasks.TaskRunner;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.installations.FirebaseInstallations;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.Protractor;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import java.io.Closeable;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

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
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 28 and above use the platform recreate directly.
                    if (sdkInt >= 28) {
                        Class activityThreadClass = ShapeClipper.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class activityThreadClass = ShapeClipper.activityThreadClass;
                        // API 26 and 27 relaunch through reflection
                        boolean relaunchByReflection = sdkInt == 26 || sdkInt == 27;
                        Method recreateMethod = ShapeClipper.relaunchMethod;
                        // The reflective path runs only when its handles were found: the relaunch
                        // method on API 26 and 27, and a stop method on every level. Otherwise it
                        // falls to plain recreate.
                        if ((!relaunchByReflection || recreateMethod != null)
                                && (ShapeClipper.performStopLegacyMethod != null || ShapeClipper.performStopMethod != null)) {
                            try {
                                Object token = ShapeClipper.tokenField.get(activity);
                                // Without a token or thread object the activity cannot be
                                // targeted, so control falls to plain recreate.
                                if (token != null) {
                                    Object activityThread = ShapeClipper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        ShapeAppearance callbacks = new ShapeAppearance(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ShapeClipper.mainHandler;
                                        // One task is posted before the relaunch. The finally
                                        // posts the second even when the relaunch throws.
                                        handler.post(new DispatchedTask(callbacks, token, 2));
                                        try {
                                            if (!relaunchByReflection) {
                                                activity.recreate();
                                            } else {
                                                // The argument count must match the reflected method
                                                // or invoke throws. Only the token is set, with 0
                                                // and three false flags.
                                                Object[] args = new Object[9];
                                                args[0] = token;
                                                args[1] = null;
                                                args[2] = null;
                                                args[3] = 0;
                                                args[4] = Boolean.FALSE;
                                                args[5] = null;
                                                args[6] = null;
                                                args[7] = Boolean.FALSE;
                                                args[8] = Boolean.FALSE;
                                                recreateMethod.invoke(activityThread, args);
                                            }
                                        } finally {
                                            handler.post(new DispatchedTask(application, callbacks, 3));
                                        }
                                        // Returning skips the fallback below, so the activity is
                                        // relaunched once.
                                        return;
                                    }
                                }
                            } catch (Throwable th) {
                                // fall back to a plain recreate below
                            }
                        }
                        // Reached when a reflective handle is missing or the reflective path
                        // threw.
                        activity.recreate();
                    }
                    return;
                }
                case 1:
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                case 2:
                    ArrayList arrayList = (ArrayList) this.target;
                    Intrinsics.checkNotNullParameter(arrayList, "$transitioningViews");
                    h0_2.a(4, arrayList);
                    return;
                case 3:
                    androidx.fragment.app.A_2.a((androidx.fragment.app.A_2) this.target);
                    return;
                case 4:
                    androidx.lifecycle.K_2 lifecycleOwner = (androidx.lifecycle.K_2) this.target;
                    androidx.lifecycle.K_2 ownerInstance = androidx.lifecycle.K_2.w;
                    Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                    if (lifecycleOwner.p == 0) {
                        lifecycleOwner.q = true;
                        lifecycleOwner.t.e(Lifecycle.Event.ON_PAUSE);
                    }
                    // ON_STOP is sent only once q is set, as the pause branch above does, so stop
                    // does not come before a recorded pause.
                    if (lifecycleOwner.o == 0 && lifecycleOwner.q) {
                        lifecycleOwner.t.e(Lifecycle.Event.ON_STOP);
                        lifecycleOwner.r = true;
                    }
                    return;
                case 5:
                    DiskCache diskCache = (DiskCache) this.target;
                    // Locks are taken as diskCache.lock, then cacheState. Other code taking both
                    // must use the same order to avoid deadlock.
                    synchronized (diskCache.lock) {
                        diskCache.active = false;
                        CacheState cacheState = diskCache.cacheState;
                        synchronized (cacheState) {
                            // The flags are cleared and needsSync raised under one lock, so no
                            // holder of cacheState's lock sees one change without the other.
                            Arrays.fill(cacheState.flags, false);
                            cacheState.needsSync = true;
                        }
                        Closeable closeable = diskCache.closeable;
                        if (closeable != null) {
                            // An IOException from close propagates through sneakyThrow after both
                            // locks are released. active and the flags are already reset by then.
                            closeable.close();
                        }
                    }
                    return;
                case 6:
                    InputStream inputStream = (InputStream) this.target;
                    HashMap hashMap = ResourceCache.cache;
                    PathUtils.closeQuietly(inputStream);
                    return;
                case 7:
                    TaskRunner taskRunner = (TaskRunner) this.target;
                    ExecutorService executor = TaskRunner.EXECUTOR;
                    taskRunner.deliverResult();
                    return;
                case 8:
                    ProgressController progressController = (ProgressController) this.target;
                    progressController.getClass();
                    ProgressTask progressTask = new ProgressTask(progressController, 8);
                    ((ProgressSink) progressController.sink).post(progressTask);
                    return;
                case 9:
                    ((CarouselLayoutManager) this.target).n0();
                    return;
                case 11:
                    DrawerStateHolder drawerStateHolder = (DrawerStateHolder) this.target;
                    DrawerCallback dragListener = drawerStateHolder.callback;
                    // With no callback the change is dropped. The third argument is always true
                    // here.
                    if (dragListener != null) {
                        dragListener.onChanged(drawerStateHolder.first, drawerStateHolder.second, true);
                    }
                    return;
                case 12:
                    SideSheetTask sideSheetTask = (SideSheetTask) this.target;
                    sideSheetTask.pending = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetTask.behavior;
                    DragHelper viewDragHelper = sideSheetBehavior.w;
                    // While the helper is still settling, settle is requested again with the same
                    // target state. After that, the state is passed on only when v is 2.
                    if (!(viewDragHelper == null || !viewDragHelper.continueSettling())) {
                        sideSheetTask.settle(sideSheetTask.targetState);
                        return;
                    } else if (sideSheetBehavior.v == 2) {
                        sideSheetBehavior.x(sideSheetTask.targetState);
                        return;
                    } else {
                        return;
                    }
                case 13:
                    ((DropdownMenu) this.target).update(true);
                    return;
                case 14:
                    ExposedDropdown exposedDropdown = (ExposedDropdown) this.target;
                    boolean isPopupShowing = exposedDropdown.autoCompleteView.isPopupShowing();
                    exposedDropdown.updatePopupState(isPopupShowing);
                    // The field is updated after updatePopupState, so during that call it still
                    // holds the previous value.
                    exposedDropdown.popupShowing = isPopupShowing;
                    return;
                case 15:
                    ((TextInputLayout) this.target).r.requestLayout();
                    return;
                case 16:
                    ((FirebaseInstallations) this.target).getId();
                    return;
                case 17:
                    LoadingDialog loadingDialog = (LoadingDialog) this.target;
                    int defaultValue = LoadingDialog.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
                    View messageView = loadingDialog.messageView;
                    if (messageView != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE: the message is removed and the
                        // close button shown.
                        messageView.setVisibility(8);
                    }
                    View closeButton = loadingDialog.closeButton;
                    if (closeButton != null) {
                        closeButton.setVisibility(0);
                    }
                    return;
                case 18:
                    MainActivity mainActivity = (MainActivity) this.target;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    mainActivity.isActionPending = false;
                    return;
                case 19:
                    Protractor protractor = (Protractor) this.target;
                    int initialState = Protractor.INITIAL_STATE;
                    protractor.getClass();
                    // Each run replaces any previous gauge.
                    protractor.gauge = new AltitudeGauge(protractor, protractor.gaugeView);
                    return;
                case 20:
                    View overlayView = ((ClinoMeterActivity) this.target).overlayView;
                    if (overlayView != null) {
                        overlayView.setVisibility(8);
                    }
                    return;
                default:
                    PremiumActivity premiumActivity = (PremiumActivity) this.target;
                    int premiumInitialState = PremiumActivity.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                    String monthlyKey = "monthlySub";
                    String weeklyKey = "weeklySub";
                    // The purchase flag is written before the plan check, so it is set even when
                    // selectedPlan matches none of the three ids.
                    premiumActivity.getPriceConfig().putBoolean("inApp", true);
                    com.brilaro.adssdk.a_2.c = true;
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
                    if (!booleanExtra || stringExtra.length() <= 0 || kotlin.text.b_2.o0(stringExtra, "Main", true)) {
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
