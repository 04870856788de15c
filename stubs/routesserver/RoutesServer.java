// Stand-in for the routes REST API (a PostgREST-style API over the routes table) and the storage
// that serves the routes' GPX tracks and photos. Runs on 127.0.0.1 with the JDK's HttpServer.
// Tables come from <table>.json data files in its directory, files from the same directory;
// everything it answers comes from those files and from the request.
package routesserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RoutesServer {

    /** Path of the REST API; tables are its children, e.g. /rest/v1/routes. */
    public static final String API_PATH = "/rest/v1/";
    /** Path of the served files; a data file names them as /files/<name>. */
    public static final String FILES_PATH = "/files/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Gson gson = new Gson();

    private RoutesServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext(API_PATH, this::handleTable);
        server.createContext(FILES_PATH, this::handleFile);
        server.start();
    }

    /** Starts a server on a free port over the data directory (system property routesserver.dir). */
    public static RoutesServer start() {
        return start(new File(System.getProperty("routesserver.dir", "stubs/routesserver")));
    }

    public static RoutesServer start(File dataDir) {
        return start(dataDir, 0);
    }

    /** Starts a server over the data directory on the given port, 0 for a free one. */
    public static RoutesServer start(File dataDir, int port) {
        try {
            return new RoutesServer(dataDir, port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the routes server", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return origin() + API_PATH;
    }

    public String fileUrl(String name) {
        return origin() + FILES_PATH + name;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** GET /rest/v1/<table>[?select=a,b][&column=eq.value...] */
    private void handleTable(HttpExchange exchange) throws IOException {
        String table = exchange.getRequestURI().getPath().substring(API_PATH.length());
        File tableFile = new File(dataDir, table + ".json");
        // Only reads are served: PostgREST also takes POST, PATCH and DELETE on a table, but every
        // method other than GET gets 405 here.
        if (!"GET".equals(exchange.getRequestMethod())) {
            sendError(exchange, 405, "PGRST117", "Unsupported HTTP method: " + exchange.getRequestMethod());
            return;
        }
        if (table.isEmpty() || table.contains("/") || table.startsWith(".") || !tableFile.isFile()) {
            sendError(exchange, 404, "42P01", "relation \"public." + table + "\" does not exist");
            return;
        }
        JsonArray rows;
        try (Reader reader = Files.newBufferedReader(tableFile.toPath(), StandardCharsets.UTF_8)) {
            rows = gson.fromJson(reader, JsonArray.class);
        }
        List<String> select = null;
        JsonArray result = new JsonArray();
        List<String[]> filters = new ArrayList<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (key.equals("select")) {
                    select = new ArrayList<>();
                    // select is read only as a comma-separated list of column names, so renames,
                    // casts and embedded resources, which PostgREST accepts, are taken as plain
                    // names and fail as unknown columns.
                    for (String column : value.split(",")) {
                        if (!column.trim().isEmpty()) {
                            select.add(column.trim());
                        }
                    }
                } else if (!value.startsWith("eq.")) {
                    sendError(exchange, 400, "PGRST100", "failed to parse filter (" + value + ")");
                    return;
                } else {
                    filters.add(new String[]{key, value.substring(3)});
                }
            }
        }
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            List<String> columns = new ArrayList<>();
            for (String[] filter : filters) {
                columns.add(filter[0]);
            }
            if (select != null && !select.contains("*")) {
                columns.addAll(select);
            }
            // Columns are checked only against the rows' own keys, so on an empty table an unknown
            // column gives 200 and an empty array, where PostgREST reports 42703.
            for (String column : columns) {
                if (!row.has(column)) {
                    sendError(exchange, 400, "42703", "column " + table + "." + column + " does not exist");
                    return;
                }
            }
            boolean matches = true;
            for (String[] filter : filters) {
                JsonElement cell = row.get(filter[0]);
                // Cells are compared as text, so eq.1.0 misses a stored 1 that PostgREST,
                // comparing a numeric column by value, would match.
                matches &= !cell.isJsonNull() && cell.isJsonPrimitive() && cell.getAsString().equals(filter[1]);
            }
            if (!matches) {
                continue;
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> cell : row.entrySet()) {
                if (select == null || select.contains("*") || select.contains(cell.getKey())) {
                    out.add(cell.getKey(), absolute(cell.getValue()));
                }
            }
            result.add(out);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** A string naming served files (one, or a comma-separated list) gets this server's address. */
    private JsonElement absolute(JsonElement value) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return value;
        }
        String[] parts = value.getAsString().split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith(FILES_PATH)) {
                parts[i] = origin() + parts[i];
            }
        }
        return new JsonPrimitive(String.join(",", parts));
    }

    /** GET /files/<name>: a file of the data directory. */
    private void handleFile(HttpExchange exchange) throws IOException {
        String name = decode(exchange.getRequestURI().getRawPath().substring(FILES_PATH.length()));
        File file = new File(dataDir, name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || name.endsWith(".json") || !file.isFile()) {
            sendError(exchange, 404, "404", "Object not found: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".gpx") ? "application/gpx+xml" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server until the process ends, printing its base URL. */
    public static void main(String[] args) throws InterruptedException {
        RoutesServer server = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
