/*
 * Holds a framework CollectionItemInfo, created through obtain, in an untyped field.
 */
package R;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItem {
    public final Object info;

    public CollectionItem(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
        this.info = collectionItemInfo;
    }

    /**
     * i4 goes fourth to obtain, as the column span, so z and z2 become heading and selected.
     */
    public static CollectionItem create(int i, int i2, int i3, boolean z, boolean z2, int i4) {
        return new CollectionItem(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, z, z2));
    }
}
