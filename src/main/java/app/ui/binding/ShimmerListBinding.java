/*
 * Checks and wraps a placeholder layout made of ShimmerFrameLayout views whose IDs match those of
 * the native ad layout. bind checks six children in a fixed order: icon, headline, advertiser,
 * body, media and sponsor. It stops at the first one absent and throws a NullPointerException with
 * that view's resource name. When all six are present, it returns a binding that holds only the
 * root, with a variant of 0.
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

public final class ShimmerListBinding implements BindingHolder {
  /**
   * Stored as given by the constructor; bind always passes 0.
   */
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  public ShimmerListBinding(@NonNull ConstraintLayout rootView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the code after the block knows which check failed.
    missingId: {
      // Each cast expects a ShimmerFrameLayout, except the final TextView. A view with the right
      // ID but another type throws ClassCastException instead of the missing-view error.
      id = R.id.ad_app_icon;
      ShimmerFrameLayout adAppIcon = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_app_icon);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      ShimmerFrameLayout adHeadline = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_headline);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_advertiser;
      ShimmerFrameLayout adAdvertiser = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_advertiser);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_body;
      ShimmerFrameLayout adBody = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_body);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_media;
      ShimmerFrameLayout adMedia = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_media);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_sponsor;
      TextView tvSponsor = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_sponsor);
      if (tvSponsor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // checks have passed.
      return new ShimmerListBinding((ConstraintLayout) rootView, 0);
    }
    // Example: if ad_advertiser is absent, id still holds that ID from the third step, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
