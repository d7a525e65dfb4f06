/*
 * Outline for a view whose outline provider is an OutlineAdapter of kind 2; the view clips to its
 * outline unless clipToBounds is set, and then it is redrawn instead of having its outline
 * rebuilt.
 */
package app.outline;

import android.view.View;

import provider.OutlineAdapter;

public final class ClipOutline extends ShapeOutline {

    public ClipOutline(View classifierView) {
        setupOutline(classifierView);
    }

    private void setupOutline(View view) {
        view.setOutlineProvider(new OutlineAdapter(this, 2));
    }

    @Override
    public void applyToView(View layoutView) {
        boolean clipRequired = clipToBounds;

        layoutView.setClipToOutline(!clipRequired);

        if (clipRequired) {
            layoutView.invalidate();
        } else {
            layoutView.invalidateOutline();
        }
    }

    @Override
    public boolean isClipRequired() {
        return clipToBounds;
    }
}
