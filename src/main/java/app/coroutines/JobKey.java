/*
 * Single key under which a Job sits in an ExecutionContext; keys compare by identity.
 */
package app.coroutines;

import contexts.ContextKey;

public final class JobKey implements ContextKey {

    public static final JobKey INSTANCE = new JobKey();
}
