package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the GLAds ad server, under /ads (the base URL given to GLAds.setGLAdsBaseURL). It serves
// the ads put in it: the init call, the offline lists and their assets (with ETags), the ad for a
// location and the availability check, in the reply format the README gives. Other paths under /ads
// (an ad's tracking URLs) answer 200.
public final class AdsService
{
    // "banner:<location>" or "fullscreen:<location>" -> the reply
    static final Map<String, JSONObject> ads = new ConcurrentHashMap<String, JSONObject>();
    // "banner" or "fullscreen" -> id -> the offline ad's HTML
    static final Map<String, Map<String, String>> assets = new ConcurrentHashMap<String, Map<String, String>>();
    // the ad timeout in seconds the offline lists give
    public static volatile int timeout = 10;
    // how long an ad or a check takes to come, in ms
    public static volatile int delay = 0;

    static void register(HttpServer http)
    {
        http.createContext("/ads", AdsService::handle);
    }

    // kind "banner" or "fullscreen"; type "html", "mraid" or "vast"; each ad has its own number
    public static void putAd(String kind, String location, String type, String data, String reward) throws Exception
    {
        int number = ads.size() + 1;
        ads.put(kind + ":" + location, new JSONObject().put("type", type).put("data", data).put("creative_id", number)
                .put("campaign_id", number).put("location_id", number).putOpt("reward", reward));
    }

    public static void putAsset(String kind, String id, String html)
    {
        assets.computeIfAbsent(kind, k -> new ConcurrentHashMap<String, String>()).put(id, html);
    }

    public static void clear()
    {
        ads.clear();
        assets.clear();
        timeout = 10;
        delay = 0;
    }

    static void handle(HttpExchange exchange) throws IOException
    {
        Server.log(exchange);
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        try
        {
            if (path.startsWith("/ads/asset/"))
            {
                String[] parts = path.split("/");
                String html = assets.getOrDefault(parts[3], Map.of()).get(parts[4]);
                if (html == null)
                {
                    Server.reply(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                String tag = "\"" + Integer.toHexString(html.hashCode()) + "\"";
                exchange.getResponseHeaders().set("ETag", tag);
                if (tag.equals(exchange.getRequestHeaders().getFirst("If-None-Match")))
                    Server.reply(exchange, 304, "text/html", new byte[0]);
                else
                    Server.reply(exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String reply = "";
            if (path.equals("/ads") && query.containsKey("offline"))
            {
                JSONArray list = new JSONArray();
                for (String id : assets.getOrDefault(query.get("ad"), Map.of()).keySet())
                    list.put(new JSONObject().put("id", id).put("URL", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/ads/asset/" + query.get("ad") + "/" + id));
                reply = new JSONObject().put("timeout", timeout).put("assets", list).toString();
            }
            else if (path.equals("/ads") && query.containsKey("location"))
            {
                Thread.sleep(delay);
                JSONObject ad = ads.get(query.get("ad") + ":" + query.get("location"));
                reply = ad != null ? ad.toString() : "{\"type\":\"none\"}";
            }
            Server.reply(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            Server.reply(exchange, 500, "text/plain", new byte[0]);
        }
    }
}
