/*
 * Sealed list type of an enum's constants, implemented only by EnumEntriesList.
 */
package enums

sealed interface EnumEntries<E : Enum<E>> : List<E>
