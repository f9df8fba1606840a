package app.functions

/**
 * A lambda function with 2 parameters.
 */
public fun interface Function2<P1, P2, out R> : Function<R> {
    public operator fun invoke(arg1: P1, arg2: P2): R
}
