/*
 * Decides whether the view's shape can be drawn by the platform outline and sets clipping to
 * match. applyToView first takes the top-right corner size as shadowOffset, then marks the outline
 * usable when the shape is already a round rect, or when shadows are on, all four corners are
 * rounded and one side has two zero corners opposite two equal ones; in that case the bounds are
 * pushed out by that radius on the zero side.
 */
package app.outline;

import android.graphics.RectF;
import android.view.View;

import provider.OutlineAdapter;

/**
 * Outline that clips through the view outline when the shape is a round rect, or when its
 * bounds can be extended so that it becomes one.
 */
public final class EdgeOutline extends ShapeOutline {

    public float shadowOffset = 0f;
    /**
     * Result of the last applyToView; isClipRequired reads it.
     */
    public boolean useOutline = false;

    public EdgeOutline(View shadowView) {
        setupOutline(shadowView);
    }

    private void setupOutline(View view) {
        view.setOutlineProvider(new OutlineAdapter(this, 1));
    }

    @Override
    public void applyToView(View shadowView) {
        float computedOffset;
        if (shapeAppearance != null && bounds != null) {
            computedOffset = shapeAppearance.topRightSize.getSize(bounds);
        } else {
            computedOffset = 0.0f;
        }
        shadowOffset = computedOffset;

        boolean isPredicate;
        if (!bounds.isEmpty() && shapeAppearance != null
                && shapeAppearance.isRoundRect(bounds)) {
            isPredicate = true;
        } else if (!bounds.isEmpty() && shapeAppearance != null && shadowEnabled
                && !shapeAppearance.isRoundRect(bounds)
                && shapeAppearance.topLeftTreatment instanceof RoundedCornerTreatment
                && shapeAppearance.topRightTreatment instanceof RoundedCornerTreatment
                && shapeAppearance.bottomLeftTreatment instanceof RoundedCornerTreatment
                && shapeAppearance.bottomRightTreatment instanceof RoundedCornerTreatment) {
            RectF rectF = bounds;
            float found = shapeAppearance.topLeftSize.getSize(rectF);
            float found1 = shapeAppearance.topRightSize.getSize(bounds);
            float found2 = shapeAppearance.bottomLeftSize.getSize(bounds);
            float found3 = shapeAppearance.bottomRightSize.getSize(bounds);

            // For example top-left 0, bottom-left 0, top-right 8 and bottom-right 8 moves
            // bounds.left out by 8 and sets shadowOffset to 8.
            if (found == 0.0f && found2 == 0.0f && found1 == found3) {
                // Bounds are changed in place, so the shared field keeps the extended rectangle
                // after this call.
                bounds.set(bounds.left - found1, bounds.top, bounds.right,
                        bounds.bottom);
                shadowOffset = found1;
                isPredicate = true;
            } else if (found == 0.0f && found1 == 0.0f && found2 == found3) {
                bounds.set(bounds.left, bounds.top - found2, bounds.right,
                        bounds.bottom);
                shadowOffset = found2;
                isPredicate = true;
            } else if (found1 == 0.0f && found3 == 0.0f && found == found2) {
                bounds.set(bounds.left, bounds.top,
                        bounds.right + found, bounds.bottom);
                shadowOffset = found;
                isPredicate = true;
            } else if (found2 == 0.0f && found3 == 0.0f && found == found1) {
                bounds.set(bounds.left, bounds.top,
                        bounds.right, bounds.bottom + found);
                shadowOffset = found;
                isPredicate = true;
            } else {
                isPredicate = false;
            }
        } else {
            isPredicate = false;
        }
        useOutline = isPredicate;

        // The view clips to its outline only when the outline is usable and clipToBounds is off;
        // otherwise it is redrawn.
        shadowView.setClipToOutline(!isClipRequired());
        if (isClipRequired()) {
            shadowView.invalidate();
        } else {
            shadowView.invalidateOutline();
        }
    }

    @Override
    public boolean isClipRequired() {
        // True when the outline cannot represent the shape or when clipToBounds asks for clipping.
        return !useOutline || clipToBounds;
    }
}
