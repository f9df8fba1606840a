package functions

/** A step that yields a value when it is called. */
typealias Callback<T> = () -> T
