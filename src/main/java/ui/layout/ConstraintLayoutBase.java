/*
 * An abstract ConstraintLayout that also implements InsetsListener.
 */
package ui.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.insets.InsetsListener;

public abstract class ConstraintLayoutBase extends ConstraintLayout implements InsetsListener {
	public static final int DEFAULT_STYLE = 0;

	/**
	 * Passes null for both the context and the attribute set.
	 */
	protected ConstraintLayoutBase() {
		super(null, null);
	}
}
