package ui.listener;

/** The base type of the refresh header, footer and other refresh components. */
public interface LogUtil {
}
