/*
 * Declares the logging entry points that AppLogger implements: shorthands by severity, variants
 * that add a level, a tag list or a throwable, and logNamed, which takes only a name. The
 * message-taking methods all end in varargs arguments.
 */
package app.logging;

import java.util.List;

public interface Logger2 {

    void fatal(String msg, Throwable th, Object... args);

    void logTaggedThrowable(List<String> tags, String msg, Throwable th, Object... args);

    void error(String msg, Throwable th, Object... args);

    void logAtLevel(int level, String msg, Object... args);

    void logTagged(List<String> tags, String msg, Object... args);

    void trace(String msg, Object... args);

    void logLevel(int level, String msg, Object... args);

    void logLevelTagged(int level, List<String> tags, String msg, Object... args);

    void logNamed(String name);

    void logAtDebugLevel(int level, String msg, Object... args);

    void logAtDebugLevelTagged(int level, List<String> tags, String msg, Object... args);

    void logAtWarnLevelTagged(int level, List<String> tags, String msg, Object... args);

    void traceTagged(List<String> tags, String msg, Object... args);

    /**
     * The widest variant, carrying level, tags, message, throwable and arguments; AppLogger sends
     * every throwable-bearing call except fatal through it.
     */
    void logAtLevelTaggedThrowable(int level, List<String> tags, String msg, Throwable error, Object... args);

    void info(String msg, Object... args);

    void debug(String msg, Object... args);

    void traceWithTags(List<String> tags, String msg, Object... args);

    void logAtLevelThrowable(int level, String message, Throwable error, Object... args);

    void errorMessage(String msg, Object... args);
}
