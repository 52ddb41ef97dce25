/*
 * Callable that returns Boolean.TRUE on every call, with no side effects.
 */
package app.cloud;

import java.util.concurrent.Callable;

public final class AlwaysTrueCallable implements Callable {
    @Override public final Object call() {
        return Boolean.TRUE;
    }
}
