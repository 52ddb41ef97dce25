/*
 * Exposes an enum constants array as an EnumEntries list backed by EnumEntriesList.
 */
package enums

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    return EnumEntriesList(entries)
}
