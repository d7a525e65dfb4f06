/*
 * A full-screen, non-cancelable white dialog shown while an app-open ad is awaited. Its show and
 * dismiss listeners set and clear tickCallback, which DialogTimer drives on each tick. Its close
 * button runs the CleanupAction callback and then dismisses the dialog.
 */
package app.ads3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.callbacks.DispatchLambda;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import kotlin.jvm.functions.Function0;


public final class LoadingDialog
extends Dialog {
    public final Function0 callback;
    public final Handler handler;
    public View closeButton;
    public DispatchLambda tickCallback;
    public final int layoutRes;
    public TextView messageView;
    public static final int DEFAULT_VALUE = 0;

    /**
     * A layoutRes of -1 makes onCreate use the default loading layout; the handler is bound to the
     * main looper.
     */
    public LoadingDialog(Activity activity, int layoutRes, CleanupAction callback) {
        super(activity, R.style.AdLoadingDialog);
        this.layoutRes = layoutRes;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(layoutRes == -1 ? R.layout.dialog_app_open_loading : layoutRes);
        Window window = this.getWindow();
        if (window != null) {
            // MATCH_PARENT in both dimensions makes the window fill the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if ((window = this.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        // Back presses and outside touches cannot dismiss the dialog, so the close button is its
        // in-dialog way out.
        this.setCancelable(false);
        // Either view is null if a custom layout lacks that id, and a missing close button simply
        // gets no click handler.
        this.closeButton = this.findViewById(R.id.btn_close_ad);
        this.messageView = (TextView)this.findViewById(R.id.tv_ad_wait);
        this.setOnShowListener(new DialogShowListener(this));
        this.setOnDismissListener(new DialogDismissListener(this));
        View view = this.closeButton;
        if (view != null) {
            // Closing cancels the wait (the callback) and dismisses the dialog.
            view.setOnClickListener(v -> {
                callback.invoke();
                dismiss();
            });
        }
    }
}
