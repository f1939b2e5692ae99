package com.facebook;

// Stand-in for the Facebook SDK 3.x FacebookRequestError: the Graph service's error message
public class FacebookRequestError
{
    private final String errorMessage;

    FacebookRequestError(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
