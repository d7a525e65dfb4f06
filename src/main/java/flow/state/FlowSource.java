/*
 * Delivers a flow's values to the given emitter, suspending through the continuation.
 */
package flow.state;

import coroutines.CoroutineContinuation;

public interface FlowSource {
	Object collect(FlowEmitter emitter, CoroutineContinuation continuation);
}
