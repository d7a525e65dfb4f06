/*
 * Drives a bubble-level screen from a Runnable that does one of two jobs, picked by mode: a single
 * beep, or one display tick. The tick reads the view model's two sensor values, subtracts the
 * activity's offsets, clamps them, and turns them into angles for the text. It then moves and
 * turns the two edge arrows within their bars and the bubble within its container. It colours the
 * angle text green when the readings count as level, and in that case calls the activity's
 * updateBubbleLevels. Finally it reposts the activity's pendingRunnable on the activity's handler
 * after 50 ms, so the tick repeats until the handler is null or a step throws. All shared state
 * lives on the activity; the runnable holds only the activity and the mode.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.res.ResourcesCompat;

import app.ui.binding.BubbleBinding;

import viewmodel.BubbleViewModel;

import android.content.res.Resources;
import android.media.ToneGenerator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import java.util.Locale;

/**
 * Instances hold no state beyond the mode and the activity, so one instance can be posted again
 * and again. The tick reposts the activity's pendingRunnable, which need not be this instance.
 */
public final class BubbleTickRunnable implements Runnable {
    /**
     * 0 selects the beep; every other value falls to the default branch, which is the display
     * tick.
     */
    public final int mode;
    /**
     * Owner of every field the tick reads and writes: viewModel, offsetX and offsetY, binding,
     * handler, toneGenerator and pendingRunnable.
     */
    public final BubbleActivity activity;

    /**
     * Stores both values without checks; the activity is only null-checked when run executes.
     */
    public BubbleTickRunnable(BubbleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The tick touches views, which Android allows only on the thread that created them, so the
     * handler that posts this must run on that UI thread.
     */
    @Override
    public final void run() {
        BubbleActivity bubbleActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Throws if the activity is null, before any of its fields is read.
                Intrinsics.checkNotNullParameter(bubbleActivity, "this$0");
                // A null toneGenerator makes this a no-op. The beep tone is passed as is, and
                // nothing is rescheduled in this mode.
                ToneGenerator toneGenerator = bubbleActivity.toneGenerator;
                if (toneGenerator != null) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                }
                // Returning here keeps the beep from falling through into the tick code below.
                return;
            default:
                Intrinsics.checkNotNullParameter(bubbleActivity, "this$0");
                // A null viewModel leaves that tilt null. A null tilt is read as 0 for the
                // magnitudes and angles, but it skips that axis's arrow, second-pass and bubble
                // blocks further down.
                BubbleViewModel bubbleViewModel = bubbleActivity.viewModel;
                Float tiltX = bubbleViewModel != null ? Float.valueOf(bubbleViewModel.sensorX - bubbleActivity.offsetX) : null;
                BubbleViewModel bubbleViewModel2 = bubbleActivity.viewModel;
                Float tiltY = bubbleViewModel2 != null ? Float.valueOf(bubbleViewModel2.sensorY - bubbleActivity.offsetY) : null;
                // absX and absY are taken before the clamp, so the arrow-icon and level checks
                // further down can see magnitudes above 9.8. Everything after the clamp uses the
                // clamped values.
                float absX = Math.abs(tiltX != null ? tiltX.floatValue() : 0.0f);
                float absY = Math.abs(tiltY != null ? tiltY.floatValue() : 0.0f);
                // Clamping to ±9.8 keeps the asin argument below 1 in magnitude (9.8 / 9.82 is
                // about 0.998). The angle therefore stays finite, peaking near 86° instead of
                // becoming NaN.
                if (tiltX != null && tiltX.floatValue() > 9.8d) {
                    tiltX = Float.valueOf(9.8f);
                }
                if (tiltX != null && tiltX.floatValue() < -9.8d) {
                    tiltX = Float.valueOf(-9.8f);
                }
                if (tiltY != null && tiltY.floatValue() > 9.8d) {
                    tiltY = Float.valueOf(9.8f);
                }
                if (tiltY != null && tiltY.floatValue() < -9.8d) {
                    tiltY = Float.valueOf(-9.8f);
                }
                // Example: a tilt of 4.91 gives 4.91 / 9.82 = 0.5, and asin 0.5 is 30°. A null
                // tilt gives 0°.
                double degreesX = Math.toDegrees(Math.asin((tiltX != null ? tiltX.floatValue() : 0.0f) / 9.82d));
                double degreesY = Math.toDegrees(Math.asin((tiltY != null ? tiltY.floatValue() : 0.0f) / 9.82d));
                // Only small negative angles are snapped: -0.4° becomes 0 while +0.4° is left as
                // is, so readings just below zero print as 0 rather than a negative value.
                if (degreesX > -1.0d && degreesX < 0.0d) {
                    degreesX = 0.0d;
                }
                if (degreesY > -1.0d && degreesY < 0.0d) {
                    degreesY = 0.0d;
                }
                // When one axis is past 55°, only the other axis is printed; for example, degreesX
                // = 60 shows just the y angle. If both exceed 55°, the x test wins and y is shown.
                // Otherwise both angles are printed, separated by tabs.
                if (Math.abs(degreesX) > 55.0d) {
                    BubbleBinding bubbleBinding = bubbleActivity.binding;
                    if (bubbleBinding != null) {
                        TextView textView = bubbleBinding.angleText;
                        if (textView != null) {
                            textView.setText(String.format(Locale.ENGLISH, "y: %.0f\u00b0\t", degreesY));
                        }
                    }
                } else if (Math.abs(degreesY) > 55.0d) {
                    BubbleBinding bubbleBinding2 = bubbleActivity.binding;
                    if (bubbleBinding2 != null) {
                        TextView textView2 = bubbleBinding2.angleText;
                        if (textView2 != null) {
                            textView2.setText(String.format(Locale.ENGLISH, "x: %.0f\u00b0\t", degreesX));
                        }
                    }
                } else {
                    BubbleBinding bubbleBinding3 = bubbleActivity.binding;
                    if (bubbleBinding3 != null) {
                        TextView textView3 = bubbleBinding3.angleText;
                        if (textView3 != null) {
                            textView3.setText(String.format(Locale.ENGLISH, "x: %.0f\u00b0\t\t\t\ty: %.0f\u00b0", degreesX, degreesY));
                        }
                    }
                }
                // Places the vertical arrow on its bar from the clamped y tilt. Above 9 it is
                // pinned to the bar's top edge, below -9 to its bottom edge, and in between it
                // slides from the centre. The icon and rotation set here may be replaced by the
                // x-driven second pass further down.
                if (tiltY != null) {
                    if (tiltY.floatValue() > 9.0f) {
                        BubbleBinding bubbleBinding4 = bubbleActivity.binding;
                        if (bubbleBinding4 != null) {
                            View view = bubbleBinding4.verticalArrow;
                            if (view != null) {
                                View view2 = bubbleBinding4.verticalBar;
                                // Top pin: the arrow's Y becomes the bar's Y, or 0 if the bar view
                                // is missing.
                                view.setY(view2 != null ? view2.getY() : 0.0f);
                            }
                        }
                        BubbleBinding bubbleBinding5 = bubbleActivity.binding;
                        if (bubbleBinding5 != null) {
                            ImageView imageView = bubbleBinding5.verticalArrow;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.ic_arrow_v_plus);
                            }
                        }
                        BubbleBinding bubbleBinding6 = bubbleActivity.binding;
                        if (bubbleBinding6 != null) {
                            View view3 = bubbleBinding6.verticalArrow;
                            if (view3 != null) {
                                view3.setRotation(90.0f);
                            }
                        }
                    } else if (tiltY.floatValue() < -9.0f) {
                        // Bottom pin: barTop + barHeight - arrowHeight - 4. Example: a bar at 100
                        // that is 400 tall, with an arrow 40 tall, gives 100 + 400 - 40 - 4 = 456.
                        // These checkNotNull calls throw if the bar or arrow view is missing,
                        // unlike the top pin's fallback to 0.
                        BubbleBinding bubbleBinding4 = bubbleActivity.binding;
                        if (bubbleBinding4 != null) {
                            View view4 = bubbleBinding4.verticalArrow;
                            if (view4 != null) {
                                View barView = bubbleBinding4.verticalBar;
                                Float barY = barView != null ? Float.valueOf(barView.getY()) : null;
                                Intrinsics.checkNotNull(barY);
                                float barTop = barY.floatValue();
                                BubbleBinding heightBinding = bubbleActivity.binding;
                                View heightView = heightBinding != null ? heightBinding.verticalBar : null;
                                Float barHeight = heightView != null ? Float.valueOf(heightView.getHeight()) : null;
                                Intrinsics.checkNotNull(barHeight);
                                float barBottom = barHeight.floatValue() + barTop;
                                BubbleBinding arrowBinding = bubbleActivity.binding;
                                View arrowView = arrowBinding != null ? arrowBinding.verticalArrow : null;
                                Float arrowHeight = arrowView != null ? Float.valueOf(arrowView.getHeight()) : null;
                                Intrinsics.checkNotNull(arrowHeight);
                                view4.setY(barBottom - arrowHeight.floatValue() - 4.0f);
                            }
                        }
                        BubbleBinding bubbleBinding7 = bubbleActivity.binding;
                        if (bubbleBinding7 != null) {
                            ImageView imageView2 = bubbleBinding7.verticalArrow;
                            if (imageView2 != null) {
                                imageView2.setImageResource(R.drawable.ic_arrow_v_plus);
                            }
                        }
                        BubbleBinding bubbleBinding8 = bubbleActivity.binding;
                        if (bubbleBinding8 != null) {
                            View view5 = bubbleBinding8.verticalArrow;
                            if (view5 != null) {
                                view5.setRotation(270.0f);
                            }
                        }
                    } else {
                        // Sliding position: the arrow is first centred on the bar, then shifted by
                        // tiltY * barHeight / 23. The shift is upward for positive y, since screen
                        // Y grows downward.
                        BubbleBinding bubbleBinding4 = bubbleActivity.binding;
                        if (bubbleBinding4 != null) {
                            View view6 = bubbleBinding4.verticalArrow;
                            if (view6 != null) {
                                View barView = bubbleBinding4.verticalBar;
                                Float barY = barView != null ? Float.valueOf(barView.getY()) : null;
                                Intrinsics.checkNotNull(barY);
                                float barTop = barY.floatValue();
                                BubbleBinding heightBinding = bubbleActivity.binding;
                                View heightView = heightBinding != null ? heightBinding.verticalBar : null;
                                Integer barLength = heightView != null ? Integer.valueOf(heightView.getHeight()) : null;
                                Intrinsics.checkNotNull(barLength);
                                // barLength / 2 is integer division, so an odd height drops half a
                                // pixel; the arrow height below is halved the same way.
                                float barCentre = barTop + barLength.intValue() / 2;
                                BubbleBinding arrowBinding = bubbleActivity.binding;
                                View arrowView = arrowBinding != null ? arrowBinding.verticalArrow : null;
                                Integer arrowHeight = arrowView != null ? Integer.valueOf(arrowView.getHeight()) : null;
                                Intrinsics.checkNotNull(arrowHeight);
                                float centredY = barCentre - arrowHeight.intValue() / 2;
                                float offset = tiltY.floatValue();
                                BubbleBinding scaleBinding = bubbleActivity.binding;
                                View scaleView = scaleBinding != null ? scaleBinding.verticalBar : null;
                                Integer barHeight = scaleView != null ? Integer.valueOf(scaleView.getHeight()) : null;
                                Intrinsics.checkNotNull(barHeight);
                                // Example: a bar at 100 that is 400 tall, with an arrow 40 tall,
                                // gives centre 300 and centredY 280. A tiltY of 4.6 shifts it by
                                // 4.6 * 400 / 23 = 80, up to 200. At tiltY 9 the shift is about
                                // 156.5, so the arrow stops at 123.5, short of the top pin at 100.
                                view6.setY(centredY - offset * barHeight.intValue() / 23.0f);
                            }
                        }
                        BubbleBinding bubbleBinding9 = bubbleActivity.binding;
                        if (bubbleBinding9 != null) {
                            ImageView imageView3 = bubbleBinding9.verticalArrow;
                            if (imageView3 != null) {
                                imageView3.setImageResource(R.drawable.ic_arrow_v);
                            }
                        }
                        BubbleBinding bubbleBinding10 = bubbleActivity.binding;
                        if (bubbleBinding10 != null) {
                            View view7 = bubbleBinding10.verticalArrow;
                            if (view7 != null) {
                                view7.setRotation(0.0f);
                            }
                        }
                    }
                }
                // Same scheme for the horizontal arrow along its bar, driven by the clamped x
                // tilt: pins past ±9, sliding in between, with positive x moving it right.
                if (tiltX != null) {
                    if (tiltX.floatValue() > 9.0f) {
                        BubbleBinding bubbleBinding11 = bubbleActivity.binding;
                        if (bubbleBinding11 != null) {
                            ImageView view8 = bubbleBinding11.horizontalArrow;
                            if (view8 != null) {
                                View barView = bubbleBinding11.horizontalBar;
                                Float barX = barView != null ? Float.valueOf(barView.getX()) : null;
                                Intrinsics.checkNotNull(barX);
                                float barLeft = barX.floatValue();
                                BubbleBinding widthBinding = bubbleActivity.binding;
                                View widthView = widthBinding != null ? widthBinding.horizontalBar : null;
                                Float barWidth = widthView != null ? Float.valueOf(widthView.getWidth()) : null;
                                Intrinsics.checkNotNull(barWidth);
                                float barRight = barWidth.floatValue() + barLeft;
                                BubbleBinding arrowBinding = bubbleActivity.binding;
                                View arrowView = arrowBinding != null ? arrowBinding.horizontalArrow : null;
                                Integer arrowWidth = arrowView != null ? Integer.valueOf(arrowView.getWidth()) : null;
                                Intrinsics.checkNotNull(arrowWidth);
                                // Right pin: barLeft + barWidth - arrowWidth - 4. Example: a bar
                                // at 50 that is 600 wide, with an arrow 40 wide, gives 50 + 600 -
                                // 40 - 4 = 606.
                                view8.setX(barRight - arrowWidth.intValue() - 4.0f);
                            }
                        }
                        BubbleBinding bubbleBinding12 = bubbleActivity.binding;
                        if (bubbleBinding12 != null) {
                            ImageView imageView4 = bubbleBinding12.horizontalArrow;
                            if (imageView4 != null) {
                                imageView4.setImageResource(R.drawable.ic_arrow_h_plus);
                            }
                        }
                        BubbleBinding bubbleBinding13 = bubbleActivity.binding;
                        if (bubbleBinding13 != null) {
                            View view9 = bubbleBinding13.horizontalArrow;
                            if (view9 != null) {
                                view9.setRotation(90.0f);
                            }
                        }
                    } else if (tiltX.floatValue() < -9.0f) {
                        BubbleBinding bubbleBinding11 = bubbleActivity.binding;
                        if (bubbleBinding11 != null) {
                            View view10 = bubbleBinding11.horizontalArrow;
                            if (view10 != null) {
                                View barView = bubbleBinding11.horizontalBar;
                                Float barX = barView != null ? Float.valueOf(barView.getX()) : null;
                                Intrinsics.checkNotNull(barX);
                                // Left pin: the arrow's X equals the bar's X with no inset, unlike
                                // the 4-pixel gap kept at the right end.
                                view10.setX(barX.floatValue());
                            }
                        }
                        BubbleBinding bubbleBinding14 = bubbleActivity.binding;
                        if (bubbleBinding14 != null) {
                            ImageView imageView5 = bubbleBinding14.horizontalArrow;
                            if (imageView5 != null) {
                                imageView5.setImageResource(R.drawable.ic_arrow_h_plus);
                            }
                        }
                        BubbleBinding bubbleBinding15 = bubbleActivity.binding;
                        if (bubbleBinding15 != null) {
                            View view11 = bubbleBinding15.horizontalArrow;
                            if (view11 != null) {
                                view11.setRotation(270.0f);
                            }
                        }
                    } else {
                        BubbleBinding bubbleBinding11 = bubbleActivity.binding;
                        if (bubbleBinding11 != null) {
                            View view12 = bubbleBinding11.horizontalArrow;
                            if (view12 != null) {
                                View barView = bubbleBinding11.horizontalBar;
                                Float barX = barView != null ? Float.valueOf(barView.getX()) : null;
                                Intrinsics.checkNotNull(barX);
                                float barLeft = barX.floatValue();
                                BubbleBinding widthBinding = bubbleActivity.binding;
                                View widthView = widthBinding != null ? widthBinding.horizontalBar : null;
                                Integer barLength = widthView != null ? Integer.valueOf(widthView.getWidth()) : null;
                                Intrinsics.checkNotNull(barLength);
                                float barCentre = barLeft + barLength.intValue() / 2;
                                BubbleBinding arrowBinding = bubbleActivity.binding;
                                View arrowView = arrowBinding != null ? arrowBinding.horizontalArrow : null;
                                Integer arrowWidth = arrowView != null ? Integer.valueOf(arrowView.getWidth()) : null;
                                Intrinsics.checkNotNull(arrowWidth);
                                float centredX = barCentre - arrowWidth.intValue() / 2;
                                float offset = tiltX.floatValue();
                                BubbleBinding scaleBinding = bubbleActivity.binding;
                                View scaleView = scaleBinding != null ? scaleBinding.horizontalBar : null;
                                Float barWidth = scaleView != null ? Float.valueOf(scaleView.getWidth()) : null;
                                Intrinsics.checkNotNull(barWidth);
                                // Example: a bar at 50 that is 600 wide, with an arrow 40 wide,
                                // gives centre 350 and centredX 330. A tiltX of 2.3 adds 600 * 2.3
                                // / 23 = 60, placing the arrow at 390.
                                view12.setX(barWidth.floatValue() * offset / 23.0f + centredX);
                            }
                        }
                        BubbleBinding bubbleBinding16 = bubbleActivity.binding;
                        if (bubbleBinding16 != null) {
                            ImageView imageView6 = bubbleBinding16.horizontalArrow;
                            if (imageView6 != null) {
                                imageView6.setImageResource(R.drawable.ic_arrow_v);
                            }
                        }
                        BubbleBinding bubbleBinding17 = bubbleActivity.binding;
                        if (bubbleBinding17 != null) {
                            View view13 = bubbleBinding17.horizontalArrow;
                            if (view13 != null) {
                                // The sliding horizontal arrow uses the same ic_arrow_v icon as
                                // the sliding vertical arrow, turned by 90°.
                                view13.setRotation(90.0f);
                            }
                        }
                    }
                }
                // Second pass over the vertical arrow, using the clamped x tilt and the unclamped
                // y magnitude; it changes only the icon and rotation, never the position. With
                // absY under 9, an x above 7, or above 3 with absY above 4, gives rotation 180;
                // the mirrored negative case gives rotation 0. Example: tiltX 8 with absY 2 turns
                // the vertical arrow to 180° with the plus icon. Otherwise the first pass's choice
                // stands.
                if (tiltX != null) {
                    if ((tiltX.floatValue() <= 7.0f && (tiltX.floatValue() <= 3.0f || absY <= 4.0f)) || absY >= 9.0f) {
                        if ((tiltX.floatValue() < -7.0f || (tiltX.floatValue() < -3.0f && absY > 4.0f)) && absY < 9.0f) {
                            BubbleBinding bubbleBinding18 = bubbleActivity.binding;
                            if (bubbleBinding18 != null) {
                                ImageView imageView7 = bubbleBinding18.verticalArrow;
                                if (imageView7 != null) {
                                    imageView7.setImageResource(R.drawable.ic_arrow_v_plus);
                                }
                            }
                            BubbleBinding bubbleBinding19 = bubbleActivity.binding;
                            if (bubbleBinding19 != null) {
                                View view14 = bubbleBinding19.verticalArrow;
                                if (view14 != null) {
                                    view14.setRotation(0.0f);
                                }
                            }
                        }
                    } else {
                        BubbleBinding bubbleBinding20 = bubbleActivity.binding;
                        if (bubbleBinding20 != null) {
                            ImageView imageView8 = bubbleBinding20.verticalArrow;
                            if (imageView8 != null) {
                                imageView8.setImageResource(R.drawable.ic_arrow_v_plus);
                            }
                        }
                        BubbleBinding bubbleBinding21 = bubbleActivity.binding;
                        if (bubbleBinding21 != null) {
                            View view15 = bubbleBinding21.verticalArrow;
                            if (view15 != null) {
                                view15.setRotation(180.0f);
                            }
                        }
                    }
                }
                // Mirror of the previous block for the horizontal arrow, driven by the clamped y
                // tilt and the unclamped x magnitude. A y above 7, or above 3 with absX above 4,
                // gives rotation 0; the negative case gives 180; both need absX under 9. Example:
                // tiltY -5 with absX 6 turns it to 180°.
                if (tiltY != null) {
                    if ((tiltY.floatValue() > 7.0f || (tiltY.floatValue() > 3.0f && absX > 4.0f)) && absX < 9.0f) {
                        BubbleBinding bubbleBinding22 = bubbleActivity.binding;
                        if (bubbleBinding22 != null) {
                            ImageView imageView9 = bubbleBinding22.horizontalArrow;
                            if (imageView9 != null) {
                                imageView9.setImageResource(R.drawable.ic_arrow_h_plus);
                            }
                        }
                        BubbleBinding bubbleBinding23 = bubbleActivity.binding;
                        if (bubbleBinding23 != null) {
                            View view16 = bubbleBinding23.horizontalArrow;
                            if (view16 != null) {
                                view16.setRotation(0.0f);
                            }
                        }
                    } else if ((tiltY.floatValue() < -7.0f || (tiltY.floatValue() < -3.0f && absX > 4.0f)) && absX < 9.0f) {
                        BubbleBinding bubbleBinding24 = bubbleActivity.binding;
                        if (bubbleBinding24 != null) {
                            ImageView imageView10 = bubbleBinding24.horizontalArrow;
                            if (imageView10 != null) {
                                imageView10.setImageResource(R.drawable.ic_arrow_h_plus);
                            }
                        }
                        BubbleBinding bubbleBinding25 = bubbleActivity.binding;
                        if (bubbleBinding25 != null) {
                            View view17 = bubbleBinding25.horizontalArrow;
                            if (view17 != null) {
                                view17.setRotation(180.0f);
                            }
                        }
                    }
                }
                // Unlike the guarded updates above, the container size goes through checkNotNull
                // even when binding is null. centerX and centerY are the container centre,
                // truncated by integer division.
                BubbleBinding bubbleBinding26 = bubbleActivity.binding;
                View view18 = bubbleBinding26 != null ? bubbleBinding26.bubbleContainer : null;
                Integer containerWidth = view18 != null ? Integer.valueOf(view18.getWidth()) : null;
                Intrinsics.checkNotNull(containerWidth);
                // Before the container is laid out, its width and height are 0. The centre and
                // pixelsPerUnit are then 0, so the bubble does not follow the tilt until a later
                // tick.
                int centerX = containerWidth.intValue() / 2;
                BubbleBinding bubbleBinding27 = bubbleActivity.binding;
                View view19 = bubbleBinding27 != null ? bubbleBinding27.bubbleContainer : null;
                Integer containerHeight = view19 != null ? Integer.valueOf(view19.getHeight()) : null;
                Intrinsics.checkNotNull(containerHeight);
                int centerY = containerHeight.intValue() / 2;
                // Pixels per unit of tilt; integer division
                float pixelsPerUnit = centerX / 14;
                // Example: a 700-pixel-wide container gives centerX 350 and 350 / 14 = 25 pixels
                // per unit. The clamped maximum of 9.8 then puts the bubble's centre 245 pixels
                // from the middle, inside the 350-pixel half-width.
                if (tiltX != null) {
                    BubbleBinding bubbleBinding = bubbleActivity.binding;
                    if (bubbleBinding != null) {
                        View view20 = bubbleBinding.bubble;
                        if (view20 != null) {
                            // bubbleX is where the bubble's centre should go; subtracting half its
                            // width turns that into the left edge that setX expects. With centerX
                            // 350, 25 pixels per unit and tiltX 2, bubbleX = 400, and a 60-wide
                            // bubble gets X 370.
                            int bubbleX = centerX + (int) (tiltX.floatValue() * pixelsPerUnit);
                            BubbleBinding sizeBinding = bubbleActivity.binding;
                            View view21 = sizeBinding != null ? sizeBinding.bubble : null;
                            Integer bubbleWidth = view21 != null ? Integer.valueOf(view21.getWidth()) : null;
                            Intrinsics.checkNotNull(bubbleWidth);
                            view20.setX(bubbleX - bubbleWidth.intValue() / 2);
                        }
                    }
                }
                if (tiltY != null) {
                    BubbleBinding bubbleBinding = bubbleActivity.binding;
                    if (bubbleBinding != null) {
                        View view22 = bubbleBinding.bubble;
                        if (view22 != null) {
                            // Screen Y grows downward, so a positive y lifts the bubble. Both axes
                            // use pixelsPerUnit, which comes from the container width.
                            int bubbleY = centerY - (int) (tiltY.floatValue() * pixelsPerUnit);
                            BubbleBinding sizeBinding = bubbleActivity.binding;
                            View view23 = sizeBinding != null ? sizeBinding.bubble : null;
                            Integer bubbleHeight = view23 != null ? Integer.valueOf(view23.getHeight()) : null;
                            Intrinsics.checkNotNull(bubbleHeight);
                            // As on the x axis, half the bubble height is subtracted so that
                            // bubbleY marks the bubble's centre. The int cast on the tilt offset
                            // truncates toward zero.
                            view22.setY(bubbleY - bubbleHeight.intValue() / 2);
                        }
                    }
                }
                // Level test on the unclamped magnitudes. Both under 0.06 counts as level, and so
                // does one under 0.06 with the other above 8. Example: absX 0.03 with absY 9.7
                // passes, while absX 0.1 with absY 0.01 fails and turns the text red.
                if ((absX < 0.06d && absY < 0.06d) || (absX < 0.06d && absY > 8.0f) || (absY < 0.06d && absX > 8.0f)) {
                    BubbleBinding bubbleBinding29 = bubbleActivity.binding;
                    if (bubbleBinding29 != null) {
                        TextView textView5 = bubbleBinding29.angleText;
                        if (textView5 != null) {
                            Resources resources = bubbleActivity.getResources();
                            textView5.setTextColor(ResourcesCompat.getColor(resources, R.color.colorGreen, null));
                        }
                    }
                    // Called on every tick that passes the test, so it runs about every 50 ms
                    // while the reading stays level. It comes after the colour change and before
                    // the repost.
                    bubbleActivity.updateBubbleLevels();
                } else {
                    BubbleBinding bubbleBinding28 = bubbleActivity.binding;
                    if (bubbleBinding28 != null) {
                        TextView textView4 = bubbleBinding28.angleText;
                        if (textView4 != null) {
                            Resources resources = bubbleActivity.getResources();
                            textView4.setTextColor(ResourcesCompat.getColor(resources, R.color.colorRed, null));
                        }
                    }
                }
                // Reposting at the end keeps the tick running at most about 20 times a second. A
                // null handler ends the loop here. An exception from any earlier checkNotNull also
                // ends it, because this line is never reached. pendingRunnable must already be
                // set, or checkNotNull throws.
                Handler handler = bubbleActivity.handler;
                if (handler != null) {
                    BubbleTickRunnable pendingRunnable = bubbleActivity.pendingRunnable;
                    Intrinsics.checkNotNull(pendingRunnable);
                    handler.postDelayed(pendingRunnable, 50L);
                }
                return;
        }
    }
}
