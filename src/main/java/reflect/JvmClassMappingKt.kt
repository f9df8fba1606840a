/*
 * Converts between Kotlin KClass and Java Class objects through casts to HkPUIRTJF_2 and calls to
 * Reflection. It also maps a primitive Java class to a wrapper class by comparing the class name
 * against looked-up strings.
 */
package reflect

import app.strings.StringLookup
import kotlin.jvm.internal.HkPUIRTJF_2
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Throws ClassCastException if the receiver is not an HkPUIRTJF_2, and the unchecked cast to
 * Class<T> is not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> KClass<T>.toJavaClass(): Class<T> = (this as HkPUIRTJF_2).UxhSlYxRhr() as Class<T>

@Suppress("UNCHECKED_CAST")
public val <T : Any> Class<T>.kotlinClass: KClass<T>
    get() = Reflection.i6tOXpJ(this) as KClass<T>

// Boxed class for a primitive class, the class itself otherwise
@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.javaObjectClass: Class<T>
    get() {
        val cls = (this as HkPUIRTJF_2).UxhSlYxRhr()
        // Non-primitive classes are returned unchanged, so only primitive classes reach the name
        // comparison below.
        if (!cls.isPrimitive) return cls as Class<T>

        val clsName = cls.name
        // Branches are tried in order, and the first looked-up string equal to the class name
        // picks the wrapper class; a name that matches none falls back to cls itself.
        return when (clsName) {
            StringLookup.lookup("", "") -> java.lang.Boolean::class.java
            StringLookup.lookup("", "") -> java.lang.Character::class.java
            StringLookup.lookup("", "") -> java.lang.Byte::class.java
            StringLookup.lookup("", "") -> java.lang.Short::class.java
            StringLookup.lookup("", "") -> java.lang.Integer::class.java
            StringLookup.lookup("", "") -> java.lang.Float::class.java
            StringLookup.lookup("", "") -> java.lang.Long::class.java
            StringLookup.lookup("", "") -> java.lang.Double::class.java
            StringLookup.lookup("", "") -> java.lang.Void::class.java
            else -> cls
        } as Class<T>
    }
