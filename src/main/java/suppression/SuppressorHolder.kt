package suppression

import platform.SuppressionStrategy

/**
 * One shared SuppressionStrategy, created when this object is first accessed.
 */
internal object SuppressorHolder {
    val instance = SuppressionStrategy()
}
