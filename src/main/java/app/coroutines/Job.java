package app.coroutines;

import contexts.ContextElement;

import java.util.concurrent.CancellationException;

/**
 * A coroutine's lifecycle, kept in its context under JobKey.
 */
public interface Job extends ContextElement {

    boolean isActive();

    CancellationException getCancellationException();
}
