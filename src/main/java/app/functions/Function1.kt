package app.functions

/**
 * A lambda function with 1 parameter.
 */
public fun interface Function1<P1, out R> : Function<R> {
    public operator fun invoke(arg1: P1): R
}
