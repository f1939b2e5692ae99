package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// Stand-in for the billing's hash list (GET /iab/hashes): {"hashes": [...]}, the SHA-256 hex of each
// known cheat tool's package name followed by the game's salt (the engine's data has the same salt).
final class IabService
{
    static final String SALT = "gzhm-iab-salt";
    static final String[] CHEAT_TOOLS = { "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "cc.madkite.freedom" };

    static void register(HttpServer http)
    {
        http.createContext("/iab/hashes", exchange -> {
            Server.log(exchange);
            StringBuilder json = new StringBuilder("{\"hashes\":[");
            try
            {
                for (int i = 0; i < CHEAT_TOOLS.length; i++)
                {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-256").digest((CHEAT_TOOLS[i] + SALT).getBytes(StandardCharsets.UTF_8)))
                        hex.append(String.format("%02x", b & 0xff));
                    json.append(i == 0 ? "\"" : ",\"").append(hex).append('"');
                }
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            Server.reply(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
