package app.ads;

import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.callbacks.Callback0;

public final class ActionSpan extends ClickableSpan {
    public final Callback0 action;

    public ActionSpan(Callback0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        action.invoke();
    }
}
