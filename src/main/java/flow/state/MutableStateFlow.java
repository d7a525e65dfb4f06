package flow.state;

/**
 * A {@link ReadOnlyStateFlow} that can also emit values.
 */
public interface MutableStateFlow extends ReadOnlyStateFlow, FlowSource, FlowEmitter {
}
