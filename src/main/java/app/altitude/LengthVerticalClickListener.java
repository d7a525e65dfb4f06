/*
 * Handles two clicks on the length vertical screen, picked by kind. Kind 0 opens a popup menu
 * built from length_vertical_menu, anchored to the binding's gauge view, and routes item clicks to
 * a RulerMenuListener with kind 2. Any other kind copies the title text into the subtitle, clears
 * the title and sets the activity's measuring flag to false.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LengthVerticalActivity;

import app.ruler.listeners.RulerMenuListener;
import app.ui.binding.SpeedometerBinding;

public final class LengthVerticalClickListener implements View.OnClickListener {
    public final int kind;
    public final LengthVerticalActivity activity;

    public LengthVerticalClickListener(LengthVerticalActivity lengthVerticalActivity, int kind) {
        this.kind = kind;
        activity = lengthVerticalActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Both stay null when the activity has no binding; fallback is set only in case 0, so the
        // other branch always sees it as null.
        ExtendedFloatingActionButton anchor = null;
        Object fallback = null;
        LengthVerticalActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SpeedometerBinding speedometerBinding = activity.binding;
                if (speedometerBinding != null) {
                    anchor = (ExtendedFloatingActionButton) speedometerBinding.gauge;
                    fallback = anchor;
                }
                PopupMenu popupMenu = new PopupMenu(activity, anchor);
                popupMenu.inflate(R.menu.length_vertical_menu);

                popupMenu.setOnMenuItemClickListener(new RulerMenuListener(activity, 2));
                popupMenu.show();
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SpeedometerBinding speedometerBinding2 = activity.binding;
                if (speedometerBinding2 != null) {
                    TextView subtitleText = speedometerBinding2.subtitleText;
                    if (subtitleText != null) {
                        TextView titleText = speedometerBinding2.titleText;
                        subtitleText.setText(String.valueOf(titleText != null ? titleText.getText() : fallback));
                    }
                }
                // The copy above must run before the title is cleared; in the other order the
                // subtitle would receive an empty string.
                SpeedometerBinding speedometerBinding4 = activity.binding;
                if (speedometerBinding4 != null) {
                    TextView titleText = speedometerBinding4.titleText;
                    if (titleText != null) {
                        titleText.setText("");
                    }
                }
                // Cleared last, after both text views are reset, and cleared even when the binding
                // is null and no text changed.
                activity.measuring = false;
                return;
            }
        }
    }
}
