/*
 * Keeps an animated drawable tinted across its animation run, using the color state list held in
 * the owner's check box field C. At the end it reapplies the whole list, and at the start it
 * applies the one color the list gives for the check box's G field. Both steps do nothing when C
 * is null.
 */
package drawable.wrap;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import app.ui.checkbox.CheckBoxHolder;

import tint.TintHelper;

/**
 * Re-applies the check box's tint to an animated drawable when its animation starts and ends.
 */
public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    /**
     * Reached on every callback to find the check box whose C and G fields drive the tint.
     */
    public final CheckBoxHolder owner;

    public TintAnimationCallback(CheckBoxHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList list = owner.checkBox.C;
        if (list != null) {
            TintHelper.applyTintList(drawable, list);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        com.google.android.material.checkbox.b_2 checkBox = owner.checkBox;
        ColorStateList list = checkBox.C;
        if (list != null) {
            // getColorForState falls back to the list's default color when no entry matches G, so
            // the start tint always gets a color.
            TintHelper.applyTint(drawable, list.getColorForState(checkBox.G, list.getDefaultColor()));
        }
    }
}
