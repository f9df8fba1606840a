/*
 * Holds fifteen integer tuning values for ad events, which are assembled through the nested
 * Builder. Callers chain setters on a Builder and then call build(), which passes the Builder to
 * the constructor so each value is copied across. Only mode is final. The other fields are public
 * and mutable, so holders can change them after construction. toString joins all fifteen values,
 * each after a label fetched from StringLookup, and ends with a closing brace.
 */
package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

public class ConfigParams
{
    /**
     * Fixed at construction, and the only field that cannot be reassigned later.
     */
    public final int mode;
    public int count;
    public int depth;
    public int level;
    public int rate;
    public int limit;
    public int delay;
    public int window;
    public int quota;
    public int priority;
    public int threshold;
    public int retries;
    public int batch;
    public int capacity;
    public int type;

    /**
     * Copies each Builder value into the matching field. The fields are primitive ints, so calling
     * setters on the same Builder later does not affect this instance.
     */
    public ConfigParams(Builder builder)
    {
        mode = builder.mode;
        count = builder.count;
        depth = builder.depth;
        rate = builder.rate;
        level = builder.level;
        type = builder.type;
        limit = builder.limit;
        delay = builder.delay;
        window = builder.window;
        quota = builder.quota;
        priority = builder.priority;
        threshold = builder.threshold;
        retries = builder.retries;
        batch = builder.batch;
        capacity = builder.capacity;
    }

    @Override
    public String toString()
    {
        // Labels are looked up again on every call, so each toString makes fifteen StringLookup
        // calls. Values are printed with type first and then mode through capacity, which is not
        // the declaration order.
        return
            StringLookup.lookup("", "") +
                type +
                StringLookup.lookup("", "") +
                mode +
                StringLookup.lookup("", "") +
                count +
                StringLookup.lookup("", "") +
                depth +
                StringLookup.lookup("", "") +
                level +
                StringLookup.lookup("", "") +
                rate +
                StringLookup.lookup("", "") +
                limit +
                StringLookup.lookup("", "") +
                delay +
                StringLookup.lookup("", "") +
                window +
                StringLookup.lookup("", "") +
                quota +
                StringLookup.lookup("", "") +
                priority +
                StringLookup.lookup("", "") +
                threshold +
                StringLookup.lookup("", "") +
                retries +
                StringLookup.lookup("", "") +
                batch +
                StringLookup.lookup("", "") +
                capacity +
                '}';
    }

    /**
     * Collects values before construction. Each setter stores its argument without any check and
     * returns this, so calls can be chained. A value that is never set stays at its default.
     */
    public static class Builder
    {
        /**
         * Defaults to 1, while every other field starts at 0, so a Builder built with no setters
         * yields type 1 and zeros everywhere else.
         */
        private int type = 1;
        private int mode;
        private int count;
        private int depth;
        private int rate;
        private int level;
        private int limit;
        private int delay;
        private int window;
        private int quota;
        private int priority;
        private int threshold;
        private int retries;
        private int batch;
        private int capacity;

        public Builder setType(int type)
        {
            this.type = type;
            return this;
        }

        /**
         * Can be called more than once. Each call returns a new ConfigParams holding the Builder's
         * current values.
         */
        public ConfigParams build()
        {
            return new ConfigParams(this);
        }

        public Builder setMode(int mode)
        {
            this.mode = mode;
            return this;
        }

        public Builder setCount(int count)
        {
            this.count = count;
            return this;
        }

        public Builder setDepth(int depth)
        {
            this.depth = depth;
            return this;
        }

        public Builder setLevel(int level)
        {
            this.level = level;
            return this;
        }

        public Builder setRate(int rate)
        {
            this.rate = rate;
            return this;
        }

        public Builder setLimit(int limit)
        {
            this.limit = limit;
            return this;
        }

        public Builder setDelay(int delay)
        {
            this.delay = delay;
            return this;
        }

        public Builder setWindow(int window)
        {
            this.window = window;
            return this;
        }

        public Builder setQuota(int quota)
        {
            this.quota = quota;
            return this;
        }

        public Builder setPriority(int priority)
        {
            this.priority = priority;
            return this;
        }

        public Builder setThreshold(int threshold)
        {
            this.threshold = threshold;
            return this;
        }

        public Builder setRetries(int retries)
        {
            this.retries = retries;
            return this;
        }

        public Builder setBatch(int batch)
        {
            this.batch = batch;
            return this;
        }

        public Builder setCapacity(int capacity)
        {
            this.capacity = capacity;
            return this;
        }
    }
}
