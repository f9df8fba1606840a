/*
 * Declares an abstract type whose subclasses supply one Long value.
 */
package kotlinx.coroutines.scheduling

abstract class IRwtm80V_2 {
    abstract fun UxhSlYxRhr(): Long
}
