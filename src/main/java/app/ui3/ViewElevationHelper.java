/*
 * Gives a view a StateListAnimator that animates its elevation between 0 and the given elevation
 * as its drawable state changes.
 */
package app.ui3;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

public abstract class ViewElevationHelper {

    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{
            android.R.attr.stateListAnimator
    };

    public static void applyElevationAnimator(final View view, float normalElevation) {
        // The duration comes from an integer resource and is shared by both animated entries.
        int duration = view.getResources().getInteger(2131427330);
        StateListAnimator stateListAnimator = new StateListAnimator();

        // Entries are matched in order and the first match wins, and a negative id means that
        // state must be absent. An enabled view with the first state and without the second
        // therefore animates to 0.
        stateListAnimator.addState(
                new int[] { android.R.attr.state_enabled, 2130969771, -2130969772 },
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));

        stateListAnimator.addState(
                new int[] { android.R.attr.state_enabled },
                ObjectAnimator.ofFloat(view, "elevation", normalElevation).setDuration(duration));

        // The empty state set matches anything left over, such as a disabled view, and drops
        // elevation to 0 at once.
        stateListAnimator.addState(new int[] {},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));

        view.setStateListAnimator(stateListAnimator);
    }
}
