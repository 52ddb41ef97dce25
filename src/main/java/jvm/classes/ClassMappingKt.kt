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
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> jClass
    } as Class<T>
}
