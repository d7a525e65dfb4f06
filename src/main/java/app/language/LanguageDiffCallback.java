/*
 * Lets a RecyclerView list diff language rows: a row keeps its identity through its code and is
 * redrawn only when its data changed.
 */
package app.language;

import androidx.recyclerview.widget.DiffUtil;

/** Compares language rows: the same language by its code, the same content when every field matches. */
public final class LanguageDiffCallback extends DiffUtil.ItemCallback<LanguageItem> {
    @Override
    public boolean areItemsTheSame(LanguageItem oldItem, LanguageItem newItem) {
        // langCode must not be null on the old item, or this call throws.
        return oldItem.langCode.equals(newItem.langCode);
    }

    @Override
    public boolean areContentsTheSame(LanguageItem oldItem, LanguageItem newItem) {
        return oldItem.equals(newItem);
    }
}
