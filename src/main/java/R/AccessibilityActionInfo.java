/*
 * Builds a fixed set of accessibility action descriptors, each wrapping a framework
 * AccessibilityNodeInfo.AccessibilityAction with an id, an optional ShapeEdge and an optional
 * argument class. The static block creates them once at class load. The first group uses
 * power-of-two ids with no label. The second pairs framework action constants with android.R.id
 * values, passing null on SDK levels below each action's minimum. The constructor replaces any
 * null action with a new AccessibilityAction built from the id and label, and equality, hashing
 * and getId all go through that wrapped action.
 */
package R;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionInfo {
    public static final AccessibilityActionInfo CLEAR_FOCUS;
    public static final AccessibilityActionInfo CLICK;
    public static final AccessibilityActionInfo COLLAPSE;
    public static final AccessibilityActionInfo DISMISS;
    public static final AccessibilityActionInfo EXPAND;
    public static final AccessibilityActionInfo FOCUS;
    public static final AccessibilityActionInfo SCROLL_BACKWARD;
    public static final AccessibilityActionInfo SCROLL_DOWN;
    public static final AccessibilityActionInfo SCROLL_FORWARD;
    public static final AccessibilityActionInfo SCROLL_UP;
    /**
     * For the first group this is the power-of-two id passed in; for the second it is the
     * android.R.id value, which is also the id given to any AccessibilityAction the constructor
     * has to build.
     */
    public final int actionId;
    public final ShapeEdge edge;
    /**
     * Typed as Object but always holds an AccessibilityNodeInfo.AccessibilityAction, because the
     * constructor never leaves it null; getId and toString cast it without checking.
     */
    public final Object action;
    /**
     * Argument class tied to the action, such as GranularityAction for the entries at 256 and 512;
     * null for most entries.
     */
    public final Class viewClass;

    static {
        // Fallback passed for actions whose framework constant needs a newer SDK; a null here
        // makes the constructor build the action from the id instead.
        AccessibilityNodeInfo.AccessibilityAction action = null;
        FOCUS = new AccessibilityActionInfo(1, (String) null);
        CLEAR_FOCUS = new AccessibilityActionInfo(2, (String) null);
        new AccessibilityActionInfo(4, (String) null);
        new AccessibilityActionInfo(8, (String) null);
        CLICK = new AccessibilityActionInfo(16, (String) null);
        new AccessibilityActionInfo(32, (String) null);
        new AccessibilityActionInfo(64, (String) null);
        new AccessibilityActionInfo(128, (String) null);
        new AccessibilityActionInfo(256, GranularityAction.class);
        new AccessibilityActionInfo(512, GranularityAction.class);
        new AccessibilityActionInfo(1024, HtmlElementAction.class);
        new AccessibilityActionInfo(2048, HtmlElementAction.class);
        SCROLL_FORWARD = new AccessibilityActionInfo(4096, (String) null);
        SCROLL_BACKWARD = new AccessibilityActionInfo(8192, (String) null);
        new AccessibilityActionInfo(16384, (String) null);
        new AccessibilityActionInfo(32768, (String) null);
        new AccessibilityActionInfo(65536, (String) null);
        new AccessibilityActionInfo(131072, SetSelectionAction.class);
        EXPAND = new AccessibilityActionInfo(262144, (String) null);
        COLLAPSE = new AccessibilityActionInfo(524288, (String) null);
        DISMISS = new AccessibilityActionInfo(1048576, (String) null);
        new AccessibilityActionInfo(2097152, SetTextAction.class);
        // SDK level read once and compared against 26, 28, 29, 30, 32, 33 and 34 below to choose
        // between the framework constant and the null fallback.
        int i = Build.VERSION.SDK_INT;
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionAction.class);
        SCROLL_UP = new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);
        SCROLL_DOWN = new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
        // Example: on SDK 28 this passes null, so the constructor creates new
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null) rather than using
        // ACTION_PAGE_UP.
        new AccessibilityActionInfo(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : action, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionInfo(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : action, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionInfo(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : action, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionInfo(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : action, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, null, SetProgressAction.class);
        new AccessibilityActionInfo(i >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : action, android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowAction.class);
        new AccessibilityActionInfo(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : action, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionInfo(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : action, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionInfo(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : action, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionInfo(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : action, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionInfo(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : action, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionInfo(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : action, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionInfo(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : action, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionInfo(i >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : action, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // From SDK 34 the action comes from InsetsHolder.getScrollInDirectionAction instead of a
        // field read.
        new AccessibilityActionInfo(i >= 34 ? InsetsHolder.getScrollInDirectionAction() : action, android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    public AccessibilityActionInfo(Object obj, int i, String str, ShapeEdge shapeEdge, Class cls) {
        this.actionId = i;
        this.edge = shapeEdge;
        // A supplied framework action keeps its own id and label; only when obj is null is one
        // created from i and str, so str has no effect whenever obj is given.
        this.action = obj == null ? new AccessibilityNodeInfo.AccessibilityAction(i, str) : obj;
        this.viewClass = cls;
    }

    /**
     * Shorthand for id-only actions that carry an argument class and no label.
     */
    public AccessibilityActionInfo(int i, Class cls) {
        this(null, i, null, null, cls);
    }

    public final int getId() {
        // Reads the id from the wrapped framework action rather than from actionId.
        return ((AccessibilityNodeInfo.AccessibilityAction) action).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccessibilityActionInfo)) {
            return false;
        }
        Object obj2 = ((AccessibilityActionInfo) obj).action;
        Object obj3 = action;
        // Two descriptors are equal when their wrapped actions are equal, regardless of actionId,
        // edge or viewClass.
        return obj3 == null ? obj2 == null : obj3.equals(obj2);
    }

    @Override
    public final int hashCode() {
        // Hashes only the wrapped action, consistent with equals.
        Object obj = action;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // constantName maps actionId to a name; if it answers ACTION_UNKNOWN and the action has a
        // label, the label is printed instead, e.g. an unnamed id labelled "Share" gives
        // "AccessibilityActionCompat: Share".
        String constantName = RoundedCornerTreatment.constantName(actionId);
        if (constantName.equals("ACTION_UNKNOWN")) {
            Object obj = action;
            if (((AccessibilityNodeInfo.AccessibilityAction) obj).getLabel() != null) {
                constantName = ((AccessibilityNodeInfo.AccessibilityAction) obj).getLabel().toString();
            }
        }
        sb.append(constantName);
        return sb.toString();
    }

    /**
     * Label-only constructor for plain actions; edge and viewClass stay null.
     */
    public AccessibilityActionInfo(int i, String str) {
        this(null, i, str, null, null);
    }
}
