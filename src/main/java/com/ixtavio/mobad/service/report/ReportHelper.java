/*
 * Builds statistic events as JSON and passes them to an AbstractStatisticReporter. Reporter wraps
 * one params object that every report method changes in place. Each method puts a looked-up string
 * under a looked-up key, packs its arguments into a fresh extra JSONObject, stores a fixed integer
 * that differs per method, stores the URL-encoded extra, then calls listener.submit. Because
 * params is shared, entries from one call stay in it for the next unless a later put overwrites
 * them. When a put throws JSONException, the method returns without submitting and keeps any puts
 * made before the throw.
 */
package com.ixtavio.mobad.service.report;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * Holds one listener and one params object for its whole life. Its constructor is
     * package-private, so only code in this package can create one.
     */
    public static class Reporter {


        /**
         * Receives params after each successful report. It must be non-null, because submit is
         * called on it without a check.
         */
        private AbstractStatisticReporter listener;

        /**
         * Mutable payload reused by every report call, never null after construction; each call
         * overwrites some entries and leaves any others as they were.
         */
        private JSONObject params;

        Reporter(AbstractStatisticReporter listener, JSONObject params) {
            this.listener = listener;
            // A null argument is replaced by an empty object so the report methods can put into
            // params without null checks.
            if (params == null) {
                this.params = new JSONObject();
            } else {
                this.params = params;
            }
        }

        /**
         * Tags params with the integer 21 and an extra holding code; for example, reportCode(404)
         * URL-encodes an extra whose only value is 404.
         */
        public void reportCode(int code) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""),
                        code);
                params.put(StringLookup.lookup("", ""),
                        21);
                // The extra JSON text is URL-encoded so its braces, quotes and colons travel as
                // one value; the one-argument encode uses the platform default charset.
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                // Only this method logs the JSONException; every other report method returns
                // silently. In both cases nothing is submitted.
                Logger2.debug(StringLookup.lookup("", ""), e);
                return;
            }
            // Reached only when every put above succeeded.
            listener.submit(params);
        }

        /**
         * Uses type 13; for example, reportSize(320, 50) puts 320 and 50 into extra before
         * encoding it. No range check is made on either value.
         */
        public void reportSize(int width, int height) {
            try {
                JSONObject extra = new JSONObject();
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                extra.put(StringLookup.lookup("", ""),
                        width);
                extra.put(StringLookup.lookup("", ""),
                        height);
                params.put(StringLookup.lookup("", ""),
                        13);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 1 with four ints that go in as given, so negative or zero sizes are sent
         * unchanged.
         */
        public void reportRect(int left, int top, int width, int height) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""),
                        left);
                extra.put(StringLookup.lookup("", ""),
                        top);
                extra.put(StringLookup.lookup("", ""),
                        width);
                extra.put(StringLookup.lookup("", ""),
                        height);
                params.put(StringLookup.lookup("", ""),
                        1);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }

            listener.submit(params);
        }

        /**
         * Uses type 9. Code and msg go into wrapExtra every time, and the caller's extra is nested
         * as an object only when it is non-null. A null msg leaves its entry out, because
         * JSONObject.put with a null value removes the key.
         */
        public void reportExtra(int code, String msg, JSONObject extra) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject wrapExtra = new JSONObject();
                wrapExtra.put(StringLookup.lookup("", ""), code);
                wrapExtra.put(StringLookup.lookup("", ""), msg);
                if (extra != null)
                    wrapExtra.put(StringLookup.lookup("", ""), extra);
                params.put(StringLookup.lookup("", ""),
                        9);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(wrapExtra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 6 with a single text entry; a null text leaves extra as the empty object {}.
         */
        public void reportText(String text) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), text);
                params.put(StringLookup.lookup("", ""),
                        6);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 4 with key and value. reportNumber, reportValue and reportLabel take the same
         * (String, int) arguments but store types 5, 20 and 16.
         */
        public void reportCount(String key, int value) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), key);
                extra.put(StringLookup.lookup("", ""), value);
                params.put(StringLookup.lookup("", ""), 4);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 18. Current and end are stored as given with no check that current is at most
         * end; for example, (key, 3, 10) sends 3 and 10 unchanged.
         */
        public void reportProgress(String key, int current, int end) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), key);
                extra.put(StringLookup.lookup("", ""), current);
                extra.put(StringLookup.lookup("", ""), end);
                params.put(StringLookup.lookup("", ""),
                        18);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 12 with two strings and two longs. Begin and end keep their full long values,
         * and nothing checks that end comes after begin.
         */
        public void reportTimes(String serviceid, String name, long begin, long end) {
            try {
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), name);
                extra.put(StringLookup.lookup("", ""), serviceid);
                extra.put(StringLookup.lookup("", ""), begin);
                extra.put(StringLookup.lookup("", ""), end);
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                params.put(StringLookup.lookup("", ""), 12);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 17; index and total are passed through with no bounds check, so an index past
         * total is still sent.
         */
        public void reportIndex(int index, int total) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), index);
                extra.put(StringLookup.lookup("", ""), total);
                params.put(StringLookup.lookup("", ""), 17);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 7 with a single string entry.
         */
        public void reportName(String name) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), name);
                params.put(StringLookup.lookup("", ""),
                        7);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 5 with a name and an int.
         */
        public void reportNumber(String name, int value) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), name);
                extra.put(StringLookup.lookup("", ""), value);
                params.put(StringLookup.lookup("", ""),
                        5);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 14 with one string entry. reportMessage and reportSource have the same
         * one-string form under types 19 and 15.
         */
        public void reportTag(String key) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), key);
                params.put(StringLookup.lookup("", ""),
                        14);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 20 with a key and an int.
         */
        public void reportValue(String key, int value) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), key);
                extra.put(StringLookup.lookup("", ""), value);
                params.put(StringLookup.lookup("", ""),
                        20);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 19 with one string entry.
         */
        public void reportMessage(String key) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), key);
                params.put(StringLookup.lookup("", ""),
                        19);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }


        /**
         * Uses type 16 with a key and an int.
         */
        public void reportLabel(String key, int value) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), key);
                extra.put(StringLookup.lookup("", ""), value);
                params.put(StringLookup.lookup("", ""),
                        16);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 10. The url sits inside extra and is encoded again along with the whole extra,
         * so a url containing & reaches the listener with it as %26.
         */
        public void reportUrl(String url) {
            try {
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""),
                        url);
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                params.put(StringLookup.lookup("", ""),
                        10);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }

        /**
         * Uses type 15 with one string entry; like the other methods, it submits only if every put
         * succeeds.
         */
        public void reportSource(String source) {
            try {
                params.put(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                JSONObject extra = new JSONObject();
                extra.put(StringLookup.lookup("", ""), source);
                params.put(StringLookup.lookup("", ""),
                        15);
                params.put(StringLookup.lookup("", ""),
                        URLEncoder.encode(extra.toString()));
            } catch (JSONException e) {
                return;
            }
            listener.submit(params);
        }


    }

}
