/*
 * Declares a classifier type whose b() yields the backing Java class.
 */
package kotlin.jvm.internal;

import reflect.ClassifierType;

public interface a_2 extends ClassifierType {
    Class b();
}
