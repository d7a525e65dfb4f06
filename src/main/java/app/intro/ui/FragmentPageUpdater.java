/*
 * Keeps fragment lifecycles in step with the ViewPager2's current page. updateSelectedFragment
 * caps every added fragment except the one at the pager's current item at STARTED, raises that one
 * to RESUMED and shows only its menu. It reads fragments from the adapter's fragmentsById map,
 * whose keys it matches against page positions. It records the last applied key in selectedItemId,
 * so repeated calls for the same page do nothing. The pager field must be set before
 * updateSelectedFragment runs; getViewPager can resolve it from the adapter's RecyclerView.
 */
package app.intro.ui;

import android.view.ViewParent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.intro.IntroPagerAdapter;

import collections.LongKeyMap;

import observers.StateListener;

import recycler.DataObserver;

/**
 * Keeps the fragment of the current ViewPager2 page resumed and caps the other added fragments at STARTED.
 */
public final class FragmentPageUpdater {
    public PageChangeDispatcher changeDispatcher;
    public DataObserver dataObserver;
    public StateListener stateListener;
    public ViewPager2 pager;
    /**
     * Supplies the fragment manager and fragmentsById, and is also cast to IntroPagerAdapter to
     * read its fragments list, so it must be that subclass.
     */
    public final ImageClickListener fragmentAdapter;
    /**
     * Key of the page last raised to RESUMED. It starts at RecyclerView.NO_ID, which no current
     * item can equal, so the first update is never skipped as a repeat.
     */
    public long selectedItemId;

    public FragmentPageUpdater(ImageClickListener fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
        this.selectedItemId = RecyclerView.NO_ID;
    }

    /**
     * Throws IllegalStateException unless the RecyclerView's direct parent is a ViewPager2.
     */
    public static ViewPager2 getViewPager(RecyclerView view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        }
        return (ViewPager2) parent;
    }

    /**
     * The flag only bypasses the same-page check. For example, with selectedItemId 1 and current
     * item 1, false returns early while true reapplies all the limits.
     */
    public final void updateSelectedFragment(boolean allowStateLoss) {
        if (this.fragmentAdapter.fragmentManager.L()) {
            return;
        }
        // Changes are held until scrolling settles.
        if (this.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }
        LongKeyMap savedStates = this.fragmentAdapter.fragmentsById;
        if (savedStates.size() == 0 || ((IntroPagerAdapter) this.fragmentAdapter).fragments.size() == 0) {
            return;
        }
        int currentItem = this.pager.getCurrentItem();
        // The current item must index into the fragments list; for example, item 3 with three
        // fragments returns without changes.
        if (currentItem >= ((IntroPagerAdapter) this.fragmentAdapter).fragments.size()) {
            return;
        }
        long targetId = currentItem;
        if (targetId == this.selectedItemId && !allowStateLoss) {
            return;
        }
        // If the page's fragment is missing or not yet added, nothing changes and selectedItemId
        // keeps its old value, so a later call tries again.
        Fragment currentFragment = (Fragment) savedStates.get(targetId);
        if (currentFragment != null && currentFragment.isAdded()) {
            // Set before the loop because the loop compares every key against it.
            this.selectedItemId = targetId;
            FragmentManager fragmentManager = this.fragmentAdapter.fragmentManager;
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            Fragment selectedFragment = null;
            // Fragments that are not added are skipped entirely, so they get neither a lifecycle
            // cap nor a menu change.
            for (int i = 0; i < savedStates.size(); i++) {
                long fragmentId = savedStates.keyAt(i);
                Fragment fragment = (Fragment) savedStates.valueAt(i);
                if (fragment.isAdded()) {
                    if (fragmentId != this.selectedItemId) {
                        transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                    } else {
                        selectedFragment = fragment;
                    }
                    fragment.setMenuVisibility(fragmentId == this.selectedItemId);
                }
            }
            // Added after the loop, so the record holds all STARTED caps first and the RESUMED
            // raise last.
            if (selectedFragment != null) {
                transaction.setMaxLifecycle(selectedFragment, Lifecycle.State.RESUMED);
            }
            // Commits at once, without adding the transaction to the back stack.
            if (!transaction.a.isEmpty()) {
                if (transaction.g) {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
                transaction.h = false;
                transaction.q.z(transaction, false);
            }
        }
    }
}
