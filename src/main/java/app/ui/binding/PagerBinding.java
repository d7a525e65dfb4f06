/*
 * Holds a list-style view and an optional companion object, and implements PagerState by reading
 * the item count and current position from that list view. The PagerState methods cast listView to
 * ViewPager2 on every call, so they work only when listView is one. On instances built with the
 * RecyclerView constructor, they throw.
 */
package app.ui.binding;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import binding.BindingHolder;
import pager.PagerState;

public final class PagerBinding implements BindingHolder, PagerState {
  @Nullable
  public Object rulerView;

  @NonNull
  public final ViewGroup listView;

  // Used when the view is a ViewPager2 whose state is read through PagerState.
  public PagerBinding(@NonNull ViewGroup listView) {
    this.listView = listView;
  }

  /**
   * Here listView is a RecyclerView, so calling getItemCount or getCurrentItem on this instance
   * throws ClassCastException.
   */
  public PagerBinding(@NonNull ConstraintLayout rootView, @NonNull RulerBinding rulerView,
      @NonNull RecyclerView listView) {
    this.rulerView = rulerView;
    this.listView = listView;
  }

  public PagerBinding(@NonNull ConstraintLayout rootView, @NonNull ViewGroup listView,
      @NonNull TextView rulerView, int variant) {
    this.listView = listView;
    this.rulerView = rulerView;
  }

  /**
   * Returns 0 when no adapter is attached. Throws ClassCastException unless listView is a
   * ViewPager2.
   */
  @Override
  public int getItemCount() {
    RecyclerView.Adapter<?> adapter = ((ViewPager2) listView).getAdapter();
    if (adapter != null) {
      return adapter.getItemCount();
    }
    return 0;
  }

  @Override
  public int getCurrentItem() {
    // Delegates to ViewPager2.getCurrentItem, which returns the index of the selected page.
    ViewPager2 viewPager = (ViewPager2) listView;
    return viewPager.getCurrentItem();
  }
}
