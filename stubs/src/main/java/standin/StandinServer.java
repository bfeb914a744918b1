// Stand-in for the mod's remote services (update file, schematics manifest and files, balance API):
// a small local server, not the real services. Everything it answers comes from its data folder:
// files are served as they are, with ${base} in .json files replaced by this server's address, and
// /v1/stats/NAME answers from balances.json ({"key": "...", "money": {"NAME": "N"}}).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class StandinServer {
    private StandinServer() {}

    /** Starts the server on localhost at the given port (0 picks a free one). */
    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/v1/stats/", ex -> stats(ex, data));
        server.createContext("/", ex -> file(ex, data, base));
        server.start();
        return server;
    }

    private static void stats(HttpExchange ex, Path data) throws IOException {
        JsonObject balances = JsonParser.parseString(Files.readString(data.resolve("balances.json"))).getAsJsonObject();
        String name = ex.getRequestURI().getPath().substring("/v1/stats/".length());
        JsonObject money = balances.getAsJsonObject("money");
        if (!("Bearer " + balances.get("key").getAsString()).equals(ex.getRequestHeaders().getFirst("Authorization")))
            send(ex, 401, "{\"error\":\"bad key\"}");
        else if (!money.has(name))
            send(ex, 500, "{\"error\":\"unknown player\"}");
        else {
            JsonObject result = new JsonObject();
            result.addProperty("money", money.get(name).getAsString());
            JsonObject body = new JsonObject();
            body.add("result", result);
            send(ex, 200, body.toString());
        }
    }

    private static void file(HttpExchange ex, Path data, String base) throws IOException {
        Path f = data.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!f.startsWith(data.normalize()) || !Files.isRegularFile(f)) { send(ex, 404, "not found"); return; }
        byte[] body = Files.readAllBytes(f);
        if (f.toString().endsWith(".json"))
            body = new String(body, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, body);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
