package com.facebook;

import com.facebook.model.GraphObject;

// Stand-in for the Facebook SDK 3.x Response: the Graph answer of one Request, or its error
public class Response
{
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error)
    {
        this.graphObject = graphObject;
        this.error = error;
    }

    public FacebookRequestError getError()
    {
        return error;
    }

    public GraphObject getGraphObject()
    {
        return graphObject;
    }
}
