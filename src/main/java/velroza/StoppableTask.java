package velroza;

/** A task of the tracker that the client can stop. */
public abstract class StoppableTask implements Runnable {
    public volatile boolean stopped;
}
