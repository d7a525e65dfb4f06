package app.ui.binding;


import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import binding.BindingHolder;

public final class ShimmerBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  public ShimmerBinding(@NonNull ConstraintLayout rootView, int variant) {
    this.rootView = rootView;
  }

  /**
   * bind fails unless both child views exist, but the result keeps only the root. It throws
   * NullPointerException naming the first missing ID, or ClassCastException if the root is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361899;
      ShimmerFrameLayout adView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131361899);
      if (adView == null) {
        break missingId;
      }

      id = 2131361909;
      TextView tvSponsor = (TextView) ViewBindings.findChildViewById(rootView, 2131361909);
      if (tvSponsor == null) {
        break missingId;
      }

      return new ShimmerBinding((ConstraintLayout) rootView, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
