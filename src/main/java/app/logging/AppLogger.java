/*
 * Implements the Logger2 entry points by passing each one down chains of overloads that fill in
 * null tags, a null throwable or a level of 0. The chains end in five methods that call the
 * inherited log(level, code, tags, throwable, message, args) with a fixed second argument from 1
 * to 5. For example, error(msg, th) goes to logTaggedThrowable(null, ...), then
 * logAtLevelTaggedThrowable(0, ...), and ends as log(0, 4, null, th, msg, args). getInstance hands
 * out a shared Logger2 built through a LazyHolder.
 */
package app.logging;

import java.util.List;

public class AppLogger extends AbstractLogger {
    /**
     * Built on the first getInstance call; the object it returns is a ConsoleLogger, not an
     * AppLogger.
     */
    private static final LazyHolder<Logger2> factory = new LazyHolder<Logger2>() {
        @Override
        protected Logger2 create(Object... params) {
            return new ConsoleLogger();
        }
    };

    public static Logger2 getInstance() {
        return factory.get();
    }



    @Override
    public void fatal(String message, Throwable th, Object... args) {
        // The only caller that passes 5; it passes level 0 and null tags.
        log(0, 5, null,th,message,args);
    }

    @Override
    public void logTaggedThrowable(List<String> tags, String msg, Throwable th, Object... args) {
        logAtLevelTaggedThrowable(0, tags, msg, th, args);
    }

    @Override
    public void error(String msg, Throwable th, Object... args) {
        logTaggedThrowable(null, msg, th, args);
    }

    @Override
    public void logAtLevel(int level, String msg, Object... args) {
        logAtWarnLevelTagged(level, null, msg, args);
    }

    @Override
    public void logTagged(List<String> tags, String msg, Object... args) {
        logTaggedThrowable(tags, msg, null, args);
    }

    @Override
    public void trace(String msg, Object... args) {
        traceTagged(null, msg, args);
    }

    @Override
    public void logLevel(int level, String msg, Object... args) {
        logLevelTagged(level, null, msg, args);
    }

    @Override
    public void logLevelTagged(int level, List<String> tags, String msg, Object... args) {
        logAtLevelTaggedThrowable(level, tags, msg, null, args);
    }

    @Override
    public void logAtDebugLevel(int level, String msg, Object... args) {
        logAtDebugLevelTagged(level, null, msg, args);
    }

    @Override
    public void logAtDebugLevelTagged(int level, List<String> tags, String msg, Object... args) {
        // The only caller that passes 1; trace and traceTagged reach it with level 0.
        log(level, 1, tags, null, msg, args);
    }

    @Override
    public void logAtWarnLevelTagged(int level, List<String> tags, String msg, Object... args) {
        // Passes 3; logAtLevel, debug and traceWithTags all end here, so debug shares its second
        // argument with logAtLevel.
        log(level, 3, tags, null, msg, args);
    }

    @Override
    public void traceTagged(List<String> tags, String msg, Object... args) {
        logAtDebugLevelTagged(0, tags, msg, args);
    }

    @Override
    public void logAtLevelTaggedThrowable(int level, List<String> tags, String msg, Throwable error, Object... args) {
        // Passes 4; error, errorMessage, logTagged, logLevel, logLevelTagged and
        // logAtLevelThrowable arrive here, with null for whichever of tags and throwable the
        // caller lacks.
        log(level, 4, tags, error, msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        noticeTagged(null, msg, args);
    }

    @Override
    public void debug(String msg, Object... args) {
        traceWithTags(null, msg, args);
    }

    @Override
    public void traceWithTags(List<String> tags, String msg, Object... args) {
        logAtWarnLevelTagged(0, tags, msg, args);
    }

    @Override
    public void logAtLevelThrowable(int level, String message, Throwable error, Object... args) {
        logAtLevelTaggedThrowable(level, null, message, error, args);
    }

    public void logAtNoticeLevelTagged(int level,List<String> tags, String msg, Object ...args) {
        // Passes 2; info reaches it through noticeTagged with level 0.
        log(level, 2, tags, null, msg, args);
    }

    @Override
    public void errorMessage(String msg, Object... args) {
        error(msg, null, args);
    }

    public void noticeTagged(List<String> tags, String msg, Object... args) {
        logAtNoticeLevelTagged(0, tags, msg, args);
    }
}
