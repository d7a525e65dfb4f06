/*
 * Reuses the parent's crosshair, readout and drawing unchanged, and adds only the motionMode flag
 * for the activity to set.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Overlay of the landscape distance meter: the same crosshair and estimated horizontal distance as
 * the portrait overlay (phoneHeight / tan(pitch), set by the activity), without its height mode.
 */
public class HorizontalDistanceMeterTouchView extends DistanceMeterTouchView {
    /** True while the rotation vector feeds the readings, false for the accelerometer. */
    public boolean motionMode;

    /**
     * Layout inflation calls this (Context, AttributeSet) constructor.
     */
    public HorizontalDistanceMeterTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
