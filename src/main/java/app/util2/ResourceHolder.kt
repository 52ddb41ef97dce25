package app.util2

class ResourceHolder {
    val lock = Any()
    val entries = LinkedHashMap<Any, Any?>()
    val keys = LinkedHashSet<Any>()

    /**
     * Volatile so a write on one thread is seen by other threads without locking.
     */
    @Volatile
    var closed = false

    companion object {
        /**
         * Closes the closeable, if there is one, and rethrows any exception it throws
         * wrapped in a [RuntimeException].
         */
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
