package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

public class SizeConfig
{
    public final int width;
    public final int height;

    public SizeConfig(Builder builder)
    {
        width = builder.width;
        height = builder.height;
    }

    @Override
    public String toString()
    {
        return StringLookup.lookup("", "") + width + StringLookup.lookup("", "") + height + '}';
    }

    public static class Builder
    {
        private int width = 0;
        private int height = 0;

        public Builder setWidth(int width)
        {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height)
        {
            this.height = height;
            return this;
        }

        public SizeConfig build()
        {
            return new SizeConfig(this);
        }
    }
}
