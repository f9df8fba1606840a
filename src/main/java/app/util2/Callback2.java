package app.util2;

/** Hands one value back to the caller. */
public interface Callback2<T> {
    void back(T t);
}
