/*
 * An immutable pair of ints; the one-argument constructor leaves extra at 0.
 */
package common;

/** A fixed size in display units, with an optional second measure. */
public final class FixedSize {
    public final int size;
    public final int extra;

    public FixedSize(int size) {
        this(size, 0);
    }

    public FixedSize(int size, int extra) {
        this.size = size;
        this.extra = extra;
    }
}
