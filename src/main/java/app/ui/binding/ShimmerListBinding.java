package app.ui.binding;


import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import binding.BindingHolder;

/**
 * variant is always 0 for instances made by bind. Other values come only through the constructor.
 */
public final class ShimmerListBinding implements BindingHolder {
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  public ShimmerListBinding(@NonNull ConstraintLayout rootView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  /**
   * Requires five ShimmerFrameLayouts and one TextView under rootView. The first missing one in
   * lookup order is named in the NullPointerException. The result keeps only the root, which must
   * be a ConstraintLayout.
   */
  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the message after the block name the missing view.
      id = 2131361898;
      ShimmerFrameLayout ad1 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131361898);
      if (ad1 == null) {
        break missingId;
      }

      id = 2131361899;
      ShimmerFrameLayout ad2 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131361899);
      if (ad2 == null) {
        break missingId;
      }

      id = 2131361901;
      ShimmerFrameLayout ad3 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131361901);
      if (ad3 == null) {
        break missingId;
      }

      id = 2131361902;
      ShimmerFrameLayout ad4 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131361902);
      if (ad4 == null) {
        break missingId;
      }

      id = 2131361903;
      ShimmerFrameLayout ad5 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131361903);
      if (ad5 == null) {
        break missingId;
      }

      id = 2131361909;
      TextView tvSponsor = (TextView) ViewBindings.findChildViewById(rootView, 2131361909);
      if (tvSponsor == null) {
        break missingId;
      }

      return new ShimmerListBinding((ConstraintLayout) rootView, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
