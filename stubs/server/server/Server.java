package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's web services (ads, news, rewards, tracking, data download,
// the billing hash list), on 127.0.0.1 and a free port. Every request is logged as
// "METHOD /path?query" followed by " " and the body when there is one.
public final class Server
{
    private static HttpServer http;
    private static final List<String> requests = new ArrayList<String>();

    // starts the server once; returns its base URL, "http://127.0.0.1:<port>"
    public static synchronized String start() throws IOException
    {
        if (http == null)
        {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", exchange -> {
                log(exchange);
                reply(exchange, 404, "text/plain", new byte[0]);
            });
            // launch tracking and analytics hits
            for (String hits : new String[] { "/redir/hdloading.php", "/collect" })
                http.createContext(hits, exchange -> {
                    log(exchange);
                    reply(exchange, 200, "text/plain", new byte[0]);
                });
            NewsService.register(http);
            IgpService.register(http);
            GameAPIVKService.register(http);
            InstallerService.register(http);
            IabService.register(http);
            AdsService.register(http);
            http.start();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static List<String> requests()
    {
        synchronized (requests)
        {
            return new ArrayList<String>(requests);
        }
    }

    // the requests that contain the text
    public static List<String> requests(String part)
    {
        List<String> found = requests();
        found.removeIf(request -> !request.contains(part));
        return found;
    }

    public static void clear()
    {
        synchronized (requests)
        {
            requests.clear();
        }
    }

    // logs the request and returns its body
    static String log(HttpExchange exchange) throws IOException
    {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        synchronized (requests)
        {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (text.isEmpty() ? "" : " " + text));
        }
        return text;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
