/*
 * Wraps ButtonClickListener for the update dialog. It stores the opt-out flag when needed, then
 * hands on the same dialog and which, so closing and routing stay identical.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.ui.binding.ButtonDialogBinding;

/**
 * The buttons of the update dialog with a "don't ask again" check box: declining with the box
 * ticked stops further update prompts (ASK_APP_UPDATE_AGAIN in the SDK preferences); then as
 * ButtonClickListener.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    public final OptionDialog dialog;
    public final int which;

    public CheckBoxClickListener(OptionDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        ButtonDialogBinding binding = (ButtonDialogBinding) dialog.binding;
        // Only a decline with the box ticked saves the flag; accepting with it ticked saves
        // nothing. A null binding skips the check, and in this layout thirdView must be the check
        // box or the cast fails.
        if (which == 0 && binding != null && ((CheckBox) binding.thirdView).isChecked()) {
            dialog.getContext().getSharedPreferences("AD_SDK_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putBoolean("ASK_APP_UPDATE_AGAIN", false).apply();
        }
        // Runs after the preference write, so the flag is already queued before the dialog closes
        // and the answer is routed.
        new ButtonClickListener(dialog, which).onClick(view);
    }
}
