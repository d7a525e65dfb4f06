/*
 * Computes start and end bounds along a carousel axis from the stored orientation value and values
 * read from the layout manager.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import layout.OrientationBase;

public final class CarouselBounds extends OrientationBase {

    public final int orientation;

    public final CarouselLayoutManager layoutManager;

    /**
     * The superclass gets the orientation argument, but the switches below branch on the field set
     * from i.
     */
    public CarouselBounds(int orientation, CarouselLayoutManager layoutManager, int i) {
        super(orientation);
        this.orientation = i;
        this.layoutManager = layoutManager;
    }

    /**
     * Example: orientation 0 with n of 1000 and F() of 40 gives 960; any other orientation returns
     * n.
     */
    public final int getEndBound() {
        return switch (orientation) {
            case 0 -> layoutManager.n - layoutManager.F();
            default -> layoutManager.n;
        };
    }

    public final int getStartBound() {
        return switch (orientation) {
            case 0 -> switch (orientation) {
                case 0 -> 0;
                default -> layoutManager.G();
            };
            // For a non-zero orientation the inner switch yields 0, so the result is getEndBound()
            // when H0() is true and 0 otherwise.
            default -> {
                if (layoutManager.H0())
                    yield getEndBound();

                yield switch (orientation) {
                    case 0 -> layoutManager.E();
                    default -> 0;
                };
            }
        };
    }
}
