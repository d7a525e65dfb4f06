/*
 * Forwards every call made on a proxy to the stored target. It finds the declaring class again by
 * name through the target's class loader, then the method by name and parameter types.
 * getDeclaredMethod matches only methods declared on that exact class, not inherited ones.
 */
package compat;

import proxy.ProxyTarget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingHandler implements InvocationHandler {
    public final Object target;

    public DelegatingHandler(ProxyTarget target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object t = target;
        // Use the class loader of the target to lookup the same class and method
        ClassLoader loader = t.getClass().getClassLoader();

        try {
            Class<?> cls = Class.forName(method.getDeclaringClass().getName(), true, loader);
            Method m = cls.getDeclaredMethod(method.getName(), method.getParameterTypes());
            return m.invoke(t, args);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers see the target's own exception rather than the reflection
            // wrapper; other lookup failures become a RuntimeException below.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
