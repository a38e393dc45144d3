// Stand-in for the payment gateway's "money in and out" operations, registered into GatewayServer:
// deposits (quick-pay "KT" card, prepaid phone card, online banking with its bank page, e-draft),
// the KT cards (list, apply, activate), withdrawal to a bank card, and gathering (one payer, or a
// group split). Everything is answered from the logged-in account's state in the data file:
// balances go up and down, cards change state, and pay passwords are decrypted and checked.
package gateway;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static gateway.PaymentOps.checkPayPassword;
import static gateway.PaymentOps.withKey;

final class MoneyOps {
    /** resultStatus of a wrong pay password or a refused amount, card or draft. */
    static final int REFUSED = 410;

    private MoneyOps() {
    }

    static void register(GatewayServer g) {
        // the group gathering that preAABatchGathring checked, per client, until aaBatchGathring sends it
        Map<GatewayServer.Client, JSONObject> batches = new HashMap<>();
        // online-banking orders by id, until the bank page pays them
        Map<String, JSONObject> ebankOrders = new HashMap<>();

        // ---- deposits ----

        g.ops.put("prektDeposit", (request, client) -> {
            JSONObject account = g.account(client);
            JSONArray list = new JSONArray();
            for (JSONObject card : ktCards(account, "ACTIVATION")) {
                list.put(new JSONObject().put("ktBankId", card.optString("bankId"))
                        .put("ktBankName", card.optString("bankName")).put("ktShortCode", card.optString("shortCode")));
            }
            JSONObject reply = list.length() == 0
                    ? GatewayServer.reply(REFUSED, "You have no activated quick-pay card. Apply for one first.")
                    : withKey(g, request, client, GatewayServer.reply(GatewayServer.OK, ""));
            reply.put("currentBalance", GatewayServer.money(account, "availableBalance"));
            reply.put("ktDepositList", list);
            return reply;
        });

        g.ops.put("ktDeposit", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject card = null;
            for (JSONObject c : ktCards(account, "ACTIVATION")) {
                if (c.optString("bankId").equals(request.optString("ktBankId"))
                        && c.optString("shortCode").equals(request.optString("ktShortCode"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw new GatewayServer.Failure(REFUSED, "This quick-pay card is not activated.");
            }
            BigDecimal amount = amount(request.optString("depositAmount"));
            checkPayPassword(g, client, account, request);
            credit(account, amount);
            return GatewayServer.reply(GatewayServer.OK, yuan(amount) + " yuan was moved from your "
                    + card.optString("bankName") + " quick-pay card to your balance.");
        });

        g.ops.put("getSupportedChargeCard", (request, client) -> offer(g, client, "supportedAmount", "chargeCardAmounts"));

        g.ops.put("easyownDeposit", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject card = find(g.config.optJSONArray("prepaidCards"), "cardNo", request.optString("cardNo"));
            if (card == null || !card.optString("cardPass").equals(request.optString("cardPass"))) {
                throw new GatewayServer.Failure(REFUSED, "The card number or the card password is wrong.");
            }
            if (card.optBoolean("used")) {
                throw new GatewayServer.Failure(REFUSED, "This card has already been used.");
            }
            if (!card.optString("amount").equals(request.optString("cardAmount"))) {
                throw new GatewayServer.Failure(REFUSED, "This card is worth " + card.optString("amount") + " yuan.");
            }
            BigDecimal value = new BigDecimal(card.optString("amount"));
            BigDecimal fee = value.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.HALF_UP);
            card.put("used", true);
            credit(account, value.subtract(fee));
            return GatewayServer.reply(GatewayServer.OK, yuan(value.subtract(fee))
                    + " yuan was added to your balance (fee " + yuan(fee) + " yuan).");
        });

        g.ops.put("getSupportedBank", (request, client) -> offer(g, client, "supportedBankList", "ebanks"));

        g.ops.put("ebankDeposit", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject bank = find(g.config.optJSONArray("ebanks"), "bankId", request.optString("bankId"));
            if (bank == null) {
                throw new GatewayServer.Failure(REFUSED, "This bank is not supported.");
            }
            BigDecimal amount = amount(request.optString("depositAmount"));
            String id = g.token(8);
            ebankOrders.put(id, new JSONObject().put("logonId", account.getString("logonId"))
                    .put("bankName", bank.optString("bankName")).put("amount", yuan(amount))
                    .put("operatorType", request.optString("operatorType")));
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            reply.put("bankUrl", g.url() + "/ebank?id=" + id);
            return reply;
        });

        // The bank's page of an online-banking order; /ebank?id=...&pay=1 pays it into the balance.
        g.pages.put("/ebank", query -> {
            Map<String, String> q = new HashMap<>();
            for (String part : query == null ? new String[0] : query.split("&")) {
                int eq = part.indexOf('=');
                q.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : part.substring(eq + 1));
            }
            JSONObject order = ebankOrders.get(q.get("id"));
            if (order == null) {
                return "<html><body><p>There is no such payment order.</p></body></html>";
            }
            String head = "<html><body><h1>" + order.optString("bankName") + "</h1>";
            if (order.optBoolean("paid")) {
                return head + "<p>" + order.optString("amount") + " yuan has been paid into your balance.</p></body></html>";
            }
            if ("1".equals(q.get("pay"))) {
                try {
                    credit(g.accounts.get(order.optString("logonId")), new BigDecimal(order.optString("amount")));
                    order.put("paid", true);
                } catch (JSONException | GatewayServer.Failure e) {
                    throw new IllegalStateException(e);
                }
                return head + "<p>" + order.optString("amount") + " yuan has been paid into your balance.</p></body></html>";
            }
            return head + "<p>Pay " + order.optString("amount") + " yuan into the balance of " + order.optString("logonId")
                    + ".</p><p><a href=\"/ebank?id=" + q.get("id") + "&pay=1\">Pay</a></p></body></html>";
        });

        g.ops.put("draftDeposit", (request, client) -> {
            JSONObject account = g.account(client);
            String password = g.decrypt(client, request.optString("draftPassword"));
            JSONObject draft = find(g.config.optJSONArray("drafts"), "draftNO", request.optString("draftNO").trim());
            if (draft == null || !draft.optString("password").equals(password)) {
                throw new GatewayServer.Failure(REFUSED, "The draft number or the draft password is wrong.");
            }
            if (draft.optBoolean("used")) {
                throw new GatewayServer.Failure(REFUSED, "This draft has already been paid in.");
            }
            draft.put("used", true);
            credit(account, new BigDecimal(draft.optString("amount")));
            JSONObject reply = GatewayServer.reply(GatewayServer.OK,
                    "The draft of " + draft.optString("amount") + " yuan was paid into your balance.");
            reply.put("currentBalance", GatewayServer.money(account, "availableBalance"));
            return reply;
        });

        // ---- KT cards: every KT bank, with this account's card state at it (NEW when it has none) ----

        g.ops.put("preRequestKT2", (request, client) -> {
            JSONObject account = g.account(client);
            JSONArray list = new JSONArray();
            JSONArray banks = g.config.optJSONArray("ktBanks");
            for (int i = 0; banks != null && i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                JSONObject card = find(account.optJSONArray("ktCards"), "bankId", bank.optString("bankId"));
                list.put(new JSONObject().put("bankId", bank.optString("bankId")).put("bankName", bank.optString("bankName"))
                        .put("status", card == null ? "NEW" : card.optString("status")));
            }
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            reply.put("hasAuthed", String.valueOf(account.optBoolean("hasAuthed")));
            reply.put("realName", account.optString("realName"));
            reply.put("idCardNO", account.optString("idCardNO"));
            reply.put("list", list);
            return reply;
        });

        g.ops.put("requestKT", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject bank = find(g.config.optJSONArray("ktBanks"), "bankId", request.optString("bankId"));
            if (bank == null) {
                throw new GatewayServer.Failure(REFUSED, "This bank does not issue quick-pay cards.");
            }
            if (find(account.optJSONArray("ktCards"), "bankId", bank.optString("bankId")) != null) {
                throw new GatewayServer.Failure(REFUSED, "You have already applied at " + bank.optString("bankName") + ".");
            }
            String realName = request.optString("realName").trim();
            String idCardNO = request.optString("idCardNO").trim();
            if (account.optBoolean("hasAuthed") ? !realName.equals(account.optString("realName"))
                    || !idCardNO.equalsIgnoreCase(account.optString("idCardNO"))
                    : realName.isEmpty() || !idCardNO.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new GatewayServer.Failure(REFUSED, "Enter your real name and your 15- or 18-character ID number.");
            }
            if (!account.optBoolean("hasAuthed")) {
                account.put("realName", realName);
                account.put("idCardNO", idCardNO);
            }
            if (account.optJSONArray("ktCards") == null) {
                account.put("ktCards", new JSONArray());
            }
            account.getJSONArray("ktCards").put(new JSONObject().put("bankId", bank.optString("bankId"))
                    .put("bankName", bank.optString("bankName")).put("status", "WAITSIGNUP"));
            return withKey(g, request, client, GatewayServer.reply(GatewayServer.OK, "Your application was sent to "
                    + bank.optString("bankName") + ". Sign it at the bank to receive your card."));
        });

        g.ops.put("bindingKT", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject card = null;
            for (JSONObject c : ktCards(account, "UNACTIVATION")) {
                if (c.optString("cardNo").equals(request.optString("bankCardNO").trim())) {
                    card = c;
                }
            }
            if (card == null) {
                throw new GatewayServer.Failure(REFUSED, "No card waiting for activation has this number.");
            }
            checkPayPassword(g, client, account, request);
            card.put("status", "ACTIVATION");
            String no = card.optString("cardNo");
            card.put("shortCode", no.substring(Math.max(0, no.length() - 4)));
            // the login's list of activated cards
            if (account.optJSONArray("katongList") == null) {
                account.put("katongList", new JSONArray());
            }
            account.getJSONArray("katongList").put(new JSONObject().put("activeMSG", "Activated").put("bankName", card.optString("bankName")));
            return GatewayServer.reply(GatewayServer.OK, "Your " + card.optString("bankName") + " quick-pay card is activated.");
        });

        // ---- withdrawal to a bank card of the account ----

        g.ops.put("preDrawMoney2", (request, client) -> {
            JSONObject account = g.account(client);
            JSONArray list = new JSONArray();
            JSONArray cards = account.optJSONArray("cards");
            for (int i = 0; cards != null && i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                boolean katong = "KATONG".equals(card.optString("cardType"));
                list.put(new JSONObject().put("bankId", card.optString("cardNo")).put("bankName", card.optString("bankName"))
                        .put("type", katong ? "katong" : card.optString("cardType").toLowerCase())
                        .put("desc", katong ? "Arrives at once." : "Arrives in 1 to 2 working days.")
                        .put("cardWithdrawAmount", GatewayServer.money(card, "withdrawLimit")));
            }
            JSONObject reply = withKey(g, request, client, GatewayServer.reply(GatewayServer.OK, ""));
            reply.put("userName", account.optString("userName"));
            reply.put("availableAmount", GatewayServer.money(account, "availableBalance"));
            reply.put("onceAvailableAmount", yuan(onceLimit(g, account)));
            reply.put("withdrawCount", String.valueOf(withdrawCount(g, account)));
            reply.put("bankTableList", list);
            return reply;
        });

        g.ops.put("drawMoney", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject card = find(account.optJSONArray("cards"), "cardNo", request.optString("bankId"));
            if (card == null) {
                throw new GatewayServer.Failure(REFUSED, "Choose one of your bank cards.");
            }
            BigDecimal amount = amount(request.optString("amount"));
            checkPayPassword(g, client, account, request);
            if (amount.compareTo(onceLimit(g, account)) > 0) {
                throw new GatewayServer.Failure(REFUSED, "You can withdraw at most " + yuan(onceLimit(g, account)) + " yuan.");
            }
            if (amount.compareTo(new BigDecimal(GatewayServer.money(card, "withdrawLimit"))) > 0) {
                throw new GatewayServer.Failure(REFUSED, "You can withdraw at most "
                        + GatewayServer.money(card, "withdrawLimit") + " yuan to this card.");
            }
            if (withdrawCount(g, account) <= 0) {
                throw new GatewayServer.Failure(REFUSED, "You have no withdrawals left today.");
            }
            credit(account, amount.negate());
            account.put("withdrawCount", withdrawCount(g, account) - 1);
            String no = card.optString("cardNo");
            return GatewayServer.reply(GatewayServer.OK, yuan(amount) + " yuan goes to your " + card.optString("bankName")
                    + " card ending " + no.substring(Math.max(0, no.length() - 4)) + ".");
        });

        // ---- gathering: a request to pay is kept in the payer's and the payee's "gatherings" ----

        g.ops.put("gathering", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject payer = payer(g, account, request.optString("gatheringAccount"));
            BigDecimal amount = amount(request.optString("gatheringAmount"));
            if (amount.compareTo(new BigDecimal("2000")) > 0) {
                throw new GatewayServer.Failure(REFUSED, "One payer can be asked for at most 2000 yuan.");
            }
            gather(account, payer, amount, request.optString("gatheringMemo"));
            if ("true".equals(request.optString("isAddContact"))
                    && find(account.optJSONArray("contacts"), "account", payer.getString("logonId")) == null) {
                if (account.optJSONArray("contacts") == null) {
                    account.put("contacts", new JSONArray());
                }
                account.getJSONArray("contacts").put(new JSONObject().put("name", payer.optString("userName"))
                        .put("account", payer.getString("logonId")).put("mobileNo", payer.optString("mobileNo")));
            }
            return GatewayServer.reply(GatewayServer.OK, "A request to pay " + yuan(amount) + " yuan was sent to "
                    + payer.getString("logonId") + ".");
        });

        g.ops.put("preAABatchGathring", (request, client) -> {
            JSONObject account = g.account(client);
            JSONArray rows = request.optJSONArray("detailContent");
            JSONArray marks = new JSONArray();
            JSONArray details = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            StringBuilder wrong = new StringBuilder();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String name = row.optString("account").trim();
                JSONObject payer = find(g.accounts.values(), name);
                BigDecimal amount = parse(row.optString("amount"));
                boolean bad = payer == null || amount == null || amount.compareTo(new BigDecimal("2000")) > 0;
                marks.put(new JSONObject().put("tag", row.optString("tag")).put("flag", bad ? 1 : 0));
                if (bad) {
                    wrong.append(wrong.length() == 0 ? "" : ", ").append(name);
                } else {
                    total = total.add(amount);
                    details.put(new JSONObject().put("name", payer.optString("userName"))
                            .put("amount", yuan(amount)).put("account", payer.getString("logonId")));
                }
            }
            if (details.length() == 0 && wrong.length() == 0) {
                throw new GatewayServer.Failure(REFUSED, "Add at least one payer.");
            }
            if (wrong.length() > 0) {
                batches.remove(client);
                JSONObject reply = GatewayServer.reply(REFUSED, "Check these payers and amounts: " + wrong + ".");
                reply.put("detailContent", marks);
                return reply;
            }
            JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
            reply.put("reason", request.optString("reason"));
            reply.put("totalAmount", yuan(total));
            reply.put("detailContent", details);
            batches.put(client, reply);
            return reply;
        });

        g.ops.put("aaBatchGathring", (request, client) -> {
            JSONObject account = g.account(client);
            JSONObject batch = batches.remove(client);
            if (batch == null) {
                throw new GatewayServer.Failure(REFUSED, "There is no group gathering to send. Please start again.");
            }
            JSONArray details = batch.getJSONArray("detailContent");
            int sent = 0;
            for (int i = 0; i < details.length(); i++) {
                JSONObject row = details.getJSONObject(i);
                JSONObject payer = g.accounts.get(row.getString("account"));
                // the payee's own share in an equal split is not asked for
                if (payer != account) {
                    gather(account, payer, new BigDecimal(row.getString("amount")), batch.optString("reason"));
                    sent++;
                }
            }
            return GatewayServer.reply(GatewayServer.OK, "Requests to pay were sent to " + sent + " people.");
        });
    }

    // ---- helpers (withKey and checkPayPassword are PaymentOps') ----

    /** The reply of a deposit form: the balance, and what the server offers from its list configKey, as name. */
    private static JSONObject offer(GatewayServer g, GatewayServer.Client client, String name, String configKey)
            throws Exception {
        JSONObject account = g.account(client);
        JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
        reply.put("balance", GatewayServer.money(account, "availableBalance"));
        return reply.put(name, g.config.optJSONArray(configKey));
    }

    /** An amount as text with two decimals, such as "30.00". */
    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal parse(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal amount(String text) throws GatewayServer.Failure {
        BigDecimal amount = parse(text);
        if (amount == null) {
            throw new GatewayServer.Failure(REFUSED, "Enter an amount above 0 with at most two decimals.");
        }
        return amount;
    }

    /** Changes availableBalance by the amount; a withdrawal (negative) must be covered. */
    private static void credit(JSONObject account, BigDecimal amount) throws GatewayServer.Failure {
        BigDecimal balance = new BigDecimal(GatewayServer.money(account, "availableBalance")).add(amount);
        if (balance.signum() < 0) {
            throw new GatewayServer.Failure(REFUSED, "Your balance is not enough.");
        }
        try {
            account.put("availableBalance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The most that one withdrawal may take: the balance, capped by the server's withdrawOnceLimit. */
    private static BigDecimal onceLimit(GatewayServer g, JSONObject account) {
        BigDecimal balance = new BigDecimal(GatewayServer.money(account, "availableBalance"));
        return balance.min(new BigDecimal(g.config.optString("withdrawOnceLimit", "50000.00")));
    }

    /** The withdrawals left to the account today; an account without the field has the server's withdrawalsPerDay. */
    private static int withdrawCount(GatewayServer g, JSONObject account) {
        return account.optInt("withdrawCount", g.config.optInt("withdrawalsPerDay", 3));
    }

    private static java.util.List<JSONObject> ktCards(JSONObject account, String status) {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray cards = account.optJSONArray("ktCards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            if (status.equals(cards.optJSONObject(i).optString("status"))) {
                found.add(cards.optJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (value.equals(list.optJSONObject(i).optString(key))) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    /** The account with this logonId or mobile number. */
    private static JSONObject find(Iterable<JSONObject> accounts, String name) {
        for (JSONObject a : accounts) {
            if (name.equalsIgnoreCase(a.optString("logonId")) || name.equals(a.optString("mobileNo"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject payer(GatewayServer g, JSONObject payee, String name) throws GatewayServer.Failure {
        JSONObject payer = find(g.accounts.values(), name.trim());
        if (payer == null) {
            throw new GatewayServer.Failure(REFUSED, "There is no account \"" + name.trim() + "\".");
        }
        if (payer == payee) {
            throw new GatewayServer.Failure(REFUSED, "You cannot ask yourself to pay.");
        }
        return payer;
    }

    private static void gather(JSONObject payee, JSONObject payer, BigDecimal amount, String memo) throws JSONException {
        JSONObject gathering = new JSONObject().put("payee", payee.getString("logonId")).put("payer", payer.getString("logonId"))
                .put("amount", yuan(amount)).put("memo", memo).put("status", "WAIT_PAY")
                .put("time", GatewayServer.now());
        for (JSONObject a : new JSONObject[] { payee, payer }) {
            if (a.optJSONArray("gatherings") == null) {
                a.put("gatherings", new JSONArray());
            }
            a.getJSONArray("gatherings").put(gathering);
        }
    }
}
