/*
 * Function0 whose invoke returns Unit.INSTANCE and has no other effect.
 */
package app.premium.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Callback that does nothing.
 */
public final class PremiumUnitLambda implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
