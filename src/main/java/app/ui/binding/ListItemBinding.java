/*
 * Binds a layout made of a root and three child views, in one of two ways: the four-argument
 * constructor takes views found elsewhere, and inflate builds them from the ad-loading dialog
 * layout. inflate looks up each required child by ID in a fixed order. On the first one missing,
 * it throws a NullPointerException that names that ID's resource; otherwise it returns a binding
 * whose getRoot yields the inflated ConstraintLayout.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import binding.BindingHolder;

public final class ListItemBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView container;

  @NonNull
  public final View imageView;

  @NonNull
  public final TextView tvSubTitle;

  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView container,
      @NonNull TextView tvSubTitle, @NonNull TextView imageView, int variant) {
    this.rootView = rootView;
    this.container = container;
    this.tvSubTitle = tvSubTitle;
    this.imageView = imageView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns the layout's own root, detached,
    // so the caller must attach getRoot() to a window or parent itself.
    View rootView = inflater.inflate(R.layout.dialog_ad_loading, null, false);
    int id;
    // id is updated before each lookup so that, when a break leaves the block, it still holds the
    // ID that failed. The checks run title, then subtitle, then note.
    missingId: {
      id = R.id.tv_ad_loading_title;
      MaterialTextView container =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_ad_loading_title);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading_subtitle;
      MaterialTextView tvSubTitle =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_ad_loading_subtitle);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading_note;
      MaterialTextView imageView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_ad_loading_note);
      if (imageView == null) {
        break missingId;
      }

      // The note text view is stored in the imageView field, which is why that field is declared
      // as View rather than an image class.
      return new ListItemBinding((ConstraintLayout) rootView, container, tvSubTitle, imageView, 1);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the exception
    // message names the missing view. For example, a missing subtitle reports the
    // tv_ad_loading_subtitle resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the other layout, where imageView is a ShapeableImageView.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView container,
      @NonNull ShapeableImageView imageView, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.tvSubTitle = tvSubTitle;
  }
}
