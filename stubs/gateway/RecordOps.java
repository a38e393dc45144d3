// Stand-in for the payment gateway's record and message operations, registered into GatewayServer:
// the account statement, trade lists and counts, trade and peer-pay detail, confirming receipt of
// goods, system messages and the points history. Each answers from the logged-in account's own data.
package gateway;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * register maps operation names in g.ops to lambdas that look up the caller's account with
 * g.account and answer from that account's JSON arrays, changing them in place. The statement and
 * points replies are cut by page, which reads a 1-based nextPage and a pageCount size (default 10)
 * and rounds the page count up, so 25 items at size 10 give pageCount "3". queryTradeDetail builds
 * on the reply of the registered getRSAPKey operation, adding the trade's fields and derived ones
 * such as paid, which is "0" only while the status is WAIT_BUYER_PAY. The message views set read
 * on each message they return, so unread leaves it out on later calls. confirmGoods marks the
 * buyer's trade finished. When the seller's account holds the same trade number, it finishes that
 * copy too and adds the trade money to the seller's availableBalance.
 */
final class RecordOps {
    /** The memo of a viewMsgList reply that carries messages; the app compares it with its own text. */
    static final String MESSAGES_NOT_READ = "Unread messages";

    private RecordOps() {
    }

    static void register(GatewayServer g) {
        g.ops.put("queryTransList", (request, client) -> statement(g.account(client), request));
        g.ops.put("queryTradeLists", (request, client) -> g.tradePage(g.account(client), request));
        g.ops.put("queryTradeNum", (request, client) -> {
            JSONObject page = g.tradePage(g.account(client), request);
            return GatewayServer.reply(GatewayServer.OK, "").put("totalCount", page.getString("totalCount"));
        });
        g.ops.put("queryTradeDetail", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject trade = trade(account, request.optString("tradeNO"));
            // the detail carries a new key, for the pay password of a following confirmGoods
            JSONObject reply = g.ops.get("getRSAPKey").run(request, client);
            copy(trade, reply);
            BigDecimal amount = PaymentOps.amount(trade.optString("tradeMoney"));
            reply.put("payMoney", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            reply.put("paid", "WAIT_BUYER_PAY".equals(trade.optString("tradeStatus")) ? "0" : "1");
            reply.put("balance", GatewayServer.money(account, "availableBalance"));
            reply.put("receiveName", account.optString("userName"));
            reply.put("buyerAddress", account.optString("address"));
            reply.put("supportedByCoupon", "false");
            reply.put("channelState", "0");
            return reply;
        });
        g.ops.put("peerPayDetail", (request, client) -> {
            JSONObject trade = trade(g.account(client), request.optString("bizNo"));
            if (!"PEERPAY".equalsIgnoreCase(trade.optString("bizType")) && trade.optString("peerPayStatus").isEmpty()) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The trade " + request.optString("bizNo")
                        + " is not a peer payment.");
            }
            JSONObject reply = copy(trade, GatewayServer.reply(GatewayServer.OK, ""));
            reply.put("peerPayUrl", g.url() + "/peerpay?tradeNO=" + trade.optString("tradeNO"));
            return reply;
        });
        g.ops.put("confirmGoods", (request, client) -> confirmGoods(g, client, request));
        g.ops.put("getMsgCount", (request, client) -> GatewayServer.reply(GatewayServer.OK, "")
                .put("msgCount", String.valueOf(GatewayServer.unreadMessages(g.account(client)))));
        g.ops.put("viewMsgDetail", (request, client) -> {
            // the oldest unread message, marked read as it is sent; msgId 0 when none is left
            JSONObject account = g.account(client);
            List<JSONObject> unread = unread(account);
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            if (unread.isEmpty()) {
                return reply.put("msgId", "0").put("msgCount", "0");
            }
            JSONObject message = unread.get(0);
            message.put("read", true);
            copy(message, reply).remove("read");
            return reply.put("msgId", String.valueOf(message.optInt("msgId")))
                    .put("msgCount", String.valueOf(unread.size() - 1));
        });
        g.ops.put("viewMsgList", (request, client) -> {
            // up to count unread messages, marked read as they are sent
            List<JSONObject> unread = unread(g.account(client));
            int count = Math.min(unread.size(), Math.max(0, request.optInt("count", unread.size())));
            JSONArray list = new JSONArray();
            for (int i = 0; i < count; i++) {
                JSONObject message = unread.get(i);
                message.put("read", true);
                JSONObject entry = copy(message, new JSONObject());
                entry.remove("read");
                list.put(entry.put("msgId", String.valueOf(message.optInt("msgId"))));
            }
            return GatewayServer.reply(GatewayServer.OK, count > 0 ? MESSAGES_NOT_READ : "There are no new messages.")
                    .put("msgEntityList", list);
        });
        g.ops.put("queryPointLists", (request, client) -> {
            JSONArray points = g.account(client).optJSONArray("points");
            List<JSONObject> all = new ArrayList<>();
            for (int i = 0; points != null && i < points.length(); i++) {
                all.add(points.getJSONObject(i));
            }
            return page(all, request, "pointList");
        });
    }

    /** One page of the statement, newest first; queryTransType "in", "out" or "in|out" picks by the sign. */
    private static JSONObject statement(JSONObject account, JSONObject request) throws JSONException {
        String kinds = request.optString("queryTransType", "in|out");
        JSONArray entries = account.optJSONArray("statement");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (kinds.contains(entry.optString("money").startsWith("-") ? "out" : "in")) {
                String date = entry.optString("date");
                found.add(copy(entry, new JSONObject()).put("simpleDate", date.length() >= 10 ? date.substring(5, 10) : date));
            }
        }
        found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return page(found, request, "transList");
    }

    /** The page nextPage (from 1) of pageCount items, with page, pageCount (pages), totalCount as text. */
    private static JSONObject page(List<JSONObject> all, JSONObject request, String listName) throws JSONException {
        int size = Math.max(1, request.optInt("pageCount", 10));
        int page = Math.max(1, request.optInt("nextPage", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.put(all.get(i));
        }
        JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
        reply.put("page", String.valueOf(page));
        reply.put("pageCount", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        reply.put("totalCount", String.valueOf(all.size()));
        reply.put(listName, list);
        return reply;
    }

    /**
     * The buyer confirms receipt with the pay password (RSA-encrypted under the key of the detail): the
     * trade finishes on both sides and the seller, if an account here, gets the money.
     */
    private static JSONObject confirmGoods(GatewayServer g, GatewayServer.Client client, JSONObject request)
            throws Exception {
        JSONObject account = g.account(client);
        String tradeNo = request.optString("tradeNo");
        JSONObject trade = trade(account, tradeNo);
        if (!g.decrypt(client, request.optString("payPassword")).equals(account.optString("payPassword"))) {
            throw new GatewayServer.Failure(GatewayServer.LOGIN_FAILED, "The pay password is wrong.");
        }
        if (!"0".equals(trade.optString("buyer")) || !"WAIT_BUYER_CONFIRM_GOODS".equals(trade.optString("tradeStatus"))) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The trade " + tradeNo
                    + " is not waiting for you to confirm receipt.");
        }
        trade.put("tradeStatus", "TRADE_FINISHED").put("tradeStatusMemo", "Finished");
        JSONObject seller = g.accounts.get(trade.optString("SellerLoginId"));
        JSONObject sold = seller == null ? null : find(seller, tradeNo);
        if (sold != null) {
            sold.put("tradeStatus", "TRADE_FINISHED").put("tradeStatusMemo", "Finished");
            BigDecimal balance = new BigDecimal(seller.optString("availableBalance", "0"));
            seller.put("availableBalance", balance.add(PaymentOps.amount(trade.optString("tradeMoney")))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return GatewayServer.reply(GatewayServer.OK, "You confirmed receipt of " + trade.optString("goodsName") + ".");
    }

    /** The account's trade with this number; 400 if it has none. */
    private static JSONObject trade(JSONObject account, String tradeNo) throws GatewayServer.Failure {
        JSONObject trade = find(account, tradeNo);
        if (trade == null) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "There is no trade " + tradeNo + ".");
        }
        return trade;
    }

    private static JSONObject find(JSONObject account, String tradeNo) {
        JSONArray trades = account.optJSONArray("trades");
        for (int i = 0; trades != null && i < trades.length(); i++) {
            if (tradeNo.equals(trades.optJSONObject(i).optString("tradeNO"))) {
                return trades.optJSONObject(i);
            }
        }
        return null;
    }

    /** The account's unread messages, oldest first. */
    private static List<JSONObject> unread(JSONObject account) {
        JSONArray messages = account.optJSONArray("messages");
        List<JSONObject> unread = new ArrayList<>();
        for (int i = 0; messages != null && i < messages.length(); i++) {
            if (!messages.optJSONObject(i).optBoolean("read")) {
                unread.add(messages.optJSONObject(i));
            }
        }
        unread.sort((a, b) -> Integer.compare(a.optInt("msgId"), b.optInt("msgId")));
        return unread;
    }

    /** Puts every field of from into to; returns to. */
    private static JSONObject copy(JSONObject from, JSONObject to) throws JSONException {
        for (String key : from.keySet()) {
            to.put(key, from.get(key));
        }
        return to;
    }
}
