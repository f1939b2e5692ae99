package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Facebook SDK 3.x Request: one Graph call made with a session's token, answered by the
// Graph service stand-in (Graph); executeBatchAndWait calls each callback on the calling thread
public class Request
{
    public interface Callback
    {
        void onCompleted(Response response);
    }

    private final Session session;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
    {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback)
    {
        return new Request(session, graphPath, null, HttpMethod.GET, callback);
    }

    public static Request newMyFriendsRequest(Session session, Callback callback)
    {
        return new Request(session, "me/friends", null, HttpMethod.GET, callback);
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback)
    {
        Bundle parameters = new Bundle();
        parameters.putParcelable("picture", image);
        return new Request(session, "me/photos", parameters, HttpMethod.POST, callback);
    }

    public static Request newUploadVideoRequest(Session session, ParcelFileDescriptor file, Bundle parameters, Callback callback)
    {
        Request request = new Request(session, "me/videos", parameters, HttpMethod.POST, callback);
        request.parameters.putParcelable("source", file);
        return request;
    }

    public Bundle getParameters()
    {
        return parameters;
    }

    public void setParameters(Bundle parameters)
    {
        this.parameters = parameters;
    }

    public static List<Response> executeBatchAndWait(Request... requests)
    {
        List<Response> responses = new ArrayList<Response>();
        for (Request request : requests)
        {
            Response response;
            try
            {
                response = new Response(new GraphObject(Graph.answer(request.session == null ? null : request.session.getAccessToken(),
                        request.httpMethod, request.graphPath, request.parameters)), null);
            } catch (Exception e)
            {
                response = new Response(null, new FacebookRequestError(e.getMessage()));
            }
            if (request.callback != null)
                request.callback.onCompleted(response);
            responses.add(response);
        }
        return responses;
    }

    public void executeAsync()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                executeBatchAndWait(Request.this);
            }
        }).start();
    }
}
