/*
 * Inflates the native ad layout and exposes the views an ad is drawn into, with the root typed as
 * NativeAdView. inflate checks six child IDs in a fixed order and throws a NullPointerException
 * naming the first one absent. Only when all six are found does it call the constructor, with the
 * root cast to NativeAdView.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import binding.BindingHolder;

public final class NativeAdBinding implements BindingHolder {
  /**
   * The inflated root itself. The cast in inflate throws ClassCastException if the layout's root
   * element is not a NativeAdView.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final ImageFilterView adAppIcon;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MaterialButton callToActionButton;

  @NonNull
  public final TextView descriptionAds;

  public NativeAdBinding(@NonNull NativeAdView adView, @NonNull ImageFilterView adAppIcon,
      @NonNull TextView adHeadline, @NonNull MaterialButton callToActionButton,
      @NonNull TextView descriptionAds, @NonNull MediaView mediaView, int variant) {
    this.adView = adView;
    this.adAppIcon = adAppIcon;
    this.adHeadline = adHeadline;
    this.callToActionButton = callToActionButton;
    this.descriptionAds = descriptionAds;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached; the caller adds adView to its own container.
    View rootView = inflater.inflate(R.layout.native_ad_view, null, false);
    int id;
    // Each step sets id before its lookup, so breaking out leaves the ID of the first missing view
    // for the message below.
    missingId: {
      id = R.id.ad_app_icon;
      ImageFilterView adAppIcon =
          (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.ad_app_icon);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_headline);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      MaterialButton callToActionButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView descriptionAds = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_body);
      if (descriptionAds == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // Each cast runs before its null check, so a view that has the right ID but another type
      // fails with ClassCastException rather than the missing-view message.
      MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, R.id.ad_media);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.ad_sponsor;
      TextView tvSponsor = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_sponsor);
      if (tvSponsor == null) {
        break missingId;
      }

      return new NativeAdBinding((NativeAdView) rootView, adAppIcon, adHeadline,
          callToActionButton, descriptionAds, mediaView, 2);
    }
    // Reached only through a break, so id names the view that was not found. For example, if
    // ad_app_icon exists but ad_headline does not, id holds ad_headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
