/*
 * Creates startup components named in manifest metadata, running each component's dependencies
 * before it and creating each class at most once. One instance per process is shared through
 * getInstance. initializeFromMetadata collects Initializer classes into mDiscovered, and
 * doInitialize builds them depth-first, caching every result in mInitialized. A per-call set of
 * classes still being built detects dependency cycles, and failures surface as a StartupException.
 */
package app.startup;

import app.shape.RoundedCornerTreatment;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    public static final Object lock = new Object();

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    public static volatile AppInitializer sInstance;

    public final Context context;

    public final HashSet mDiscovered;

    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the activity
        // or service passed in.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        mDiscovered = new HashSet();
        mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // The null check is repeated inside the lock so two threads racing past the first check
        // still create one instance; the context of the first caller is the one used.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void initializeFromMetadata(Bundle bundle) {

        // Metadata entries whose value matches this resource string name initializer classes
        String string = context.getString(2131951670);
        try {
            if (bundle != null) {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    // Only keys whose string value equals the resource string are taken as class
                    // names; keys with other values or non-string values are skipped.
                    if (string.equals(bundle.getString(str, null))) {
                        // A listed name that cannot be loaded aborts the whole run through the
                        // StartupException below, while a loadable class that is not an
                        // Initializer is skipped.
                        Class cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            mDiscovered.add(cls);
                        }
                    }
                }
                // Walks every discovered class, including ones from earlier calls; those already
                // built come back from the cache.
                Iterator it = mDiscovered.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    /**
     * Returns the cached result for cls, or builds it after its dependencies. hashSet holds the
     * classes on the current dependency path: for A depending on B and B on A, building A adds A
     * and recursing into B adds B. Reaching A again throws the cycle error, which each enclosing
     * frame wraps in StartupException.
     */
    public final Object doInitialize(Class cls, HashSet hashSet) {

        if (RoundedCornerTreatment.isTraceEnabled()) {
            Trace.beginSection(cls.getSimpleName());
        }
        try {
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!mInitialized.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each Initializer needs a no-argument constructor; the instance is used only
                    // for this one create call.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : (List<Class>) dependencies) {
                            if (!mInitialized.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    Object create = initializer.create(context);
                    // Removing cls from the path before caching lets later branches reach it
                    // through the cache without tripping the cycle check.
                    hashSet.remove(cls);
                    mInitialized.put(cls, create);
                    return create;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return mInitialized.get(cls);
        } finally {
                Trace.endSection();
        }
    }
}
