/*
 * Decides whether an uncaught throwable counts as a known crash by matching it against JSON rules
 * from the real-time config cache, then reports matching crashes through NHLogger. shouldHandle
 * tries the cached rules first. If nothing matches, it makes a single blocking remote fetch and
 * tries again. parseRules turns the JSON into RuleEntry objects, and matchesRules sends each entry
 * to one of four matchers by its mode, stopping at the first match. The remoteFetched flag is the
 * only mutable state, so after one fetch only the cached rules are consulted.
 */
package com.elravo.sdk.business.exception;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.elravo.logger.NHLogger;
import com.elravo.logger.excptionpolicy.AbsExceptionHandlePolicy;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.RealTimeConfigCache;
import com.elravo.sdk.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashRulePolicy extends AbsExceptionHandlePolicy {
    private static final String TAG = StringLookup.decrypt("", "");

    private static final int MODE_STACK_MATCH = 0;
    private static final int MODE_STACK_SEQUENCE = 1;
    private static final int MODE_CAUSE_STACK_MATCH = 2;
    private static final int MODE_CAUSE_STACK_SEQUENCE = 3;

    private static final String CONFIG_KEY = StringLookup.decrypt("", "");
    private static final int WAIT_TIMEOUT_MS = 2000;

    private boolean remoteFetched = false;

    /**
     * One parsed rule. stackFrames is keyed by trace index, and SparseArray keeps its keys sorted
     * ascending, so valueAt walks the frames in index order. Unset numeric fields hold -1 and
     * unset strings hold "", because parseRules uses optInt and optString.
     */
    private static class RuleEntry {
        private int mode;
        private SparseArray<StackTraceElement> stackFrames;
        private int maxDepth;
        private String classPattern;
        private String includeText;
        private String excludeText;
    }

    @Override
    protected boolean shouldHandle(Thread thread, Throwable throwable) {
        boolean result = false;
        // Any failure while parsing or matching, such as malformed JSON, is caught below, so the
        // policy answers false instead of throwing inside crash handling.
        try {
            result = matchesRules(throwable, RealTimeConfigCache.getInstance().get(
                CONFIG_KEY, ""));
            Log.d(TAG, StringLookup.decrypt("", "") + result);

            // Fall back to fetching the rules once when the cached ones do not match.
            if (!result && !remoteFetched) {
                result = matchesRules(throwable, fetchRemoteRules());
                Log.d(TAG, StringLookup.decrypt("", "") + result);
            }
        } catch (Throwable e) {
            Log.e(TAG, StringLookup.decrypt("", ""), e);
        }
        return result;
    }

    private boolean matchesRules(Throwable throwable, String rulesJson) throws JSONException {
        if (throwable == null || StringUtil.isEmpty(rulesJson)) {
            return false;
        }

        // Entries whose mode is outside 0 to 3, including the -1 default for a missing mode, fall
        // into the default branch and never match.
        List<RuleEntry> ruleEntries = parseRules(rulesJson);
        boolean result = false;
        for (RuleEntry ruleEntry : ruleEntries) {
            switch (ruleEntry.mode) {
                case MODE_STACK_MATCH:
                    result = matchesAllFrames(ruleEntry, throwable);
                    break;
                case MODE_STACK_SEQUENCE:
                    result = matchesFrameSequence(ruleEntry, throwable);
                    break;
                case MODE_CAUSE_STACK_MATCH:
                    result = matchesClassPattern(ruleEntry, stackTraceToString(throwable));
                    break;
                case MODE_CAUSE_STACK_SEQUENCE:
                    result = matchesText(ruleEntry, stackTraceToString(throwable));
                    break;
                default:
                    break;
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    private boolean matchesAllFrames(RuleEntry entry, Throwable throwable) {
        if (entry == null || throwable == null) {
            return false;
        }

        // A missing frame list gives -1 and an empty one gives 0, and both are rejected by the
        // check below.
        int frameCount = entry.stackFrames == null ? -1 : entry.stackFrames.size();
        Throwable rootCause = rootCause(throwable);
        if (frameCount <= 0
                || rootCause.getStackTrace() == null
                || rootCause.getStackTrace().length <= entry.stackFrames.keyAt(frameCount - 1)) {
            return false;
        }

        // Each configured frame must sit at its exact position in the root cause's trace.
        for (int i = 0; i < frameCount; ++i) {
            final int index = entry.stackFrames.keyAt(i);
            if (!isSameFrame(entry.stackFrames.valueAt(i), rootCause.getStackTrace()[index])) {
                return false;
            }
        }

        RunLog.i(TAG, StringLookup.decrypt("",
            ""));
        return true;
    }

    private boolean matchesFrameSequence(RuleEntry entry, Throwable throwable) {
        if (entry == null || throwable == null) {
            return false;
        }

        // Unlike matchesAllFrames, this searches the thrown throwable's own trace and not its root
        // cause.
        int frameCount = entry.stackFrames == null ? -1 : entry.stackFrames.size();
        if (frameCount <= 0
                || throwable.getStackTrace() == null
                || throwable.getStackTrace().length < frameCount) {
            return false;
        }

        // Searches the configured frames in order within the first maxDepth trace entries.
        boolean found = false;
        int index = 0;
        for (int i = 0; i < frameCount; ++i) {
            StackTraceElement currentFrames = entry.stackFrames.valueAt(i);
            // Example: configured frames A then B, maxDepth 5, trace [X, A, Y, B, Z]. A is found
            // at 1, so the search resumes at 2 and finds B at 3, giving true. If B sat only at
            // index 0, the search would miss it because it never looks back.
            StackTraceElement[] targetStack = throwable.getStackTrace();

            found = false;
            // The search window ends at the smaller of the trace length and maxDepth, so a
            // non-positive maxDepth leaves nothing to search.
            for (int j = index; j < Math.min(targetStack.length, entry.maxDepth); ++j) {
                if (isSameFrame(currentFrames, targetStack[j])) {
                    index = j + 1;
                    found = true;
                    break;
                }
            }
            if (!found) {
                break;
            }
        }

        RunLog.i(TAG, StringLookup.decrypt("",
            ""));
        return found;
    }

    private boolean matchesClassPattern(RuleEntry entry, String text) {
        if (entry == null || StringUtil.isEmpty(text)) {
            return false;
        }
        if (StringUtil.isEmpty(entry.classPattern)) {
            return false;
        }
        // Pattern.matches needs the whole trace text to match the expression, not just a
        // substring.
        return Pattern.matches(entry.classPattern, text);
    }

    private boolean matchesText(RuleEntry entry, String text) {
        if (entry == null || StringUtil.isEmpty(text)) {
            return false;
        }
        if (StringUtil.isEmpty(entry.includeText)) {
            return false;
        }

        // Matches when the include text occurs in the trace text, unless a non-empty exclude text
        // also occurs in it.
        return text.contains(entry.includeText)
                && (StringUtil.isEmpty(entry.excludeText) || !text.contains(entry.excludeText));
    }

    private String fetchRemoteRules() {
        // The callback may run on another thread. The AtomicReference makes its content visible
        // here, and it stays "" if the callback never succeeds before the wait ends.
        final AtomicReference<String> rules = new AtomicReference<>("");
        RealTimeConfigCache.getInstance().fetchConfig(CONFIG_KEY, new RealTimeConfigCache.ConfigCallback() {
            @Override
            public void onResult(boolean success, String key, String content) {
                RunLog.d(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""), success);
                // Only a successful result for the expected key stores the rules and wakes the
                // waiting thread. Any other result leaves the caller waiting until the timeout.
                if (success && StringUtil.equals(key, StringLookup.decrypt("", ""))) {
                    rules.set(content);
                    synchronized (CrashRulePolicy.this) {
                        CrashRulePolicy.this.notifyAll();
                    }
                }
            }
        });

        // Blocks until the callback delivers the rules or the wait times out.
        synchronized (this) {
            try {
                RunLog.e(TAG, StringLookup.decrypt("",
                    "") + Thread.currentThread().getName());
                wait(WAIT_TIMEOUT_MS);
                RunLog.e(TAG, StringLookup.decrypt("",
                    "") + Thread.currentThread().getName());
            } catch (InterruptedException e) {
                RunLog.e(TAG, StringLookup.decrypt(
                    "", ""));
            }
        }

        // Set even on timeout or interrupt, so shouldHandle never fetches a second time on this
        // instance.
        remoteFetched = true;
        return rules.get();
    }

    private List<RuleEntry> parseRules(String json) throws JSONException {
        List<RuleEntry> entries = new ArrayList<>();
        if (StringUtil.isEmpty(json)) {
            return entries;
        }

        JSONArray rules = new JSONArray(json);
        for (int i = 0; i < rules.length(); ++i) {
            JSONObject ruleObject = rules.optJSONObject(i);
            if (ruleObject == null) {
                continue;
            }

            RuleEntry entry = new RuleEntry();
            // Missing mode or depth gives -1. A missing frame index gives optInt's default of 0.
            entry.mode = ruleObject.optInt(StringLookup.decrypt("", ""), -1);
            entry.maxDepth = ruleObject.optInt(StringLookup.decrypt("",
                ""), -1);

            JSONArray jsonStackFrameArray = ruleObject.optJSONArray(StringLookup.decrypt("",
                ""));
            if (jsonStackFrameArray != null) {
                int length = jsonStackFrameArray.length();
                entry.stackFrames = new SparseArray<>(length);

                for (int j = 0; j < length; ++j) {
                    JSONObject frameObject = jsonStackFrameArray.optJSONObject(j);
                    if (frameObject == null) {
                        continue;
                    }
                    String className = frameObject.optString(StringLookup.decrypt("",
                        ""));
                    String methodName = frameObject.optString(StringLookup.decrypt("", ""));
                    int index = frameObject.optInt(StringLookup.decrypt("",
                        ""));

                    // Only the class and method names matter, because isSameFrame ignores the file
                    // name and line number.
                    StackTraceElement stackTraceElement = new StackTraceElement(className, methodName, null, -1);
                    // Two frames given the same index collapse into one, and the later one
                    // replaces the earlier.
                    entry.stackFrames.put(index, stackTraceElement);
                }
            }

            entry.classPattern = ruleObject.optString(StringLookup.decrypt("",
                ""));
            entry.includeText = ruleObject.optString(StringLookup.decrypt("", ""));
            entry.excludeText = ruleObject.optString(StringLookup.decrypt("", ""));

            entries.add(entry);
        }
        return entries;
    }

    private boolean isSameFrame(StackTraceElement frameA, StackTraceElement frameB) {
        // Frames are equal when their class and method names match. TextUtils.equals treats two
        // nulls as equal.
        return frameA != null && frameB != null
                && TextUtils.equals(frameA.getClassName(), frameB.getClassName())
                && TextUtils.equals(frameA.getMethodName(), frameB.getMethodName());
    }

    private String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bytes);
        try {
            // printStackTrace also writes the cause chain, so the text-based matchers see the
            // nested causes too.
            throwable.printStackTrace(ps);
            return bytes.toString();
        } finally {
            ps.close();
        }
    }

    private Throwable rootCause(Throwable t) {
        Throwable cause = t.getCause();
        // Follows getCause until it returns null or the throwable itself, then returns the deepest
        // throwable reached.
        return cause != null && cause != t ? rootCause(cause) : t;
    }

    @Override
    public String policyName() {
        return StringLookup.decrypt("", "");
    }

    @Override
    protected boolean shouldThreadHandle(String threadName) {
        // Applies to throwables from every thread, whatever its name.
        return true;
    }

    @Override
    protected boolean handle(Thread thread, Throwable ex) {
        // Returning true reports the throwable as handled once it has been sent to the logger.
        NHLogger.sendException(ex);
        return true;
    }
}
