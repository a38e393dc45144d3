// Stand-in for the payment gateway's barcode-pay operations, registered into GatewayServer:
// getBarcode issues a barcode key for the logged-in account and remembers it (one key per account,
// valid for server.barcodeValidSeconds), spAccountState checks the barcode-pay token of the login and
// that the account has barcode pay open (account field barcodePay). (The screen's queryTradeDetail and
// queryTradeLists are RecordOps'.)
// It also stands in for the shop's cashier: pay(...) records a payment against a barcode key (a trade
// waiting for the key's owner to pay) and tells the listeners, such as the push server stand-in
// (stubs/pushlink/PushServer.java), which pushes the deal to the app; expiresAt(...) tells it how long a
// key stays valid.
package gateway;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BarcodeOps {
    /** Each gateway's listeners: (key, deal) when a payment is recorded against a key. */
    private static final Map<GatewayServer, List<BiConsumer<String, JSONObject>>> LISTENERS = new IdentityHashMap<>();

    private BarcodeOps() {
    }

    static void register(GatewayServer g) {
        g.ops.put("getBarcode", (request, client) -> getBarcode(g, request, client));
        g.ops.put("spAccountState", (request, client) -> {
            JSONObject account = g.account(client);
            if (client.barcodePayToken == null || !client.barcodePayToken.equals(request.optString("spToken"))) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The barcode pay token is not valid. Please log in again.");
            }
            if (!account.optBoolean("barcodePay")) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Barcode pay is not open for this account.");
            }
            return GatewayServer.reply(GatewayServer.OK, "");
        });
    }

    private static JSONObject getBarcode(GatewayServer g, JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        if (!request.optString("loginAccount").equalsIgnoreCase(account.optString("logonId"))) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "A barcode can only be issued for your own account.");
        }
        StringBuilder key = new StringBuilder("28");
        while (key.length() < 18) {
            key.append(g.random.nextInt(10));
        }
        account.put("barcodeKey", key.toString());
        account.put("barcodeIssued", System.currentTimeMillis());
        JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
        reply.put("barcodeKey", key.toString());
        return reply;
    }

    /** The time (ms) at which the key expires while it is the current key of an account; -1 for no such key. */
    public static long expiresAt(GatewayServer g, String key) {
        synchronized (g) {
            for (JSONObject account : g.accounts.values()) {
                if (key.equals(account.optString("barcodeKey", null))) {
                    return account.optLong("barcodeIssued") + g.config.optLong("barcodeValidSeconds", 300) * 1000;
                }
            }
            return -1;
        }
    }

    /** The account whose barcode key this is while it is valid, or null. */
    public static JSONObject owner(GatewayServer g, String key) {
        synchronized (g) {
            if (System.currentTimeMillis() >= expiresAt(g, key)) {
                return null;
            }
            for (JSONObject account : g.accounts.values()) {
                if (key.equals(account.optString("barcodeKey", null))) {
                    return account;
                }
            }
            return null;
        }
    }

    /** Adds a listener for the payments recorded against barcode keys at this gateway. */
    public static void listen(GatewayServer g, BiConsumer<String, JSONObject> listener) {
        synchronized (LISTENERS) {
            LISTENERS.computeIfAbsent(g, k -> new ArrayList<>()).add(listener);
        }
    }

    /**
     * The cashier scanned the barcode: a trade of goodsName for amount from the seller, waiting for the
     * key's owner to pay, on both sides; the listeners get the deal. Fails for a key that is not valid.
     */
    public static JSONObject pay(GatewayServer g, String key, String sellerLogonId, String goodsName, String amount)
            throws JSONException {
        JSONObject deal;
        synchronized (g) {
            JSONObject buyer = owner(g, key);
            JSONObject seller = g.accounts.get(sellerLogonId);
            if (buyer == null || seller == null) {
                throw new IllegalArgumentException(buyer == null ? "The barcode " + key + " is not valid." : "No seller " + sellerLogonId);
            }
            String money = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString() + "元";
            deal = new JSONObject();
            deal.put("tradeNO", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())
                    + String.format("%08d", g.random.nextInt(100000000)));
            deal.put("goodsName", goodsName);
            deal.put("tradeMoney", money);
            deal.put("sellerName", seller.optString("userName"));
            deal.put("SellerLoginId", sellerLogonId);
            deal.put("tradeTime", GatewayServer.now());
            deal.put("tradeStatus", "WAIT_BUYER_PAY");
            deal.put("tradeStatusMemo", "Waiting for payment");
            deal.put("bizType", "BARCODE");
            deal.put("barcodeKey", key);
            add(buyer, new JSONObject(deal.toString()).put("buyer", "0"));
            add(seller, new JSONObject(deal.toString()).put("buyer", "1"));
        }
        notify(g, key, deal);
        return deal;
    }

    private static void add(JSONObject account, JSONObject trade) throws JSONException {
        JSONArray trades = account.optJSONArray("trades");
        if (trades == null) {
            account.put("trades", trades = new JSONArray());
        }
        trades.put(trade);
    }

    private static void notify(GatewayServer g, String key, JSONObject deal) {
        List<BiConsumer<String, JSONObject>> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS.getOrDefault(g, new ArrayList<>()));
        }
        for (BiConsumer<String, JSONObject> listener : listeners) {
            listener.accept(key, deal);
        }
    }
}
