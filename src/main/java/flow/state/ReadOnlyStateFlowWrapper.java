/*
 * Exposes a StateFlowImpl only through the read-only interface, forwarding collect and getValue
 * unchanged, so holders of the wrapper see no mutating methods through its type.
 */
package flow.state;

import kotlinx.coroutines.flow.StateFlowImpl;

import coroutines.CoroutineContinuation;

public final class ReadOnlyStateFlowWrapper implements ReadOnlyStateFlow, FlowSource {
    public final ReadOnlyStateFlow source;

    public ReadOnlyStateFlowWrapper(StateFlowImpl source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowEmitter emitter, CoroutineContinuation continuation) {
        return source.collect(emitter, continuation);
    }

    @Override
    public final Object getValue() {
        return source.getValue();
    }
}
