/*
 * Lets an ObjectPool be shared across threads: every acquire and release runs while holding one
 * private lock object. As a result, two of these calls never change the inherited pool state at
 * the same time.
 */
package pool;

import internal.KotlinIntrinsics;

import pooling.ObjectPool;

public final class SyncObjectPool extends ObjectPool {
    public final Object lock = new Object();

    public SyncObjectPool(int size) {
        super(size, 1);
    }

    @Override
    public final boolean release(Object instance) {
        // Rejects a null instance before taking the lock, so a bad argument fails without ever
        // entering the pool.
        KotlinIntrinsics.checkNotNullParameter(instance, "instance");
        boolean result;
        synchronized (lock) {
            result = super.release(instance);
        }
        return result;
    }

    @Override
    public final Object acquire() {
        Object result;
        synchronized (lock) {
            result = super.acquire();
        }
        return result;
    }
}
