/*
 * Fills drawer rows, inflated from item_drawer_menu, with a list of MenuItem entries, and reports
 * a tapped row by passing its code to a function supplied by the screen.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import menu.MenuItem;

/**
 * The drawer list of the main screen: one row per MenuItem (icon, label, a premium mark on the
 * premium entry); a tap hands the entry's action code to onItemClick.
 */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.MenuHolder> {
    /**
     * Declared as List<?>, yet each element must be a MenuItem: onBindViewHolder casts it, and any
     * other type throws ClassCastException.
     */
    public final List<?> items;
    public final Function1<Object, ?> onItemClick;

    public FeatureAdapter(List<?> items, Function1<Object, ?> onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_menu, parent, false);
        return new MenuHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        MenuItem item = (MenuItem) items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        // Set on every bind because holders are reused; without the GONE case, a recycled row
        // would keep the mark of an earlier premium entry.
        holder.premiumMark.setVisibility(item.isPremium ? View.VISIBLE : View.GONE);
        // A fresh listener per bind captures this position's item and replaces the one a reused
        // holder carried.
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(item.code));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class MenuHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView premiumMark;

        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivMenuIcon);
            title = itemView.findViewById(R.id.tvMenuTitle);
            premiumMark = itemView.findViewById(R.id.tvMenuPro);
        }
    }
}
