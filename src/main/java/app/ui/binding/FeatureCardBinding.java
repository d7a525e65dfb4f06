/*
 * Binds one main-screen card of four tool tiles to typed fields. It also keeps the variant number
 * passed at construction, the only value here that does not come from a view. Both cards bound
 * with this class use the same field names.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import binding.BindingHolder;

/**
 * One card of four tool tiles on the main screen (the top card and the level card share it):
 * four icons and the two labels the screen listens on.
 */
public final class FeatureCardBinding implements BindingHolder {
  /**
   * Set from the constructor argument rather than from a view, so it is the one field that can
   * tell two cards of this class apart.
   */
  public final int variant;

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  public FeatureCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, int variant) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.variant = variant;
  }

  /**
   * Returns the card itself, typed as MaterialCardView so callers need no cast to use card
   * methods.
   */
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
