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

import binding.BindingHolder;

/**
 * The inflated root itself is the NativeAdView, stored as adView.
 */
public final class NativeAdBinding implements BindingHolder {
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
    // Inflated with no parent, so the caller must add adView to a hierarchy before it is shown.
    View rootView = inflater.inflate(2131558586, null, false);
    int id;
    missingId: {
      // Lookups run in this order and stop at the first missing view. The thrown message names
      // only that view.
      id = 2131361898;
      ImageFilterView adAppIcon =
          (ImageFilterView) ViewBindings.findChildViewById(rootView, 2131361898);
      if (adAppIcon == null) {
        break missingId;
      }

      id = 2131361899;
      TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, 2131361899);
      if (adHeadline == null) {
        break missingId;
      }

      id = 2131361900;
      MaterialButton callToActionButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, 2131361900);
      if (callToActionButton == null) {
        break missingId;
      }

      id = 2131361902;
      TextView descriptionAds = (TextView) ViewBindings.findChildViewById(rootView, 2131361902);
      if (descriptionAds == null) {
        break missingId;
      }

      // mediaView and tvSponsor are required as well. If either is absent, inflate throws just as
      // for the others.
      id = 2131361903;
      MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, 2131361903);
      if (mediaView == null) {
        break missingId;
      }

      id = 2131361909;
      TextView tvSponsor = (TextView) ViewBindings.findChildViewById(rootView, 2131361909);
      if (tvSponsor == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NativeAdView.
      return new NativeAdBinding((NativeAdView) rootView, adAppIcon, adHeadline,
          callToActionButton, descriptionAds, mediaView, 2);
    }
    // getResourceName throws Resources.NotFoundException instead if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
