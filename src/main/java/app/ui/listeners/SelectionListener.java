/*
 * Reacts to item selection in one of two ways chosen by the kind code. Kind 0 makes the list
 * selection of a popup's drop-down list visible again; any other kind reads the string at the
 * selected position of a DropDownPreference's B array and passes it to k when it differs from C.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

public final class SelectionListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object target;

    public SelectionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                // AdapterView uses -1 for no selection, so only a real position unhides it.
                if (position != -1) {
                    final PopupListView mDropDownList = ((ListPopup) target).dropDownList;
                    if (mDropDownList != null) {
                        mDropDownList.setListSelectionHidden(false);
                    }
                }
                return;
            }
            default: {
                // Skipping negative positions keeps the index into B in range at the low end;
                // reselecting a position whose string already equals C calls nothing.
                if (position >= 0) {
                    final DropDownPreference dropDownPreference = (DropDownPreference) target;
                    final String string = dropDownPreference.B[position].toString();
                    if (!string.equals(dropDownPreference.C)) {
                        dropDownPreference.k(string);
                    }
                }
                return;
            }
        }
    }

    /**
     * Clearing the selection is ignored by both kinds.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
