// Stand-in for the payment gateway's payment operations (transfer, mobile top-up, utility bills,
// agent pay, cashier, contacts), registered into GatewayServer; and the settlement of a trade that
// the secure-pay stand-in (stubs/securepay/) pays.
package gateway;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentOps {
    /** resultStatus of a refused payment, a wrong pay password or an unknown payee, trade or bill. */
    static final int REFUSED = 410;
    static final BigDecimal TRANSFER_LIMIT = new BigDecimal("2000.00");
    static final String DEFAULT_GROUP = "My contacts";

    private PaymentOps() {
    }

    static void register(GatewayServer g) {
        // the transfer that p2pPrePay checked, per client, until p2pPay pays it
        Map<GatewayServer.Client, JSONObject> transfers = new HashMap<>();

        // ---- transfer ----

        g.ops.put("createP2P", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject payee = payee(g, payer, request.optString("toPayAccount"));
            BigDecimal amount = transferAmount(request.optString("toPayAmount"));
            JSONObject trade = trade(g, payer, payee.getString("logonId"), payee.optString("userName"),
                    request.optString("toPayReason"), amount, "TRANSFER");
            trade.put("smsMobileNo", request.optString("smsMobileNo"));
            if ("true".equals(request.optString("isAddContact"))) {
                addContact(payer, "", payee.getString("logonId"), payee.optString("userName"));
            }
            return GatewayServer.reply(GatewayServer.OK, "").put("tradeNo", trade.getString("tradeNO"));
        });

        g.ops.put("p2pPrePay", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject payee = payee(g, payer, request.optString("toPayAccount"));
            BigDecimal amount = transferAmount(request.optString("toPayAmount"));
            transfers.put(client, new JSONObject().put("payee", payee.getString("logonId"))
                    .put("amount", amount.toPlainString()).put("reason", request.optString("toPayReason")));
            JSONObject reply = withKey(g, request, client, GatewayServer.reply(GatewayServer.OK, ""));
            reply.put("toPayUserName", payee.optString("userName"));
            reply.put("toPayAccount", payee.getString("logonId"));
            reply.put("isQuser", "false");
            reply.put("availableBalance", GatewayServer.money(payer, "availableBalance"));
            // paid from the balance only: no card channel
            reply.put("channelState", "0");
            reply.put("katongList", "[]");
            return reply;
        });

        g.ops.put("p2pPay", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject transfer = transfers.get(client);
            if (transfer == null) {
                throw new GatewayServer.Failure(REFUSED, "Check the payee first.");
            }
            checkPayPassword(g, client, payer, request);
            JSONObject payee = g.accounts.get(transfer.getString("payee"));
            BigDecimal amount = new BigDecimal(transfer.getString("amount"));
            JSONObject trade = trade(g, payer, payee.getString("logonId"), payee.optString("userName"),
                    transfer.optString("reason"), amount, "TRANSFER");
            trade.put("smsMobileNo", request.optString("smsMobileNo"));
            String refused = pay(g, payer, trade);
            if (refused != null) {
                throw new GatewayServer.Failure(REFUSED, refused);
            }
            transfers.remove(client);
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "Payment succeeded");
            return reply.put("isContact", contact(payer, payee.getString("logonId")) != null ? "1" : "0");
        });

        // ---- contacts ----

        g.ops.put("queryContactLists", (request, client) -> {
            JSONObject account = g.account(client);
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            JSONArray contacts = account.optJSONArray("contacts");
            for (int i = 0; contacts != null && i < contacts.length(); i++) {
                JSONObject contact = contacts.getJSONObject(i);
                groups.computeIfAbsent(contact.optString("group", DEFAULT_GROUP), k -> new JSONArray())
                        .put(new JSONObject().put("name", contact.optString("name")).put("account", contact.optString("account")));
            }
            JSONArray lists = new JSONArray();
            for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                lists.put(new JSONObject().put("groupName", group.getKey()).put("contacts", group.getValue()));
            }
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, lists.length() == 0 ? "You have no contacts yet." : "");
            return reply.put("contactLists", lists).put("groupCount", String.valueOf(lists.length()));
        });

        g.ops.put("addContact", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject info = request.optJSONObject("contactInfo");
            JSONObject person = info == null ? null : find(g, info.optString("account"));
            if (person == null) {
                throw new GatewayServer.Failure(REFUSED, "There is no such account to add.");
            }
            addContact(account, request.optString("groupName"), person.getString("logonId"),
                    info.optString("name", person.optString("userName")));
            return GatewayServer.reply(GatewayServer.OK, person.optString("userName") + " was added to your contacts.");
        });

        // ---- mobile top-up ----

        g.ops.put("depositAmountList", (request, client) -> {
            g.account(client);
            JSONObject topUp = mobileTopUp(g, request.optString("mobileNumber"));
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            reply.put("amountList", topUp.getJSONArray("amounts"));
            reply.put("locale", topUp.optString("locale"));
            reply.put("corporation", topUp.optString("corporation"));
            return reply;
        });

        g.ops.put("preDeposit4Mobile", (request, client) -> {
            JSONObject payer = g.account(client);
            String mobile = request.optString("toMobileNO");
            JSONObject topUp = mobileTopUp(g, mobile);
            JSONObject offer = null;
            JSONArray amounts = topUp.getJSONArray("amounts");
            for (int i = 0; i < amounts.length(); i++) {
                if (amounts.getJSONObject(i).optString("amount").equals(request.optString("toMobileAmount"))) {
                    offer = amounts.getJSONObject(i);
                }
            }
            if (offer == null || "true".equals(offer.optString("absence"))) {
                throw new GatewayServer.Failure(REFUSED, "This amount cannot be topped up now. Choose another.");
            }
            String goods = "Top-up " + offer.getString("amount") + " yuan for " + mobile;
            JSONObject trade = trade(g, payer, "", topUp.optString("corporation"), goods,
                    new BigDecimal(offer.getString("discount")), "MOBILE_DEPOSIT");
            trade.put("toMobileNO", mobile).put("toMobileAmount", offer.getString("amount"));
            JSONObject reply = withKey(g, request, client, GatewayServer.reply(GatewayServer.OK, ""));
            reply.put("tradeNO", trade.getString("tradeNO"));
            reply.put("goodsName", goods);
            reply.put("toMobileNO", mobile);
            reply.put("toMobileAmount", offer.getString("amount"));
            reply.put("toPayAmount", offer.getString("discount"));
            return balanceOnly(payer, reply);
        });

        g.ops.put("deposit4Mobile", (request, client) -> {
            JSONObject payer = g.account(client);
            checkPayPassword(g, client, payer, request);
            JSONObject trade = null;
            JSONArray trades = payer.optJSONArray("trades");
            for (int i = 0; trades != null && i < trades.length(); i++) {
                JSONObject t = trades.getJSONObject(i);
                if ("WAIT_BUYER_PAY".equals(t.optString("tradeStatus"))
                        && t.optString("toMobileNO").equals(request.optString("toMobileNO"))
                        && t.optString("toMobileAmount").equals(request.optString("toMobileAmount"))) {
                    trade = t;
                }
            }
            if (trade == null) {
                throw new GatewayServer.Failure(REFUSED, "There is no top-up order for this number and amount.");
            }
            String refused = pay(g, payer, trade);
            if (refused != null) {
                throw new GatewayServer.Failure(REFUSED, refused);
            }
            return GatewayServer.reply(GatewayServer.OK, trade.optString("toMobileNO") + " was topped up with "
                    + trade.optString("toMobileAmount") + " yuan.");
        });

        // ---- utility bills ----

        g.ops.put("getPucInputInfo", (request, client) -> {
            g.account(client);
            JSONObject cities = pucCities(g, request.optString("chargeType"));
            String city = request.optString("city");
            if (city.isEmpty()) {
                city = cities.keys().next();
            }
            JSONArray companies = cities.optJSONArray(city);
            if (companies == null) {
                throw new GatewayServer.Failure(REFUSED, "This service is not offered in " + city + ".");
            }
            JSONArray cityList = new JSONArray();
            for (java.util.Iterator<String> it = cities.keys(); it.hasNext();) {
                cityList.put(it.next());
            }
            JSONArray companyList = new JSONArray();
            for (int i = 0; i < companies.length(); i++) {
                JSONObject company = new JSONObject(companies.getJSONObject(i).toString());
                company.remove("bills");
                companyList.put(company);
            }
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            reply.put("cityList", cityList).put("city", city).put("companyList", companyList);
            reply.put("serviceInfoUrl", g.link(g.config.optJSONObject("puc").optString("serviceInfoPath")));
            return reply;
        });

        g.ops.put("getChargeBills", (request, client) -> {
            g.account(client);
            JSONObject input = new JSONObject(request.optString("inputInfo", "{}"));
            JSONArray companies = pucCities(g, request.optString("chargeType")).optJSONArray(input.optString("city"));
            JSONObject company = null;
            for (int i = 0; companies != null && i < companies.length(); i++) {
                if (companies.getJSONObject(i).optString("name").equals(input.optString("company"))) {
                    company = companies.getJSONObject(i);
                }
            }
            if (company == null) {
                throw new GatewayServer.Failure(REFUSED, "Choose the company.");
            }
            JSONArray items = company.optJSONArray("inputItems");
            boolean known = false;
            JSONArray list = new JSONArray();
            JSONArray bills = company.getJSONArray("bills");
            for (int i = 0; i < bills.length(); i++) {
                JSONObject bill = bills.getJSONObject(i);
                boolean matches = true;
                for (int k = 0; items != null && k < items.length(); k++) {
                    String id = items.getJSONObject(k).optString("id");
                    matches &= bill.optString(id).equals(input.optString(id).trim());
                }
                known |= matches;
                if (matches && !paid(g, bill)) {
                    list.put(new JSONObject().put("billId", bill.getString("billId")).put("name", bill.optString("name"))
                            .put("amount", bill.optString("amount")).put("note", bill.optString("note")));
                }
            }
            if (!known) {
                throw new GatewayServer.Failure(REFUSED, company.optString("name") + " has no such account.");
            }
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, list.length() == 0 ? "There are no bills to pay." : "");
            return reply.put("mode", company.optString("mode", "1")).put("billList", list);
        });

        g.ops.put("confirmBillInfo", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject[] found = unpaidBill(g, request.optString("billId"));
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            reply.put("billNO", found[1].getString("billId"));
            reply.put("goodsName", found[1].optString("name"));
            reply.put("sellerName", found[0].optString("name"));
            reply.put("userName", found[1].optString("userName"));
            reply.put("totalFee", found[1].optString("amount"));
            return balanceOnly(payer, reply);
        });

        g.ops.put("createBillNo", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject[] found = unpaidBill(g, request.optString("billId"));
            JSONObject trade = trade(g, payer, "", found[0].optString("name"),
                    found[0].optString("name") + ": " + found[1].optString("name"), new BigDecimal(found[1].getString("amount")),
                    "PUC_CHARGE");
            found[1].put("tradeNO", trade.getString("tradeNO"));
            return GatewayServer.reply(GatewayServer.OK, "").put("tradeNo", trade.getString("tradeNO"));
        });

        g.ops.put("pucPay", (request, client) -> {
            JSONObject payer = g.account(client);
            checkPayPassword(g, client, payer, request);
            JSONObject[] found = unpaidBill(g, request.optString("billNO"));
            JSONObject trade = trade(g, payer, "", found[0].optString("name"),
                    found[0].optString("name") + ": " + found[1].optString("name"), new BigDecimal(found[1].getString("amount")),
                    "PUC_CHARGE");
            String refused = pay(g, payer, trade);
            if (refused != null) {
                throw new GatewayServer.Failure(REFUSED, refused);
            }
            found[1].put("tradeNO", trade.getString("tradeNO"));
            return GatewayServer.reply(GatewayServer.OK, "The bill was paid.");
        });

        // ---- cashier (its confirmGoods, like queryTradeDetail of agent pay, is the records area's) ----

        g.ops.put("tradePay", (request, client) -> {
            JSONObject payer = g.account(client);
            checkPayPassword(g, client, payer, request);
            String refused = pay(g, payer, ownTrade(g, payer, request.optString("tradeNo")));
            if (refused != null) {
                throw new GatewayServer.Failure(REFUSED, refused);
            }
            return GatewayServer.reply(GatewayServer.OK, "Payment succeeded");
        });

        // ---- agent pay ----

        g.ops.put("applyPeerPay", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject trade = ownTrade(g, payer, request.optString("bizNo"));
            if (!"WAIT_BUYER_PAY".equals(trade.optString("tradeStatus"))) {
                throw new GatewayServer.Failure(REFUSED, "The trade is not waiting for payment.");
            }
            String applyId = g.token(6);
            trade.put("peerPayApplyId", applyId).put("peerPayMessage", request.optString("message"));
            JSONObject reply;
            if (request.has("peerPayAccount")) {
                JSONObject friend = payee(g, payer, request.optString("peerPayAccount"));
                trade.put("peerPayAccount", friend.getString("logonId")).put("peerPayName", friend.optString("userName"))
                        .put("peerPayStatus", "PEERPAY_INIT").put("peerPayStatusMemo", friend.optString("userName") + " was asked to pay");
                // the friend's copy (buyer "2", waiting as PEERPAY_INIT), which the friend pays as peer_pay
                String asks = payer.optString("userName") + " asks you to pay";
                friend.getJSONArray("trades").put(new JSONObject(trade.toString()).put("buyer", "2").put("bizType", "PEERPAY")
                        .put("tradeStatus", "PEERPAY_INIT").put("tradeStatusMemo", asks).put("peerPayStatusMemo", asks)
                        .put("peerPayName", payer.optString("userName")).put("peerPayAccount", payer.getString("logonId")));
                if ("true".equals(request.optString("isAddContact"))) {
                    addContact(payer, "", friend.getString("logonId"), friend.optString("userName"));
                }
                reply = GatewayServer.reply(GatewayServer.OK, friend.optString("userName") + " was asked to pay for this order.");
            } else {
                String url = g.url() + "/peerpay?applyId=" + applyId;
                trade.put("peerPayUrl", url);
                reply = GatewayServer.reply(GatewayServer.OK, "").put("peerPayUrl", url);
            }
            return reply.put("peerPayApplyId", applyId);
        });

        g.ops.put("cancelPeerPay", (request, client) -> {
            JSONObject payer = g.account(client);
            JSONObject trade = ownTrade(g, payer, request.optString("bizNo"));
            if (!trade.has("peerPayApplyId")) {
                throw new GatewayServer.Failure(REFUSED, "Nobody was asked to pay for this order.");
            }
            for (String key : new String[] { "peerPayApplyId", "peerPayUrl", "peerPayAccount", "peerPayMessage", "peerPayName",
                    "peerPayStatus", "peerPayStatusMemo" }) {
                trade.remove(key);
            }
            for (JSONObject account : g.accounts.values()) {
                JSONArray trades = account.optJSONArray("trades");
                for (int i = trades == null ? -1 : trades.length() - 1; i >= 0; i--) {
                    if (trade.getString("tradeNO").equals(trades.getJSONObject(i).optString("tradeNO"))
                            && "2".equals(trades.getJSONObject(i).optString("buyer"))) {
                        trades.remove(i);
                    }
                }
            }
            return GatewayServer.reply(GatewayServer.OK, "The request to pay for you was withdrawn.");
        });
    }

    // ---- helpers ----

    /** Adds the reply fields rsaPK and rsaTS of a freshly issued key (the app keeps them for its next password). */
    static JSONObject withKey(GatewayServer g, JSONObject request, GatewayServer.Client client, JSONObject reply)
            throws Exception {
        JSONObject key = g.ops.get("getRSAPKey").run(request, client);
        return reply.put("rsaPK", key.get("rsaPK")).put("rsaTS", key.get("rsaTS"));
    }

    /** Adds the fields of a confirm view that is paid from the balance only: no coupon, no card channel. */
    private static JSONObject balanceOnly(JSONObject payer, JSONObject reply) throws JSONException {
        reply.put("availableBalance", GatewayServer.money(payer, "availableBalance"));
        reply.put("supportedByCoupon", "false");
        reply.put("couponAmount", "0.00");
        reply.put("channelState", "0");
        return reply.put("katongList", "[]");
    }

    static void checkPayPassword(GatewayServer g, GatewayServer.Client client, JSONObject account, JSONObject request)
            throws GatewayServer.Failure {
        if (!g.decrypt(client, request.optString("payPassword")).equals(account.optString("payPassword"))) {
            throw new GatewayServer.Failure(REFUSED, "The payment password is wrong.");
        }
    }

    /** The account with this logon id or mobile number, or null. */
    private static JSONObject find(GatewayServer g, String name) {
        for (JSONObject account : g.accounts.values()) {
            if (name.trim().equalsIgnoreCase(account.optString("logonId")) || name.trim().equals(account.optString("mobileNo"))) {
                return account;
            }
        }
        return null;
    }

    /** Another person's account to pay or to ask. */
    private static JSONObject payee(GatewayServer g, JSONObject payer, String name) throws GatewayServer.Failure {
        JSONObject payee = find(g, name);
        if (payee == null) {
            throw new GatewayServer.Failure(REFUSED, "There is no account " + name.trim() + ".");
        }
        if (payee == payer) {
            throw new GatewayServer.Failure(REFUSED, "You cannot pay yourself.");
        }
        return payee;
    }

    /** A transfer amount: above 0, at most 2000.00, two decimals at most. */
    private static BigDecimal transferAmount(String text) throws GatewayServer.Failure {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(TRANSFER_LIMIT) > 0) {
            throw new GatewayServer.Failure(REFUSED, "Enter an amount above 0 and at most 2000 yuan.");
        }
        return amount;
    }

    /** The account's contact with this logon id, or null. */
    private static JSONObject contact(JSONObject account, String logonId) {
        JSONArray contacts = account.optJSONArray("contacts");
        for (int i = 0; contacts != null && i < contacts.length(); i++) {
            if (logonId.equalsIgnoreCase(contacts.optJSONObject(i).optString("account"))) {
                return contacts.optJSONObject(i);
            }
        }
        return null;
    }

    private static void addContact(JSONObject account, String group, String logonId, String name) throws JSONException {
        if (contact(account, logonId) != null) {
            return;
        }
        JSONArray contacts = account.optJSONArray("contacts");
        if (contacts == null) {
            account.put("contacts", contacts = new JSONArray());
        }
        contacts.put(new JSONObject().put("name", name).put("account", logonId)
                .put("group", group.isEmpty() ? DEFAULT_GROUP : group));
    }

    /**
     * A new trade waiting for the payer to pay, on the payer's side (buyer "0") and, when the seller has an
     * account here, on the seller's side (buyer "1").
     */
    private static JSONObject trade(GatewayServer g, JSONObject payer, String sellerLogonId, String sellerName,
            String goodsName, BigDecimal amount, String bizType) throws JSONException {
        String tradeNo;
        do {
            tradeNo = GatewayServer.now().replaceAll("\\D", "").substring(0, 8) + String.format("%05d", g.random.nextInt(100000));
        } while (tradeOf(g, tradeNo) != null);
        JSONObject trade = new JSONObject().put("tradeNO", tradeNo).put("goodsName", goodsName)
                .put("tradeMoney", amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元")
                .put("sellerName", sellerName).put("SellerLoginId", sellerLogonId).put("tradeTime", GatewayServer.now())
                .put("tradeStatus", "WAIT_BUYER_PAY").put("tradeStatusMemo", "Waiting for payment").put("bizType", bizType);
        JSONObject seller = g.accounts.get(sellerLogonId);
        if (seller != null) {
            seller.getJSONArray("trades").put(new JSONObject(trade.toString()).put("buyer", "1"));
        }
        JSONObject own = new JSONObject(trade.toString()).put("buyer", "0");
        payer.getJSONArray("trades").put(own);
        return own;
    }

    /** The account's trade with this number on this side (buyer "0" the buyer, "1" the seller), or null. */
    static JSONObject trade(JSONObject account, String tradeNo, String buyer) {
        JSONArray trades = account.optJSONArray("trades");
        for (int i = 0; trades != null && i < trades.length(); i++) {
            JSONObject trade = trades.optJSONObject(i);
            if (tradeNo.equals(trade.optString("tradeNO")) && buyer.equals(trade.optString("buyer"))) {
                return trade;
            }
        }
        return null;
    }

    /** Any copy of the trade, or null. */
    private static JSONObject tradeOf(GatewayServer g, String tradeNo) {
        for (JSONObject account : g.accounts.values()) {
            JSONArray trades = account.optJSONArray("trades");
            for (int i = 0; trades != null && i < trades.length(); i++) {
                if (tradeNo.equals(trades.optJSONObject(i).optString("tradeNO"))) {
                    return trades.optJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The account's own trade as its buyer. */
    private static JSONObject ownTrade(GatewayServer g, JSONObject account, String tradeNo) throws GatewayServer.Failure {
        JSONObject trade = trade(account, tradeNo, "0");
        if (trade == null) {
            throw new GatewayServer.Failure(REFUSED, "There is no trade " + tradeNo + ".");
        }
        return trade;
    }

    /** What the mobile number can be topped up with; the number must be a mobile number. */
    private static JSONObject mobileTopUp(GatewayServer g, String mobile) throws GatewayServer.Failure {
        if (!mobile.matches("1\\d{10}")) {
            throw new GatewayServer.Failure(REFUSED, mobile + " is not a mobile number.");
        }
        return g.config.optJSONObject("mobileTopUp");
    }

    /** The cities (in order) and their companies for a kind of bill. */
    private static JSONObject pucCities(GatewayServer g, String chargeType) throws GatewayServer.Failure {
        JSONObject cities = g.config.optJSONObject("puc").optJSONObject(chargeType);
        if (cities == null || cities.length() == 0) {
            throw new GatewayServer.Failure(REFUSED, "Bills of the kind \"" + chargeType + "\" cannot be paid here.");
        }
        return cities;
    }

    /** A bill is paid once the trade made for it finished. */
    private static boolean paid(GatewayServer g, JSONObject bill) {
        JSONObject trade = bill.has("tradeNO") ? tradeOf(g, bill.optString("tradeNO")) : null;
        return trade != null && "TRADE_FINISHED".equals(trade.optString("tradeStatus"));
    }

    /** {company, bill} of an unpaid bill. */
    private static JSONObject[] unpaidBill(GatewayServer g, String billId) throws Exception {
        JSONObject puc = g.config.optJSONObject("puc");
        for (java.util.Iterator<String> types = puc.keys(); types.hasNext();) {
            JSONObject cities = puc.optJSONObject(types.next());
            for (java.util.Iterator<String> names = cities == null ? null : cities.keys(); names != null && names.hasNext();) {
                JSONArray companies = cities.getJSONArray(names.next());
                for (int i = 0; i < companies.length(); i++) {
                    JSONArray bills = companies.getJSONObject(i).getJSONArray("bills");
                    for (int k = 0; k < bills.length(); k++) {
                        if (bills.getJSONObject(k).getString("billId").equals(billId)) {
                            if (paid(g, bills.getJSONObject(k))) {
                                throw new GatewayServer.Failure(REFUSED, "This bill is already paid.");
                            }
                            return new JSONObject[] { companies.getJSONObject(i), bills.getJSONObject(k) };
                        }
                    }
                }
            }
        }
        throw new GatewayServer.Failure(REFUSED, "There is no bill " + billId + ".");
    }

    // ---- settlement (also called by the secure-pay stand-in) ----

    /**
     * Pays the order that the secure-pay app got (trade_no, extern_token, biz_type, ...) as the account
     * that extern_token was issued to: null when paid, else why not. trade pays the account's own trade,
     * peer_pay someone else's trade; confirm_goods confirms the receipt of a paid goods trade; deposit
     * tops up the balance by the amount that the user typed in the secure-pay app.
     */
    public static String settle(GatewayServer g, JSONObject order) throws JSONException {
        synchronized (g) {
            String logonId = g.externTokens.get(order.optString("extern_token"));
            JSONObject payer = logonId == null ? null : g.accounts.get(logonId);
            if (payer == null) {
                return "Please log in to pay.";
            }
            String tradeNo = order.optString("trade_no");
            String bizType = order.optString("biz_type");
            if ("deposit".equals(bizType)) {
                // a top-up has no trade: the user types the amount in the secure-pay app
                BigDecimal amount = amount(order.optString("amount"));
                if (amount.signum() <= 0) {
                    return "Enter the amount to top up.";
                }
                credit(payer, amount);
                return null;
            }
            // peer_pay pays the trade of the buyer who asked the payer: the payer's copy (buyer "2") names the buyer
            JSONObject asked = "peer_pay".equals(bizType) ? trade(payer, tradeNo, "2") : null;
            JSONObject buyer = asked != null ? g.accounts.get(asked.optString("peerPayAccount")) : "peer_pay".equals(bizType) ? null : payer;
            JSONObject trade = buyer == null ? null : trade(buyer, tradeNo, "0");
            if (trade == null) {
                return "There is no trade " + tradeNo + " to pay.";
            }
            if ("confirm_goods".equals(bizType)) {
                if (!"WAIT_BUYER_CONFIRM_GOODS".equals(trade.optString("tradeStatus"))) {
                    return "The trade " + tradeNo + " is not waiting for your confirmation.";
                }
                finish(g, trade, amount(trade.optString("tradeMoney")));
                return null;
            }
            if (!"trade".equals(bizType) && !"peer_pay".equals(bizType)) {
                return "This order cannot be paid here.";
            }
            String refused = pay(g, payer, trade);
            if (refused == null && asked != null) {
                String paid = "You paid for " + buyer.optString("userName");
                asked.put("tradeStatus", "PEERPAY_SUCCESS").put("tradeStatusMemo", paid)
                        .put("peerPayStatus", "PEERPAY_SUCCESS").put("peerPayStatusMemo", paid);
                trade.put("peerPayStatus", "PEERPAY_SUCCESS").put("peerPayStatusMemo", payer.optString("userName") + " paid for you");
            }
            return refused;
        }
    }

    /**
     * The payer pays a trade waiting for payment from the balance: a goods trade (bizType TRADE) then waits
     * for the seller to ship, any other finishes and pays the seller. Null when paid, else why not.
     */
    static String pay(GatewayServer g, JSONObject payer, JSONObject trade) throws JSONException {
        if (!"WAIT_BUYER_PAY".equals(trade.optString("tradeStatus"))) {
            return "The trade " + trade.optString("tradeNO") + " is not waiting for payment.";
        }
        BigDecimal amount = amount(trade.optString("tradeMoney"));
        BigDecimal balance = new BigDecimal(GatewayServer.money(payer, "availableBalance"));
        if (balance.compareTo(amount) < 0) {
            return "Your balance is not enough.";
        }
        credit(payer, amount.negate());
        if ("TRADE".equals(trade.optString("bizType"))) {
            setStatus(g, trade, "WAIT_SELLER_SEND_GOODS", "Paid, waiting for the seller to ship");
        } else {
            finish(g, trade, amount);
        }
        return null;
    }

    /** Ends the trade and pays the seller, if the seller has an account here. */
    private static void finish(GatewayServer g, JSONObject trade, BigDecimal amount) throws JSONException {
        setStatus(g, trade, "TRADE_FINISHED", "Finished");
        JSONObject seller = g.accounts.get(trade.optString("SellerLoginId"));
        if (seller != null) {
            credit(seller, amount);
        }
    }

    /** Changes the account's balance by the amount. */
    private static void credit(JSONObject account, BigDecimal amount) throws JSONException {
        BigDecimal balance = new BigDecimal(GatewayServer.money(account, "availableBalance"));
        account.put("availableBalance", balance.add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** Sets the status of every copy of the trade (the buyer's and the seller's). */
    private static void setStatus(GatewayServer g, JSONObject trade, String status, String memo) throws JSONException {
        for (JSONObject account : g.accounts.values()) {
            JSONArray trades = account.optJSONArray("trades");
            for (int i = 0; trades != null && i < trades.length(); i++) {
                if (trade.optString("tradeNO").equals(trades.getJSONObject(i).optString("tradeNO"))) {
                    trades.getJSONObject(i).put("tradeStatus", status).put("tradeStatusMemo", memo);
                }
            }
        }
    }

    /** The number in a money text such as "89.00元". */
    static BigDecimal amount(String money) {
        String digits = money.replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits);
    }
}
