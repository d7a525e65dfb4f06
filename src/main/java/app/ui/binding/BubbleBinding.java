/*
 * Inflates the bubble level layout and resolves its views by id into typed fields, failing at once
 * when a required view is missing. inflate fills an array in IDS order, the private constructor
 * casts each slot by its index, and the shimmer placeholder is looked up separately and wrapped in
 * its own binding. The array index is the only link between an id and its field, so IDS and the
 * constructor must change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import binding.BindingHolder;

/**
 * Views of the bubble level screen (layout activity_bubble).
 */
public final class BubbleBinding implements BindingHolder {
  @NonNull public final ConstraintLayout root;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView titleText;
  @NonNull public final ImageView soundButton;
  @NonNull public final ImageView fabDefault;
  @NonNull public final ImageView fabFbBlue;
  @NonNull public final ImageView fabYellow;
  @NonNull public final ImageView fabRed;
  @NonNull public final ImageView fabLightGreen;
  @NonNull public final ImageView fabPurple;
  @NonNull public final ImageView themeIconTop;
  @NonNull public final ImageView themeIconMiddle;
  @NonNull public final ImageView themeIconBottom;
  @NonNull public final View leftTop;
  @NonNull public final View leftBottom;
  @NonNull public final View rightTop;
  @NonNull public final View rightBottom;
  @NonNull public final View bubbleTarget;
  @NonNull public final View bubbleContainer;
  @NonNull public final ImageView bubble;
  @NonNull public final View verticalBar;
  @NonNull public final ImageView verticalArrow;
  @NonNull public final View horizontalBar;
  @NonNull public final ImageView horizontalArrow;
  @NonNull public final TextView angleText;
  @NonNull public final FrameLayout frameLayout;
  @NonNull public final ShimmerListBinding shimmer;

  /**
   * Slot i must hold the view for IDS[i]. For example, v[18] is the bubble and must be an
   * ImageView, or the cast throws ClassCastException; slots kept as plain View need no cast.
   */
  private BubbleBinding(@NonNull ConstraintLayout root, View[] v, @NonNull ShimmerListBinding shimmer) {
    this.root = root;
    this.backButton = (ImageView) v[0];
    this.titleText = (TextView) v[1];
    this.soundButton = (ImageView) v[2];
    this.fabDefault = (ImageView) v[3];
    this.fabFbBlue = (ImageView) v[4];
    this.fabYellow = (ImageView) v[5];
    this.fabRed = (ImageView) v[6];
    this.fabLightGreen = (ImageView) v[7];
    this.fabPurple = (ImageView) v[8];
    this.themeIconTop = (ImageView) v[9];
    this.themeIconMiddle = (ImageView) v[10];
    this.themeIconBottom = (ImageView) v[11];
    this.leftTop = v[12];
    this.leftBottom = v[13];
    this.rightTop = v[14];
    this.rightBottom = v[15];
    this.bubbleTarget = v[16];
    this.bubbleContainer = v[17];
    this.bubble = (ImageView) v[18];
    this.verticalBar = v[19];
    this.verticalArrow = (ImageView) v[20];
    this.horizontalBar = v[21];
    this.horizontalArrow = (ImageView) v[22];
    this.angleText = (TextView) v[23];
    this.frameLayout = (FrameLayout) v[24];
    this.shimmer = shimmer;
  }

  /**
   * Order matters: inserting an id in the middle shifts every later slot, so every constructor
   * index after it must move as well.
   */
  private static final int[] IDS = {
      R.id.backButton, R.id.titleText, R.id.soundButton, R.id.fabDefault, R.id.fabFbBlue,
      R.id.fabYellow, R.id.fabRed, R.id.fabLightGreen, R.id.fabPurple, R.id.themeIconTop,
      R.id.themeIconMiddle, R.id.themeIconBottom, R.id.leftTop, R.id.leftBottom, R.id.rightTop,
      R.id.rightBottom, R.id.bubbleTarget, R.id.bubbleContainer, R.id.bubble, R.id.verticalBar,
      R.id.verticalArrow, R.id.horizontalBar, R.id.horizontalArrow, R.id.angleText, R.id.frameLayout
  };

  @NonNull
  public static BubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root comes back standalone.
    View rootView = inflater.inflate(R.layout.activity_bubble, null, false);
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // The message names the missing view by its resource name, ending for example in
        // id/bubble, so a layout edit that drops a view shows which one at once.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(IDS[i])));
      }
    }
    // The shimmer is kept out of IDS because it becomes a ShimmerListBinding rather than a view
    // field.
    View shimmerView = ViewBindings.findChildViewById(rootView, R.id.shimmerLayout);
    if (shimmerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.shimmerLayout)));
    }
    // The layout's root must be a ConstraintLayout, otherwise this cast throws.
    return new BubbleBinding((ConstraintLayout) rootView, views, ShimmerListBinding.bind(shimmerView));
  }
}
