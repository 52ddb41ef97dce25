/*
 * Read-only list over an enum's constants array that answers membership and index queries by
 * ordinal instead of scanning.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(
        private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * Matching the ordinal slot assumes the array holds constants in ordinal order; a constant
     * absent from that slot yields false.
     */
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] == element
    }

    override operator fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length)
            throw IndexOutOfBoundsException("index: $index, size: $length")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Each enum constant occurs once, so first and last index coincide.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }
}
