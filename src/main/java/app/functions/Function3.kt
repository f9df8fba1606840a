package app.functions

/**
 * A lambda function with 3 parameters.
 */
public fun interface Function3<P1, P2, P3, out R> : Function<R> {
    public operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
