/*
 * Extends Error rather than Exception, so catch blocks for Exception miss it.
 */
package jvm.classes

class MappingError(error: String?) : Error(error)
