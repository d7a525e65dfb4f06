/*
 * One sequence class covers three lazy operations chosen by kind, and each iterator() call builds
 * a fresh iterator of the matching type: FilterIterator for kind 0, MappingIterator for kind 1 and
 * GeneratorIterator otherwise. The first constructor wraps another SequenceSource with one
 * function, and the second stores an initial-value function and a next-value function.
 */
package app.sequence;

import java.util.Iterator;

import c4.i_2;

import app.ui.callbacks.a_2;
import app.ui.callbacks.l_2;

public final class TransformingSequence implements SequenceSource {
    // 0: take while the predicate holds, 1: map with the transformer, 2: generate from an initial value
    public final int kind;
    public final l_2 function;
    /**
     * Holds a SequenceSource for kinds 0 and 1 but getInitialValue for kind 2; FilterIterator and
     * MappingIterator cast it to SequenceSource.
     */
    public final Object source;

    public TransformingSequence(SequenceSource sequenceSource, l_2 function, int kind) {
        this.kind = kind;
        // Only kind 1 labels the function "transformer" in the i_2.m call; every other kind labels
        // it "predicate", and both branches store the same two fields.
        if (kind != 1) {
            i_2.m(function, "predicate");
            this.source = sequenceSource;
            this.function = function;
        } else {
            i_2.m(function, "transformer");
            this.source = sequenceSource;
            this.function = function;
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator mappingTransformerIterator;
        switch (this.kind) {
            case 0:
                mappingTransformerIterator = new FilterIterator(this);
                break;
            case 1:
                mappingTransformerIterator = new MappingIterator(this);
                break;
            default:
                mappingTransformerIterator = new GeneratorIterator(this);
                break;
        }
        return mappingTransformerIterator;
    }

    public TransformingSequence(a_2 getInitialValue, l_2 getNextValue) {
        this.kind = 2;
        i_2.m(getInitialValue, "getInitialValue");
        i_2.m(getNextValue, "getNextValue");
        this.source = getInitialValue;
        this.function = getNextValue;
    }
}
