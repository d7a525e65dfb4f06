/*
 * Fills a Google Mobile Ads NativeAdView from a loaded NativeAd and puts it on screen. The
 * constructor collects the asset views and the event actions. bindNativeAd first registers each
 * asset view with the adView held by config. It then reads those views back through the adView
 * getters to show, hide or fill each one, depending on whether the ad supplies that asset. Finally
 * it hands the ad to the view, swaps the view into config's container and runs onBound. The
 * failure, refusal, click and impression actions are only stored here for other code to read;
 * NativeAdResetter, for example, runs onAdRefusedAction.
 */
package ads.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class NativeAdBinder {

    public final ImageView iconView;
    public final Function0 onAdClickedAction;

    public final Function0 onAdImpressionAction;

    public final Function0 onAdRefusedAction;

    public final Function0 onLoadFailedAction;

    /**
     * Supplies the NativeAdView that receives the ad and the container that finally shows it.
     */
    public final NativeAdConfig config;
    public final MediaView mediaView;

    /**
     * Runs after a non-null ad has been handled, whether or not any view was actually bound.
     */
    public final Function0 onBound;

    public final TextView headlineView;

    public final TextView bodyView;

    public final Button callToActionView;

    public final TextView advertiserView;

    public final RatingBar starRatingView;

    /**
     * Any view may be null, and bindNativeAd then skips that asset; the AdCallback arguments are
     * kept only as plain Function0 values.
     */
    public NativeAdBinder(
            NativeAdConfig config,
            AdCallback onBound,
            ImageFilterView iconView,
            TextView headlineView,
            TextView bodyView,
            MaterialButton callToActionView,
            MediaView mediaView,
            TextView advertiserView,
            RatingBar starRatingView,
            AdCallback onLoadFailedAction,
            AdCallback onAdRefusedAction,
            AdCallback onAdClickedAction,
            AdCallback onAdImpressionAction
    ) {
        this.config = config;
        this.onBound = onBound;
        this.iconView = iconView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.callToActionView = callToActionView;
        this.mediaView = mediaView;
        this.advertiserView = advertiserView;
        this.starRatingView = starRatingView;
        this.onLoadFailedAction = onLoadFailedAction;
        this.onAdRefusedAction = onAdRefusedAction;
        this.onAdClickedAction = onAdClickedAction;
        this.onAdImpressionAction = onAdImpressionAction;
    }

    /**
     * A null ad does nothing and does not run onBound. With a null config.adView no view work
     * happens, yet onBound still runs.
     */
    public final void bindNativeAd(NativeAd ad) {
        if (ad != null) {

            NativeAdView adView = config.adView;
            if (adView != null) {

                NativeAdConfig config = this.config;
                config.getClass();

                // Registration must come first: every step below reads the asset views back
                // through the adView getters, so a view that is not registered is neither filled
                // nor hidden.
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                adView.setCallToActionView(callToActionView);
                adView.setAdvertiserView(advertiserView);
                adView.setStarRatingView(starRatingView);

                // Icon and media are registered only when present and are made visible here,
                // undoing a GONE or INVISIBLE state left by an earlier bind of the same views.
                ImageView imageView = iconView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    adView.setIconView(imageView);
                }

                MediaView mediaView1 = mediaView;
                if (mediaView1 != null) {
                    mediaView1.setVisibility(View.VISIBLE);
                    adView.setMediaView(mediaView1);
                }

                // A missing headline hides the view with INVISIBLE, which keeps its layout space;
                // a headline view that is not a TextView is neither hidden nor filled.
                if (ad.getHeadline() == null) {

                    TextView textView;

                    View headlineView;

                    headlineView = adView.getHeadlineView();

                    if (headlineView instanceof TextView) {
                        textView = (TextView) headlineView;
                    } else {
                        textView = null;
                    }

                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                    }
                } else {

                    TextView textView;
                    View headlineView;

                    headlineView = adView.getHeadlineView();

                    if (headlineView instanceof TextView) {
                        textView = (TextView) headlineView;
                    } else {
                        textView = null;
                    }

                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }

                    TextView textView1;
                    View headlineView1;

                    headlineView1 = adView.getHeadlineView();

                    if (headlineView1 instanceof TextView) {
                        textView1 = (TextView) headlineView1;
                    } else {
                        textView1 = null;
                    }

                    if (textView1 != null) {
                        textView1.setText(ad.getHeadline());
                    }
                }

                // Unlike the headline, a body view of any type is hidden or shown, but text goes
                // in only if it is a TextView.
                if (ad.getBody() == null) {

                    View bodyView;

                    bodyView = adView.getBodyView();
                    if (bodyView != null) {
                        bodyView.setVisibility(View.INVISIBLE);
                    }
                } else {

                    TextView textView;
                    View bodyView;

                    bodyView = adView.getBodyView();
                    if (bodyView != null) {
                        bodyView.setVisibility(View.VISIBLE);
                    }

                    View bodyView1;

                    bodyView1 = adView.getBodyView();

                    if (bodyView1 instanceof TextView) {
                        textView = (TextView) bodyView1;
                    } else {
                        textView = null;
                    }

                    if (textView != null) {
                        textView.setText(ad.getBody());
                    }
                }

                if (ad.getCallToAction() == null) {

                    View callToActionView;

                    callToActionView = adView.getCallToActionView();
                    if (callToActionView != null) {
                        callToActionView.setVisibility(View.INVISIBLE);
                    }
                } else {

                    AppCompatButton textView;
                    View callToActionView1;

                    callToActionView1 = adView.getCallToActionView();
                    if (callToActionView1 != null) {
                        callToActionView1.setVisibility(View.VISIBLE);
                    }

                    View callToActionView2;

                    callToActionView2 = adView.getCallToActionView();

                    // The constructor's MaterialButton is an AppCompatButton, so it gets the text;
                    // a call-to-action view of any other type is shown but left without text.
                    if (callToActionView2 instanceof AppCompatButton) {
                        textView = (AppCompatButton) callToActionView2;
                    } else {
                        textView = null;
                    }

                    if (textView != null) {
                        textView.setText(ad.getCallToAction());
                    }
                }

                if (ad.getIcon() == null) {
                    View iconView;
                    iconView = adView.getIconView();
                    if (iconView != null) {
                        // Unlike the other assets, a missing icon gives up its layout space.
                        iconView.setVisibility(View.GONE);
                    }
                } else {

                    View iconView = adView.getIconView();

                    Drawable drawable;
                    ImageView iconImage;

                    if (iconView instanceof ImageView) {
                        iconImage = (ImageView) iconView;
                    } else {
                        iconImage = null;
                    }

                    // A null drawable from the icon image clears the previous icon rather than
                    // keeping it.
                    if (iconImage != null) {
                        NativeAd.Image image = ad.getIcon();
                        drawable = image != null ? image.getDrawable() : null;
                        iconImage.setImageDrawable(drawable);
                    }

                    View iconView1;

                    iconView1 = adView.getIconView();

                    // Visibility is restored after the drawable is set, reversing the GONE applied
                    // when an earlier ad had no icon.
                    if (iconView1 != null) {
                        iconView1.setVisibility(View.VISIBLE);
                    }
                }

                if (ad.getAdvertiser() == null) {

                    View advertiserView;

                    advertiserView = adView.getAdvertiserView();
                    if (advertiserView != null) {
                        advertiserView.setVisibility(View.INVISIBLE);
                    }
                } else {

                    View advertiserView;
                    TextView textView;

                    advertiserView = adView.getAdvertiserView();
                    if (advertiserView != null) {
                        advertiserView.setVisibility(View.VISIBLE);
                    }

                    View advertiserView1;

                    advertiserView1 = adView.getAdvertiserView();

                    if (advertiserView1 instanceof TextView) {
                        textView = (TextView) advertiserView1;
                    } else {
                        textView = null;
                    }

                    if (textView != null) {
                        textView.setText(ad.getAdvertiser());
                    }
                }

                if (ad.getStarRating() == null) {

                    View starRatingView;

                    starRatingView = adView.getStarRatingView();
                    if (starRatingView != null) {
                        starRatingView.setVisibility(View.INVISIBLE);
                    }
                } else {

                    RatingBar ratingBar;
                    View starRatingView;

                    starRatingView = adView.getStarRatingView();
                    if (starRatingView != null) {
                        starRatingView.setVisibility(View.VISIBLE);
                    }

                    View starRatingView1;

                    starRatingView1 = adView.getStarRatingView();

                    // The value goes only to a RatingBar, narrowed from Double to float (4.5
                    // becomes 4.5f), with 0 used if the rating reads null.
                    if (starRatingView1 instanceof RatingBar) {
                        ratingBar = (RatingBar) starRatingView1;
                    } else {
                        ratingBar = null;
                    }

                    if (ratingBar != null) {
                        Double rating = ad.getStarRating();
                        ratingBar.setRating(rating != null ? (float) rating.doubleValue() : 0.0F);
                    }
                }

                // Media uses the field, not adView.getMediaView().
                if (ad.getMediaContent() == null) {
                    MediaView mediaView2;
                    mediaView2 = mediaView;
                    if (mediaView2 != null) {
                        mediaView2.setVisibility(View.INVISIBLE);
                    }
                } else {

                    // With content present, the media view keeps the VISIBLE state set during
                    // registration; only its content is replaced.
                    MediaView mediaView2;

                    mediaView2 = mediaView;

                    if (mediaView2 != null) {
                        MediaContent mediaContent = ad.getMediaContent();
                        mediaView2.setMediaContent(mediaContent);
                    }
                }

                // Called after all assets are set, because the SDK ties the ad to the registered
                // asset views at this point.
                adView.setNativeAd(ad);

                // Clearing first leaves adView as the container's only child, and detaches it if
                // it already sat there, which addView would otherwise reject because a view can
                // have only one parent.
                ViewGroup viewGroup = config.container;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }

                if (viewGroup != null) {
                    viewGroup.addView(adView);
                }
            }

            // When adView and container are both set, the action runs with the ad view already
            // attached.
            Function0 boundCallback = onBound;
            if (boundCallback != null) {
                boundCallback.invoke();
                return;
            }
        }
    }

}
