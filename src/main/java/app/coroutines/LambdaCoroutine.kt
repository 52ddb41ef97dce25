/*
 * Drives a suspend block through a label state machine for completions with an empty context;
 * createCoroutine builds it in that case.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Runs the block on the first resume and hands back the block's result on the second.
class LambdaCoroutine(
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>,
    val block: suspend (Any?) -> Any?
) : RestrictedContinuationImpl(completion) {

    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            return result.getOrThrow()
        }
        // The label moves to 1 before the block runs, so a resume from inside the block returns
        // its result; a third resume throws.
        this.label = 1
        result.getOrThrow()
        val block = this.block
        return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
    }
}
