/*
 * Immutable value: every field is public and final, set once by the constructor and read directly.
 */
package menu;

/**
 * One entry of the main screen's drawer list: its label, the action code the drawer handler gets
 * on a tap, its icon, and whether it is the premium entry.
 */
public final class MenuItem {
    public final String title;
    public final int code;
    /**
     * A drawable resource id, stored as an int.
     */
    public final int iconRes;
    public final boolean isPremium;

    public MenuItem(String title, int code, int iconRes, boolean isPremium) {
        this.title = title;
        this.code = code;
        this.iconRes = iconRes;
        this.isPremium = isPremium;
    }
}
