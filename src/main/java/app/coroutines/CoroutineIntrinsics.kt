/*
 * Creates and starts suspend blocks by hand. Each function picks a continuation class by whether
 * the completion's context is EmptyCoroutineContext, because the restricted classes accept only
 * that context. Each then calls the block's compiled two-argument form with the receiver and that
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.EmptyCoroutineContext

fun (suspend (Any?) -> Any?).createCoroutine(
    receiver: Continuation<Any?>,
    completion: Continuation<Any?>
): Continuation<*> {
    // A lambda that is already a BaseContinuationImpl builds its own coroutine. Any other block is wrapped.
    if (this is BaseContinuationImpl) return this.create(receiver, completion)
    val context = completion.context
    if (context === EmptyCoroutineContext) return LambdaCoroutine(
        completion,
        receiver,
        this
    )
    return ContextCoroutine(
        completion,
        context,
        this,
        receiver
    )
}

fun <T> Continuation<T>.intercepted(): Continuation<T> {
    val continuationImpl = this as? ContinuationImpl
    val tempChecked = continuationImpl?.intercepted()
    // When this is not a ContinuationImpl, or interception yields null, this continuation is returned
    // unchanged.
    if (tempChecked != null) return tempChecked as Continuation<T>
    return this
}

fun <R, T> (suspend R.() -> T).runUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val context = completion.context
    // The wrapper only forwards the block's outcome to completion, and no interception is applied.
    val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext) ImmediateContinuation(
        completion as Continuation<Any?>
    ) else ContextContinuation(
        completion as Continuation<Any?>,
        context
    )
    // Returns either the block's value at once or COROUTINE_SUSPENDED; in the second case the
    // wrapper later resumes completion with the outcome.
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, continuation as Continuation<T>)
}
