/*
 * A flow source that also exposes its current value.
 */
package flow.state;

public interface ReadOnlyStateFlow extends FlowSource {
    Object getValue();
}
