package server;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the game's data download server: serves under /data/ the files put here, whole,
// or from the byte that a "Range: bytes=N-" header asks for (a resumed download)
public final class InstallerService
{
    static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    // serves data as /data/<name>; returns its URL
    public static String put(String name, byte[] data) throws Exception
    {
        files.put("/data/" + name, data);
        return Server.start() + "/data/" + name;
    }

    static void register(HttpServer http)
    {
        http.createContext("/data/", exchange -> {
            Server.log(exchange);
            byte[] data = files.get(exchange.getRequestURI().getPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (data == null || from > data.length)
            {
                Server.reply(exchange, data == null ? 404 : 416, "text/plain", new byte[0]);
                return;
            }
            if (from > 0)
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            Server.reply(exchange, from > 0 ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(data, from, data.length));
        });
    }
}
