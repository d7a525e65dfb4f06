package app.premium.ui;

import app.ui.callbacks.Callback0;

import lang.UnitValue;

/**
 * Callback that does nothing.
 */
public final class PremiumUnitLambda implements Callback0 {
    @Override
    public final Object invoke() {
        // It returns the unit value because callers expect a result object.
        return UnitValue.INSTANCE;
    }
}
