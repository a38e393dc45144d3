// Stand-in for the gateway host's web pages that the app's web screens load, and for the operations
// that those pages lead to, registered into GatewayServer:
// - /amusement.htm?type=qb|dk|ssq|qlc|d3, the lottery pages: the account's trades that wait for its
//   payment, each as a trade_pay.do?alipay_trade_no=...&return_url=... link back to the same page;
// - /aoke.htm, a partner's web app: each visit creates an order of the partner and carries the
//   alipay://pay (that order), alipay://login and alipay://auth (the partner) links; with order=...
//   it shows that order's state;
// - /alipay_session_invalid.htm, where a page goes when no one is logged in.
// The pages belong to the client that logged in last (one device uses the stand-in).
// Operations: createExtTrade (the trade of an order, for the logged-in buyer) and loginAuth (the
// user's Y/N answer to a partner, kept in the account's "authorisations"). queryTradeDetail, which a
// trade link sends, is answered by RecordOps. URLs inside links are encoded twice: the app decodes
// the whole link once before it reads the parameters.
package gateway;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WebOps {
    /** The lottery pages' names by type. */
    private static final Map<String, String> GAMES = Map.of("qb", "Q coins", "dk", "Game cards",
            "ssq", "Double colour ball", "qlc", "Seven happy lottery", "d3", "3D lottery");

    private WebOps() {
    }

    static void register(GatewayServer g) {
        g.pages.put("/amusement.htm", query -> page(() -> amusement(g, params(query))));
        g.pages.put("/aoke.htm", query -> page(() -> webApp(g, params(query))));
        g.pages.put("/alipay_session_invalid.htm", query -> html("Session expired",
                "<p>Your session has expired. Please log in again.</p>"));

        g.ops.put("createExtTrade", (request, client) -> {
            JSONObject buyer = g.account(client);
            String token = request.optString("orderToken");
            JSONObject partner = null;
            JSONObject order = null;
            for (JSONObject account : g.accounts.values()) {
                JSONArray orders = account.optJSONArray("orders");
                for (int i = 0; orders != null && i < orders.length(); i++) {
                    if (token.equals(orders.getJSONObject(i).optString("orderToken"))) {
                        partner = account;
                        order = orders.getJSONObject(i);
                    }
                }
            }
            if (order == null) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "There is no order " + token + ".");
            }
            String buyerId = order.optString("buyer", buyer.getString("logonId"));
            if (!buyerId.equals(buyer.getString("logonId"))) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "This order belongs to another buyer.");
            }
            if (!order.has("tradeNo")) {
                String tradeNo = GatewayServer.now().replaceAll("\\D", "").substring(0, 8)
                        + String.format("%05d", g.random.nextInt(100000));
                JSONObject trade = new JSONObject().put("tradeNO", tradeNo).put("goodsName", order.getString("goodsName"))
                        .put("tradeMoney", order.getString("amount") + "元").put("sellerName", partner.optString("userName"))
                        .put("SellerLoginId", partner.getString("logonId")).put("tradeTime", GatewayServer.now())
                        .put("tradeStatus", "WAIT_BUYER_PAY").put("tradeStatusMemo", "Waiting for payment")
                        .put("bizType", "TRADE");
                buyer.getJSONArray("trades").put(new JSONObject(trade.toString()).put("buyer", "0"));
                partner.getJSONArray("trades").put(new JSONObject(trade.toString()).put("buyer", "1"));
                order.put("tradeNo", tradeNo).put("buyer", buyerId);
            }
            return GatewayServer.reply(GatewayServer.OK, "").put("tradeNo", order.getString("tradeNo"));
        });

        g.ops.put("loginAuth", (request, client) -> {
            JSONObject account = g.account(client);
            String partnerId = request.optString("partnerId");
            String answer = request.optString("authResult");
            if (partner(g, partnerId) == null) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "There is no partner " + partnerId + ".");
            }
            if (!answer.equals("Y") && !answer.equals("N")) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The answer must be Y or N.");
            }
            JSONObject authorisations = account.optJSONObject("authorisations");
            if (authorisations == null) {
                authorisations = new JSONObject();
                account.put("authorisations", authorisations);
            }
            authorisations.put(partnerId, answer);
            return GatewayServer.reply(GatewayServer.OK, answer.equals("Y") ? "Authorised." : "Not authorised.");
        });
    }

    // ---- pages ----

    /** The lottery page: the account's trades that wait for its payment, as trade_pay.do links. */
    private static String amusement(GatewayServer g, Map<String, String> query) throws Exception {
        JSONObject account = visitor(g);
        String type = query.getOrDefault("type", "");
        String self = g.url() + "/amusement.htm" + (type.isEmpty() ? "" : "?type=" + type);
        if (account == null) {
            return sessionInvalid(g);
        }
        StringBuilder body = new StringBuilder("<h1>" + escape(GAMES.getOrDefault(type, "Lottery")) + "</h1><ul>");
        JSONArray trades = account.optJSONArray("trades");
        int count = 0;
        for (int i = 0; trades != null && i < trades.length(); i++) {
            JSONObject trade = trades.getJSONObject(i);
            if ("0".equals(trade.optString("buyer")) && "WAIT_BUYER_PAY".equals(trade.optString("tradeStatus"))) {
                count++;
                body.append("<li><a href=\"").append(g.url()).append("/trade_pay.do?alipay_trade_no=")
                        .append(trade.getString("tradeNO")).append("&amp;return_url=").append(encode(encode(self)))
                        .append("\">").append(escape(trade.optString("goodsName") + " " + trade.optString("tradeMoney")))
                        .append("</a></li>");
            }
        }
        body.append("</ul>").append(count == 0 ? "<p>Nothing waits for your payment.</p>" : "");
        return html(GAMES.getOrDefault(type, "Lottery"), body.toString());
    }

    /** The partner's web app: an order's state, or a new order with the pay, login and auth links. */
    private static String webApp(GatewayServer g, Map<String, String> query) throws Exception {
        JSONObject partner = null;
        for (JSONObject account : g.accounts.values()) {
            partner = partner == null && account.has("partnerId") ? account : partner;
        }
        if (partner == null) {
            return html("Web app", "<p>No partner offers a web app here.</p>");
        }
        JSONObject account = visitor(g);
        String home = g.url() + "/aoke.htm";
        String partnerId = partner.getString("partnerId");
        StringBuilder body = new StringBuilder("<h1>" + escape(partner.optString("userName")) + "</h1>");
        if (account != null) {
            JSONObject authorisations = account.optJSONObject("authorisations");
            String answer = authorisations == null ? "" : authorisations.optString(partnerId);
            body.append("<p>").append(escape(account.optString("userName"))).append(answer.equals("Y")
                    ? " has authorised this app." : answer.equals("N") ? " has not authorised this app." : "").append("</p>");
        }
        if (query.containsKey("declined")) {
            body.append("<p>You declined the authorisation.</p>");
        }
        if (query.containsKey("order")) {
            JSONObject order = order(partner, query.get("order"));
            if (order == null) {
                return html("Order", body + "<p>There is no such order.</p>");
            }
            JSONObject trade = null;
            JSONArray trades = partner.getJSONArray("trades");
            for (int i = 0; i < trades.length(); i++) {
                JSONObject t = trades.getJSONObject(i);
                trade = t.optString("tradeNO").equals(order.optString("tradeNo")) && "1".equals(t.optString("buyer")) ? t : trade;
            }
            boolean paid = trade != null && !"WAIT_BUYER_PAY".equals(trade.optString("tradeStatus"));
            body.append("<p>").append(escape(order.getString("goodsName"))).append(", ").append(order.getString("amount"))
                    .append(paid ? ": paid." : query.containsKey("failed") ? ": the payment did not go through." : ": not paid.")
                    .append("</p><p><a href=\"").append(home).append("\">Back</a></p>");
            return html("Order", body.toString());
        }
        JSONArray goods = partner.getJSONArray("goods");
        JSONObject item = goods.getJSONObject(partner.has("orders") ? partner.getJSONArray("orders").length() % goods.length() : 0);
        String token = g.token(8);
        if (!partner.has("orders")) {
            partner.put("orders", new JSONArray());
        }
        partner.getJSONArray("orders").put(new JSONObject().put("orderToken", token)
                .put("goodsName", item.getString("goodsName")).put("amount", item.getString("amount")));
        String order = home + "?order=" + token;
        body.append("<p>").append(escape(item.getString("goodsName"))).append(", ").append(item.getString("amount"))
                .append(" <a href=\"alipay://pay?ordertoken=").append(token)
                .append("&amp;call_back_url=").append(encode(encode(order)))
                .append("&amp;fail_url=").append(encode(encode(order + "&failed=1"))).append("\">Pay</a></p>")
                .append("<p><a href=\"alipay://login?call_back_url=").append(encode(encode(home))).append("\">Log in</a></p>")
                .append("<p><a href=\"alipay://auth?partner_id=").append(partnerId)
                .append("&amp;call_back_url=").append(encode(encode(home)))
                .append("&amp;fail_url=").append(encode(encode(home + "?declined=1"))).append("\">Authorise</a></p>");
        return html(partner.optString("userName"), body.toString());
    }

    /** A page without a logged-in session sends the browser to the session-invalid page. */
    private static String sessionInvalid(GatewayServer g) {
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + g.url()
                + "/alipay_session_invalid.htm\"></head><body></body></html>";
    }

    // ---- helpers ----

    private interface Page {
        String build() throws Exception;
    }

    private static String page(Page page) {
        try {
            return page.build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account of the client that logged in last, or null. */
    private static JSONObject visitor(GatewayServer g) {
        return g.lastLogin == null || g.lastLogin.logonId == null ? null : g.accounts.get(g.lastLogin.logonId);
    }

    private static JSONObject partner(GatewayServer g, String partnerId) {
        for (JSONObject account : g.accounts.values()) {
            if (!partnerId.isEmpty() && partnerId.equals(account.optString("partnerId"))) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject order(JSONObject partner, String token) throws JSONException {
        JSONArray orders = partner.optJSONArray("orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            if (token.equals(orders.getJSONObject(i).optString("orderToken"))) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head><body>" + body
                + "</body></html>";
    }
}
