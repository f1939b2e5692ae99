package com.facebook;

// Stand-in for the Facebook SDK 3.x HttpMethod
public enum HttpMethod
{
    GET, POST, DELETE
}
