package app.functions

/**
 * A lambda function with 0 parameters.
 */
public fun interface Function0<out R> : Function<R> {
    public operator fun invoke(): R
}
