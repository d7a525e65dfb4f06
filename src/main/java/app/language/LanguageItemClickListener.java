/*
 * Handles a tap on one language row. It moves the adapter's selection from the previous row to the
 * tapped one, passes the item to onLanguageSelected, and asks the adapter to rebind the affected
 * rows, using the position and item captured at bind time.
 */
package app.language;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageItem language;

    public LanguageItemClickListener(LanguageAdapter languageAdapter, int position, LanguageItem languageItem) {
        this.adapter = languageAdapter;
        this.position = position;
        this.language = languageItem;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
        LanguageItem languageItem = this.language;
        Intrinsics.checkNotNullParameter(languageItem, "$language");
        int previousPosition = languageAdapter.selectedPosition;
        int clickedPosition = this.position;
        // Example: with previousPosition 2, a tap on row 5 clears item 2 and rebinds row 2.
        // Tapping the already-selected row, or having no selection (-1), skips this step.
        if (previousPosition != -1 && previousPosition != clickedPosition) {
            languageAdapter.getCurrentList().get(previousPosition).isSelected = false;
            languageAdapter.notifyItemRangeChanged(languageAdapter.selectedPosition, 1, (Object) null);
        }
        languageItem.isSelected = true;
        languageAdapter.selectedPosition = clickedPosition;
        // The callback runs after the flag and selectedPosition are updated but before the tapped
        // row is rebound.
        languageAdapter.onLanguageSelected.invoke(languageItem);
        languageAdapter.notifyItemRangeChanged(clickedPosition, 1, (Object) null);
    }
}
