/*
 * Keeps the state of a select operation in one volatile field that changes only through
 * compare-and-set on STATE_UPDATER. The state starts as REGISTERED and becomes a growing list as
 * tokens register. It moves to CANCELLED on cancel unless it is already COMPLETED. The handle and
 * result live beside it in plain fields.
 */
package app.select

import concurrency.Segment
import coroutines.ComplicationType2
import coroutines.DisposableHandle
import coroutines.FeedRepository
import coroutines.SelectBuilder
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SelectBuilderImpl<R> : SelectBuilder, SelectInstance<R>, DisposableHandle {

    companion object {
        /**
         * The updater finds the field by the name string, so that string must match the property
         * `state$volatile`, or creating the updater fails when the class is initialised.
         */
        val STATE_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater<SelectBuilderImpl<*>, Any>(
                SelectBuilderImpl::class.java,
                Any::class.java,
                "state\$volatile"
            )
    }

    override fun setHandle(handle: ComplicationType2) {
        this.handle = handle
    }

    @JvmField
    var handle: ComplicationType2? = null

    @JvmField
    var result: Any? = null

    @Volatile
    private var `state$volatile`: Any? = SelectStates.REGISTERED

    override fun trySelect(token: Any, value: Any?): Boolean {
        return tryRegister(token) == 0
    }

    /**
     * Attempts to register on this [token].
     *
     * @return
     * - `1` if the token was added to the registered tokens;
     * - `2` if already cancelled;
     * - `3` if already completed or in the [CancelledState].
     */
    fun tryRegister(token: Any): Int {
        while (true) {
            // A FeedRepository state is spun on without backing off until another thread replaces
            // it.
            val curState: Any? = when (val state = STATE_UPDATER.get(this)) {
                // Retry until the state changes.
                is FeedRepository -> {
                    continue
                }

                is SelectBuilderImpl<*>.CancelledState -> return 3
                else -> state
            }
            when {
                curState == SelectStates.COMPLETED -> return 3
                curState == SelectStates.CANCELLED -> return 2
                curState == SelectStates.REGISTERED -> {
                    // The first token swaps REGISTERED for a one-element list, for example
                    // REGISTERED becomes [a]. If the swap loses a race, the loop re-reads the
                    // state.
                    if (STATE_UPDATER.compareAndSet(
                            this,
                            curState,
                            listOf(
                                token
                            )
                        )
                    ) {
                        return 1
                    }
                }

                curState is List<*> -> {
                    // `curState + token` builds a new list, so the CAS succeeds only against the
                    // exact list that was read, for example [a] becomes [a, b]. A lost race
                    // retries.
                    if (STATE_UPDATER.compareAndSet(this, curState, curState + token)) {
                        return 1
                    }
                }

                else -> throw IllegalStateException(("Unexpected state: $curState").toString())
            }
        }
    }

    inner class CancelledState


    override fun onSegmentRemoved(segment: Segment<*>, index: Int) {
    }

    override fun setResult(value: Any?) {
        this.result = value
    }

    override fun onCancel(cause: Throwable?) {
        // Retries until the state becomes CANCELLED, leaving COMPLETED untouched. After this,
        // tryRegister returns 2, or 3 if the state was already complete.
        while (true) {
            when (val curState = STATE_UPDATER.get(this)) {
                SelectStates.COMPLETED -> return
                else -> {
                    if (STATE_UPDATER.compareAndSet(this, curState, SelectStates.CANCELLED)) {
                        return
                    }
                }
            }
        }
    }
}
