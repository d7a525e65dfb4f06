/*
 * Implements ViewPager2 page callbacks whose behaviour depends on kind. Kind 1 keeps a list of
 * callbacks in target and forwards every scroll, scroll-state and selection event to each of them
 * in list order; the no-argument constructor builds this form with an empty list. Kind 2 keeps an
 * intro screen in target and, only on page selection, updates views of its binding. Any other kind
 * ignores all events, and kind 2 ignores scroll events.
 */
package app.intro.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.DashboardBinding;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Page change callback whose behaviour is selected by kind: forwarding to a list of callbacks (1)
 * or intro screen controls (2).
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Chooses the branch in every callback. target must be a List of OnPageChangeCallback for kind
     * 1 and an IntroScreens for kind 2, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PageChangeDispatcher() {
        this.kind = 1;
        // The list starts empty, so events are dropped until callbacks are added to it.
        this.target = new ArrayList<>(3);
    }

    public PageChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 1:
                // The for-each iterator can throw ConcurrentModificationException if the list is
                // changed while events are dispatched. That exception is rethrown as
                // IllegalStateException with the original as its cause.
                try {
                    for (ViewPager2.OnPageChangeCallback pageChangeCallback : (List<ViewPager2.OnPageChangeCallback>) this.target) {
                        pageChangeCallback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException exception) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 1:
                try {
                    // Selection is forwarded to each callback in list order, under the same
                    // concurrent-modification rule as scroll-state changes.
                    for (ViewPager2.OnPageChangeCallback pageChangeCallback : (List<ViewPager2.OnPageChangeCallback>) this.target) {
                        pageChangeCallback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException exception) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception);
                }
                return;
            case 2:
                IntroScreens screen = (IntroScreens) this.target;
                // The third page (index 2) shows its own title and hides the icon. Every other page
                // shows the other title and shows the icon again. The subtitle is set visible either
                // way.
                if (position == 2) {
                    // Each view is reached through a fresh read of screen.binding with its own
                    // null checks. A null binding or a missing view is therefore skipped one view
                    // at a time instead of failing.
                    DashboardBinding binding = screen.binding;
                    if (binding != null) {
                        View view = binding.textView12;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    DashboardBinding binding0 = screen.binding;
                    if (binding0 != null) {
                        TextView textView = binding0.textView5;
                        if (textView != null) {
                            // Text comes from a string resource through the screen, so it follows
                            // the screen's current resources.
                            textView.setText(screen.getString(R.string.intro_get_started));
                        }
                    }
                    DashboardBinding binding1 = screen.binding;
                    if (binding1 != null) {
                        ImageView imageView = (ImageView) binding1.imageView;
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // For example, moving from page 2 back to page 1 restores the other text and
                    // makes the icon visible again, undoing the GONE set for page 2.
                    DashboardBinding binding = screen.binding;
                    if (binding != null) {
                        View view = binding.textView12;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    DashboardBinding binding0 = screen.binding;
                    if (binding0 != null) {
                        TextView textView = binding0.textView5;
                        if (textView != null) {
                            textView.setText(screen.getString(R.string.intro_next));
                        }
                    }
                    DashboardBinding binding1 = screen.binding;
                    if (binding1 != null) {
                        ImageView imageView = (ImageView) binding1.imageView;
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 1:
                try {
                    // The same three arguments are forwarded unchanged to each listed callback,
                    // under the same concurrent-modification rule.
                    for (ViewPager2.OnPageChangeCallback pageChangeCallback : (List<ViewPager2.OnPageChangeCallback>) this.target) {
                        pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException exception) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception);
                }
                return;
            default:
                return;
        }
    }
}
