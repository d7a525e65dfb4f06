/*
 * Bottom sheet that asks for a star rating and records that it was answered. onCreate inflates the
 * layout, looks up the rating bar and later button, and registers the dialog as the bar's
 * listener. A rating change first needs a network connection. Five stars then opens the app's
 * store page, while any other value shows the we_are_working_hard toast. Both paths write
 * isRatingDialog=true to the settings preferences and dismiss, and each step logs an analytics
 * event.
 */
package app.ui.util;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom dialog asking for a star rating. The constructor does not assign the context or callback
 * fields, so the caller sets both before showing it.
 */
public final class RatingDialog extends BottomSheetDialog implements RatingBar.OnRatingBarChangeListener {
    public static final int DEFAULT_STATE = 0;
    public Context context;
    public RatingBar ratingBar;
    public AppCompatTextView laterButton;
    /**
     * Read only when five stars are chosen; when non-null it is cast to MainActivity, so any other
     * listener type fails with ClassCastException.
     */
    public BaseListener callback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//set no title in dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//        transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are looked up only after setContentView, since findViewById searches the inflated
        // layout.
        setContentView(R.layout.dialog_rating_bar);
        ratingBar = findViewById(R.id.rating_bar);
        laterButton = findViewById(R.id.laterButton);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        AdvertAnalytics.logFirebaseItemSelect("rating_dialog_init", "rating_dialog_init-->Click");

        ratingBar.setOnRatingBarChangeListener(this);

        // Later closes the dialog without writing the isRatingDialog preference.
        laterButton.setOnClickListener(v -> dismiss());


    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Offline, a toast is shown and the method returns early: the dialog stays open and
        // nothing is stored.
        if (!ExtenstionKt.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        AdvertAnalytics.logFirebaseItemSelect("rating_dialog_rating_change", "rating_dialog_rating_change-->Click");

        // Exact float comparison: a rating of 5.0 takes the store path, while 4.5 or any lower
        // value takes the else branch.
        if (ratingBar.getRating() == 5) {
//            5 stars selected
            try {
//open app page on market
                AdvertAnalytics.logFirebaseItemSelect("rating_dialog_open_app", "rating_dialog_open_app-->Click");
                BaseListener baseListener = callback;
                if (baseListener != null) {
                    Log.e(((MainActivity) baseListener).TAG, "onGoingForRating: ");
                    MainActivity.prepareSettings();
                }
// open app in PlayStore
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                // If no app can handle the store link, the ActivityNotFoundException is caught
                // below and a toast is shown; the preference is still written afterwards.
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                AdvertAnalytics.logFirebaseItemSelect("rating_dialog_open_app_exception", "rating_dialog_open_app_exception" + "-->Click");
                anfe.printStackTrace();
                Toast.makeText(context, "Exc", Toast.LENGTH_SHORT).show();
            }
            // store preference and dismiss dialog
            context.getSharedPreferences(context.getResources().getString(R.string.settings_pref), Context.MODE_PRIVATE).edit().putBoolean("isRatingDialog", true).apply();

            dismiss();
        } else {
            // show toast and dismiss dialog
            Toast.makeText(context, context.getString(R.string.we_are_working_hard), Toast.LENGTH_SHORT).show();
            // Both branches store the same flag; here the dismiss comes before the write, while
            // the five-star branch writes first.
            dismiss();
            // store preference
            context.getSharedPreferences(context.getResources().getString(R.string.settings_pref), Context.MODE_PRIVATE).edit().putBoolean("isRatingDialog", true).apply();

        }


    }

    @Override
    public final void show() {
        // The show event is logged on every call, before the dialog is displayed.
        AdvertAnalytics.logFirebaseItemSelect("rating_dialog_show", "rating_dialog_show-->Click");
        super.show();
    }

    public RatingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
