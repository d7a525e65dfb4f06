package app.ui.util;

/**
 * The screen a RatingDialog reports to (the main screen).
 */
public interface BaseListener {
}
