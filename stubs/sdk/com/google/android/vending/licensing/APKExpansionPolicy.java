package com.google.android.vending.licensing;

import android.content.Context;

// Stand-in for the Play licensing library (LVL, not served): the expansion files a licence
// response names; the stand-in's checks are never licensed, so it names none
public class APKExpansionPolicy
{
    public APKExpansionPolicy(Context context, AESObfuscator obfuscator)
    {
    }

    public int getExpansionURLCount()
    {
        return 0;
    }

    public String getExpansionURL(int index)
    {
        throw new IndexOutOfBoundsException("no expansion file " + index);
    }

    public String getExpansionFileName(int index)
    {
        throw new IndexOutOfBoundsException("no expansion file " + index);
    }

    public long getExpansionFileSize(int index)
    {
        throw new IndexOutOfBoundsException("no expansion file " + index);
    }
}
