package monitor;

/** The event log client's logger, as its request client names it. */
public interface Logger extends app.logging.Logger2 {
}
