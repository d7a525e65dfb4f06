/*
 * Holds the exit screen's views as public final fields, set once by the public constructor. Unlike
 * ActivityPremiumBinding, it has no inflate or bind. Whoever creates it must already have looked
 * up the views and must pass them in constructor order.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import binding.BindingHolder;

/** Views of the exit screen (layout activity_exit) that ExitActivity keeps after binding them. */
public final class ExitActivityBinding implements BindingHolder {
  /**
   * Public here, while the premium binding keeps its root private; getRoot returns this same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ShapeableImageView altitudeMeterImg;
  @NonNull
  public final ImageView btnBack;
  @NonNull
  public final MaterialButton btnStart;
  @NonNull
  public final ShapeableImageView clinoMeterImg;
  @NonNull
  public final View topDivider;
  @NonNull
  public final View exitButton;
  @NonNull
  public final View exitDividerStart;
  @NonNull
  public final View exitDividerEnd;
  @NonNull
  public final ShapeableImageView galvanometerImg;
  @NonNull
  public final ShapeableImageView laserLevelImg;
  @NonNull
  public final ShapeableImageView pendulumLevelImg;
  @NonNull
  public final ShapeableImageView rulerLevelImg;
  @NonNull
  public final ShapeableImageView spiritLevelImg;
  @NonNull
  public final ShapeableImageView tableBalanceImg;
  @NonNull
  public final View bottomDivider;
  @NonNull
  public final View bottomSpacer;

  public ExitActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView altitudeMeterImg, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnStart, @NonNull ShapeableImageView clinoMeterImg,
      @NonNull View topDivider, @NonNull View exitButton, @NonNull View exitDividerStart,
      @NonNull View exitDividerEnd, @NonNull ShapeableImageView galvanometerImg,
      @NonNull ShapeableImageView laserLevelImg, @NonNull ShapeableImageView pendulumLevelImg,
      @NonNull ShapeableImageView rulerLevelImg, @NonNull ShapeableImageView spiritLevelImg,
      @NonNull ShapeableImageView tableBalanceImg, @NonNull View bottomDivider,
      @NonNull View bottomSpacer) {
    this.rootView = rootView;
    this.altitudeMeterImg = altitudeMeterImg;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.clinoMeterImg = clinoMeterImg;
    this.topDivider = topDivider;
    this.exitButton = exitButton;
    this.exitDividerStart = exitDividerStart;
    this.exitDividerEnd = exitDividerEnd;
    this.galvanometerImg = galvanometerImg;
    this.laserLevelImg = laserLevelImg;
    this.pendulumLevelImg = pendulumLevelImg;
    this.rulerLevelImg = rulerLevelImg;
    this.spiritLevelImg = spiritLevelImg;
    this.tableBalanceImg = tableBalanceImg;
    this.bottomDivider = bottomDivider;
    this.bottomSpacer = bottomSpacer;
  }

  /**
   * Returns the same object as the public rootView field.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
