package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

public class PageInfo2
{
    public int code;
    public String message;

    public PageInfo2(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + message + '\'' + '}';
    }
}
