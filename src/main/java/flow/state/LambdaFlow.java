/*
 * An AbstractFlow that holds only the Callback2 block given at construction.
 */
package flow.state;

import kotlinx.coroutines.flow.AbstractFlow;

import app.ui.callbacks.Callback2;

public final class LambdaFlow extends AbstractFlow {
    public final Callback2 block;

    public LambdaFlow(Callback2 block) {
        this.block = block;
    }
}
