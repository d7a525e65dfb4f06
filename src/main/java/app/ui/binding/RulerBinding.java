/*
 * Keeps typed references to the views of three layouts, each bound by one constructor that takes
 * that layout's own view types. graphicsLayer, previewView, viewfinder and decorView are assigned
 * in every constructor. chartContainer and contentFrame are set only by the constructors whose
 * layout has them. Callers must know which constructor built an instance before casting a View
 * field to a concrete type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.mivivan.sufyan.rulerview.RulerCalibrationView;

import binding.BindingHolder;

// Holds the views of three different layouts; fields a layout lacks stay null.
public final class RulerBinding implements BindingHolder {
  @NonNull
  public final View graphicsLayer;

  @NonNull
  public final View previewView;

  @NonNull
  public final View viewfinder;

  /**
   * Set by the first and third constructors only; bindings from the second leave it null, so check
   * it before use.
   */
  @Nullable
  public View chartContainer;

  @NonNull
  public final View decorView;

  /**
   * Set only by the second constructor, whose layout has a FrameLayout here; it stays null
   * otherwise.
   */
  @Nullable
  public FrameLayout contentFrame;

  /**
   * First layout: graphicsLayer is a constraint Group, so changing its visibility also changes
   * every view that the group references.
   */
  public RulerBinding(@NonNull ConstraintLayout rootView, @NonNull Group graphicsLayer,
      @NonNull ImageView previewView, @NonNull AppCompatImageView viewfinder,
      @NonNull View chartContainer, @NonNull View decorView) {
    this.graphicsLayer = graphicsLayer;
    this.previewView = previewView;
    this.viewfinder = viewfinder;
    this.chartContainer = chartContainer;
    this.decorView = decorView;
  }

  /**
   * Second layout: decorView is a RulerCalibrationView and viewfinder is a Button. The viewfinder
   * and previewView arguments come in the opposite order to the first constructor.
   */
  public RulerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout graphicsLayer,
      @NonNull Button viewfinder, @NonNull ImageView previewView,
      @NonNull FrameLayout contentFrame, @NonNull RulerCalibrationView decorView) {
    this.graphicsLayer = graphicsLayer;
    this.viewfinder = viewfinder;
    this.previewView = previewView;
    this.contentFrame = contentFrame;
    this.decorView = decorView;
  }

  /**
   * Third layout: graphicsLayer is a MaterialCardView, and viewfinder and decorView are both
   * TextViews.
   */
  public RulerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView graphicsLayer,
      @NonNull View previewView, @NonNull TextView viewfinder, @NonNull TextView decorView,
      @NonNull View chartContainer, int variant) {
    this.graphicsLayer = graphicsLayer;
    this.previewView = previewView;
    this.viewfinder = viewfinder;
    this.decorView = decorView;
    this.chartContainer = chartContainer;
  }
}
