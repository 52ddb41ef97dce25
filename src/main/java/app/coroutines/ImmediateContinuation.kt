package app.coroutines

import kotlin.coroutines.Continuation

class ImmediateContinuation(completion: Continuation<Any?>) : C8.g_2(completion) {

    /**
     * The result passes straight through, and a failure is rethrown.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
