/*
 * Keeps one delayed runnable per notification item, queued through the injected scheduler, so that
 * cancel can find it by item and withdraw it.
 */
package app.scheduler

import app.dispatch.ChatResponseCallback
import app.dispatch.DispatchingRunnable
import work.BitmapBounds
import work.NotificationItem
import java.util.concurrent.TimeUnit

class NotificationController(runnableScheduler: ChatResponseCallback, handler: BitmapBounds?) {
    val scheduler: ChatResponseCallback = runnableScheduler
    val handler: BitmapBounds? = handler
    /**
     * 90 minutes, or 5,400,000 milliseconds, is the delay used for every scheduled runnable.
     */
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()

    // Guarded by lock.
    val tokens = LinkedHashMap<NotificationItem, Runnable>()

    fun schedule(token: NotificationItem) {
        val runnable = DispatchingRunnable(10, this, token)
        synchronized(lock) {
            tokens.put(token, runnable)
        }
        scheduler.scheduleWithDelay(runnable, timeoutMillis)
    }

    fun cancel(token: NotificationItem) {
        val tokenRunnable = synchronized(lock) {
            tokens.remove(token)
        }
        // A null result means the item was never scheduled or was already removed, so the
        // scheduler is not called.
        if (tokenRunnable != null) {
            scheduler.cancel(tokenRunnable)
        }
    }

}
