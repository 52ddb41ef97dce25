/*
 * Forwards a resumed value, or rethrows a failure, to a completion whose context is
 * EmptyCoroutineContext; runUninterceptedOrReturn wraps completions with it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

class ImmediateContinuation(completion: Continuation<Any?>) : RestrictedContinuationImpl(completion) {

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
