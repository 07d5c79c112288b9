// Stand-in for the ad policy server that com.facebook.ads.AdvertMTCloud posts to
// (http://config.example:8090/arder/advert/config), which can't be had here.
// Run: java stubs/policyserver/PolicyServer.java PORT FILE, then point the app at it with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It answers a POST to /arder/advert/config with
// the policy that FILE keeps for the form's package (package name = JSON reply), or {} when it has none.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PolicyServer {
    public static void main(String[] args) throws IOException {
        Properties policies = new Properties();
        try (FileReader in = new FileReader(args[1], StandardCharsets.UTF_8)) {
            policies.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/arder/advert/config", exchange -> Answer(exchange, policies));
        server.start();
        System.out.println("PolicyServer listening on 127.0.0.1:" + args[0]);
    }

    private static void Answer(HttpExchange exchange, Properties policies) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        System.out.println("package=" + form.get("package") + " fromgp=" + form.get("fromgp") + " chanmt=" + form.get("chanmt"));
        byte[] reply = policies.getProperty(String.valueOf(form.get("package")), "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
