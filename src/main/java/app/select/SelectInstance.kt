/*
 * Contract for a select participant that takes a handle, selection attempts and a result.
 */
package app.select

import kotlinx.coroutines.DisposableHandle as ComplicationType2

interface SelectInstance<in R> {

    fun setHandle(handle: ComplicationType2)
    fun trySelect(token: Any, value: Any?): Boolean
    fun setResult(value: Any?)
}
