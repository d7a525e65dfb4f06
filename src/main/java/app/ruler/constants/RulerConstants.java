/*
 * Holds one shared FixedSize constant, built with the value 6.
 */
package app.ruler.constants;

import common.FixedSize;

public abstract class RulerConstants {
    public static final FixedSize DEFAULT_VALUE = new FixedSize(6);
}
