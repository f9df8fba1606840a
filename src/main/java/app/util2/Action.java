package app.util2;

/** A step to run when something has happened. */
public interface Action {
    void run();
}
