// Stands in for the app's shop server (the index.php/Api/... endpoints): serves JSON files from a data folder on 127.0.0.1.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves {@code <data>/<path>.json} for each request path; where no file matches, the nearest parent path
 * that has one (the API puts GET parameters in the path as /key/value); 404 where none. Records every request.
 */
public class ShopServer {

    /** One request as the server saw it. */
    public static class Seen {
        public final String method, path;
        public final Map<String, String> fields = new LinkedHashMap<String, String>();
        public final List<String> parts = new ArrayList<String>();

        Seen(String method, String path) {
            this.method = method;
            this.path = path;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final File data;
    private final HttpServer server;
    private final List<Seen> requests = Collections.synchronizedList(new ArrayList<Seen>());

    /** Serves data on a free port of 127.0.0.1. */
    public ShopServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** e.g. http://127.0.0.1:PORT, the value for the app's shop.server setting */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Seen> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Seen seen = new Seen(exchange.getRequestMethod(), path);
        record(seen, exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
        requests.add(seen);

        File file = null;
        for (String p = path; file == null && p.length() > 0; p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
            File candidate = new File(data, p + ".json");
            if (candidate.isFile()) {
                file = candidate;
            }
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void record(Seen seen, String type, byte[] body) throws IOException {
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.length() > 0) {
                    int eq = pair.indexOf('=');
                    seen.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(end < 0 ? "" : part.substring(0, end));
                if (m.find()) {
                    seen.parts.add(m.group(1));
                    if (!part.substring(0, end).contains("filename=")) {
                        String value = part.substring(end + 4).replaceAll("\r\n$", "");
                        seen.fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
