/*
 * Singleton sequence source; iterator() returns the one shared object p_2.o on every call.
 */
package app.sequence;

import c4.p_2;

import java.util.Iterator;

public final class EmptySequence implements SequenceSource {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return p_2.o;
    }
}
