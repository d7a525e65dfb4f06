/*
 * Runs the angle meter screen, where a live camera preview fills a container, a lock icon flips
 * the static AngleView.isLocked flag, and a native ad with a shimmer placeholder loads into a
 * frame. onCreate builds the HeaderBinding by hand and must finish before loadAndShowNative and
 * the click listeners, because each of them reads binding. The camera is opened in onResume and
 * released in onPause and onDestroy, so each resume starts with mCamera at null. A failed ad load
 * writes a pause-until timestamp into the static AppGlobals.toolNativePauseUntil, and later calls
 * to loadAndShowNative check that timestamp before loading.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import app.ui.binding.HeaderBinding;
import app.ui.binding.NativeAdBinding;
import app.ui.binding.ShimmerListBinding;

import app.altitude.ActionDispatcher;
import app.altitude.AngleMeterClickListener;
import app.altitude.AngleMeterInvoker;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import kotlin.Unit;

import tracking.AdConfigHolder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.AngleView;

import androidx.core.content.ContextCompat;

import app.ads.AdController;

import base.ActivityHolder;

import ads.nativead.NativeAdLoader;

import preview.CameraPreview;

public final class AngleMeterActivity extends ActivityHolder {
    /**
     * Set to true in onPause and never reset in this class.
     */
    private boolean appPausedOnce;
    private HeaderBinding binding;
    /**
     * True from onPause until a resume that gets past both the permission and the camera-feature
     * checks. On a device without a camera, onResume returns early and this stays true.
     */
    private boolean isPaused;
    private AdView mAdView;
    /**
     * Null whenever no camera is held: stopCamera nulls it, and setUpCamera reassigns it on each
     * resume.
     */
    private Camera mCamera;
    private CameraPreview mPreview;

    /**
     * These public static methods forward to the private handlers below, so other code can reach
     * them with an activity instance. The Unit return values let them serve as Kotlin function
     * results.
     */
    public static void onLockClick(AngleMeterActivity activity, View view) {
        toggleScreenLock(activity, view);
    }

    public static void onBackClick(AngleMeterActivity activity, View view) {
        logBackAndFinish(activity, view);
    }

    public static Unit onNativeLoaded(AngleMeterActivity activity) {
        return handleNativeLoaded(activity);
    }

    public static Unit onNativeFailed(AngleMeterActivity activity) {
        return handleNativeFailed(activity);
    }

    public static Unit onNativeClicked() {
        return logNativeClicked();
    }

    public static Unit onNativeImpression() {
        return logNativeImpression();
    }

    public static Unit onNativeValidated(AngleMeterActivity activity) {
        return handleNativeValidated(activity);
    }

    private final void loadAndShowNative() {
        boolean frameLayoutEmpty = false;
        // A previous load failed recently: skip loading until the retry time has passed
        if (com.bumptech.glide.AppGlobals.toolNativePauseUntil > System.currentTimeMillis()) {
            HeaderBinding headerBinding = this.binding;
            if (headerBinding != null) {
                FrameLayout frameLayout = headerBinding.nativeAdFrame;
                // An ad already attached by an earlier load stays visible. Only an empty frame is
                // hidden, while the shimmer placeholder is hidden in every case, so nothing is
                // left loading during the pause window.
                if (frameLayout.getChildCount() == 0) {
                    frameLayoutEmpty = true;
                }
                if (frameLayoutEmpty) {
                    HeaderBinding headerBinding2 = this.binding;
                    if (headerBinding2 != null) {
                        View view = headerBinding2.nativeAdFrame;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                HeaderBinding headerBinding3 = this.binding;
                if (headerBinding3 != null) {
                    ShimmerListBinding shimmerListBinding = headerBinding3.shimmer;
                    if (shimmerListBinding != null) {
                        View view2 = shimmerListBinding.rootView;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
            return;
        }
        // The placeholder is shown only when the frame holds no ad yet, so a reload behind an ad
        // that is already showing does not bring the shimmer back.
        HeaderBinding headerBinding4 = this.binding;
        if (headerBinding4 != null) {
            FrameLayout frameLayout2 = headerBinding4.nativeAdFrame;
            if (frameLayout2 != null && frameLayout2.getChildCount() == 0) {
                HeaderBinding headerBinding5 = this.binding;
                if (headerBinding5 != null) {
                    ShimmerListBinding shimmerListBinding2 = headerBinding5.shimmer;
                    if (shimmerListBinding2 != null) {
                        View view3 = shimmerListBinding2.rootView;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // Each call inflates a new ad layout and passes its views, the target frame and five
        // callbacks to the loader. frameLayout3 is null if binding has not been set yet.
        NativeAdBinding nativeAdBinding = NativeAdBinding.inflate(getLayoutInflater());
        Application application = getApplication();
        NativeAdLoader nativeAdLoader = new NativeAdLoader(application, "angel");
        String adUnitId = getString(R.string.angel_indicator_native_id);
        // The flag is passed through to the loader as is; this method starts the load whatever its
        // value.
        boolean showNativeAd = AdController.nativeAdEnabled;
        HeaderBinding headerBinding6 = this.binding;
        FrameLayout frameLayout3 = headerBinding6 != null ? headerBinding6.nativeAdFrame : null;
        // The loaded, failed and validated callbacks are bound to this activity and told apart by
        // index. The click and impression callbacks carry no activity.
        AngleMeterInvoker onLoaded = new AngleMeterInvoker(this, 0);
        AngleMeterInvoker onFailed = new AngleMeterInvoker(this, 1);
        AngleMeterInvoker onValidated = new AngleMeterInvoker(this, 2);
        ActionDispatcher onClicked = new ActionDispatcher(2);
        ActionDispatcher onImpression = new ActionDispatcher(3);
        MaterialButton materialButton = nativeAdBinding.callToActionButton;
        nativeAdLoader.loadNativeAd(adUnitId, showNativeAd, frameLayout3, nativeAdBinding.adView, nativeAdBinding.adAppIcon, nativeAdBinding.adHeadline, nativeAdBinding.descriptionAds, materialButton, null, onLoaded, onFailed, onValidated, onClicked, onImpression);
    }

    /**
     * On a successful load only the shimmer is hidden, and the frame's visibility is left
     * unchanged.
     */
    private static final Unit handleNativeLoaded(AngleMeterActivity activity) {
        AdvertAnalytics.logFirebaseItemSelect("angel_native_ad_loaded", "angel_native_ad_loaded");
        HeaderBinding headerBinding = activity.binding;
        if (headerBinding != null) {
            ShimmerListBinding shimmerListBinding = headerBinding.shimmer;
            if (shimmerListBinding != null) {
                View view = shimmerListBinding.rootView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * A failure starts the pause window now. For example, with retryDelaySeconds at 30,
     * toolNativePauseUntil becomes the current time plus 30000 ms, and any loadAndShowNative call
     * within that window returns before loading. Both the frame and the shimmer are hidden,
     * subject to the null checks on binding.
     */
    private static final Unit handleNativeFailed(AngleMeterActivity activity) {
        AdvertAnalytics.logFirebaseItemSelect("angel_native_ad_failed", "angel_native_ad_failed");
        long retryDelay = AdController.retryDelaySeconds * 1000;
        com.bumptech.glide.AppGlobals.toolNativePauseUntil = System.currentTimeMillis() + retryDelay;
        HeaderBinding headerBinding = activity.binding;
        if (headerBinding != null) {
            View view = headerBinding.nativeAdFrame;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        HeaderBinding headerBinding2 = activity.binding;
        if (headerBinding2 != null) {
            ShimmerListBinding shimmerListBinding = headerBinding2.shimmer;
            if (shimmerListBinding != null) {
                View view2 = shimmerListBinding.rootView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Validation hides the frame and the shimmer just as a failure does, but it sets no retry
     * pause.
     */
    private static final Unit handleNativeValidated(AngleMeterActivity activity) {
        AdvertAnalytics.logFirebaseItemSelect("angel_native_ad_validated", "angel_native_ad_validated");
        HeaderBinding headerBinding = activity.binding;
        if (headerBinding != null) {
            View view = headerBinding.nativeAdFrame;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        HeaderBinding headerBinding2 = activity.binding;
        if (headerBinding2 != null) {
            ShimmerListBinding shimmerListBinding = headerBinding2.shimmer;
            if (shimmerListBinding != null) {
                View view2 = shimmerListBinding.rootView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Click and impression only log an event and touch no views, which is why they take no
     * activity.
     */
    private static final Unit logNativeClicked() {
        AdvertAnalytics.logFirebaseItemSelect("angel_native_ad_clicked", "angel_native_ad_clicked");
        return Unit.INSTANCE;
    }

    private static final Unit logNativeImpression() {
        AdvertAnalytics.logFirebaseItemSelect("angel_native_ad_got_impression", "angel_native_ad_got_impression");
        return Unit.INSTANCE;
    }

    /**
     * The preview is stopped before the callback is cleared and the camera released. Both fields
     * are then nulled so the next setUpCamera opens a new camera. Clearing the container removes
     * the old preview view, so a later setUpCamera adds exactly one. When onDestroy calls this
     * after onPause, mCamera is already null, so the call only logs and clears the container.
     */
    private final void stopCamera() {
        try {
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_stop_camera", "angle_meter_stop_camera-->Click");
            Camera camera = this.mCamera;
            if (camera != null) {
                camera.stopPreview();
            }
            Camera camera2 = this.mCamera;
            if (camera2 != null) {
                camera2.setPreviewCallback(null);
            }
            Camera camera3 = this.mCamera;
            if (camera3 != null) {
                camera3.release();
            }
            this.mCamera = null;
            this.mPreview = null;
            HeaderBinding headerBinding = this.binding;
            if (headerBinding != null) {
                LinearLayout linearLayout = headerBinding.cameraContainer;
                if (linearLayout != null) {
                    linearLayout.removeAllViews();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and fields that were not yet nulled keep their
            // values.
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_stop_camera_exception", "angle_meter_stop_camera_exception-->Click");
            e.printStackTrace();
        }
    }

    @Override // base.ActivityHolder
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // The superclass back handling is skipped: the screen logs the same event as the back
        // button and finishes.
        AdvertAnalytics.logFirebaseItemSelect("angle_meter_back_press", "angle_meter_back_press-->Click");
        finish();
    }

    /**
     * Flips the shared AngleView.isLocked flag. When binding or the icon view is null, the
     * flag still flips but the icon is not updated.
     */
    private static final void toggleScreenLock(AngleMeterActivity angleMeterActivity, View view) {
        ImageView lockIcon;
        int iconRes;
        // After the flip, a flag of false shows ic_lock_ and a flag of true shows ic_unlock. Each
        // branch logs its own event before changing the flag.
        if (AngleView.isLocked) {
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_screen_lock", "angle_meter_screen_lock-->Click");
            AngleView.isLocked = false;
            HeaderBinding headerBinding = angleMeterActivity.binding;
            if (headerBinding == null) {
                return;
            }
            lockIcon = headerBinding.lockIcon;
            if (lockIcon == null) {
                return;
            }
            iconRes = R.drawable.ic_lock_;
        } else {
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_screen_un_lock", "angle_meter_screen_un_lock-->Click");
            AngleView.isLocked = true;
            HeaderBinding headerBinding2 = angleMeterActivity.binding;
            if (headerBinding2 == null) {
                return;
            }
            lockIcon = headerBinding2.lockIcon;
            if (lockIcon == null) {
                return;
            }
            iconRes = R.drawable.ic_unlock;
        }
        lockIcon.setImageResource(iconRes);
    }

    private static final void logBackAndFinish(AngleMeterActivity angleMeterActivity, View view) {
        AdvertAnalytics.logFirebaseItemSelect("angle_meter_back_press", "angle_meter_back_press-->Click");
        angleMeterActivity.finish();
    }

    /**
     * Camera.open() takes the first back-facing camera and returns null when there is none, and
     * the null checks then skip the orientation and preview start. The 90-degree display
     * orientation suits a portrait screen. The preview view is added to the container before
     * startPreview runs. Because this runs on every resume, it depends on stopCamera in onPause
     * having released the previous camera.
     */
    private final void setUpCamera() {
        Log.d("CameraTesting", "setUpCamera: dsfsfds ");
        try {
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_set_up_camera", "angle_meter_set_up_camera-->Click");
            Camera camera = Camera.open();
            this.mCamera = camera;
            if (camera != null) {
                camera.setDisplayOrientation(90);
            }
            this.mPreview = new CameraPreview(this, this.mCamera);
            this.mPreview.setCamera(this.mCamera);
            HeaderBinding headerBinding = this.binding;
            if (headerBinding != null) {
                LinearLayout linearLayout = headerBinding.cameraContainer;
                if (linearLayout != null) {
                    linearLayout.addView(this.mPreview);
                }
            }
            Camera camera2 = this.mCamera;
            if (camera2 != null) {
                camera2.startPreview();
            }
        } catch (Exception e) {
            // A camera that cannot be opened, for example one held elsewhere, ends up here.
            // mCamera then keeps the value it had before the call, which after a stopCamera is
            // null.
            Log.d("CameraTesting", "setUpCamera: dsfdsfdsffdsffsdf");
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_set_up_camera_exception", "angle_meter_set_up_camera_exception-->Click");
            e.printStackTrace();
        }
    }

    @Override // base.ActivityHolder, android.app.Activity
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated with no parent, so the root stands alone and is handed to
        // setContentView below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_indicator, null, false);
        // missingId is updated before each lookup, so the exception at the end reports the id
        // recorded for the first lookup that returned null.
        int missingId = R.id.ImgBack;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, R.id.ImgBack);
        if (backButton != null) {
            missingId = R.id.ImgScreenLockStatus;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, R.id.ImgScreenLockStatus);
            if (lockIcon != null) {
                missingId = R.id.LLCamera;
                LinearLayout cameraContainer = ViewBindings.findChildViewById(rootView, R.id.LLCamera);
                if (cameraContainer != null) {
                    missingId = R.id.frameLayout;
                    FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
                    if (frameLayout != null) {
                        missingId = R.id.title;
                        View shimmerView = ViewBindings.findChildViewById(rootView, R.id.shimmerLayout);
                        if (shimmerView != null) {
                            ShimmerListBinding shimmerBinding = ShimmerListBinding.bind(shimmerView);
                            missingId = R.id.textView;
                            if (ViewBindings.findChildViewById(rootView, R.id.textView) != null) {
                                missingId = R.id.topLayout;
                                if (ViewBindings.findChildViewById(rootView, R.id.topLayout) != null) {
                                    // binding is set before setContentView and loadAndShowNative,
                                    // because the ad load and the listener setup both read it. The
                                    // textView and topLayout lookups are only checked for presence
                                    // and are not stored.
                                    this.binding = new HeaderBinding((ConstraintLayout) rootView, backButton, lockIcon, cameraContainer, frameLayout, shimmerBinding);
                                    setContentView((ConstraintLayout) rootView);
                                    loadAndShowNative();
                                    AdvertAnalytics.logFirebaseItemSelect("angle_meter_on_create", "angle_meter_on_create");
                                    HeaderBinding headerBinding = this.binding;
                                    if (headerBinding != null) {
                                        View view = headerBinding.lockIcon;
                                        if (view != null) {
                                            // The lock icon and the back button each get an
                                            // AngleMeterClickListener bound to this activity, told
                                            // apart by index.
                                            view.setOnClickListener(new AngleMeterClickListener(this, 0));
                                        }
                                    }
                                    HeaderBinding headerBinding2 = this.binding;
                                    if (headerBinding2 != null) {
                                        View view2 = headerBinding2.backButton;
                                        if (view2 != null) {
                                            view2.setOnClickListener(new AngleMeterClickListener(this, 1));
                                        }
                                    }
                                    Log.d("loadingCall", "requesting");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the message carries the resource name
        // of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // stopCamera copes with a camera that onPause has already released, and the banner is
        // destroyed only if one was set.
        super.onDestroy();
        AdvertAnalytics.logFirebaseItemSelect("angle_meter_on_destroy", "angle_meter_on_destroy-->Click");
        stopCamera();
        AdView adView = this.mAdView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        // The banner is paused before super.onPause and the camera is released after it. The two
        // pause flags are set last.
        AdView adView = this.mAdView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        stopCamera();
        this.isPaused = true;
        this.appPausedOnce = true;
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. An empty grantResults array, as when the request is
        // cancelled, counts as a denial and shows a toast instead of opening the camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AdvertAnalytics.logFirebaseItemSelect("angle_meter_permission_granted", "angle_meter_permission_granted-->Click");
                setUpCamera();
                return;
            }
            AdvertAnalytics.logFirebaseItemSelect("angle_meter_permission_not_granted", "angle_meter_permission_not_granted-->Click");
            Toast.makeText(this, getString(R.string.Allowpermission), Toast.LENGTH_SHORT).show();
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // Without camera permission the activity finishes, yet execution still falls through to
        // the banner resume and screen bookkeeping below. On a device with no camera the method
        // returns before them. The camera is opened only when both checks pass.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else if (!getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
            return;
        } else {
            setUpCamera();
        }
        AdView adView = this.mAdView;
        if (adView != null) {
            adView.resume();
        }
        // currentScreen and screenResumed are static fields in AdConfigHolder, so other code can
        // read which screen was last resumed.
        AdConfigHolder.currentScreen = "Angle Meter";
        AdConfigHolder.screenResumed = true;
        this.isPaused = false;
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
    }
}
