/*
 * Accepts each value a flow passes on, with a continuation so it can suspend.
 */
package flow.state;

import coroutines.CoroutineContinuation;

public interface FlowEmitter {
	Object emit(Object value, CoroutineContinuation continuation);
}
