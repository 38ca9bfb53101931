/*
 * Dynamic-proxy handler that forwards each call to a ProxyTarget delegate by reflection. For every
 * invoked method it loads and initializes the declaring class through ProxyTarget's class loader.
 * It then looks up a method declared on that class with the same name and parameter types and
 * invokes it on the delegate with the original arguments.
 */
package proxy;

import logging.ErrorLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import proxytarget.ProxyTarget;

public final class DelegatingInvocationHandler implements InvocationHandler {

    public final ProxyTarget delegate;

    public DelegatingInvocationHandler(ProxyTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method method,
                         Object[] args) throws Throwable {
        ClassLoader classLoader =
                ProxyTarget.class.getClassLoader();

        try {
            String declaringClassName =
                    method.getDeclaringClass().getName();

            // 🔥 Força carga via ClassLoader correto
            Class<?> targetClass =
                    Class.forName(
                            declaringClassName,
                            true,
                            classLoader
                    );

            Method targetMethod =
                    targetClass.getDeclaredMethod(
                            method.getName(),
                            method.getParameterTypes()
                    );

            return targetMethod.invoke(delegate, args);

        } catch (InvocationTargetException e) {
            // Rethrows the exception thrown by the delegate's method, so the proxy caller sees it
            // rather than the reflection wrapper.
            throw e.getTargetException();

        } catch (ReflectiveOperationException e) {
            // Lookup or access failures are logged with the method and the proxy call returns
            // null.
            ErrorLogger.log(
                    "Reflection failed for method ",
                    method,
                    e
            );
            return null;
        }
    }
}
