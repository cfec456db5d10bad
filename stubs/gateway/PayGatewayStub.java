// Stand-in for the SDK maker's pay gateway (its server is not rebuilt here): a small HTTP server on
// this machine that answers POST .../pay/order/info for the orders that a run gives it. Runs and
// tests point the gateway's address at it by a setting (http.proxyHost/http.proxyPort).
package gateway;

import com.brivania.core.utils.FYSignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike the remote gateway, it listens only on the loopback address at a port the system picks,
 * which getPort reports. It knows only the orders added through addOrder, which it keeps in memory
 * until the process ends.
 */
public class PayGatewayStub {

    private final HttpServer mServer;

    private final String mAppKey;

    private final Map<String, JSONObject> mOrders = new ConcurrentHashMap<>();

    public PayGatewayStub(String appKey) throws IOException {
        mAppKey = appKey;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * An order that the gateway knows: its amount in fen and its trade status.
     */
    public void addOrder(String orderId, int payAmount, String tradeStatus) throws JSONException {
        mOrders.put(orderId, new JSONObject().put("pay_amount", payAmount).put("trade_status", tradeStatus));
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/pay/order/info")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        try (InputStream is = exchange.getRequestBody()) {
            for (String pair : new String(is.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String sign = params.remove("sign");
        JSONObject answer = new JSONObject();
        try {
            if (!FYSignUtils.signV2(params, mAppKey).equals(sign)) {
                answer.put("status", 1001).put("message", "sign error");
            } else {
                JSONObject order = mOrders.get(params.get("order_id"));
                answer.put("status", 0).put("message", "").put("data", order == null ? new JSONObject() : order);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
