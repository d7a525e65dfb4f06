/*
 * Packs one of four deferred actions into a single Function0 object: the kind code picks the
 * branch, and target and extra are cast to whatever that branch expects. Kind 0 opens a link
 * through a view intent, kind 1 detaches a global layout listener from a banner's container, kind
 * 2 delegates to FCMService, and any other kind starts an intent from an exit activity. Nothing
 * runs until invoke is called, and a kind paired with the wrong argument types fails with a
 * ClassCastException there.
 */
package app.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ads.banner.BannerAdLoader;
import app.ads.banner.BannerLayoutListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.brilaro.adssdk.fcm.FCMService;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;

import java.util.Map;

import kotlin.Pair;

public final class DispatchAction implements Function0 {

    /**
     * Values other than 0, 1 and 2 all fall through to the exit-activity branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DispatchAction(final int kind, final Object target, final Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final int kind = this.kind;
        final Object extra = this.extra;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final String link = (String) target;
                final Context context = (Context) extra;
                // A null link or context throws here, before any intent is built or started.
                Intrinsics.checkNotNull(link, "$link");
                Intrinsics.checkNotNull(context, "$this_openAppLink");
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                return unit;
            }
            case 1:
                final BannerAdLoader bannerLoader = (BannerAdLoader) target;
                final BannerLayoutListener clickListener = (BannerLayoutListener) extra;
                Intrinsics.checkNotNull(bannerLoader, "this$0");
                Intrinsics.checkNotNull(clickListener, "this$1");
                // The layout target pair and its container may be unset; any null along this chain
                // makes the branch a no-op that still returns Unit.
                final Pair layoutTarget = bannerLoader.layoutTarget;
                if (layoutTarget != null) {
                    final ViewGroup viewGroup = (ViewGroup) layoutTarget.getSecond();
                    if (viewGroup != null) {
                        final ViewTreeObserver viewTreeObserver = viewGroup.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeOnGlobalLayoutListener(clickListener);
                        }
                    }
                }
                return unit;
            case 2:
                // Unlike the other branches, this returns whatever FCMService produces rather than
                // Unit and does no null checks of its own.
                return FCMService.callShowNotificationFromData((Map) target, (FCMService) extra);
            // For example kind 3 or -1 lands here, so a caller relying on this branch may pass any
            // unused kind.
            default:
                final ExitActivity exitActivity = (ExitActivity) target;
                final Intent intent = (Intent) extra;
                Intrinsics.checkNotNull(exitActivity, "this$0");
                Intrinsics.checkNotNull(intent, "$intent");
                exitActivity.startActivity(intent);
                return unit;
        }
    }
}
