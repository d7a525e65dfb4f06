/*
 * Makes a text span clickable by running the stored no-argument Kotlin function on every tap; the
 * tapped view is not used.
 */
package app.ads;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionSpan extends ClickableSpan {
    public final Function0 action;

    public ActionSpan(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        action.invoke();
    }
}
