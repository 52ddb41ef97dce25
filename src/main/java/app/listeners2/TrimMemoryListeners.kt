package app.listeners2

import callback.ValueListener

/**
 * Listener sets for trim-memory events; the delivered level is nullable.
 */
interface TrimMemoryListeners {
	// Registers and removes listeners for trim-memory levels
	fun addOnTrimMemoryListener(listener: ValueListener<Int?>)
	fun removeOnTrimMemoryListener(listener: ValueListener<Int?>)
}
