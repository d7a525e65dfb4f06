/*
 * Holds a record id with its unit, modification date and name, all final. The constructor rejects
 * a null for any of the three strings, and with no equals or hashCode defined, instances compare
 * by identity.
 */
package location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationRecord {
    public final int recordId;
    public final String unit;
    public final String modifyDate;
    public final String name;

    public LocationRecord(int recordId, String unit, String modifyDate, String name) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(modifyDate, "modifyDate");
        Intrinsics.checkNotNullParameter(name, "name");
        this.recordId = recordId;
        this.unit = unit;
        this.modifyDate = modifyDate;
        this.name = name;
    }
}
