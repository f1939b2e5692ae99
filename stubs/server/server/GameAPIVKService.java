package server;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.games.Games;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for two outside services of the social libs:
// - Google Play games' management service, which resets the player's achievements (those the
//   games stand-in keeps) for a token that GoogleAuthUtil made: POST /games/v1management/achievements/reset
//   or .../achievements/<id>/reset, with ?access_token=<token>;
// - VK's photo upload server, which takes the multipart field "photo" (POST /vk/upload), and a
//   place the photos can be downloaded from (GET /vk/photos/<name>).
public final class GameAPIVKService
{
    static final String ACHIEVEMENTS = "/games/v1management/achievements/";

    // the photos by name
    public static final Map<String, String> photos = new ConcurrentHashMap<String, String>();

    static void register(HttpServer http)
    {
        http.createContext(ACHIEVEMENTS, exchange -> {
            Server.log(exchange);
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath().substring(ACHIEVEMENTS.length());
            if (query == null || !GoogleAuthUtil.tokens.contains(query.replaceFirst("^access_token=", "")))
            {
                Server.reply(exchange, 401, "application/json", "{\"error\":\"invalid token\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("reset"))
            {
                Games.achievements.unlocked.clear();
                Games.achievements.steps.clear();
            } else
            {
                String id = path.replaceFirst("/reset$", "");
                Games.achievements.unlocked.remove(id);
                Games.achievements.steps.remove(id);
            }
            Server.reply(exchange, 200, "application/json", "{\"kind\":\"gamesManagement#achievementReset\"}".getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/vk/photos/", exchange -> {
            Server.log(exchange);
            String photo = photos.get(exchange.getRequestURI().getPath().substring("/vk/photos/".length()));
            if (photo == null)
                Server.reply(exchange, 404, "text/plain", new byte[0]);
            else
                Server.reply(exchange, 200, "image/jpeg", photo.getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/vk/upload", exchange -> {
            String body = Server.log(exchange);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            int field = body.indexOf("name=\"photo\"");
            if (field < 0)
            {
                Server.reply(exchange, 400, "application/json", "{\"error\":\"no photo\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int start = body.indexOf("\r\n\r\n", field) + 4;
            String photo = body.substring(start, body.indexOf("\r\n" + boundary, start));
            String name = "photo" + photos.size() + ".jpg";
            photos.put(name, photo);
            String reply = "{\"server\":1,\"photo\":\"" + name + "\"}";
            Server.reply(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        });
    }
}
