/*
 * Carries a dialog's content and its way of answering in one immutable object; every field is set
 * once by the constructor.
 */
package model;

import kotlin.jvm.functions.Function1;

/**
 * What an OptionDialog of kinds 0 to 7 shows: an image, a title and a message (an empty one keeps
 * the layout's text), whether back and outside taps may close it, and the callback its buttons
 * answer with true (the main action) or false.
 */
public final class DialogData {
    /**
     * A resource id held as an int, not a drawable.
     */
    public final int image;
    public final String title;
    public final String message;
    public final boolean cancelable;
    /**
     * Function1 is Kotlin's one-argument function type; the true or false answer arrives boxed
     * through its Object parameter.
     */
    public final Function1<Object, ?> callback;

    public DialogData(int image, String title, String message, boolean cancelable, Function1<Object, ?> callback) {
        this.image = image;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }
}
