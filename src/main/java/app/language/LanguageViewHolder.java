package app.language;

import D0.u0_2;

import app.ui.binding.ModeBinding;

/**
 * Holds the adapter so that binding can read its context and update its selectedPosition.
 */
public final class LanguageViewHolder extends u0_2 {
    public final LanguageAdapter adapter;
    public final ModeBinding binding;

    public LanguageViewHolder(LanguageAdapter languageAdapter, ModeBinding modeBinding) {
        super(modeBinding.getRootLayout());
        this.adapter = languageAdapter;
        this.binding = modeBinding;
    }
}
