package com.solsatra.android.ANMP.GloftGZHM.iab;

// The code and message of a billing service answer
public class BillingResponse2
{
    int code;
    String message;

    public BillingResponse2(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess()
    {
        return code == 0;
    }

    public boolean isFailure()
    {
        return code != 0;
    }

    // the item is owned already: its purchase is still to be delivered
    public boolean isPending()
    {
        return code == 7;
    }

    public String getMessage()
    {
        return message;
    }

    public int getResponse()
    {
        return code;
    }
}
