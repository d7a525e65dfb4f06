/*
 * Holds int arrays of attribute resource ids, each listed in ascending order, grouped into named
 * sets.
 */
package app.ui.util;

// Styleable attribute id arrays
public abstract class StyleAttrs
{

    /**
     * Values are kept in ascending order; inserting an id moves the position of every later entry.
     */
    public static final int[] primaryAttrs = {
            2130969798, 2130969803, 2130969813, 2130969814, 2130969823, 2130969824, 2130969825,
            2130969826, 2130969827, 2130969828, 2130969832, 2130969834, 2130969835, 2130969836, 2130969837, 2130969842,
            2130969843, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969853
    };

    public static final int[] iconAttrs = {
            2130969806
    };
    /**
     * Shares its last id with fieldAttrs and its first with selectedAttrs.
     */
    public static final int[] sheetAttrs = {
            2130969815, 2130969829, 2130969830
    };

    public static final int[] fieldAttrs = {
            2130969800,
            2130969801,
            2130969816,
            2130969830,
            2130969852
    };
    public static final int[] chipAttrs = {
            2130969804,
            2130969812,
            2130969817,
            2130969822,
            2130969850
    };

    /**
     * Largest group, with 15 ids, also in ascending order.
     */
    public static final int[] layoutAttrs = {
            2130969799,
            2130969802,
            2130969805,
            2130969807,
            2130969808,
            2130969809,
            2130969810,
            2130969811,
            2130969831,
            2130969833,
            2130969838,
            2130969839,
            2130969840,
            2130969841,
            2130969851
    };

    /**
     * A single id, which also appears in sheetAttrs.
     */
    public static final int[] selectedAttrs = {
            2130969829
    };
}
