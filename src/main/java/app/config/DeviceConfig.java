/*
 * Reads an on/off flag and three integer theme attributes from the context once, using false and 0
 * when they are unset, and stores them together with the display density. The values are fixed
 * after construction.
 */
package app.config;

import J4.ResourceUtils;

import android.content.Context;

import com.bumptech.glide.d_2;

public final class DeviceConfig {

   /**
    * Computed once at class load; Math.round returns a long here, which is cast to int.
    */
   public static final int ROUNDED_SCALE = (int) Math.round(5.1000000000000005);
   public final float density;
   public final boolean enabled;
   public final int paddingPx;
   public final int marginPx;
   public final int spacingPx;

   public DeviceConfig(Context context) {
      boolean enabled       = d_2.H(context, 2130969033, false);
      int     paddingPx     = ResourceUtils.getIntAttr(context, 2130969032, 0);
      int     marginPx      = ResourceUtils.getIntAttr(context, 2130969031, 0);
      int     spacingPx     = ResourceUtils.getIntAttr(context, 2130968882, 0);
      float   density       = context.getResources().getDisplayMetrics().density;
      this.enabled          = enabled;
      this.paddingPx        = paddingPx;
      this.marginPx         = marginPx;
      this.spacingPx        = spacingPx;
      this.density          = density;
   }
}
