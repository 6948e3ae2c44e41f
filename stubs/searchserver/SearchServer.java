package searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the image search server, on 127.0.0.1: java stubs/searchserver/SearchServer.java PORT FOLDER
 * GET /search?q=..&start=..&ijn=.. answers as the app parses it with the folder's files whose names
 * hold every word of q (any case), sorted by name, at most 100 from offset start.
 * GET /images/NAME serves a file of the folder.
 */
public class SearchServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Search server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search", exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String[] words = params.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
            String[] names = folder.list();
            Arrays.sort(names);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            StringBuilder results = new StringBuilder();
            int skip = Integer.parseInt(params.getOrDefault("start", "0"));
            int count = 0;
            for (String name : names) {
                if (count == 100 || !Arrays.stream(words).allMatch(name.toLowerCase()::contains) || skip-- > 0) {
                    continue;
                }
                String url = base + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
                results.append(count++ == 0 ? "" : ",").append("{\"viewer_metadata\":{\"original_image\":{\"url\":\"")
                        .append(url).append("\"}},\"large_thumbnail_url\":\"").append(url).append("\"}");
            }
            send(exchange, 200, (")]}'{\"ichunklite\":{\"results\":[" + results + "]}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
