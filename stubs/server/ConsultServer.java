/*
 * Stand-in for the server behind CallUrls.PFURL1: keeps each form by its mobile; code 200 for a
 * new mobile, 400 for a known one.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConsultServer {

    public final Map<String, JsonObject> submitted = new ConcurrentHashMap<>();
    public final HttpServer server;

    public ConsultServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            JsonObject form = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean isNew = submitted.putIfAbsent(form.get("mobile").getAsString(), form) == null;
            JsonObject answer = new JsonObject();
            answer.addProperty("code", isNew ? 200 : 400);
            answer.addProperty("msg", isNew ? "提交成功" : "该手机号已提交过咨询");
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
