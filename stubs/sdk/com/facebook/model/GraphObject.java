package com.facebook.model;

import org.json.JSONObject;

// Stand-in for the Facebook SDK 3.x GraphObject: a Graph answer's JSON
public class GraphObject
{
    private final JSONObject json;

    public GraphObject(JSONObject json)
    {
        this.json = json;
    }

    public JSONObject getInnerJSONObject()
    {
        return json;
    }
}
