/*
 * Builds the services collection once, during class initialization, from what Utils.loadActions
 * returns.
 */
package app.concurrency;

import java.util.Collection;

public abstract class ServiceProviders {

    public static final Collection services;

    static {
        services = (Collection) kotlin.sequences.b_2.n0(kotlin.sequences.a_2.i0(Utils.loadActions()));
    }
}
