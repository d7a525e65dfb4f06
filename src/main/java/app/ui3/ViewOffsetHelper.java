/*
 * Holds a wanted top offset for a view relative to its recorded layout position and reapplies it;
 * the left offset is always restored to zero.
 */
package app.ui3;

import android.view.View;

import view.insets.ViewSupport;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Subtracts the shift already applied so repeated calls do not add up. For example,
        // layoutTop 100, top 110 and offsetTop 30 move the view by 20.
        int currentOffsetTop = offsetTop - (view.getTop() - layoutTop);
        WeakHashMap viewMap = ViewSupport.viewMap;
        view.offsetTopAndBottom(currentOffsetTop);

        // The target left offset is 0, so this undoes any horizontal shift from layoutLeft.
        int currentOffsetLeft = 0 - (view.getLeft() - layoutLeft);
        view.offsetLeftAndRight(currentOffsetLeft);
    }
}
