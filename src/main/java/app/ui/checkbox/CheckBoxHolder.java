/*
 * Keeps a b_2 checkbox together with a TintAnimationCallback state that starts null and may be
 * replaced.
 */
package app.ui.checkbox;

import drawable.wrap.TintAnimationCallback;

public final class CheckBoxHolder {

    public final com.google.android.material.checkbox.b_2 checkBox;

    public TintAnimationCallback state;

    public CheckBoxHolder(com.google.android.material.checkbox.b_2 checkBox) {
        this.checkBox = checkBox;
    }
}
