package app.intro.ui;

import adapter.BaseViewHolder;

import android.view.View;

/**
 * Holds one item's view and adds no fields beyond the base holder.
 */
public final class ItemHolder extends BaseViewHolder {
    public static final int DEFAULT_VALUE = 0;

    /**
     * @param view The view representing the item layout.
     */
    public ItemHolder(View view) {
        super(view);
    }
}
