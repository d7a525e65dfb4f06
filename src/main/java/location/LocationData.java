/*
 * Holds one location reading with its record id, two flags and text labels, compared by value. The
 * constructor rejects a null name, provider or check. equals and hashCode cover all eighteen
 * fields in declaration order, using matching compare and hash helpers so the two agree. Only
 * recordId, altitudeReal and satellites are final; changing any other field of an instance held in
 * a hash-based collection changes its hash.
 */
package location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationData {
    public final int recordId;
    public boolean saved;
    public boolean set;
    public String locationName;
    public long time;
    public double latitude;
    public double longitude;
    public float accuracy;
    public double altitude;
    public final double altitudeReal;
    public float verticalAccuracy;
    public float speed;
    public float speedAccuracy;
    public float bearing;
    public float bearingAccuracy;
    public String provider;
    public String check;
    public final int satellites;

    public LocationData(
            int recordId, boolean saved, boolean set,
            String locationName, long time,
            double latitude, double longitude,
            float accuracy, double altitude, double altitudeReal,
            float verticalAccuracy, float speed, float speedAccuracy,
            float bearing, float bearingAccuracy,
            String provider, String check, int satellites
    ) {
        // Each check throws if its argument is null, naming the given label; for locationName the
        // label is "name".
        Intrinsics.checkNotNullParameter(locationName, "name");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(check, "check");
        this.recordId = recordId;
        this.saved = saved;
        this.set = set;
        this.locationName = locationName;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.altitudeReal = altitudeReal;
        this.verticalAccuracy = verticalAccuracy;
        this.speed = speed;
        this.speedAccuracy = speedAccuracy;
        this.bearing = bearing;
        this.bearingAccuracy = bearingAccuracy;
        this.provider = provider;
        this.check = check;
        this.satellites = satellites;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, and the class is final, so no subclass can break symmetry.
        if (!(other instanceof LocationData)) return false;

        LocationData that = (LocationData) other;

        if (this.recordId != that.recordId) return false;
        if (this.saved != that.saved) return false;
        if (this.set != that.set) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so this line
        // tolerates a null assigned after construction.
        if (!Intrinsics.areEqual(this.locationName, that.locationName)) return false;
        if (this.time != that.time) return false;
        // Double.compare instead of == makes NaN equal to NaN and separates 0.0 from -0.0. This
        // matches Double.hashCode below, so equal objects hash alike.
        if (Double.compare(this.latitude, that.latitude) != 0) return false;
        if (Double.compare(this.longitude, that.longitude) != 0) return false;
        if (Float.compare(this.accuracy, that.accuracy) != 0) return false;
        if (Double.compare(this.altitude, that.altitude) != 0) return false;
        if (Double.compare(this.altitudeReal, that.altitudeReal) != 0) return false;
        if (Float.compare(this.verticalAccuracy, that.verticalAccuracy) != 0) return false;
        if (Float.compare(this.speed, that.speed) != 0) return false;
        if (Float.compare(this.speedAccuracy, that.speedAccuracy) != 0) return false;
        if (Float.compare(this.bearing, that.bearing) != 0) return false;
        if (Float.compare(this.bearingAccuracy, that.bearingAccuracy) != 0) return false;
        if (!Intrinsics.areEqual(this.provider, that.provider)) return false;
        if (!Intrinsics.areEqual(this.check, that.check)) return false;
        return this.satellites == that.satellites;
    }

    public int hashCode() {
        // Polynomial hash with multiplier 31 over the same fields in the same order as equals;
        // overflow wraps. Example: recordId 7 and saved true give 7 * 31 + 1231 = 1448 after the
        // second step.
        int result = Integer.hashCode(this.recordId);
        result = result * 31 + Boolean.hashCode(this.saved);
        result = result * 31 + Boolean.hashCode(this.set);
        // Dereferences the string directly, so this relies on the non-null value the constructor
        // enforced.
        result = result * 31 + this.locationName.hashCode();
        result = result * 31 + Long.hashCode(this.time);
        result = result * 31 + Double.hashCode(this.latitude);
        result = result * 31 + Double.hashCode(this.longitude);
        result = result * 31 + Float.hashCode(this.accuracy);
        result = result * 31 + Double.hashCode(this.altitude);
        result = result * 31 + Double.hashCode(this.altitudeReal);
        result = result * 31 + Float.hashCode(this.verticalAccuracy);
        result = result * 31 + Float.hashCode(this.speed);
        result = result * 31 + Float.hashCode(this.speedAccuracy);
        result = result * 31 + Float.hashCode(this.bearing);
        result = result * 31 + Float.hashCode(this.bearingAccuracy);
        result = result * 31 + this.provider.hashCode();
        result = result * 31 + this.check.hashCode();
        result = result * 31 + Integer.hashCode(this.satellites);
        return result;
    }

    public String toString() {
        // Prints recordId under the label id and locationName under the label name.
        return "LocationData(id=" + this.recordId +
                ", saved=" + this.saved +
                ", set=" + this.set +
                ", name=" + this.locationName +
                ", time=" + this.time +
                ", latitude=" + this.latitude +
                ", longitude=" + this.longitude +
                ", accuracy=" + this.accuracy +
                ", altitude=" + this.altitude +
                ", altitudeReal=" + this.altitudeReal +
                ", verticalAccuracy=" + this.verticalAccuracy +
                ", speed=" + this.speed +
                ", speedAccuracy=" + this.speedAccuracy +
                ", bearing=" + this.bearing +
                ", bearingAccuracy=" + this.bearingAccuracy +
                ", provider=" + this.provider +
                ", check=" + this.check +
                ", satellites=" + this.satellites + ")";
    }
}
