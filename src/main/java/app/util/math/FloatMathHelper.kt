package app.util.math

/**
 * 有关浮点数的工具函数。
 */
internal open class FloatMathHelper : FloatMath()
