/*
 * Binds a placeholder layout built from shimmer views. bind checks that the headline placeholder
 * and the sponsor text exist under the given root, then wraps the root as a ConstraintLayout. If
 * either is missing, it throws a NullPointerException naming the resource of the first absent ID.
 */
package app.ui.binding;


import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import binding.BindingHolder;

public final class ShimmerBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  public ShimmerBinding(@NonNull ConstraintLayout rootView, int variant) {
    this.rootView = rootView;
  }

  @NonNull
  public static ShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_headline;
      ShimmerFrameLayout adHeadline = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_headline);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_sponsor;
      TextView tvSponsor = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_sponsor);
      if (tvSponsor == null) {
        break missingId;
      }

      // Only the root is kept; the two children are looked up to confirm that the view has the
      // expected layout.
      return new ShimmerBinding((ConstraintLayout) rootView, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
