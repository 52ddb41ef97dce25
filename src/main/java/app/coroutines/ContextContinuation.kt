package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext
) : C8.c_2(completion, context) {

    /**
     * This passes the result straight through and rethrows a failure, keeping the completion's
     * context.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
