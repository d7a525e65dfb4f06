/*
 * Supplies drawables for a Drawable.ConstantState in one of two modes, chosen by the constructor.
 * In mode 0, theme and configuration queries go to a wrapped ConstantState, and each new drawable
 * is a fresh DelegatingDrawable built around a new copy from that state. In mode 1, a held
 * StatefulDrawable is handed out by newDrawable(), and the other overloads defer to the base
 * ConstantState behavior.
 */
package drawable.wrap;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import graphics.StatefulDrawable;

/**
 * Either wraps an existing {@link Drawable.ConstantState} and delegates calls to it (mode 0),
 * or hands out a fixed drawable (mode 1).
 */
public final class WrappedConstantState extends Drawable.ConstantState {
    /**
     * Only 0 selects the delegating branches; any other value takes the default branches.
     */
    public int mode;
    /**
     * Holds a Drawable.ConstantState in mode 0 and a StatefulDrawable in mode 1; each switch casts
     * it according to mode.
     */
    public final Object wrapped;

    /**
     * Creates a state that delegates to another constant state.
     *
     * @param wrapped ConstantState to wrap and delegate calls to.
     */
    public WrappedConstantState(Drawable.ConstantState wrapped) {
        super();
        this.mode = 0;
        this.wrapped = wrapped;
    }

    public WrappedConstantState(StatefulDrawable wrapped) {
        super();
        this.mode = 1;
        this.wrapped = wrapped;
    }

    /**
     * Sets mode 1 exactly as the one-argument constructor does.
     */
    public WrappedConstantState(StatefulDrawable wrapped, int marker) {
        this(wrapped);
        this.mode = 1;
    }

    @Override
    public final boolean canApplyTheme() {
        switch (mode) {
            case 0:
                return ((Drawable.ConstantState) wrapped).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (mode) {
            case 0:
                return ((Drawable.ConstantState) wrapped).getChangingConfigurations();
            default:
                // A fixed drawable reports no configuration changes that would require a reload.
                return 0;
        }
    }

    @Override
    public final Drawable newDrawable() {
        int currentMode = mode;
        Object wrapped = this.wrapped;
        switch (currentMode) {
            case 0: {
                // Each call builds a new wrapper and a new inner drawable, so drawables returned
                // by separate calls do not share an instance.
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                (wrapper.delegate = ((Drawable.ConstantState) wrapped).newDrawable()).setCallback(wrapper.delegateCallback);
                return wrapper;
            }
            default:
                // Returns the same held instance on every call, not a copy, so every caller in
                // this mode shares one drawable and its state.
                return (StatefulDrawable) wrapped;
        }
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        switch (mode) {
            case 0: {
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                (wrapper.delegate = ((Drawable.ConstantState) wrapped).newDrawable(resources)).setCallback(wrapper.delegateCallback);
                return wrapper;
            }
            default:
                // Defers to Drawable.ConstantState's default instead of returning the held
                // drawable directly.
                return super.newDrawable(resources);
        }
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (mode) {
            case 0: {
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                (wrapper.delegate = ((Drawable.ConstantState) wrapped).newDrawable(resources, theme)).setCallback(wrapper.delegateCallback);
                return wrapper;
            }
            default:
                return super.newDrawable(resources, theme);
        }
    }
}
