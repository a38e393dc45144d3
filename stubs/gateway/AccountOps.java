// Stand-in for the gateway operations of the account and security screens, registered into GatewayServer:
// register (preRegister with its check-code image), login and payment password retrieval by SMS
// (preSendSMSCheckCode, sendSMSCheckCode, preReset*/reset*), modifyPassword, queryBalance of the account page,
// the safe-pay setting (queryPaySettings, modifyPaySettings), mobile phone binding (applyMobileBinding,
// bindMobileBinding), binding a Taobao login to an account (bandingLoginId) and the Q-user supplement
// (qUserInfoSupplement), and the user agreement page (GET /agreement.htm). Passwords are RSA-decrypted and
// checked against the account's state.
// The codes it "sends" stay in GatewayServer.checkCodes: an image code under "image:" + clientID, an SMS code
// under "sms:" + the mobile number it went to.
package gateway;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountOps {
    /** Wrong SMS codes allowed for one password reset; the next one ends it with status 115. */
    private static final int SMS_TRIES = 3;

    /** A password reset under way: whose, which password, the phone the SMS code went to, wrong codes so far. */
    private static final class Reset {
        String logonId;
        String type;
        String mobileNo;
        int failures;
    }

    private final GatewayServer g;
    /** resetKey -> reset; and per client the reset it checked last (resetLoginPassword carries no key). */
    private final Map<String, Reset> resets = new HashMap<>();
    private final Map<GatewayServer.Client, Reset> verified = new HashMap<>();
    /** Per client: the mobile number that applyMobileBinding sent a code to. */
    private final Map<GatewayServer.Client, String> bindings = new HashMap<>();

    private AccountOps(GatewayServer g) {
        this.g = g;
    }

    static void register(GatewayServer g) {
        AccountOps a = new AccountOps(g);
        g.ops.put("preRegister", a::preRegister);
        g.ops.put("register", a::register);
        g.ops.put("preSendSMSCheckCode", (request, client) -> a.imageCode(GatewayServer.reply(GatewayServer.OK, ""), request));
        g.ops.put("sendSMSCheckCode", a::sendSMSCheckCode);
        g.ops.put("preResetLoginPassword", (request, client) -> a.preReset(request, client, "login"));
        g.ops.put("preResetTradePassword", (request, client) -> a.preReset(request, client, "trade"));
        g.ops.put("resetLoginPassword", (request, client) -> a.reset(request, client, "login"));
        g.ops.put("resetTradePassword", (request, client) -> a.reset(request, client, "trade"));
        g.ops.put("modifyPassword", a::modifyPassword);
        g.ops.put("queryBalance", a::queryBalance);
        g.ops.put("queryPaySettings", a::queryPaySettings);
        g.ops.put("modifyPaySettings", a::modifyPaySettings);
        g.ops.put("applyMobileBinding", a::applyMobileBinding);
        g.ops.put("bindMobileBinding", a::bindMobileBinding);
        g.ops.put("bandingLoginId", a::bandingLoginId);
        g.ops.put("qUserInfoSupplement", a::qUserInfoSupplement);
        // the user agreement that the register screen shows
        g.pages.put("/agreement.htm", query -> "<html><body><p>"
                + g.config.optString("agreement").replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>");
    }

    // ---- register ----

    /** A new key for the passwords and a check-code image (Base64 PNG) of four digits. */
    private JSONObject preRegister(JSONObject request, GatewayServer.Client client) throws Exception {
        return imageCode(newKey(request, client), request);
    }

    private JSONObject register(JSONObject request, GatewayServer.Client client) throws Exception {
        String code = g.checkCodes.remove("image:" + request.optString("clientID"));
        if (code == null || !code.equalsIgnoreCase(request.optString("checkCode").trim())) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The verification code is wrong.");
        }
        String phone = request.optString("phoneNO").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "\"" + phone + "\" is not a mobile number.");
        }
        if (owner(phone) != null) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The mobile number " + phone + " is already registered.");
        }
        String password = g.decrypt(client, request.optString("loginPassword"));
        String payPassword = g.decrypt(client, request.optString("payPassword"));
        JSONObject account = new JSONObject();
        account.put("logonId", phone);
        account.put("password", password);
        account.put("payPassword", payPassword);
        account.put("userName", request.optString("realName").trim());
        account.put("mobileNo", phone);
        account.put("headImg", "");
        account.put("xshsh", "N");
        for (String field : new String[] { "availableBalance", "freezeBalance", "couponBalance" }) {
            account.put(field, "0.00");
        }
        for (String list : new String[] { "katongList", "messages", "trades", "contacts", "cards" }) {
            account.put(list, new JSONArray());
        }
        g.accounts.put(phone, account);
        return GatewayServer.reply(GatewayServer.OK, "Your account " + phone + " is registered. Log in with your mobile number.");
    }

    // ---- password retrieval ----

    /**
     * Sends an SMS code to the account's bound phone. The login password is asked for by account and image code,
     * the payment password by the logged-in account (no image code).
     */
    private JSONObject sendSMSCheckCode(JSONObject request, GatewayServer.Client client) throws Exception {
        String type = request.optString("passwordType");
        String name = request.optString("loginAccount").trim();
        JSONObject account;
        if ("trade".equals(type)) {
            account = g.account(client);
            if (!name.equalsIgnoreCase(account.getString("logonId"))) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "You can only reset your own payment password.");
            }
        } else if ("login".equals(type)) {
            String code = g.checkCodes.remove("image:" + request.optString("clientID"));
            if (code == null || !code.equalsIgnoreCase(request.optString("checkCode").trim())) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The verification code is wrong.");
            }
            account = g.accounts.get(name);
            if (account == null) {
                account = owner(name);
            }
            if (account == null) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "There is no account \"" + name + "\".");
            }
        } else {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Unknown password type \"" + type + "\".");
        }
        String mobile = account.optString("mobileNo");
        if (mobile.isEmpty()) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "No mobile phone is bound to this account.");
        }
        Reset reset = new Reset();
        reset.logonId = account.getString("logonId");
        reset.type = type;
        reset.mobileNo = mobile;
        String key = g.token(8);
        resets.put(key, reset);
        g.checkCodes.put("sms:" + mobile, String.format("%06d", g.random.nextInt(1000000)));
        JSONObject reply = GatewayServer.reply(GatewayServer.OK, "A verification code was sent to " + mask(mobile) + ".");
        reply.put("resetKey", key);
        reply.put("mobileNo", mobile);
        return reply;
    }

    /** Checks the SMS code of a reset; a new key for the new password. 118: the reset is unknown, 115: too many wrong codes. */
    private JSONObject preReset(JSONObject request, GatewayServer.Client client, String type) throws Exception {
        Reset reset = resets.get(request.optString("resetKey"));
        if (reset == null || !reset.type.equals(type)) {
            throw new GatewayServer.Failure(118, "The verification code has expired. Request a new one.");
        }
        if (!request.optString("checkCode").trim().equals(g.checkCodes.get("sms:" + reset.mobileNo))) {
            if (++reset.failures >= SMS_TRIES) {
                resets.remove(request.optString("resetKey"));
                g.checkCodes.remove("sms:" + reset.mobileNo);
                throw new GatewayServer.Failure(115, "The code was wrong too many times. Start again.");
            }
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The SMS verification code is wrong.");
        }
        resets.remove(request.optString("resetKey"));
        g.checkCodes.remove("sms:" + reset.mobileNo);
        verified.put(client, reset);
        return newKey(request, client);
    }

    private JSONObject reset(JSONObject request, GatewayServer.Client client, String type) throws Exception {
        Reset reset = verified.get(client);
        if (reset == null || !reset.type.equals(type)) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Check the SMS verification code first.");
        }
        String password = g.decrypt(client, request.optString("password"));
        if (password.length() < 6 || password.length() > 20) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The password must have 6 to 20 characters.");
        }
        verified.remove(client);
        g.accounts.get(reset.logonId).put("login".equals(type) ? "password" : "payPassword", password);
        return GatewayServer.reply(GatewayServer.OK, "login".equals(type) ? "Your login password is reset."
                : "Your payment password is reset.");
    }

    // ---- logged-in account ----

    /** A login password change also ends the session: the app asks the user to log in again. */
    private JSONObject modifyPassword(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        String type = request.optString("passwordType");
        String field = "login".equals(type) ? "password" : "trade".equals(type) ? "payPassword" : null;
        if (field == null) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Unknown password type \"" + type + "\".");
        }
        String newPassword = g.decrypt(client, request.optString("newPassword"));
        if (!g.decrypt(client, request.optString("oldPassword")).equals(account.optString(field))) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The current password is wrong.");
        }
        account.put(field, newPassword);
        if (field.equals("password")) {
            client.logonId = null;
            client.loginToken = null;
            return GatewayServer.reply(GatewayServer.OK, "Your login password is changed. Please log in again.");
        }
        return GatewayServer.reply(GatewayServer.OK, "Your payment password is changed.");
    }

    /** Balances as text (availableBalance with its unit, which the home page cuts off), and the bound phone. */
    private JSONObject queryBalance(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        JSONObject reply = GatewayServer.reply(GatewayServer.OK, "");
        reply.put("availableBalance", GatewayServer.money(account, "availableBalance") + "元");
        reply.put("currentBalance", GatewayServer.money(account, "availableBalance"));
        reply.put("couponBalance", GatewayServer.money(account, "couponBalance"));
        reply.put("freezeBalance", GatewayServer.money(account, "freezeBalance"));
        reply.put("pointBalance", String.valueOf(account.optInt("pointBalance")));
        reply.put("lastChangeTime", account.optString("lastChangeTime"));
        reply.put("bindingMobileNo", account.optString("mobileNo"));
        reply.put("canBindingMobile", account.optString("mobileNo").isEmpty() ? "Y" : "N");
        return reply;
    }

    /** payType 00: small payments need no password, 01: every payment asks for it. */
    private JSONObject queryPaySettings(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        JSONObject reply = newKey(request, client);
        reply.put("payType", account.optString("payType", "01"));
        reply.put("payQuota", quota());
        reply.put("payTypeMemo", "Payments up to " + quota() + " yuan need no payment password.");
        return reply;
    }

    private JSONObject modifyPaySettings(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        String type = request.optString("payType");
        if (!type.equals("00") && !type.equals("01")) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Unknown pay type \"" + type + "\".");
        }
        checkPayPassword(account, g.decrypt(client, request.optString("payPassword")));
        account.put("payType", type);
        return GatewayServer.reply(GatewayServer.OK, type.equals("00")
                ? "Payments up to " + quota() + " yuan now need no payment password."
                : "Every payment now asks for the payment password.");
    }

    /** Sends an SMS code to the number to bind. */
    private JSONObject applyMobileBinding(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        String mobile = request.optString("mobileNo").trim();
        if (!account.optString("mobileNo").isEmpty()) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "A mobile phone is already bound to this account.");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "\"" + mobile + "\" is not a mobile number.");
        }
        if (owner(mobile) != null) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The mobile number " + mobile + " is bound to another account.");
        }
        bindings.put(client, mobile);
        g.checkCodes.put("sms:" + mobile, String.format("%06d", g.random.nextInt(1000000)));
        return GatewayServer.reply(GatewayServer.OK, "A verification code was sent to " + mask(mobile) + ".");
    }

    /** The SMS code and the payment password (sent as it was typed) bind the number. */
    private JSONObject bindMobileBinding(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        String mobile = bindings.get(client);
        if (mobile == null || !request.optString("smsCheckCode").trim().equals(g.checkCodes.get("sms:" + mobile))) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The SMS verification code is wrong.");
        }
        checkPayPassword(account, request.optString("paymentPassword"));
        bindings.remove(client);
        g.checkCodes.remove("sms:" + mobile);
        account.put("mobileNo", mobile);
        return GatewayServer.reply(GatewayServer.OK, "The mobile phone " + mask(mobile) + " is bound to your account.");
    }

    /** Binds the Taobao login of this session to the account named and proved by its login password. */
    private JSONObject bandingLoginId(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject session = g.account(client);
        String taobaoId = session.optString("taobaoId");
        if (taobaoId.isEmpty()) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Log in with a Taobao account to bind it.");
        }
        String name = request.optString("loginAccount").trim();
        JSONObject account = g.accounts.get(name);
        if (account == null) {
            account = owner(name);
        }
        if (account == null || account == session
                || !g.decrypt(client, request.optString("loginPassword")).equals(account.optString("password"))) {
            throw new GatewayServer.Failure(GatewayServer.LOGIN_FAILED, "The account or its password is wrong.");
        }
        if (!account.optString("taobaoId").isEmpty()) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "This account is already bound to a Taobao login.");
        }
        account.put("taobaoId", taobaoId);
        session.remove("taobaoId");
        client.logonId = account.getString("logonId");
        return GatewayServer.reply(GatewayServer.OK, "Your Taobao login " + taobaoId + " is bound to " + client.logonId + ".");
    }

    /** A Q-user (an account without a real name) adds the real name and sets the payment password. */
    private JSONObject qUserInfoSupplement(JSONObject request, GatewayServer.Client client) throws Exception {
        JSONObject account = g.account(client);
        if (!account.getString("logonId").equals(request.optString("logonId"))) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "You can only complete your own account.");
        }
        if (!account.optString("userName").isEmpty()) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Your account information is already complete.");
        }
        String payPassword = g.decrypt(client, request.optString("payPassword"));
        account.put("userName", request.optString("userName").trim());
        account.put("payPassword", payPassword);
        return GatewayServer.reply(GatewayServer.OK, "Your information is saved.");
    }

    // ---- helpers ----

    /** A getRSAPKey reply: a new key and timestamp for this client. */
    private JSONObject newKey(JSONObject request, GatewayServer.Client client) throws Exception {
        return g.ops.get("getRSAPKey").run(request, client);
    }

    /** Adds checkCode, a PNG of a new four-digit code as Base64, kept for this client. */
    private JSONObject imageCode(JSONObject reply, JSONObject request) throws Exception {
        String code = String.format("%04d", g.random.nextInt(10000));
        g.checkCodes.put("image:" + request.optString("clientID"), code);
        BufferedImage image = GatewayServer.digits(code);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        reply.put("checkCode", Base64.getEncoder().encodeToString(out.toByteArray()));
        return reply;
    }

    private void checkPayPassword(JSONObject account, String payPassword) throws GatewayServer.Failure {
        if (!payPassword.equals(account.optString("payPassword"))) {
            throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "The payment password is wrong.");
        }
    }

    /** The account whose logon id or bound mobile is this, or null. */
    private JSONObject owner(String name) {
        for (JSONObject account : g.accounts.values()) {
            if (name.equalsIgnoreCase(account.optString("logonId")) || name.equals(account.optString("mobileNo"))) {
                return account;
            }
        }
        return null;
    }

    private String quota() {
        return g.config.optString("noPasswordQuota", "200.00");
    }

    private static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
