// Stand-in for the wallpaper backend behind the app's https://*.example addresses (not reachable
// here): a small HTTPS server that routes by path, whatever the host, and computes every answer
// from a data folder: catalogue.json (the wallpapers, with their upload date and name) and
// images/ (every image file the app asks for, under any of its image paths).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** popularnew.php ranks by downloads among this many newest wallpapers. */
    static final int NEWEST = 5;
    private static final Pattern CATEGORY_PAGE = Pattern.compile("/wcfree/php/cat/(.+)(Recent|Popular)\\.php");
    private static final Pattern IMAGE = Pattern.compile("/(?:wcwalls/thmb|walls/thmb|walls/ful|walls/full|img/ful)/([^/]+)");

    private final Path dataDir;
    private final List<Map<String, String>> catalogue;
    private final HttpsServer server;
    /** Serves connections side by side, as a real server does; its threads end with the server. */
    private final ExecutorService threads = Executors.newCachedThreadPool();

    /**
     * Serves dataDir on 127.0.0.1:port with the key in the PKCS12 keystore named by the system
     * property backend.keystore (password backend.password).
     */
    public static BackendServer start(Path dataDir, int port) throws Exception {
        return new BackendServer(dataDir, port);
    }

    private BackendServer(Path dataDir, int port) throws Exception {
        this.dataDir = dataDir;
        String json = new String(Files.readAllBytes(dataDir.resolve("catalogue.json")), StandardCharsets.UTF_8);
        this.catalogue = Collections.synchronizedList(new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType()));
        char[] password = System.getProperty("backend.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(threads);
        server.start();
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    /** The current download count of a wallpaper, as DownloadsCount.php keeps it. */
    public int downloads(String wallId) {
        return Integer.parseInt(find(wallId).get("down"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher category = CATEGORY_PAGE.matcher(path);
            Matcher image = IMAGE.matcher(path);
            if (path.endsWith("/recent.php")) {
                sendList(exchange, sorted(all(), byDate()));
            } else if (path.endsWith("/popular.php")) {
                sendList(exchange, sorted(all(), byDownloads()));
            } else if (path.endsWith("/popularnew.php")) {
                List<Map<String, String>> newest = sorted(all(), byDate());
                sendList(exchange, sorted(newest.subList(0, Math.min(NEWEST, newest.size())), byDownloads()));
            } else if (path.endsWith("/shuffle.php")) {
                List<Map<String, String>> shuffled = all();
                Collections.shuffle(shuffled);
                sendList(exchange, shuffled);
            } else if (category.matches()) {
                String name = category.group(1);
                List<Map<String, String>> inCategory = all().stream()
                        .filter(w -> w.get("category").equalsIgnoreCase(name)).collect(Collectors.toList());
                sendList(exchange, sorted(inCategory, category.group(2).equals("Recent") ? byDate() : byDownloads()));
            } else if (path.endsWith("/search.php")) {
                String query = query(exchange.getRequestURI().getRawQuery(), "query").toLowerCase(Locale.ROOT);
                sendList(exchange, sorted(all().stream().filter(w -> w.get("category").toLowerCase(Locale.ROOT).contains(query)
                        || w.get("name").toLowerCase(Locale.ROOT).contains(query)).collect(Collectors.toList()), byDate()));
            } else if (path.endsWith("/DownloadsCount.php")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> wallpaper = find(query(body, "wallpaper_id"));
                synchronized (catalogue) {
                    wallpaper.put("down", String.valueOf(Integer.parseInt(wallpaper.get("down")) + 1));
                }
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (image.matches() && Files.isRegularFile(dataDir.resolve("images").resolve(image.group(1)))) {
                String file = image.group(1);
                send(exchange, 200, file.endsWith(".png") ? "image/png" : "image/jpeg",
                        Files.readAllBytes(dataDir.resolve("images").resolve(file)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<Map<String, String>> all() {
        synchronized (catalogue) {
            return new ArrayList<>(catalogue);
        }
    }

    private Map<String, String> find(String wallId) {
        return all().stream().filter(w -> w.get("w_id").equals(wallId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no wallpaper " + wallId));
    }

    private static Comparator<Map<String, String>> byDate() {
        return Comparator.comparing((Map<String, String> w) -> w.get("date")).reversed();
    }

    private static Comparator<Map<String, String>> byDownloads() {
        return Comparator.comparingInt((Map<String, String> w) -> Integer.parseInt(w.get("down"))).reversed();
    }

    private static List<Map<String, String>> sorted(List<Map<String, String>> list, Comparator<Map<String, String>> order) {
        List<Map<String, String>> copy = new ArrayList<>(list);
        copy.sort(order);
        return copy;
    }

    private static String query(String raw, String key) {
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(key)) return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
        }
        throw new IllegalArgumentException("missing " + key);
    }

    private void sendList(HttpExchange exchange, List<Map<String, String>> wallpapers) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (Map<String, String> w : wallpapers) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"w_id", "w_url", "t_url", "size", "dim", "down", "category"}) {
                item.addProperty(key, w.get(key));
            }
            items.add(item);
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(items).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
