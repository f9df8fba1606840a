package app.functions

import kotlin.jvm.internal.FunctionBase

/**
 * A lambda function with an arbitrary number of arguments.
 */
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    public operator fun invoke(vararg args: Any?): R
}
