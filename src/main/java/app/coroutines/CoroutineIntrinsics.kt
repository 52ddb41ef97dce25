package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

fun (suspend (Any?) -> Any?).createCoroutine(
    receiver: Continuation<Any?>,
    completion: Continuation<Any?>
): Continuation<*> {
    // A lambda that is already a C8.a_2 builds its own coroutine. Any other block is wrapped.
    if (this is C8.a_2) return this.create(receiver, completion)
    val context = completion.context
    // An empty context selects the wrapper that does not store a context.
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
    val continuationImpl = this as? C8.c_2
    val tempChecked = continuationImpl?.intercepted()
    // When this is not a C8.c_2, or interception yields null, this continuation is returned
    // unchanged.
    if (tempChecked != null) return tempChecked as Continuation<T>
    return this
}

fun <R, T> (suspend R.() -> T).runUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val context = completion.context
    val continuation: C8.a_2 = if (context === EmptyCoroutineContext) ImmediateContinuation(
        completion as Continuation<Any?>
    ) else ContextContinuation(
        completion as Continuation<Any?>,
        context
    )
    // The block runs at once on the calling thread, and whatever it returns is handed back
    // unchanged.
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, continuation as Continuation<T>)
}
