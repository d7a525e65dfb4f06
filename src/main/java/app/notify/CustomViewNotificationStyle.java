package app.notify;

/**
 * Notification style reported as NotificationCompat's decorated custom view style.
 */
public final class CustomViewNotificationStyle extends NotificationStyle {

    /**
     * Sets this style on the platform builder.
     *
     * @param builder wrapper holding the platform notification builder
     */
    @Override
    public final void apply(NotificationBuilder builder)
    {
        builder.platformBuilder.setStyle(NotificationStyles.decoratedCustomViewStyle());
    }

    @Override
    public final String getClassName() {
        // Must stay the exact binary name, with $ before the nested class, since the style is
        // reported by this string.
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }
}
