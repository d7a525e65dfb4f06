/*
 * A ChannelFlow that carries a Callback2 block along with its coroutine context, buffer capacity
 * and overflow policy; toString prints the block ahead of the base description.
 */
package flow.state;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;

import app.ui.callbacks.Callback2;

import coroutines.CoroutineContext;

public abstract class BlockFlow
extends ChannelFlow {
    public final Callback2 block;

    public BlockFlow(Callback2 callback2, CoroutineContext coroutineContext, int n, BufferOverflow bufferOverflow) {
        super(coroutineContext, n, bufferOverflow);
        this.block = callback2;
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
