package app.outline;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public abstract class ShapeOutline {
    public boolean clipToBounds;
    public boolean shadowEnabled;
    public RectF bounds = new RectF();
    public ShapeAppearance shapeAppearance;
    public final Path path;

    public ShapeOutline() {
        clipToBounds = false;
        shadowEnabled = false;
        path = new Path();
    }

    /** Rebuilds the outline path from the shape appearance when the bounds are valid. */
    public final void updatePath() {
        // Inverted bounds, or NaN in them, skip the rebuild and leave the previous path in place.
        if (!(bounds.left <= bounds.right && bounds.top <= bounds.bottom)) return;
        ShapeAppearance shapeAppearance = this.shapeAppearance;
        if (shapeAppearance == null) return;
        // Full interpolation and no sink: only the outline is built and no shadow data is
        // collected. The builder is a static field shared by all outlines.
        ShapeClipper.pathBuilder.buildPath(shapeAppearance, 1.0f,
                this.bounds, null, this.path);
    }

    /** Applies the outline clipping state to the view. */
    public abstract void applyToView(View view);

    public abstract boolean isClipRequired();
}
