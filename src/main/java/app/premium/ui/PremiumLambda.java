/*
 * Supplies deferred values and actions for PremiumActivity through one invoke method, with kind
 * choosing the branch. Kind 0 inflates the premium layout and binds it into a PremiumBinding, kind
 * 1 creates a PreferenceStore, kind 2 sets up the status bar, and any other kind opens a web page
 * or shows a message. Kinds 0 and 1 build a new object on each call, so a caller that needs one
 * shared instance must keep the first result. The other kinds return UnitValue.INSTANCE as a
 * marker that no value is produced.
 */
package app.premium.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.PreferenceStore;
import app.ui.binding.PremiumBinding;
import app.ui.callbacks.Callback0;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import lang.UnitValue;

import util.ViewHelpers;

/**
 * Lazy initializers and actions of PremiumActivity, selected by kind.
 */
public final class PremiumLambda implements Callback0 {
    public final int kind;
    public final PremiumActivity activity;

    public PremiumLambda(PremiumActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The layout is inflated with a null parent and attachToRoot false, so the
                // returned view is the layout's own root. That root is later cast to
                // ConstraintLayout and passed as the binding's root.
                View view = this.activity.getLayoutInflater().inflate(2131558446, null, false);
                // Always holds the ID being checked, so when a lookup fails and control leaves the
                // block, the error below names that exact view.
                int id;
                // Binds the premium layout; the first missing view aborts with its ID.
                missingId: {
                    // findChildViewById searches the inflated root's children. Each cast assumes
                    // the ID belongs to the stated widget type; a view of another type throws
                    // ClassCastException instead of the missing-view error.
                    id = 2131361896;
                    TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (firstText == null) {
                        break missingId;
                    }
                    id = 2131361927;
                    View firstView = ViewBindings.findChildViewById(view, id);
                    if (firstView == null) {
                        break missingId;
                    }
                    id = 2131361968;
                    MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (button == null) {
                        break missingId;
                    }
                    id = 2131361969;
                    ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
                    if (image == null) {
                        break missingId;
                    }
                    id = 2131362069;
                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (secondText == null) {
                        break missingId;
                    }
                    id = 2131362070;
                    View secondView = ViewBindings.findChildViewById(view, id);
                    if (secondView == null) {
                        break missingId;
                    }
                    id = 2131362073;
                    View thirdView = ViewBindings.findChildViewById(view, id);
                    if (thirdView == null) {
                        break missingId;
                    }
                    id = 2131362187;
                    // Like several lookups below, this one only checks presence. The layout must
                    // contain the view, but PremiumBinding receives no reference to it.
                    if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362188;
                    if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362190;
                    if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362191;
                    if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362192;
                    if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362295;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progressBar == null) {
                        break missingId;
                    }
                    // The root needs no lookup because inflate returned it directly. The cast
                    // assumes the layout's top element is a ConstraintLayout.
                    ConstraintLayout root = (ConstraintLayout) view;
                    id = 2131362370;
                    Layer firstLayer = (Layer) ViewBindings.findChildViewById(view, id);
                    if (firstLayer == null) {
                        break missingId;
                    }
                    id = 2131362404;
                    // A nested ConstraintLayout is required here but not stored.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362522;
                    Layer secondLayer = (Layer) ViewBindings.findChildViewById(view, id);
                    if (secondLayer == null) {
                        break missingId;
                    }
                    id = 2131362637;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362648;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362655;
                    // Only six of the MaterialTextView lookups are kept as labels; the rest are
                    // presence checks.
                    MaterialTextView firstLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (firstLabel == null) {
                        break missingId;
                    }
                    id = 2131362678;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362679;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362680;
                    MaterialTextView secondLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (secondLabel == null) {
                        break missingId;
                    }
                    id = 2131362693;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362694;
                    MaterialTextView thirdLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (thirdLabel == null) {
                        break missingId;
                    }
                    id = 2131362699;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362704;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362706;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362707;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362708;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362709;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362710;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362711;
                    MaterialTextView fourthLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (fourthLabel == null) {
                        break missingId;
                    }
                    id = 2131362712;
                    MaterialTextView fifthLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (fifthLabel == null) {
                        break missingId;
                    }
                    id = 2131362714;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362715;
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
                        break missingId;
                    }
                    id = 2131362716;
                    MaterialTextView sixthLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (sixthLabel == null) {
                        break missingId;
                    }
                    // The remaining nine plain views are all required and passed on. With the
                    // earlier ones, the binding receives twenty-six references in total.
                    id = 2131362731;
                    View fourthView = ViewBindings.findChildViewById(view, id);
                    if (fourthView == null) {
                        break missingId;
                    }
                    id = 2131362732;
                    View fifthView = ViewBindings.findChildViewById(view, id);
                    if (fifthView == null) {
                        break missingId;
                    }
                    id = 2131362735;
                    View sixthView = ViewBindings.findChildViewById(view, id);
                    if (sixthView == null) {
                        break missingId;
                    }
                    id = 2131362737;
                    View seventhView = ViewBindings.findChildViewById(view, id);
                    if (seventhView == null) {
                        break missingId;
                    }
                    id = 2131362739;
                    View eighthView = ViewBindings.findChildViewById(view, id);
                    if (eighthView == null) {
                        break missingId;
                    }
                    id = 2131362740;
                    View ninthView = ViewBindings.findChildViewById(view, id);
                    if (ninthView == null) {
                        break missingId;
                    }
                    id = 2131362741;
                    View tenthView = ViewBindings.findChildViewById(view, id);
                    if (tenthView == null) {
                        break missingId;
                    }
                    id = 2131362742;
                    View eleventhView = ViewBindings.findChildViewById(view, id);
                    if (eleventhView == null) {
                        break missingId;
                    }
                    id = 2131362743;
                    View twelfthView = ViewBindings.findChildViewById(view, id);
                    if (twelfthView == null) {
                        break missingId;
                    }
                    // Arguments must follow the PremiumBinding constructor's order exactly. Many
                    // parameters share the type View or MaterialTextView, so swapping two of them
                    // would still compile but would bind the wrong view.
                    return new PremiumBinding(root, firstText, firstView, button,
                            image, secondText, secondView, thirdView, progressBar, firstLayer,
                            secondLayer, firstLabel, secondLabel, thirdLabel, fourthLabel,
                            fifthLabel, sixthLabel, fourthView, fifthView, sixthView,
                            seventhView, eighthView, ninthView, tenthView, eleventhView,
                            twelfthView);
                }
                // Reached only through a break. getResourceName turns the failed ID into its
                // resource name for the message, and throws Resources.NotFoundException if the ID
                // has no name.
                String resourceName = view.getResources().getResourceName(id);
                // Failing here means a layout that lacks any required view is rejected at once,
                // instead of producing a binding with null fields.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1:
                // Each call creates a separate PreferenceStore from the activity.
                return new PreferenceStore(this.activity);
            case 2:
                // The null and 7 are passed to ViewHelpers.setupStatusBar as given. The branch
                // returns UnitValue.INSTANCE because it has no value to return.
                ViewHelpers.setupStatusBar(this.activity, null, 7);
                return UnitValue.INSTANCE;
            default: {
                // Chooses the toast text: one message when offline and another when the page could
                // not be opened.
                int messageId;
                // With no connection, no intent is built or started, and only the offline message
                // is shown.
                if (ExtenstionKt.isInternetAvailable(this.activity)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://legal.example/index.html"));
                    // Assigned before startActivity, so if the start throws, control falls through
                    // to the toast with this message.
                    messageId = 2131952037;
                    try {
                        this.activity.startActivity(intent);
                        // On success the method returns here, so no toast appears when the page
                        // opens.
                        return UnitValue.INSTANCE;
                    } catch (Exception e) {
                        // No activity could open the page; the message below is shown instead.
                    }
                } else {
                    messageId = 2131952038;
                }
                // Both failure paths meet here. Offline uses the ID from the else branch, while a
                // failed start keeps the ID set before the try.
                String string = this.activity.getString(messageId);
                ViewHelpers.showToast(this.activity, string);
                return UnitValue.INSTANCE;
            }
        }
    }
}
