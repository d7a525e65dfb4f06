/*
 * Shared FixedSize presets built from 15 and 16, for reuse across styles.
 */
package app.styles;

import app.sizes.FixedSize;

public abstract class Presets {
    public static final FixedSize
            SMALL_SIZE = new FixedSize(15)
                    ,
            LARGE_SIZE = new FixedSize(16)
    ;
}
