/*
 * Gives createCoroutine a two-step state machine that carries the completion's own context, so
 * that a plain suspend block can start on its first resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.CoroutineContext

// Same as LambdaCoroutine, for a completion with a non-empty context.
class ContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: suspend (Any?) -> Any?,
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, context) {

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
        this.label = 1
        // A failure passed to the first resume is rethrown here, so the block never runs and the
        // error goes on to completion.
        result.getOrThrow()
        val block = this.block
        // The block is called in its compiled form with this as its continuation; if it suspends,
        // its later resume arrives at label 1.
        return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
    }
}
