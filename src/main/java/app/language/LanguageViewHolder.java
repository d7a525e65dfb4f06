/*
 * Holds one language row's ModeBinding and the adapter that created it, so onBindViewHolder can
 * reach the views and the adapter's context and selection.
 */
package app.language;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ModeBinding;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageAdapter adapter;
    public final ModeBinding binding;

    public LanguageViewHolder(LanguageAdapter languageAdapter, ModeBinding modeBinding) {
        super(modeBinding.getRoot());
        this.adapter = languageAdapter;
        this.binding = modeBinding;
    }
}
