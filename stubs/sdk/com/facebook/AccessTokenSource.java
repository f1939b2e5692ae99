package com.facebook;

// Stand-in for the Facebook SDK 3.x AccessTokenSource: where a token came from (the code passes none)
public enum AccessTokenSource
{
}
