/*
 * Holds one shared PlatformImplementations instance, reachable only because internal-visibility
 * checks are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package suppression

import kotlin.internal.PlatformImplementations as SuppressionStrategy

internal object SuppressorHolder {
    val instance = SuppressionStrategy()
}
