/*
 * View binding for the premium screen. inflate builds the view tree from the layout, then bind
 * finds each required child by id and hands them, together with the root, to the private
 * constructor. Every field of a built binding therefore points at a real view. A missing view
 * stops binding with an exception, so no binding with null fields is ever returned. getRoot gives
 * the caller the LinearLayout root to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import binding.BindingHolder;

/** Views of the premium screen (layout activity_premium). */
public final class ActivityPremiumBinding implements ViewBinding, BindingHolder {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button btnContinue;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ProgressBar loader;
  @NonNull
  public final LinearLayout monthlyPlan;
  @NonNull
  public final LinearLayout priceContainer;
  @NonNull
  public final Button startButton;
  @NonNull
  public final LinearLayout trialContainer;
  @NonNull
  public final TextView tvContinuing;
  @NonNull
  public final TextView tvDiscount;
  @NonNull
  public final TextView tvMonthlyPrice;
  @NonNull
  public final TextView tvOldPrice;
  @NonNull
  public final TextView tvOldWeeklyPrice;
  @NonNull
  public final TextView tvWeeklyPrice;
  @NonNull
  public final TextView tvYearlyPrice;
  @NonNull
  public final LinearLayout weeklyPlan;
  @NonNull
  public final LinearLayout yearlyPlan;

  /**
   * Private, so bind is the only way to build one, which keeps every non-null field filled.
   */
  private ActivityPremiumBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull ImageView ivClose, @NonNull ProgressBar loader, @NonNull LinearLayout monthlyPlan,
      @NonNull LinearLayout priceContainer, @NonNull Button startButton,
      @NonNull LinearLayout trialContainer, @NonNull TextView tvContinuing,
      @NonNull TextView tvDiscount, @NonNull TextView tvMonthlyPrice, @NonNull TextView tvOldPrice,
      @NonNull TextView tvOldWeeklyPrice, @NonNull TextView tvWeeklyPrice,
      @NonNull TextView tvYearlyPrice, @NonNull LinearLayout weeklyPlan,
      @NonNull LinearLayout yearlyPlan) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.loader = loader;
    this.monthlyPlan = monthlyPlan;
    this.priceContainer = priceContainer;
    this.startButton = startButton;
    this.trialContainer = trialContainer;
    this.tvContinuing = tvContinuing;
    this.tvDiscount = tvDiscount;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvOldWeeklyPrice = tvOldWeeklyPrice;
    this.tvWeeklyPrice = tvWeeklyPrice;
    this.tvYearlyPrice = tvYearlyPrice;
    this.weeklyPlan = weeklyPlan;
    this.yearlyPlan = yearlyPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The inflated root, not one of the bound children.
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the root comes back rather than the
    // parent and is added by hand below. parent must be non-null when attachToParent is true, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // Attached before bind runs, so a missing view throws after the root is already in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    // Each lookup breaks out of this labelled block at the first null. That skips the constructor
    // call and lands on the throw below. Checks run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      id = R.id.monthlyPlan;
      LinearLayout monthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlan == null) {
        break missingId;
      }
      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }
      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.trialContainer;
      LinearLayout trialContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialContainer == null) {
        break missingId;
      }
      id = R.id.tvContinuing;
      TextView tvContinuing = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuing == null) {
        break missingId;
      }
      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }
      id = R.id.tvMonthlyPrice;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }
      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }
      id = R.id.tvOldWeeklyPrice;
      TextView tvOldWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldWeeklyPrice == null) {
        break missingId;
      }
      id = R.id.tvWeeklyPrice;
      TextView tvWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPrice == null) {
        break missingId;
      }
      id = R.id.tvYearlyPrice;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }
      id = R.id.weeklyPlan;
      LinearLayout weeklyPlan = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlan == null) {
        break missingId;
      }
      id = R.id.yearlyPlan;
      LinearLayout yearlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlan == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPremiumBinding((LinearLayout) rootView, btnContinue, ivClose, loader,
          monthlyPlan, priceContainer, startButton, trialContainer, tvContinuing, tvDiscount,
          tvMonthlyPrice, tvOldPrice, tvOldWeeklyPrice, tvWeeklyPrice, tvYearlyPrice, weeklyPlan,
          yearlyPlan);
    }
    // getResourceName gives the full package:type/name form, which ends in id/loader when the
    // loader is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
