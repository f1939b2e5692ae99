package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's news service (/news/load.php, /news/refresh.php): for the last news
// id the game has seen (?last_id=), it answers how many news are newer and the newest id.
public final class NewsService
{
    // the published news ids, oldest first
    public static final List<Integer> news = new ArrayList<Integer>();

    static void register(HttpServer http)
    {
        http.createContext("/news/", exchange -> {
            Server.log(exchange);
            int lastId = Integer.parseInt(exchange.getRequestURI().getQuery().replace("last_id=", ""));
            int count = 0;
            int newest = lastId;
            synchronized (news)
            {
                for (int id : news)
                    if (id > lastId)
                    {
                        count++;
                        newest = Math.max(newest, id);
                    }
            }
            String json = "{\"count\":" + count + ",\"last_id\":\"" + newest + "\"}";
            Server.reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
    }
}
