// Stand-in for the two platform servers (the small-game platform's /api/ routes and the channel platform's
// /mobile/ routes): one JDK HttpServer on the port given as its argument. Tokens and uids are made from
// what it receives; it prints one line per request.
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformServer {
    private static final String[] SLOTS = {"video_ad_id", "reward_video_ad_id", "banner_ad_id",
            "interstitial_ad_id", "information_flow_ad_id"};
    private final Set<String> smallTokens = ConcurrentHashMap.newKeySet();
    // the last parameters each path received, with the token header under "token"
    public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        PlatformServer platform = new PlatformServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", platform::handle);
        server.start();
        return server;
    }

    private static Map<String, String> parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return into;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return into;
    }

    private static String hash(String s) {
        return Integer.toHexString(s.hashCode());
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery(), new TreeMap<>());
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String token = exchange.getRequestHeaders().getFirst("token");
        System.out.println("PLATFORM " + exchange.getRequestMethod() + " " + path + " " + params + " token=" + token);
        Map<String, String> copy = new TreeMap<>(params);
        copy.put("token", token == null ? "" : token);
        received.put(path, copy);
        String body = answer(path, params, token == null ? "" : token);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body.startsWith("{") ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> params, String token) {
        switch (path) {
            case "/api/get_android_config": {
                String gameId = params.getOrDefault("game_id", "");
                if (gameId.isEmpty()) {
                    return "{\"status\":0,\"message\":\"unknown game\"}";
                }
                StringBuilder data = new StringBuilder("{\"toutiao_ad_appid\":" + quote(params.getOrDefault("appid", "")));
                for (int i = 0; i < SLOTS.length; i++) {
                    data.append(",\"").append(SLOTS[i]).append("\":{\"value\":").append(quote(gameId + (i + 1)))
                            .append(",\"width\":\"\",\"height\":\"\"}");
                }
                return small(data.append("}").toString());
            }
            case "/api/login": {
                String issued = "st-" + hash(params.getOrDefault("game_id", "") + params.getOrDefault("android_id", "")
                        + params.getOrDefault("timestamp", ""));
                smallTokens.add(issued);
                return small("{\"token\":" + quote(issued) + "}");
            }
            case "/api/auth/token_refresh": {
                if (!smallTokens.remove(token)) {
                    return "{\"status\":0,\"message\":\"token invalid\"}";
                }
                String issued = "st-" + hash(token + System.nanoTime());
                smallTokens.add(issued);
                return small("{\"token\":" + quote(issued) + "}");
            }
            case "/api/ad_log":
            case "/api/ad":
            case "/api/incident":
            case "/api/level":
            case "/api/update_user":
                return smallTokens.contains(token) ? small("{}") : "{\"status\":0,\"message\":\"token invalid\"}";
            case "/mobile/login/anyLogin": {
                String account = params.getOrDefault("account", "");
                int uid = (account.hashCode() & 0x7fffffff) % 1000000 + 1;
                return "{\"status\":200,\"msg\":\"ok\",\"data\":{\"token\":" + quote("hs-" + hash(account + params.get("ts")))
                        + "},\"sdkLoginInfo\":{\"uid\":" + uid + "}}";
            }
            case "/mobile/activation/index":
            case "/mobile/game/trackData":
            case "/mobile/ad/count":
                return "{\"status\":200,\"msg\":\"ok\",\"data\":{}}";
            default:
                return "not found";
        }
    }

    private static String small(String data) {
        return "{\"status\":1,\"message\":\"ok\",\"data\":" + data + "}";
    }
}
