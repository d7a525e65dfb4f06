/*
 * Shows a list of saved LocationData rows in a RecyclerView for the AltitudeList screen.
 * onCreateViewHolder inflates one item_my_altitude row for each holder. onBindViewHolder fills the
 * holder's four text views with the row's name, altitude, date and coordinates. The holder reads
 * this adapter's activity and list back to handle taps, and the three formatters are built once
 * and reused for every row.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrency.Utils;
import location.LocationData;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class AltitudeAdapter extends RecyclerView.Adapter<AltitudeViewHolder> {
    public final AltitudeList activity;
    /**
     * Kept as the reference passed in and indexed by adapter position; each element must be a
     * LocationData, because it is cast on bind.
     */
    public final List altitudeList;
    public final SimpleDateFormat dateFormat;
    public final DecimalFormat coordinateFormat;
    public final DecimalFormat altitudeFormat;

    public AltitudeAdapter(AltitudeList activity, List altitudeList) {
        Intrinsics.checkNotNullParameter(altitudeList, "altitudeList");
        this.activity = activity;
        this.altitudeList = altitudeList;
        this.dateFormat = new SimpleDateFormat("dd. MM. yyyy", Locale.ENGLISH);
        // ENGLISH symbols keep "." as the decimal separator whatever the device locale; the
        // pattern gives one decimal digit plus a degree sign, so 48.137 shows as "48.1°".
        this.coordinateFormat = new DecimalFormat("0.0°", new DecimalFormatSymbols(Locale.ENGLISH));
        // No decimals, so 1234.6 shows as "1235".
        this.altitudeFormat = new DecimalFormat("0", new DecimalFormatSymbols(Locale.ENGLISH));
    }

    @Override
    public final int getItemCount() {
        return this.altitudeList.size();
    }

    @Override
    public final void onBindViewHolder(AltitudeViewHolder altitudeViewHolder, int position) {
        LocationData locationData = (LocationData) this.altitudeList.get(position);
        altitudeViewHolder.titleView.setText(locationData.locationName);
        Locale locale = Locale.ROOT;
        // check must not be null here; both sides are lower-cased with Locale.ROOT, so "ft", "Ft"
        // and "FT" all select feet, and any other value selects metres.
        String lowerCase = locationData.check.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String lowerCase2 = "Ft".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
            // The stored altitude is taken as metres and multiplied by 3.281: 100 becomes 328.1,
            // which is formatted as "328" and passed with "Ft" to Utils.concat2.
            String concatUnit = Utils.concat2(this.altitudeFormat.format(locationData.altitude * 3.281d), "Ft");
            altitudeViewHolder.valueView.setText(String.format(Locale.ENGLISH, concatUnit, Arrays.copyOf(new Object[]{null}, 1)));
        } else {
            String concatUnit2 = Utils.concat2(this.altitudeFormat.format(locationData.altitude), "M");
            altitudeViewHolder.valueView.setText(String.format(Locale.ENGLISH, concatUnit2, Arrays.copyOf(new Object[]{null}, 1)));
        }
        Locale locale2 = Locale.ENGLISH;
        // The Long is read as milliseconds since the epoch.
        String format = this.dateFormat.format(Long.valueOf(locationData.time));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        String format2 = String.format(locale2, format, Arrays.copyOf(new Object[]{null}, 1));
        altitudeViewHolder.dateView.setText(format2);
        // Latitude and longitude are separated by two spaces.
        altitudeViewHolder.coordinatesView.setText(Utils.concat3(this.coordinateFormat.format(locationData.latitude), "  ", this.coordinateFormat.format(locationData.longitude)));
    }

    @Override
    public final AltitudeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_my_altitude, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new AltitudeViewHolder(this, itemView);
    }
}
