package server;

import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the in-game promotion's rewards service: the rewards granted to a player (the game's
// "user" id) in a game are handed out once, by GET /redir/rewards.php?action=retrieveItems&game_code=..&user=..
public final class IgpService
{
    private static final Map<String, List<String>> rewards = new HashMap<String, List<String>>();

    public static void grant(String gameCode, String user, int id, String type, int amount, int isInstall, String destGameCode)
    {
        String creation = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        synchronized (rewards)
        {
            rewards.computeIfAbsent(gameCode + "/" + user, key -> new ArrayList<String>()).add("{\"id\":" + id + ",\"type\":\"" + type
                    + "\",\"amount\":" + amount + ",\"isInstall\":" + isInstall + ",\"destGameCode\":\"" + destGameCode + "\",\"creation\":\"" + creation + "\"}");
        }
    }

    static void register(HttpServer http)
    {
        http.createContext("/redir/rewards.php", exchange -> {
            Server.log(exchange);
            Map<String, String> query = new HashMap<String, String>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
                query.put(pair.split("=", 2)[0], URLDecoder.decode(pair.split("=", 2)[1], StandardCharsets.UTF_8));
            String reply;
            if (!"retrieveItems".equals(query.get("action")) || query.get("game_code").isEmpty())
                reply = "{\"status\":1,\"message\":\"Unknown action or game.\"}";
            else
            {
                List<String> items;
                synchronized (rewards)
                {
                    items = rewards.remove(query.get("game_code") + "/" + query.get("user"));
                }
                reply = items == null ? "{\"status\":0,\"items\":[]}" : "{\"status\":0,\"items\":[" + String.join(",", items)
                        + "],\"message\":{\"title\":\"Rewards\",\"content\":\"You received " + items.size() + " reward(s).\"}}";
            }
            Server.reply(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        });
    }
}
