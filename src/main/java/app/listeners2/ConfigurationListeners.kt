package app.listeners2

import android.content.res.Configuration
import androidx.core.util.Consumer as ValueListener

/**
 * Listener sets for configuration changes; the delivered configuration may be null.
 */
interface ConfigurationListeners {
	// Registers and removes listeners for configuration changes
	fun addOnConfigurationChangedListener(listener: ValueListener<Configuration?>)
	fun removeOnConfigurationChangedListener(listener: ValueListener<Configuration?>)
}
