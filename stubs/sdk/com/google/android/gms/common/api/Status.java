package com.google.android.gms.common.api;

// Stand-in for Google Play services (not served): the status of a call; e() is "success", f() its code
public class Status
{
    final int code;

    public Status(int code)
    {
        this.code = code;
    }

    public boolean e()
    {
        return code <= 0;
    }

    public int f()
    {
        return code;
    }

    @Override
    public String toString()
    {
        return "Status{statusCode=" + code + "}";
    }
}
