package app.listeners2

import androidx.core.util.Consumer as ValueListener

/**
 * Listener sets for trim-memory events; the delivered level is nullable.
 */
interface TrimMemoryListeners {
	// Registers and removes listeners for trim-memory levels
	fun addOnTrimMemoryListener(listener: ValueListener<Int?>)
	fun removeOnTrimMemoryListener(listener: ValueListener<Int?>)
}
