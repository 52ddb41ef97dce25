package jvm.classes

import kotlin.reflect.KClass

/**
 * Returns the Java class of this Kotlin class.
 */
fun <T : Any> KClass<T>.toJavaClass() : Class<T> = java

/**
 * Returns the Java class of this Kotlin class.
 *
 * For primitive classes the corresponding wrapper Java class is returned instead.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.toWrapperClass(): Class<T> {
    // Kotlin primitive classes such as Int::class map to Java primitives like int, which cannot
    // hold null or serve as generic arguments.
    val jClass = java
    if (!jClass.isPrimitive) return jClass

    // Matches on the JVM primitive name, so Int::class gives java.lang.Integer; any other
    // primitive name falls through unchanged.
    return when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    } as Class<T>
}
