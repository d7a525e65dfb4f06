// Stand-in for Google Mobile Ads' MediaView (not usable from the served artifact): the view in a
// NativeAdView that holds the ad's media content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {

    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Only stored, never displayed, unlike the SDK's MediaView, which shows the content.
        this.mediaContent = mediaContent;
    }
}
