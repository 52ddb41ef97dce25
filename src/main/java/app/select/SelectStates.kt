@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.select

import kotlinx.coroutines.internal.Symbol

object SelectStates {
    private val NoOpTriFunction = object : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = null
    }

    //to help decide if the SelectBuilderImpl is registered, completed or cancelled
    val REGISTERED = Symbol("STATE_REG")
    /**
     * tryRegister returns at once on COMPLETED and CANCELLED instead of retrying.
     */
    val COMPLETED = Symbol("STATE_COMPLETED")
    val CANCELLED = Symbol("STATE_CANCELLED")

    /**
     * A no-op three-argument function that always returns `null`.
     */
    val DEFAULT_ON_CANCEL = NoOpTriFunction
}
