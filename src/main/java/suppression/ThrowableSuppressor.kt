/*
 * Attaches one throwable to another as suppressed, using a Throwable method found by name and a
 * single Throwable parameter; when none exists the call does nothing.
 */
package suppression

import java.lang.reflect.Method

internal open class ThrowableSuppressor {
    // Calls Throwable.addSuppressed reflectively, only when the runtime provides it
    open fun addSuppressed(cause: Throwable, exception: Throwable): Unit {
        SuppressMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Initialized on first access, so the reflective scan runs once.
     */
    private object SuppressMethodHolder {
        val addSuppressedMethod: Method? = Throwable::class.java
            .methods
            .firstOrNull { it.name == "addSuppressed" &&
                    it.parameterTypes.singleOrNull() == Throwable::class.java}

        val getSuppressedMethod: Method? = Throwable::class.java
            .methods
            .firstOrNull { it.name == "getSuppressed" }
    }
}
