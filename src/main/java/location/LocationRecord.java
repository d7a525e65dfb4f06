package location;

import c4.i_2;

/**
 * Every field is final, so a record cannot change after it is built.
 */
public final class LocationRecord {
    public final int recordId;
    public final String unit;
    public final String modifyDate;
    public final String name;

    public LocationRecord(int recordId, String unit, String modifyDate, String name) {
        i_2.m(unit, "unit");
        i_2.m(modifyDate, "modifyDate");
        i_2.m(name, "name");
        this.recordId = recordId;
        this.unit = unit;
        this.modifyDate = modifyDate;
        this.name = name;
    }
}
