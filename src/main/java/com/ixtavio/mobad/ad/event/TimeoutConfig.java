package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

public class TimeoutConfig
{
    public final long timeout;

    public TimeoutConfig(Builder builder)
    {
        timeout = builder.timeout;
    }

    @Override
    public String toString()
    {
        return StringLookup.lookup("", "") + timeout + '}';
    }

    public static class Builder
    {
        private long timeout = 30000;

        public Builder setTimeout(long timeout)
        {
            // Out-of-range values are ignored without error and the previous value stays. For
            // example, setTimeout(100) keeps 30000, while setTimeout(500) and setTimeout(30000)
            // are both accepted.
            if (timeout >= 500 && timeout <= 30000)
            {
                this.timeout = timeout;
            }
            return this;
        }

        public TimeoutConfig build()
        {
            return new TimeoutConfig(this);
        }
    }
}
