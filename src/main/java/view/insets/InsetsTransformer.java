package view.insets;

/**
 * Takes insets and returns the insets to use instead. An implementation can return its input
 * unchanged.
 */
public interface InsetsTransformer {
    InsetsHolder transform(InsetsHolder insetsHolder);
}
