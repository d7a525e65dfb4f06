/*
 * Two static settings that are read elsewhere.
 */
package com.bumptech.glide;

/**
 * The app's in-app update settings (the app's own class, not Glide's), remote-config values with
 * their defaults: {@code flexibleUpdate} asks for the flexible flow instead of the immediate one;
 * {@code dialogDesign} 0 shows Google's own update screen, another value the app's dialog.
 */
public final class UpdateSettings {
    public static boolean flexibleUpdate;
    public static long dialogDesign;

    /**
     * The private constructor blocks instantiation.
     */
    private UpdateSettings() {
    }
}
