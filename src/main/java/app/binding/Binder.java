/*
 * Contract for a binder that reports its descriptor and binds data onto a target.
 */
package app.binding;

import model.BindingDescriptor;

import support.KotlinIntrinsics;

public interface Binder {
    BindingDescriptor getDescriptor();

    void bind(KotlinIntrinsics target, Object data);
}
