/* Stand-in for the app's backend server (its PHP pages), run on 127.0.0.1 by the tests and the start.
 * It answers from its own data files in stubs/test/data: statuses.txt ("category<TAB>status" a line)
 * and the image files of recent/. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

public class Backend {
    private static final File DATA = new File("stubs/test/data");
    private static final File RECENT = new File(DATA, "recent");
    private final HttpServer server;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hindi_status/view.php", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String cat = query != null && query.startsWith("cat_name=")
                    ? URLDecoder.decode(query.substring(9), StandardCharsets.UTF_8) : "";
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String line : Files.readAllLines(new File(DATA, "statuses.txt").toPath())) {
                String[] fields = line.split("\t", 2);
                if (fields.length == 2 && fields[0].equals(cat)) {
                    json.add("{\"status\":" + quote(fields[1]) + "}");
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/hindi_quotes/allrecent.php", exchange -> {
            String[] names = RECENT.list();
            Arrays.sort(names);
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (int i = 0; i < names.length; i++) {
                json.add("{\"id\":\"" + (i + 1) + "\",\"image\":" + quote(names[i]) + "}");
            }
            send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/videocash/recent/", exchange -> {
            File file = new File(RECENT, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The host:port that the app's "server" setting takes. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
