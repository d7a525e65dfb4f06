/*
 * Groups the six views of a two-button dialog so the dialog code can fill them and wire clicks
 * through one object. The constructor only stores the views it is given and looks up nothing, so
 * whoever builds it has already found every view.
 */
package dialogviews;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * Dialog layout with an image, a title, a message and two buttons: the first declines, the
 * action button accepts (OptionDialog kinds 0 and 4).
 */
public final class TwoButtonBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView firstButton;

  /**
   * Declared as TextView, so any TextView or subclass such as a button can fill this slot.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public TwoButtonBinding(@NonNull ConstraintLayout root, @NonNull TextView firstButton,
      @NonNull TextView actionButton, @NonNull ImageView imageView, @NonNull TextView descText,
      @NonNull TextView titleText, int variant) {
    this.root = root;
    this.firstButton = firstButton;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.descText = descText;
    this.titleText = titleText;
  }
}
