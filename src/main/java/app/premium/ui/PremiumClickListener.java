/*
 * Handles clicks on the premium screen, with kind choosing the action. Kind 0 closes the screen,
 * kinds 1 to 3 select a plan, and any other kind opens the subscription management page. Kind 0
 * returns home instead of only finishing when the shared AdController.pendingReturn flag is set
 * and the activity was started with the comingFromPro extra.
 */
package app.premium.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AdController;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

/**
 * Click handlers of PremiumActivity, selected by kind.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The extra defaults to false when absent. The flag is cleared before
                // returnToHome, so a later close of another premium screen finishes normally.
                if (AdController.pendingReturn && this.activity.getIntent().getBooleanExtra("comingFromPro", false)) {
                    AdController.pendingReturn = false;
                    this.activity.returnToHome();
                } else {
                    this.activity.finish();
                }
                return;
            case 1:
                // Kinds and plan indices differ: kind 1 selects plan 1, kind 2 plan 0 and kind 3
                // plan 2.
                this.activity.selectPlan(1);
                return;
            case 2:
                this.activity.selectPlan(0);
                return;
            case 3:
                this.activity.selectPlan(2);
                return;
            default:
                // Opens the store's subscription management page in a new task.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions"));
                    intent.addFlags(268435456);
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
