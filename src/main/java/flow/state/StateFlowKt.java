/*
 * Shared sentinel markers, plus helpers for masked buffer writes and for creating state flows.
 */
package flow.state;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.coroutine.CoroutineDefaults;

import symbols.NamedSentinel;

public abstract class StateFlowKt {
	public static final NamedSentinel PENDING = new NamedSentinel("PENDING", 2);
	public static final NamedSentinel NONE = new NamedSentinel("NONE", 2);
	public static final NamedSentinel NO_VALUE = new NamedSentinel("NO_VALUE", 2);

	public static final void setSlot(Object[] slots, long index, Object value) {
		// Masking wraps the index into the array; for example, index 10 with length 8 writes slot
		// 2, which equals index modulo length only for power-of-two lengths.
		slots[(int)index & slots.length - 1] = value;
	}

	/**
	 * Creates a state flow with the given initial [value].
	 */
	public static final StateFlowImpl createStateFlow(Object value) {
		// A null initial value is replaced by CoroutineDefaults.nullMarker, so the flow never
		// receives a raw null.
		if (value == null) {
			value = CoroutineDefaults.nullMarker;
		}
		return new StateFlowImpl(value);
	}
}
