package app.navigation;

import app.drawerstate.DrawerCallback;
import app.drawerstate.DrawerStateHolder;

import app.notify.ActionRunnable;
import app.ui.binding.ModeBinding;
import app.ui.binding.ToolbarBinding;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import app.drawer.DrawerListenerAdapter;

/**
 * One listener serving two targets chosen by kind: 0 needs a NavigationView target and 1 needs a
 * MainActivity target. Other kinds ignore every event. A target of the wrong type throws
 * ClassCastException on the first event it handles.
 */
public final class NavigationDrawerListener extends DrawerListenerAdapter {
    public final int kind;
    public final KeyEvent.Callback target;

    public NavigationDrawerListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDrawerClosed(View view) {
        switch (kind) {
            case 0:
                NavigationView navigationView = (NavigationView) target;
                // Only the close of this navigation view counts. Other drawers in the same layout
                // are ignored.
                if (view == navigationView) {
                    DrawerStateHolder drawerStateHolder = navigationView.J;
                    DrawerCallback drawerCallback = drawerStateHolder.callback;
                    if (drawerCallback != null) {
                        drawerCallback.onStateChanged(drawerStateHolder.state);
                    }
                    // Nothing more happens unless F is set and E is non-zero. E is reset to 0
                    // before g runs with the current width and height.
                    if (!navigationView.F || navigationView.E == 0) {
                        return;
                    }
                    navigationView.E = 0;
                    navigationView.g(navigationView.getWidth(), navigationView.getHeight());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        switch (kind) {
            case 0:
                NavigationView navigationView = (NavigationView) target;
                if (view == navigationView) {
                    DrawerStateHolder drawerStateHolder = navigationView.J;
                    // Posting defers the action until after this callback has returned, on the
                    // view's thread.
                    view.post(new ActionRunnable(drawerStateHolder, 11));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDrawerSlide(View view, float v) {
        switch (kind) {
            case 1:
                View separator;
                int i;
                // The separator is shown only while the drawer slides open and the activity does not hide it
                if (v <= 0.0f || ((MainActivity) target).shouldHideSeparator()) {
                    ModeBinding modeBinding = ((MainActivity) target).binding;
                    ToolbarBinding toolbarBinding2;
                    // If the binding, its toolbar or its separator is missing, the visibility
                    // stays as it was.
                    if (modeBinding == null || (toolbarBinding2 = (ToolbarBinding) modeBinding.third) == null || (separator = toolbarBinding2.separator) == null) {
                        return;
                    }
                    // 8 is View.GONE.
                    i = 8;
                } else {
                    ModeBinding modeBinding2 = ((MainActivity) target).binding;
                    ToolbarBinding toolbarBinding;
                    if (modeBinding2 == null || (toolbarBinding = (ToolbarBinding) modeBinding2.third) == null || (separator = toolbarBinding.separator) == null) {
                        return;
                    }
                    // 0 is View.VISIBLE.
                    i = 0;
                }
                separator.setVisibility(i);
                return;
            default:
                return;
        }
    }
}
