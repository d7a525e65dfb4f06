/*
 * Click handler for MultiLayoutDialog controls: action 0 opens AppGlobals.transferUrl in a viewing
 * app, dismisses the dialog and ends the host with finishAffinity; any other action only
 * dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.AppGlobals;
import android.content.Intent;
import android.net.Uri;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final MultiLayoutDialog owner;

    public ButtonClickListener(MultiLayoutDialog multiLayoutDialog, int action) {
        this.action = action;
        this.owner = multiLayoutDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // This cast needs an owner built with the Activity constructor, since the loading
                // constructor stores a ConstraintLayout in that field.
                Activity activity = (Activity) owner.activity;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobals.transferUrl)));
                owner.dismiss();
                activity.finishAffinity();
                return;
            default:
                owner.dismiss();
                return;
        }
    }
}
