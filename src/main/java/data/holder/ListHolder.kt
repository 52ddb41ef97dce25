/*
 * Wraps a mutable list, storing the given list reference itself.
 */
package data.holder

class ListHolder<T>(val items: ArrayList<T>)
