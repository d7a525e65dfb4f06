/*
 * Listens for touch exploration changes and hides the dropdown root from accessibility while
 * exploration is on, restoring it when exploration turns off, unless the input check stops it.
 */
package R;

import O2.DropdownViewHolder;

import app.notify.PopupHolder;

import view.insets.ViewTags;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final PopupHolder holder;

    public TouchExplorationListener(PopupHolder holder) {
        this.holder = holder;
    }

    /**
     * Equality and hashing follow the wrapped holder, so two listeners around the same holder
     * count as one.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof TouchExplorationListener) && holder.equals(((TouchExplorationListener) obj).holder));
    }

    @Override
    public final int hashCode() {
        return holder.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        DropdownViewHolder dropdownViewHolder = (DropdownViewHolder) holder.dropdown;
        AutoCompleteTextView autoCompleteTextView = dropdownViewHolder.input;
        // A null input, or a true result from the check on it, leaves the root's importance
        // unchanged.
        if (autoCompleteTextView == null || com.bumptech.glide.d_2.z(autoCompleteTextView)) {
            return;
        }
        // 2 = IMPORTANT_FOR_ACCESSIBILITY_NO, 1 = IMPORTANT_FOR_ACCESSIBILITY_YES
        int i = z ? 2 : 1;
        WeakHashMap weakHashMap = ViewTags.tags;
        dropdownViewHolder.root.setImportantForAccessibility(i);
    }
}
