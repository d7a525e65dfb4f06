/*
 * Keeps typed references to the views of two layouts, and both constructors assign every field.
 * Only titleText, subtitleText and bottomView hold the same kind of view in both layouts. The
 * other fields are declared as View because, for example, gauge is a ProgressiveGauge in one
 * layout and an ExtendedFloatingActionButton in the other. Cast those fields only after knowing
 * which constructor built the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.example.meter.PointerSpeedometer;
import com.example.meter.ProgressiveGauge;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

import binding.BindingHolder;

// Holds the views of two different layouts; each constructor binds one of them.
public final class SpeedometerBinding implements BindingHolder {
  /**
   * A MaterialCardView in the first layout and a TextInputEditText in the second.
   */
  @NonNull
  public final View card;

  /**
   * A ProgressBar in the first layout and an ExtendedFloatingActionButton in the second.
   */
  @NonNull
  public final View container;

  @NonNull
  public final View gauge;

  /**
   * speedometer and spinner are Guidelines in the second layout: there they only position other
   * views and draw nothing.
   */
  @NonNull
  public final View speedometer;

  @NonNull
  public final View spinner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A TextView in the first layout and a RelativeLayout in the second, so a cast to TextView, for
   * example to call setText, succeeds only for the first.
   */
  @NonNull
  public final View infoText;

  @NonNull
  public final View bottomView;

  /**
   * First layout: gauge is a ProgressiveGauge, speedometer a PointerSpeedometer and spinner a
   * MaterialSpinner.
   */
  public SpeedometerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card,
      @NonNull ProgressBar container, @NonNull ProgressiveGauge gauge,
      @NonNull PointerSpeedometer speedometer, @NonNull MaterialSpinner spinner,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView infoText,
      @NonNull View bottomView) {
    this.card = card;
    this.container = container;
    this.gauge = gauge;
    this.speedometer = speedometer;
    this.spinner = spinner;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.bottomView = bottomView;
  }

  /**
   * Second layout: infoText comes before titleText in the argument list, unlike in the first
   * constructor, so arguments must follow this order.
   */
  public SpeedometerBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText card,
      @NonNull ExtendedFloatingActionButton container,
      @NonNull ExtendedFloatingActionButton gauge, @NonNull Guideline speedometer,
      @NonNull Guideline spinner, @NonNull RelativeLayout infoText, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View bottomView) {
    this.card = card;
    this.container = container;
    this.gauge = gauge;
    this.speedometer = speedometer;
    this.spinner = spinner;
    this.infoText = infoText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bottomView = bottomView;
  }
}
