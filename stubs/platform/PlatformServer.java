/*
 * Stand-in for the game's platform server, which is not rebuilt here: a plain HTTP server on
 * loopback (the JDK's com.sun.net.httpserver) that answers the SDK's Login, GetOrder, PayVerify and
 * PayFail requests, keeps the orders it issued in memory and prints each request it gets.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {
    private final HttpServer server;
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** The data of each PayFail report, in the order they came. */
    public final List<JsonObject> payFails = new CopyOnWriteArrayList<>();

    /** Listens on the loopback address; port 0 takes a free one. */
    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String type = exchange.getRequestURI().getPath().substring(1);
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                System.out.println("platform server got " + type + " " + request);
                JsonObject reply = answer(type, request);
                byte[] body = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject answer(String type, JsonObject request) {
        JsonObject data = new JsonObject();
        switch (type) {
            case "Login":
                JsonObject accessInfo = request.getAsJsonObject("accessInfo");
                String openId = text(accessInfo, "openId");
                if (openId.isEmpty()) {
                    return reply(null, "缺少 openId");
                }
                data.addProperty("userId", "xiaomi_" + openId);
                data.addProperty("nickName", text(accessInfo, "nickName"));
                return reply(data, "登录成功");
            case "GetOrder":
                if (text(request, "productId").isEmpty()) {
                    return reply(null, "缺少商品");
                }
                String orderId = UUID.randomUUID().toString().replace("-", "");
                orders.put(orderId, request);
                data.addProperty("orderId", orderId);
                return reply(data, "下单成功");
            case "PayVerify":
                JsonObject order = orders.get(text(request, "orderId"));
                if (order == null) {
                    return reply(null, "订单不存在");
                }
                data.addProperty("status", 1);
                data.addProperty("msg", "支付成功");
                data.add("gameOrderId", order.get("gameOrderId"));
                data.add("orderExtra", order.get("gameOrderExtra"));
                data.add("productId", order.get("productId"));
                return reply(data, "验证成功");
            case "PayFail":
                payFails.add(request.getAsJsonObject("data"));
                return reply(data, "已记录");
            default:
                return null;
        }
    }

    /** "" where the field is missing or null. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** success and status 1 with data, or a refusal with status 0 where data is null. */
    private static JsonObject reply(JsonObject data, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", data != null);
        reply.addProperty("status", data != null ? 1 : 0);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }
}
