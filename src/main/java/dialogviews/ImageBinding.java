/*
 * Holds the views of an inflated dialog layout so a dialog can set its image, texts and button
 * without looking them up again. inflate builds the root from the layout with no parent, then
 * fetches each required child by id in a fixed order. The first child it cannot find stops the
 * search and is named in the exception, so a caller gets either a fully filled binding or a
 * NullPointerException.
 */
package dialogviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;

/**
 * Dialog layout with an image, a title, a message and one action button (OptionDialog kinds 2
 * and 3).
 */
public final class ImageBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public ImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull MaterialButton actionButton, @NonNull TextView descText,
      @NonNull TextView titleText, int variant) {
    this.root = root;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.descText = descText;
    this.titleText = titleText;
  }

  /** Inflates the image dialog layout of kind 3 and binds its four views. */
  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller decides where the root goes, such as
    // a dialog's content view.
    View rootView = inflater.inflate(R.layout.dialog_update_image_plain, null, false);
    // id is set before each lookup so that after a break it still holds the id that failed.
    int id;
    // Labeled block: any break skips the return and lands on the error path below.
    missingId: {
      id = R.id.dialogImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.btnAction;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.tvDialogDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }
      id = R.id.tv_ruler_value;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ImageBinding((ConstraintLayout) rootView, imageView, actionButton, descText, titleText, 1);
    }
    // getResourceName turns the int id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
