/*
 * Builds one of five dialog layouts chosen by an int type: confirmation (0), help (1), mode (2),
 * ok (3), and a loading layout for any other value, which the message constructor uses with type
 * 4. Constructors only record the type, the host, the cancel flag and, for loading, a message.
 * onCreate then inflates the layout, checks that each required child exists, keeps a binding
 * object, sets the content and window and wires click listeners. The listeners hold this dialog
 * and read its activity field back, so types 0 to 3 need the Activity constructor.
 */
package app.dialog;

import app.ui.binding.ButtonDialogBinding;
import app.ui.binding.ModeBinding;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import android.content.res.Configuration;
import android.os.Build;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.brilaro.adssdk.advert.ItemAnalytics;

import app.callbacks.DialogDismissListener;
import app.callbacks.DialogShowListener;
import app.callbacks.DispatchLambda;


public final class MultiLayoutDialog extends Dialog {
    /**
     * Equals the type value that onCreate maps to the confirmation layout.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Holds the host Activity from the first constructor or a ConstraintLayout from the loading
     * constructor; both fit KeyEvent.Callback, and each branch casts it back to the kind it needs.
     */
    public final KeyEvent.Callback activity;
    /**
     * For types 0 to 3 this decides whether the back key can cancel; the loading layout uses it
     * only to choose full-screen or wrap-content size.
     */
    public final boolean cancelable;
    /**
     * Starts as the loading message String, or null, and for types 0 to 3 is replaced in onCreate
     * by the ButtonDialogBinding or ModeBinding built there; readers cast it to what their branch
     * stored.
     */
    public Object binding;
    /**
     * Fixed at construction and read only in onCreate to choose the layout branch.
     */
    public final int layoutType;

    public MultiLayoutDialog(Activity activity, boolean cancelable, int type) {
        // Uses the app theme; the loading constructor below keeps the platform's default dialog
        // theme.
        super(activity, R.style.AppTheme);

        this.layoutType = type;

        this.activity = activity;

        this.cancelable = cancelable;
    }

    public MultiLayoutDialog(Activity activity, ConstraintLayout constraintLayout, boolean cancelable, String message) {
        super(activity);

        // Type 4 has no case of its own, so onCreate takes the loading branch for it.
        this.layoutType = 4;
        // The layout goes into the activity field; onCreate shows it in place of the inflated
        // loading layout when it is non-null.
        this.activity = constraintLayout;
        this.cancelable = cancelable;
        // The message waits in binding until onCreate reads it as the loading text; null keeps the
        // layout's own text.
        this.binding = message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set to each view's id just before that view is looked up, so when a lookup returns null
        // it still names the view that failed. Example: in type 0, if iv_close is found but
        // cl_main is not, missingId is still R.id.cl_main when the nested checks fall through to
        // the throw.
        int missingId;

        // layoutType selects the layout; any unlisted type shows the loading dialog
        switch (this.layoutType) {
            case 0:
                // Each branch calls the superclass onCreate first, before inflating or setting any
                // content.
                super.onCreate(savedInstanceState);

                // With a null parent and no attach, inflate returns the layout's root view, which
                // is later cast to ConstraintLayout.
                View view = this.getLayoutInflater().inflate(R.layout.dialog_confirmation, null, false);
                missingId = R.id.iv_close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                if (imageView != null) {
                    missingId = R.id.cl_main;
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.cl_main);
                    if (button != null) {
                        missingId = R.id.btn_cancel;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_cancel);
                        if (imageView2 != null) {
                            missingId = R.id.tv_message;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_message);
                            if (textView != null) {
                                missingId = R.id.tv_title;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (textView2 != null) {
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    // The branch later reads secondView back as the Button and
                                    // firstView as the ImageView, so the argument order must match
                                    // what the binding stores in those slots.
                                    this.binding = new ButtonDialogBinding(rootLayout, imageView, button, imageView2, textView, textView2, 2);
                                    if (rootLayout != null) {
                                        this.setContentView(rootLayout);
                                    }
                                    Window window = this.getWindow();
                                    if (window != null) {
                                        // Full screen width, with the height fitting the content.
                                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    Window window2 = this.getWindow();
                                    if (window2 != null) {
                                        // A fully transparent color, so only the layout's own
                                        // background shows.
                                        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }
                                    // Applies the constructor's flag, so the back key closes this
                                    // dialog only when it is true.
                                    this.setCancelable(this.cancelable);
                                    Button button2 = (Button) ((ButtonDialogBinding) this.binding).secondView;
                                    if (button2 != null) {
                                        // Action 0 opens AppGlobals.transferUrl, dismisses and
                                        // finishes the host's activities; the listener below with
                                        // action 1 only dismisses.
                                        button2.setOnClickListener(new ExitDialogClickListener(this, 0));
                                    }
                                    ImageView imageView3 = (ImageView) ((ButtonDialogBinding) this.binding).firstView;
                                    if (imageView3 != null) {
                                        imageView3.setOnClickListener(new ExitDialogClickListener(this, 1));
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName gives a full name of
                // the form package:id/entry, so the exception message names the missing view.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 1:
                super.onCreate(savedInstanceState);

                // Help layout: same checks as type 0, but with two message texts and no separate
                // close image.
                View view2 = this.getLayoutInflater().inflate(R.layout.dialog_help, null, false);
                missingId = R.id.btn_ok;
                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view2, R.id.btn_ok);
                if (imageView4 != null) {
                    missingId = R.id.cl_main;
                    Button button3 = (Button) ViewBindings.findChildViewById(view2, R.id.cl_main);
                    if (button3 != null) {
                        missingId = R.id.tv_message;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view2, R.id.tv_message);
                        if (textView3 != null) {
                            missingId = R.id.tv_message_2;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view2, R.id.tv_message_2);
                            if (textView4 != null) {
                                missingId = R.id.tv_title;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view2, R.id.tv_title);
                                if (textView5 != null) {
                                    ConstraintLayout rootLayout2 = (ConstraintLayout) view2;
                                    // Here the dismissing control is read back from thirdView as a
                                    // TextView, not from firstView as in type 0.
                                    this.binding = new ButtonDialogBinding(rootLayout2, imageView4, button3, textView3, textView4, textView5, 3);
                                    if (rootLayout2 != null) {
                                        this.setContentView(rootLayout2);
                                    }
                                    Window window3 = this.getWindow();
                                    if (window3 != null) {
                                        window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    Window window4 = this.getWindow();
                                    if (window4 != null) {
                                        window4.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }
                                    this.setCancelable(this.cancelable);
                                    Button button4 = (Button) ((ButtonDialogBinding) this.binding).secondView;
                                    if (button4 != null) {
                                        // Help uses ButtonClickListener, whose actions match the
                                        // exit listener: 0 opens the URL and finishes, 1 only
                                        // dismisses.
                                        button4.setOnClickListener(new ButtonClickListener(this, 0));
                                    }
                                    TextView textView6 = (TextView) ((ButtonDialogBinding) this.binding).thirdView;
                                    if (textView6 != null) {
                                        textView6.setOnClickListener(new ButtonClickListener(this, 1));
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                String resourceName2 = view2.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
            case 2:
                super.onCreate(savedInstanceState);

                // Mode layout: four required views, held in a ModeBinding instead of a
                // ButtonDialogBinding.
                View view3 = this.getLayoutInflater().inflate(R.layout.dialog_mode, null, false);
                missingId = R.id.btn_ok;
                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view3, R.id.btn_ok);
                if (imageView5 != null) {
                    missingId = R.id.cl_main;
                    Button button5 = (Button) ViewBindings.findChildViewById(view3, R.id.cl_main);
                    if (button5 != null) {
                        missingId = R.id.tv_message;
                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view3, R.id.tv_message);
                        if (textView7 != null) {
                            missingId = R.id.tv_title;
                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view3, R.id.tv_title);
                            if (textView8 != null) {
                                this.binding = new ModeBinding((ConstraintLayout) view3, imageView5, button5, textView7, textView8, 4);
                                // The root is taken back from the binding rather than from view3
                                // before it becomes the content.
                                ConstraintLayout rootLayout3 = ((ModeBinding) this.binding).getRoot();
                                if (rootLayout3 != null) {
                                    this.setContentView(rootLayout3);
                                }
                                Window window5 = this.getWindow();
                                if (window5 != null) {
                                    window5.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                Window window6 = this.getWindow();
                                if (window6 != null) {
                                    window6.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                this.setCancelable(this.cancelable);
                                // Hands this dialog and the host's night-mode state to
                                // DispatchLambda; the cast needs the Activity constructor.
                                new DispatchLambda(this, 1).invoke(isNightMode((Activity) this.activity));
                                Button button6 = (Button) ((ModeBinding) this.binding).second;
                                if (button6 != null) {
                                    // Only the second view gets a listener in this layout, and its
                                    // action 0 leaves through AppGlobals.transferUrl.
                                    button6.setOnClickListener(new ExitDialogClickListener(this, 0));
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
                String resourceName3 = view3.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
            case 3:
                super.onCreate(savedInstanceState);

                // Ok layout: the same steps as type 2, except that cl_main is a TextView here
                // rather than a Button.
                View view4 = this.getLayoutInflater().inflate(R.layout.dialog_ok, null, false);
                missingId = R.id.btn_ok;
                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view4, R.id.btn_ok);
                if (imageView6 != null) {
                    missingId = R.id.cl_main;
                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view4, R.id.cl_main);
                    if (textView9 != null) {
                        missingId = R.id.tv_message;
                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view4, R.id.tv_message);
                        if (textView10 != null) {
                            missingId = R.id.tv_title;
                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view4, R.id.tv_title);
                            if (textView11 != null) {
                                this.binding = new ModeBinding((ConstraintLayout) view4, imageView6, textView9, textView10, textView11, 5);
                                ConstraintLayout rootLayout4 = ((ModeBinding) this.binding).getRoot();
                                if (rootLayout4 != null) {
                                    this.setContentView(rootLayout4);
                                }
                                Window window7 = this.getWindow();
                                if (window7 != null) {
                                    window7.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                Window window8 = this.getWindow();
                                if (window8 != null) {
                                    window8.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                this.setCancelable(this.cancelable);
                                // Same night-mode dispatch as type 2, built with 2 as the second
                                // argument.
                                new DispatchLambda(this, 2).invoke(isNightMode((Activity) this.activity));
                                // OR-ing the underline flag keeps the flags already set on the view.
                                TextView textView12 = (TextView) ((ModeBinding) this.binding).second;
                                // underline the text
                                textView12.setPaintFlags(textView12.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                // Tapping the underlined text takes action 0: open the URL,
                                // dismiss and finish the host.
                                textView12.setOnClickListener(new ExitDialogClickListener(this, 0));
                                return;
                            }
                        }
                    }
                }
                String resourceName4 = view4.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
            default:
                super.onCreate(savedInstanceState);

                // Loading layout, used for every type without its own case.
                View view5 = this.getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
                missingId = R.id.pro;
                // pro and root are only checked for presence; of the three views, only tvMessage
                // is used after the checks.
                if (((ProgressBar) ViewBindings.findChildViewById(view5, R.id.pro)) != null) {
                    missingId = R.id.root;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(view5, R.id.root)) != null) {
                        missingId = R.id.tvMessage;
                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view5, R.id.tvMessage);
                        if (textView13 != null) {
                            ConstraintLayout root = (ConstraintLayout) view5;
                            // A layout from the loading constructor becomes the content; only when
                            // it is null is the inflated layout shown. With the first constructor,
                            // activity holds an Activity, which counts as no layout.
                            ConstraintLayout root2 = this.activity instanceof ConstraintLayout ? (ConstraintLayout) this.activity : null;
                            if (root2 == null) {
                                root2 = root;
                            }
                            this.setContentView(root2);
                            String message = (String) this.binding;
                            if (message != null) {
                                // The text goes into tvMessage of the inflated layout.
                                textView13.setText(message);
                            }
                            // Logs an analytics event each time a loading dialog is created.
                            ItemAnalytics.logItemEvent("LoadingDialogOnCreate", "LoadingDialogOnCreate-->Called");
                            Window window9 = this.getWindow();
                            if (window9 != null) {
                                window9.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            Window window10 = this.getWindow();
                            // Here the flag sizes the window: true fills the screen in both
                            // directions, false shrinks it to the content.
                            if (this.cancelable) {
                                if (window10 != null) {
                                    window10.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                            } else if (window10 != null) {
                                window10.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            // Back key and outside taps are both turned off whatever the
                            // constructor flag, so this dialog closes only through dismiss calls
                            // in code.
                            this.setCancelable(false);
                            this.setCanceledOnTouchOutside(false);
                            // Both listeners are attached after the content and window are set up,
                            // and are built with 1.
                            this.setOnDismissListener(new DialogDismissListener(1));
                            this.setOnShowListener(new DialogShowListener(1));
                            return;
                        }
                    }
                }
                // Same failure report as the other branches, naming pro, root or tvMessage.
                String resourceName5 = view5.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
        }
    }

    /** Whether the activity shows in night mode, which picks the mode image. */
    private static boolean isNightMode(Activity activity) {
        // Reads the activity's current configuration, so the result follows the mode the activity
        // shows now.
        Configuration configuration = activity.getResources().getConfiguration();
        // API 30 and later expose the night state directly through isNightModeActive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return configuration.isNightModeActive();
        }
        // Older versions mask the night bits out of uiMode: 0x21 & 0x30 gives 0x20, night yes, so
        // true; 0x11 gives 0x10, night no, so false.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
