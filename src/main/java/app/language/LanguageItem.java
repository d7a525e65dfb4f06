/*
 * Holds one language row: a code string, icon and name resource ids, and a mutable selection flag
 * that the adapter and click listener flip in place. equals, hashCode and toString cover all four
 * fields.
 */
package app.language;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem {
    public boolean isSelected;
    public final String langCode;
    public final int langIcon;
    public final int langName;

    public LanguageItem(String langCode, int langIcon, int langName, boolean isSelected) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        this.langCode = langCode;
        this.langIcon = langIcon;
        this.langName = langName;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageItem)) {
            return false;
        }
        LanguageItem languageItem = (LanguageItem) obj;
        // Intrinsics.areEqual is null-safe, though the constructor already rejects a null
        // langCode.
        if (!Intrinsics.areEqual(this.langCode, languageItem.langCode)) {
            return false;
        }
        if (this.langIcon != languageItem.langIcon) {
            return false;
        }
        if (this.langName != languageItem.langName) {
            return false;
        }
        // isSelected takes part in equality, so the same language selected and unselected compares
        // unequal.
        return this.isSelected == languageItem.isSelected;
    }

    @Override
    public final int hashCode() {
        // Fields are folded by 31 in the order langCode, langIcon, langName, isSelected.
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping isSelected shifts
        // the hash by 6.
        return Boolean.hashCode(this.isSelected) + ((Integer.hashCode(this.langName) + ((Integer.hashCode(this.langIcon) + (this.langCode.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        boolean selected = this.isSelected;
        StringBuilder sb = new StringBuilder("LanguageDataClass(langCode=");
        sb.append(this.langCode);
        sb.append(", langIcon=");
        sb.append(this.langIcon);
        sb.append(", langName=");
        sb.append(this.langName);
        sb.append(", isSelected=");
        sb.append(selected);
        sb.append(")");
        return sb.toString();
    }
}
