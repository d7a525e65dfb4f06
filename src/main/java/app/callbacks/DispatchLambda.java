/*
 * Turns one Function1 class into eleven different callbacks. The constructor stores a receiver
 * object and a kind number, and invoke switches on kind to cast both the receiver and the argument
 * to the types that branch expects. The branches cover in-app update results, mode and card icon
 * toggles, notification posting, a loading countdown, saving an altitude reading, filling the
 * altitude list, forwarding a Boolean, the splash banner load and a language pick. Most branches
 * read and write public fields of their receiver directly, and most skip their work when such a
 * field is null.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import app.altitude.AltitudeAdapter;
import app.altitude.MainDialogAction;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import location.LocationData;

import app.language.LanguageItem;

import app.ads3.LoadingDialog;

import app.dialog.MultiLayoutDialog;

import app.dialog2.OptionDialog;

import app.ui.AdUtils;

import app.ui.binding.ButtonDialogBinding;
import app.ui.binding.CardBinding;
import app.ui.binding.DashboardBinding;
import app.ui.binding.ModeBinding;
import app.ui.binding.PagerBinding;
import app.ui.binding.ShimmerBinding;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;


import com.bumptech.glide.Glide;
import com.bumptech.glide.UpdateSettings;
import com.google.android.gms.ads.AdView;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.fcm.FCMService;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeList;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Runs one of several callbacks, chosen by kind. The type of target, and of the invoke argument,
 * depends on kind, so a mismatched pair throws ClassCastException. Only kinds 0 to 10 exist.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Selects the switch branch in invoke; it is fixed at construction, so one instance always
     * runs the same callback.
     */
    public final int kind;
    /**
     * Receiver the callback acts on, depending on kind: an update manager, a dialog, an activity,
     * a NotificationManager or another Function1.
     */
    public final Object target;

    /**
     * Takes the receiver before the kind, the reverse of the field order, so callers must pass the
     * arguments in this order.
     */
    public DispatchLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch returns this shared Unit except two: kind 3 returns whatever the
        // notification helper returns, and the default throws.
        Unit unitValue = Unit.INSTANCE;
        switch (kind) {
            case 0:
                AppUpdateManager updateManager = (AppUpdateManager) target;
                AppUpdateInfo info = (AppUpdateInfo) value;
                Intrinsics.checkNotNullParameter(updateManager, "this$0");
                Level DEBUG = Level.DEBUG;
                Category IAU = Category.IAU;
                Logger.log(DEBUG, IAU, "Update info fetched successfully", null);
                ItemAnalytics.logItemEvent("IAU_info_fetch_success", "IAU_info_fetch_success");
                Intrinsics.checkNotNull(info);
                // Maps the remote flag to a Play Core update type: flexibleUpdate false gives 1,
                // the immediate type, and true gives 0, the flexible type. The same value is used
                // for the allowed check and for starting the update.
                int updateType = !UpdateSettings.flexibleUpdate ? 1 : 0;
                // Value 2 is Play Core's update-available state. An update that exists but is not
                // allowed for the chosen type falls through to the no-update log below, as does
                // any other availability.
                if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType))) {
                    Activity activity = updateManager.activity;
                    // A null activity ends here after its own error log, without recording the
                    // no-update analytics event.
                    if (activity == null) {
                        Logger.log(Level.ERROR, IAU, "Provided Activity is null", null);
                        return unitValue;
                    } else if (activity.isFinishing() || activity.isDestroyed()) {
                        Logger.log(Level.ERROR, IAU, "Provided Activity is finishing or destroyed", null);
                        return unitValue;
                    } else {
                        // Stored before any dialog is built, so both startUpdate and the custom
                        // dialog path read the info from this fetch.
                        updateManager.updateInfo = info;
                        Logger.log(DEBUG, IAU, "Update available", null);
                        // Design 0 means the stock Play dialog through startUpdate. Any other
                        // value picks a custom design, and that number is also embedded in the
                        // event name: design 2 logs IAU_show_custom_dialog_2.
                        if (UpdateSettings.dialogDesign == 0L) {
                            ItemAnalytics.logItemEvent("IAU_show_google_dialog", "IAU_show_google_dialog");
                            Logger.log(DEBUG, IAU, "remote default show google app update dialog", null);
                            updateManager.startUpdate(updateManager.updateInfo, updateType);
                            return unitValue;
                        }
                        Logger.log(DEBUG, IAU, "remote: show custom app update dialog design->" + UpdateSettings.dialogDesign, null);
                        // A dialog still showing from an earlier fetch is dismissed before a new
                        // one is built.
                        Dialog dialog = updateManager.updateDialog;
                        if (dialog != null && dialog.isShowing()) {
                            Dialog dialog2 = updateManager.updateDialog;
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }
                        ItemAnalytics.logItemEvent("IAU_show_custom_dialog_" + UpdateSettings.dialogDesign, "IAU_show_custom_dialog_" + UpdateSettings.dialogDesign);
                        // The show step below uses whatever updateManager.updateDialog holds after
                        // this action runs, and shows nothing if it is null.
                        MainDialogAction dialogAction = new MainDialogAction(updateType, updateManager);
                        // A failure while building the dialog is logged and drops the earlier
                        // dialog, so no stale prompt is shown again.
                        try {
                            dialogAction.invoke();
                        } catch (Exception e) {
                            updateManager.updateDialog = null;
                            Logger.log(Level.ERROR, IAU, "can't build app update dialog:" + e.getMessage(), e);
                            return unitValue;
                        }
                        // Checked again because the activity may begin finishing while the dialog
                        // is being built, and Android does not allow showing a dialog on a
                        // finishing or destroyed activity.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            Logger.log(DEBUG, IAU, "can't show app update dialog activity finishing or destroyed", null);
                        } else {
                            Dialog dialog3 = updateManager.updateDialog;
                            if (dialog3 != null) {
                                dialog3.show();
                            }
                            Logger.log(DEBUG, IAU, "app update dialog should show", null);
                        }
                        return unitValue;
                    }
                }
                ItemAnalytics.logItemEvent("IAU_no_update_available", "IAU_no_update_available");
                Logger.log(Level.ERROR, IAU, "No Update available", null);
                return unitValue;
            case 1:
                MultiLayoutDialog modeDialog = (MultiLayoutDialog) target;
                // Unboxing throws NullPointerException on a null argument, so callers of this kind
                // must pass a real Boolean.
                boolean booleanValue = ((Boolean) value).booleanValue();
                Intrinsics.checkNotNullParameter(modeDialog, "this$0");
                // Starts from the false icon and swaps to the other drawable only when the value
                // is true.
                int iconRes = 2131231045;
                if (booleanValue) {
                    iconRes = 2131231044;
                }
                ModeBinding modeBinding = (ModeBinding) modeDialog.binding;
                if (modeBinding != null) {
                    // The binding's first field is cast to ImageView and reloaded through Glide
                    // with center cropping, which replaces any earlier image.
                    ImageView modeImage = (ImageView) modeBinding.first;
                    Glide.with(modeImage).load(iconRes).centerCrop().into(modeImage);
                }
                return unitValue;
            case 2:
                // Same steps as kind 1: true loads 2131231044 and false loads 2131231045 into the
                // mode image.
                MultiLayoutDialog modeDialog2 = (MultiLayoutDialog) target;
                boolean booleanValue2 = ((Boolean) value).booleanValue();
                Intrinsics.checkNotNullParameter(modeDialog2, "this$0");
                int iconRes2 = 2131231045;
                if (booleanValue2) {
                    iconRes2 = 2131231044;
                }
                ModeBinding modeBinding2 = (ModeBinding) modeDialog2.binding;
                if (modeBinding2 != null) {
                    ImageView modeImage2 = (ImageView) modeBinding2.first;
                    Glide.with(modeImage2).load(iconRes2).centerCrop().into(modeImage2);
                }
                return unitValue;
            case 3:
                // Hands the builder to the notification helper and returns its result directly, so
                // callers of this kind should not assume a Unit result.
                return FCMService.callNotifyWithBuilder((NotificationManager) target, (androidx.core.app.NotificationCompat.Builder) value);
            case 4:
                OptionDialog optionDialog = (OptionDialog) target;
                boolean booleanValue3 = ((Boolean) value).booleanValue();
                Intrinsics.checkNotNullParameter(optionDialog, "this$0");
                // True picks 2131231016 and false picks 2131231015. Unlike kinds 1 and 2, the
                // image is loaded without center cropping, and a missing settingsIcon view is also
                // tolerated.
                int thumbnailRes = booleanValue3 ? 2131231016 : 2131231015;
                CardBinding cardBinding = (CardBinding) optionDialog.binding;
                if (cardBinding != null) {
                    ImageView thumbnail = (ImageView) cardBinding.settingsIcon;
                    if (thumbnail != null) {
                        Glide.with(thumbnail).load(thumbnailRes).into(thumbnail);
                    }
                }
                return unitValue;
            case 5:
                LoadingDialog loadingDialog = (LoadingDialog) target;
                // The long is shown divided by 1000 with integer division, so 4500 displays "4". A
                // value of 999 displays "0" and keeps the view visible.
                long longValue = ((Long) value).longValue();
                Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
                TextView messageView = loadingDialog.messageView;
                if (messageView != null) {
                    StringBuilder sb = new StringBuilder();
                    // Exactly zero hides the message view and leaves the builder empty, so the
                    // text is also cleared to an empty string.
                    if (longValue == 0) {
                        View hiddenView = loadingDialog.messageView;
                        if (hiddenView != null) {
                            hiddenView.setVisibility(View.GONE);
                        }
                    } else {
                        sb.append(longValue / 1000);
                    }
                    String secondsText = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(secondsText, "toString(...)");
                    messageView.setText(secondsText);
                }
                return unitValue;
            case 6:
                AltitudeActivity altitudeActivity = (AltitudeActivity) target;
                Unit it = (Unit) value;
                Intrinsics.checkNotNullParameter(altitudeActivity, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                // Marks the shown reading as saved in memory only; nothing in this branch writes
                // it to storage.
                LocationData locationData = altitudeActivity.altitudeData;
                if (locationData != null) {
                    locationData.saved = true;
                }
                AlertDialog bottomDialog = altitudeActivity.dialog;
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                Toast.makeText(altitudeActivity, "Saved", Toast.LENGTH_SHORT).show();
                return unitValue;
            case 7:
                AltitudeList altitudeList = (AltitudeList) target;
                // A null list keeps the items already held, while any non-null list, even an empty
                // one, replaces them.
                List items = (List) value;
                Intrinsics.checkNotNullParameter(altitudeList, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("altitude_list_on_pre_execute", "altitude_list_on_pre_execute-->Click");
                // The progress dialog is closed first, whatever the list turns out to contain.
                Dialog dialog4 = altitudeList.progressDialog;
                if (dialog4 != null && dialog4.isShowing()) {
                    Dialog dialog5 = altitudeList.progressDialog;
                    if (dialog5 != null) {
                        dialog5.dismiss();
                    }
                }
                if (items != null) {
                    altitudeList.items = items;
                }
                // An empty list shows the empty toast and label, hides the list view and calls
                // finish. Because finish only schedules closing, the code below still runs and
                // attaches an adapter over the empty list.
                if (altitudeList.items.isEmpty()) {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_list_empty", "altitude_list_empty-->Click");
                    Toast.makeText(altitudeList.getApplicationContext(), altitudeList.getString(R.string.empty), Toast.LENGTH_SHORT).show();
                    PagerBinding pagerBinding = altitudeList.binding;
                    if (pagerBinding != null) {
                        View emptyLabel = (TextView) pagerBinding.rulerView;
                        if (emptyLabel != null) {
                            emptyLabel.setVisibility(View.VISIBLE);
                        }
                    }
                    PagerBinding pagerBinding2 = altitudeList.binding;
                    if (pagerBinding2 != null) {
                        View pagerView = (RecyclerView) pagerBinding2.listView;
                        if (pagerView != null) {
                            pagerView.setVisibility(View.GONE);
                        }
                    }
                    altitudeList.finish();
                }
                List items2 = altitudeList.items;
                // A fresh adapter is created on each call and stored on the activity before it is
                // attached, so other code on the activity sees the same adapter the list uses.
                altitudeList.adapter = new AltitudeAdapter(altitudeList, items2);
                PagerBinding pagerBinding3 = altitudeList.binding;
                if (pagerBinding3 != null) {
                    RecyclerView pagerView = (RecyclerView) pagerBinding3.listView;
                    if (pagerView != null) {
                        // The layout manager, fixed-size flag and adapter are each set after a
                        // fresh binding lookup with its own null checks. A missing binding or list
                        // view skips only that step.
                        pagerView.setLayoutManager(new LinearLayoutManager(altitudeList.getApplicationContext()));
                    }
                }
                PagerBinding pagerBinding4 = altitudeList.binding;
                if (pagerBinding4 != null) {
                    RecyclerView pagerView = (RecyclerView) pagerBinding4.listView;
                    if (pagerView != null) {
                        pagerView.setHasFixedSize(true);
                    }
                }
                PagerBinding pagerBinding5 = altitudeList.binding;
                if (pagerBinding5 != null) {
                    RecyclerView pagerView = (RecyclerView) pagerBinding5.listView;
                    if (pagerView != null) {
                        pagerView.setAdapter(altitudeList.adapter);
                    }
                }
                return unitValue;
            case 8:
                Function1 callback = (Function1) target;
                Boolean result = (Boolean) value;
                // Calling getClass on a null Boolean throws NullPointerException, so a null result
                // fails here before the forwarded callback runs.
                result.getClass();
                Intrinsics.checkNotNullParameter(callback, "$callback");
                // The wrapped callback's own return value is discarded, and Unit is returned
                // instead.
                callback.invoke(result);
                return unitValue;
            case 9:
                SplashActivity splashActivity = (SplashActivity) target;
                AdView adView = (AdView) value;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("splash_banner_ad_loaded", "splash_banner_ad_loaded");
                DashboardBinding dashboardBinding = splashActivity.binding;
                if (dashboardBinding != null) {
                    // The shimmer placeholder inside the dashboard binding is hidden once the
                    // banner loads. Each link in this binding chain may be null, and then nothing
                    // is hidden.
                    ShimmerBinding shimmerBinding = (ShimmerBinding) dashboardBinding.ruler;
                    if (shimmerBinding != null) {
                        ConstraintLayout root = shimmerBinding.rootView;
                        if (root != null) {
                            AdUtils.ensureGone(root);
                        }
                    }
                }
                // The flag is set even when the shimmer lookup found nothing to hide.
                splashActivity.hasPendingNav = true;
                return unitValue;
            case 10:
                LanguageActivity languageActivity = (LanguageActivity) target;
                LanguageItem selectedLanguage = (LanguageItem) value;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                Intrinsics.checkNotNullParameter(selectedLanguage, "selectedLanguage");
                // Only records the chosen code on the activity; nothing here applies the language,
                // and a later pick overwrites an earlier one.
                languageActivity.pendingLanguage = selectedLanguage.langCode;
                return unitValue;
            default:
                // Kinds 11 and up (the premium start button, the old ruler projects list) are
                // handled by those screens themselves; nothing builds them here.
                throw new IllegalArgumentException("no callback of kind " + kind);
        }
    }
}
