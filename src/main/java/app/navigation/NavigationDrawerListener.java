package app.navigation;

import app.ui.binding.ModeBinding;
import app.ui.binding.ToolbarBinding;

import android.view.KeyEvent;
import android.view.View;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener chosen by kind: 1 needs a MainActivity target and shows its separator while the
 * drawer slides open. Other kinds ignore every event. A target of the wrong type throws
 * ClassCastException on the first event it handles.
 */
public final class NavigationDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public NavigationDrawerListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        switch (kind) {
            case 1:
                View separator;
                int visibility;
                // The separator is shown only while the drawer slides open and the activity does not hide it
                if (slideOffset <= 0.0f || ((MainActivity) target).shouldHideSeparator()) {
                    ModeBinding modeBinding = ((MainActivity) target).binding;
                    ToolbarBinding toolbarBinding2;
                    // If the binding, its toolbar or its separator is missing, the visibility
                    // stays as it was.
                    if (modeBinding == null || (toolbarBinding2 = (ToolbarBinding) modeBinding.third) == null || (separator = toolbarBinding2.separator) == null) {
                        return;
                    }
                    visibility = View.GONE;
                } else {
                    ModeBinding modeBinding2 = ((MainActivity) target).binding;
                    ToolbarBinding toolbarBinding;
                    if (modeBinding2 == null || (toolbarBinding = (ToolbarBinding) modeBinding2.third) == null || (separator = toolbarBinding.separator) == null) {
                        return;
                    }
                    visibility = View.VISIBLE;
                }
                separator.setVisibility(visibility);
                return;
            default:
                return;
        }
    }
}
