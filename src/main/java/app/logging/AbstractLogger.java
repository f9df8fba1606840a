/*
 * Base logger that turns a message template and its arguments into a LogRecord and passes it to
 * LogRegistry for dispatch. After dispatch it also passes the record to a listener looked up by
 * this logger's name. Call logNamed first: it sets the name used as the record source and as the
 * listener key, and it registers the logger in a static map that findByName reads.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.StringLookup;

public abstract class AbstractLogger implements Logger2 {

    /**
     * Gets one entry per instance, built in the constructor from the hash code. withDefaultTags
     * returns this list directly when no breadcrumbs are given.
     */
    private final List<String> defaultTags = new ArrayList<>();
    private String name;
    /**
     * Shared by all instances; each name maps to the last logger that called logNamed with it.
     */
    private static final Map<String, Logger2> register = new ConcurrentHashMap<>();

    public AbstractLogger() {
        defaultTags.add(StringLookup.lookup("", "") + this.hashCode());
    }

    protected String format(String format, Object... args) {
        try {
            String f = format;
            StringBuilder buffer = new StringBuilder();
            // With no arguments, or when the template lacks the looked-up marker, the template is
            // copied unchanged.
            if ((args == null || args.length == 0) || (!f.contains(StringLookup.lookup("", "")))) {
                buffer.append(f);
            } else {
                int size = f.length();
                char lastChar, nextChar;
                int argIndex = 0;
                for (int i = 0; i < size; i++) {
                    lastChar = f.charAt(i);
                    nextChar = i < size - 1 ? f.charAt(i + 1) : ' ';
                    // Each "{}" pair takes the next argument, and a null argument becomes an empty
                    // string. Pairs left over after the arguments run out are dropped, and extra
                    // arguments are ignored. For example, "a{}b{}" with the single argument 1
                    // yields "a1b".
                    if (lastChar == '{' && nextChar == '}') {
                        if (argIndex < args.length) {
                            buffer.append(safeToString(args[argIndex]));
                            argIndex++;
                        }
                        i++;
                        continue;
                    }
                    buffer.append(lastChar);
                }
            }
            return buffer.toString();
        } catch (Throwable ex) {
            // Ignore
            return format;
        }
    }

    private String safeToString(Object arg0) {
        return arg0 != null ? arg0.toString() : "";
    }

    public static Logger2 findByName(String s){
        return register.get(s);
    }

    @Override
    public void logNamed(String name){
        this.name = name;
        // A later logger that registers under the same name replaces the earlier one in the map.
        register.put(name, this);
        String prefix = StringLookup.lookup("", "");
        trace(prefix,name) ;
    }

    protected List<String> withDefaultTags(List<String> breadCrumbs) {
        // Empty or null input returns the shared defaultTags list itself, not a copy, so callers
        // must not modify it. Otherwise the default tags come first, followed by the breadcrumbs.
        if (breadCrumbs == null || breadCrumbs.size() <= 0) {
            return defaultTags;
        } else {
            List<String> pool = new ArrayList<>();
            pool.addAll(defaultTags);
            pool.addAll(breadCrumbs);
            return pool;
        }
    }

    protected void log(int code, int level, List<String> breadcrumbs, Throwable error, String source, Object... args) {
        // When nothing is registered, no record is built and the template is never formatted.
        if(LogRegistry.isEmpty()){
            return ;
        }
        LogRecord record = LogRecord
                .newBuilder()
                .setSource(name)
                .setLevel(code)
                .setCode(level)
                .setTag(Thread.currentThread().getName())
                .setThrowable(error)
                .setBreadcrumbs(withDefaultTags(breadcrumbs))
                .setMessage(format(source, args))
                .build();
        LogRegistry.dispatch(record);

        // The named listener gets the same record after the general dispatch.
        LogListener logListener = LogRegistry.find(this.name);
        if(logListener != null){
            logListener.onLog(record);
        }

    }

}
