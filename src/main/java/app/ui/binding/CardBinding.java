/*
 * Gives callers typed references to the child views of a card layout, so they need no repeated
 * lookups. Each of the two constructors fills the fields from one layout's views. imgLogo,
 * rewardAds and settingsIcon are declared as View because the concrete class differs between the
 * layouts: an ImageView, MaterialButton and ImageView in one, and a TextView and plain Views in
 * the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;

// Holds the views of two different layouts; fields a layout lacks stay null.
public final class CardBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View imgLogo;

  @NonNull
  public final View rewardAds;

  @NonNull
  public final View settingsIcon;

  /**
   * Only the second constructor assigns this. Bindings built by the first constructor keep it
   * null, and it cannot be final because a final field would need a value in every constructor.
   */
  @Nullable
  public View torchContainer;

  @NonNull
  public final TextView translateBtn;

  @NonNull
  public final TextView tvAppName;

  /**
   * Binds the first layout, which has no torch container: imgLogo and settingsIcon are ImageViews
   * and rewardAds is a MaterialButton.
   */
  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull MaterialButton rewardAds, @NonNull ImageView settingsIcon,
      @NonNull TextView translateBtn, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.rewardAds = rewardAds;
    this.settingsIcon = settingsIcon;
    this.translateBtn = translateBtn;
    this.tvAppName = tvAppName;
  }

  /**
   * Binds the second layout, where imgLogo is a TextView and torchContainer is present. The
   * arguments come in a different order from the first constructor, so callers must follow this
   * parameter list.
   */
  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView translateBtn,
      @NonNull TextView tvAppName, @NonNull View rewardAds, @NonNull TextView imgLogo,
      @NonNull View torchContainer, @NonNull View settingsIcon, int variant) {
    this.rootView = rootView;
    this.translateBtn = translateBtn;
    this.tvAppName = tvAppName;
    this.rewardAds = rewardAds;
    this.imgLogo = imgLogo;
    this.torchContainer = torchContainer;
    this.settingsIcon = settingsIcon;
  }
}
