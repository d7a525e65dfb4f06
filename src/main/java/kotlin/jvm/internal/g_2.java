/*
 * Wraps a Java Class as a classifier whose equality, hash and text all come from that class.
 */
package kotlin.jvm.internal;

import runtime.KotlinIntrinsics;

public final class g_2 implements a_2 {
    public final Class o;

    public g_2(Class cls) {
        KotlinIntrinsics.checkNotNullParameter(cls, "jClass");
        this.o = cls;
    }

    @Override
    public final Class b() {
        return this.o;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when they wrap the same class; an object of any other type is
        // unequal.
        if (!(obj instanceof g_2)) {
            return false;
        }
        Class javaClass = ((g_2) obj).o;
        return KotlinIntrinsics.areEqual(this.o, javaClass);
    }

    @Override
    public final int hashCode() {
        return this.o.hashCode();
    }

    @Override
    public final String toString() {
        // For example, String.class gives "class java.lang.String" followed by the reflection
        // note.
        return this.o.toString() + " (Kotlin reflection is not available)";
    }
}
