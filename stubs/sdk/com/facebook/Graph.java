package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for Facebook's login and Graph service (graph.facebook.com), kept in memory for the run: one user and
// their friends, the tokens it gave, the permissions the user granted or declined, and what the app writes (posts,
// photos, videos, app requests, Open Graph actions, the user's score and achievements). It answers a Graph call
// as the service does, or throws the service's error message.
final class Graph
{
    static final String ME = "100001";
    private static final Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
    private static final JSONArray friends = new JSONArray();
    private static final Set<String> tokens = new HashSet<String>();
    private static final Map<String, String> permissions = new LinkedHashMap<String, String>();
    private static final List<String> achievements = new ArrayList<String>();
    private static Integer score = null;
    private static int lastId = 0;

    static
    {
        try
        {
            user(ME, "Sam", "Rivers");
            friends.put(user("100002", "Alex", "Moreau")).put(user("100003", "Kim", "Tanaka"));
        } catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject user(String id, String firstName, String lastName) throws JSONException
    {
        nodes.put(id, new JSONObject().put("id", id).put("name", firstName + " " + lastName).put("first_name", firstName)
                .put("last_name", lastName).put("locale", "en_US"));
        return new JSONObject().put("id", id).put("name", firstName + " " + lastName);
    }

    static synchronized void app(String id, String name) throws JSONException
    {
        nodes.put(id, new JSONObject().put("id", id).put("name", name));
    }

    // the login dialog: the user gives the app the permissions asked for, less those declined
    static synchronized String login(List<String> granted, List<String> declined)
    {
        for (String permission : granted)
            permissions.put(permission, "granted");
        for (String permission : declined)
            permissions.put(permission, "declined");
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    // what the user granted or declined, as me/permissions lists it
    static synchronized JSONArray permissions()
    {
        JSONArray statuses = new JSONArray();
        try
        {
            for (Map.Entry<String, String> permission : permissions.entrySet())
                statuses.put(new JSONObject().put("permission", permission.getKey()).put("status", permission.getValue()));
        } catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
        return statuses;
    }

    static synchronized JSONObject answer(String token, HttpMethod method, String graphPath, Bundle parameters)
            throws JSONException, IOException
    {
        if (token == null || !tokens.contains(token))
            throw new FacebookException("An active access token must be used to query information about the current user.");
        JSONArray data = new JSONArray();
        switch (method + " " + graphPath)
        {
            case "GET me":
                return nodes.get(ME);
            case "GET me/friends":
                return new JSONObject().put("data", friends);
            case "GET me/picture":
                return new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.com/" + ME + "/picture")
                        .put("width", parameters.getInt("width", 50)).put("height", parameters.getInt("height", 50)).put("is_silhouette", false));
            case "GET me/permissions":
                return new JSONObject().put("data", permissions());
            case "GET me/scores":
                if (score != null)
                    data.put(new JSONObject().put("score", score).put("user", new JSONObject().put("id", ME).put("name", nodes.get(ME).get("name"))));
                return new JSONObject().put("data", data);
            case "POST me/scores":
                score = Integer.valueOf(parameters.getString("score"));
                return new JSONObject().put("success", true);
            case "DELETE me/scores":
                score = null;
                return new JSONObject().put("success", true);
            case "GET me/achievements":
                for (String achievement : achievements)
                    data.put(new JSONObject().put("achievement", new JSONObject().put("url", achievement)));
                return new JSONObject().put("data", data);
            case "POST me/achievements":
                achievements.add(parameters.getString("achievement"));
                return new JSONObject().put("success", true);
            case "DELETE me/achievements":
                return new JSONObject().put("success", achievements.remove(parameters.getString("achievement")));
            case "POST me/feed":
            case "POST me/photos":
            case "POST me/videos":
                return new JSONObject().put("id", post(parameters));
            case "POST apprequests":
                String to = parameters.getString("to");
                for (int i = 0; to == null && i < friends.length(); i++)
                    data.put(friends.getJSONObject(i).getString("id"));
                for (String id : to == null ? new String[0] : to.split(","))
                    data.put(id.trim());
                return new JSONObject().put("request", post(parameters)).put("to", data);
        }
        if (method == HttpMethod.POST && graphPath.contains(":"))
            return new JSONObject().put("id", post(parameters)); // an Open Graph action, namespace:action
        if (method == HttpMethod.GET && graphPath.startsWith("?ids="))
        {
            JSONObject found = new JSONObject();
            for (String id : graphPath.substring(5).split(","))
            {
                if (!nodes.containsKey(id.trim()))
                    throw new FacebookException("(#803) Some of the aliases you requested do not exist: " + id.trim());
                found.put(id.trim(), nodes.get(id.trim()));
            }
            return found;
        }
        if (method == HttpMethod.GET && nodes.containsKey(graphPath))
            return nodes.get(graphPath);
        throw new FacebookException("Unsupported " + method.name().toLowerCase() + " request.");
    }

    private static String post(Bundle parameters) throws JSONException, IOException
    {
        String id = ME + "_" + (++lastId);
        JSONObject node = new JSONObject().put("id", id).put("from", ME);
        for (String key : parameters.keySet())
        {
            Object value = parameters.get(key);
            if (value instanceof Bitmap)
                node.put("width", ((Bitmap) value).getWidth()).put("height", ((Bitmap) value).getHeight());
            else if (value instanceof ParcelFileDescriptor)
            {
                InputStream source = new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) value);
                long size = 0;
                for (int read; (read = source.read(new byte[8192])) > 0;)
                    size += read;
                source.close();
                node.put("size", size);
            } else
                node.put(key, String.valueOf(value));
        }
        nodes.put(id, node);
        return id;
    }
}
