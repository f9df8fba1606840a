/*
 * Empty open base class that NumberUtils extends; it declares no members.
 */
package app.math

internal open class MathBase {
}
