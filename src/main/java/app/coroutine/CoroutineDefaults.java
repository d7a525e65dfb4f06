/*
 * Holds shared constants: a sentinel named NULL and one reusable zero-length continuation array.
 */
package app.coroutine;

import symbols.NamedSentinel;

import coroutinecore.CoroutineContinuation;

public abstract class CoroutineDefaults {
    public static final NamedSentinel nullMarker = new NamedSentinel("NULL", 2);
    public static final CoroutineContinuation[] emptyArray = new CoroutineContinuation[0];
}
