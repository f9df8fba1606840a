package app.functions

/**
 * A lambda function with 4 parameters.
 */
public fun interface Function4<P1, P2, P3, P4, out R> : Function<R> {
    public operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4): R
}
