// Stand-in for the payment gateway server, for tests and local runs.
// It listens on 127.0.0.1, keeps accounts (balances, trades, messages, contacts, cards) in memory,
// loaded from a small data file, and answers the JSON posts of the app
// ({"operationType": ..., "clientID": ..., ...} -> {"resultStatus": ..., "memo": ..., ...})
// from the request and that state. Each operationType is one method in the ops map.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GatewayServer {
    /** resultStatus values. The app treats 100 as success; 202 makes its ResponseChecker ask for a new login. */
    public static final int OK = 100;
    public static final int BAD_REQUEST = 400;
    public static final int LOGIN_FAILED = 401;
    public static final int KEY_MISMATCH = 403;
    public static final int UNKNOWN_OPERATION = 404;
    public static final int SERVER_ERROR = 500;

    public static final String DEFAULT_DATA_FILE = "stubs/gateway/gateway-data.json";

    /** queryTradeType names -> tradeStatus values (several separated by |). */
    private static final Map<String, String> TRADE_TYPES =
            Map.of("waitPay", "WAIT_BUYER_PAY", "confirmGoods", "WAIT_BUYER_CONFIRM_GOODS",
                    "processing", "WAIT_BUYER_PAY|WAIT_SELLER_SEND_GOODS|WAIT_BUYER_CONFIRM_GOODS|PEERPAY_INIT",
                    "tradeSuc", "TRADE_FINISHED|TRADE_SUCCESS|PEERPAY_SUCCESS", "tradeFail", "TRADE_CLOSED|PEERPAY_FAIL");

    /** 3x5 pixel digits for check-code images, rows top to bottom, 3 bits each. */
    private static final int[] DIGITS = {
        0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
        0b111100111001111, 0b111100111101111, 0b111001001001001, 0b111101111101111, 0b111101111001111,
    };

    /** What the server keeps per client: keyed by clientID, or by the session cookie when there is none. */
    static final class Client {
        String rsaTS;
        String logonId;
        String loginToken;
        int failures;
        String checkCode;
        JSONObject activation;
        String barcodePayToken;
    }

    interface Op {
        JSONObject run(JSONObject request, Client client) throws Exception;
    }

    /** A failed request: resultStatus and memo. */
    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String memo) {
            super(memo);
            this.status = status;
        }
    }

    final Map<String, Op> ops = new HashMap<>();
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, Client> clients = new HashMap<>();
    /** Session cookie -> the clientID last sent with it, for the requests that send no clientID. */
    private final Map<String, String> cookieClients = new HashMap<>();
    /** The operationType of every request received, in order (tests read it to see what was sent). */
    public final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<String, String> checkCodes = new HashMap<>();
    /** GET pages by path (such as a bank's page): query string -> HTML. */
    final Map<String, java.util.function.Function<String, String>> pages = new HashMap<>();
    /** extern_token of each login -> logonId; the secure-pay stand-in pays as that account. */
    final Map<String, String> externTokens = new HashMap<>();
    /** The client that logged in last; the web pages (WebOps) are served for its account. */
    Client lastLogin;
    final SecureRandom random = new SecureRandom();
    public final JSONObject config;
    private final KeyPair keyPair;
    private final HttpServer http;
    private long lastTs;

    private GatewayServer(int port, File dataFile) throws IOException, GeneralSecurityException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONObject server = data.optJSONObject("server");
        config = server != null ? server : new JSONObject();
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getString("logonId"), account);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();

        ops.put("getRSAPKey", this::getRSAPKey);
        ops.put("padLogin", this::padLogin);
        ops.put("reportActive", this::reportActive);
        // each area's operations (stubs/gateway/*Ops.java) register here
        RecordOps.register(this);
        AccountOps.register(this);
        WebOps.register(this);
        BarcodeOps.register(this);
        PaymentOps.register(this);
        MoneyOps.register(this);
        LoginOps.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GatewayServer start(int port, File dataFile) throws IOException {
        try {
            return new GatewayServer(port, dataFile);
        } catch (GeneralSecurityException | JSONException e) {
            throw new IOException("cannot start the gateway stand-in from " + dataFile, e);
        }
    }

    public static GatewayServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA_FILE));
    }

    /** Base URL, such as http://127.0.0.1:PORT; the app appends /mobile.htm or /mtk.htm. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last reportActive fields of a client (with "reports", the number received), or null. */
    public synchronized JSONObject activation(String clientID) {
        Client client = clients.get(clientID);
        return client == null ? null : client.activation;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        System.out.println(start(port, data).url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                java.util.function.Function<String, String> page = pages.get(exchange.getRequestURI().getPath());
                if (page != null) {
                    String html;
                    synchronized (this) {
                        html = page.apply(exchange.getRequestURI().getQuery());
                    }
                    send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                serveImage(exchange);
                return;
            }
            String cookie = null;
            for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String part : header.split(";")) {
                    if (part.trim().startsWith("GWSESSION=")) {
                        cookie = part.trim().substring("GWSESSION=".length());
                    }
                }
            }
            if (cookie == null) {
                cookie = token(8);
                exchange.getResponseHeaders().add("Set-Cookie", "GWSESSION=" + cookie + "; Path=/");
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject reply = call(body, cookie);
            send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject call(String body, String cookie) {
        JSONObject request;
        try {
            request = new JSONObject(body);
        } catch (JSONException e) {
            return reply(BAD_REQUEST, "The request is not a JSON object.");
        }
        String type = request.optString("operationType");
        received.add(type);
        Op op = ops.get(type);
        if (op == null) {
            return reply(UNKNOWN_OPERATION, "Unknown operation \"" + type + "\".");
        }
        String clientID = request.optString("clientID");
        if (!clientID.isEmpty()) {
            cookieClients.put(cookie, clientID);
        }
        String key = clientID.isEmpty() ? cookieClients.getOrDefault(cookie, "cookie:" + cookie) : clientID;
        Client client = clients.computeIfAbsent(key, k -> new Client());
        try {
            return op.run(request, client);
        } catch (Failure f) {
            return reply(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return reply(SERVER_ERROR, "Server error: " + e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    /** Check-code images (/checkCode.png?id=...), account head images (an account's headImg path) and the products' packages (downloadPath). */
    private void serveImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JSONObject products = config.optJSONObject("products");
        for (String id : products == null ? Set.<String>of() : products.keySet()) {
            if (path.equals(products.optJSONObject(id).optString("downloadPath"))) {
                send(exchange, 200, "application/vnd.android.package-archive", LoginOps.apk(products.optJSONObject(id)));
                return;
            }
        }
        if (path.equals(config.optString("downloadPath"))) {
            send(exchange, 200, "application/vnd.android.package-archive", LoginOps.apk(config));
            return;
        }
        BufferedImage image;
        synchronized (this) {
            String code = query != null && query.startsWith("id=") ? checkCodes.get(query.substring(3)) : null;
            if (path.equals("/checkCode.png") && code != null) {
                image = digits(code);
            } else if (accounts.values().stream().anyMatch(a -> !path.equals("/") && path.equals(a.optString("headImg")))) {
                image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        image.setRGB(x, y, path.hashCode() & 0xFFFFFF);
                    }
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    static BufferedImage digits(String code) {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / scale - 1, row = y / scale - 1, glyph = col / 4, gx = col % 4;
                boolean ink = col >= 0 && row >= 0 && row < 5 && glyph < code.length() && gx < 3
                        && (DIGITS[code.charAt(glyph) - '0'] >> (14 - row * 3 - gx) & 1) == 1;
                image.setRGB(x, y, ink ? 0x202020 : 0xFFFFFF);
            }
        }
        return image;
    }

    // ---- operations ----

    private JSONObject getRSAPKey(JSONObject request, Client client) throws JSONException {
        lastTs = Math.max(lastTs + 1, System.currentTimeMillis());
        client.rsaTS = String.valueOf(lastTs);
        JSONObject reply = reply(OK, "");
        reply.put("rsaPK", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        reply.put("rsaTS", client.rsaTS);
        return reply;
    }

    private JSONObject padLogin(JSONObject request, Client client) throws Exception {
        boolean taobao = "taobao".equals(request.optString("loginType"));
        if (client.checkCode != null
                && !request.optString(taobao ? "checkCode" : "loginCheckCode").trim().equalsIgnoreCase(client.checkCode)) {
            return loginFailure(client, taobao, "The check code is wrong.");
        }
        String name = request.optString("loginAccount").trim();
        String password = decrypt(client, request.optString("loginPassword"));
        JSONObject account = null;
        for (JSONObject a : accounts.values()) {
            if (taobao ? name.equals(a.optString("taobaoId"))
                    : name.equalsIgnoreCase(a.optString("logonId")) || name.equals(a.optString("mobileNo"))) {
                account = a;
            }
        }
        if (account == null) {
            return loginFailure(client, taobao, "There is no account \"" + name + "\".");
        }
        if (!password.equals(account.optString("password"))) {
            return loginFailure(client, taobao, "The password is wrong.");
        }
        client.failures = 0;
        client.checkCode = null;
        client.logonId = account.getString("logonId");
        lastLogin = client;
        client.loginToken = token(16);

        String version = request.optString("productVersion");
        String current = config.optString("currentProductVersion", version);
        String newVersion = compareVersions(version, config.optString("minProductVersion")) < 0 ? "2"
                : compareVersions(version, current) < 0 ? "1" : "0";
        JSONObject reply = reply(OK, newVersion.equals("0") ? "" : "Version " + current + " is available. Download it now?");
        reply.put("userName", account.optString("userName"));
        reply.put("logonId", client.logonId);
        reply.put("mobileNo", account.optString("mobileNo"));
        reply.put("loginToken", client.loginToken);
        client.barcodePayToken = token(16);
        reply.put("barcodePayToken", client.barcodePayToken);
        reply.put("qrcodePrefix", link(config.optString("qrcodePath")));
        String externToken = token(16);
        externTokens.put(externToken, client.logonId);
        reply.put("extern_token", externToken);
        reply.put("extraData", extraData(account, request.optString("extraParam")));
        reply.put("loginServerTime", now());
        reply.put("showModule", new JSONObject().put("xshsh", account.optString("xshsh", "N")));
        reply.put("existNewVersion", newVersion);
        reply.put("currentProductVersion", current);
        reply.put("downloadURL", link(config.optString("downloadPath")));
        reply.put("userHeadImgPath", link(account.optString("headImg")));
        // the home screen drops the last two characters of this text
        reply.put("availableBalance", money(account, "availableBalance") + " 元");
        JSONArray katong = account.optJSONArray("katongList");
        reply.put("katongList", katong != null ? katong : new JSONArray());
        reply.put("msgCount", unreadMessages(account));
        return reply;
    }

    /** A failed login; from the configured number of failures on, it asks for a check code. */
    private JSONObject loginFailure(Client client, boolean taobao, String memo) throws JSONException {
        client.failures++;
        JSONObject reply = reply(LOGIN_FAILED, memo);
        if (client.failures >= config.optInt("checkCodeAfterFailures", 3)) {
            String id = token(6);
            client.checkCode = String.format("%04d", random.nextInt(10000));
            checkCodes.put(id, client.checkCode);
            String url = url() + "/checkCode.png?id=" + id;
            if (taobao) {
                reply.put("checkCodeId", id);
                reply.put("checkCodeUrl", url);
            } else {
                reply.put("loginCheckCodeUrl", url);
            }
        }
        return reply;
    }

    private JSONObject reportActive(JSONObject request, Client client) throws JSONException {
        JSONObject seen = new JSONObject();
        for (String key : new String[] { "productVersion", "productID", "accessPoint", "userAgent",
                "screenWidth", "screenHigh", "channels", "sessionId" }) {
            seen.put(key, request.opt(key));
        }
        seen.put("reports", client.activation == null ? 1 : client.activation.optInt("reports") + 1);
        seen.put("time", now());
        client.activation = seen;
        return reply(OK, "Activation recorded.");
    }

    // ---- helpers for the operations ----

    /** The account that this client logged in to; a request without a login gets 202, which asks the app to log in. */
    JSONObject account(Client client) throws Failure {
        JSONObject account = client.logonId == null ? null : accounts.get(client.logonId);
        if (account == null) {
            throw new Failure(202, "Please log in again.");
        }
        return account;
    }

    static JSONObject reply(int status, String memo) {
        try {
            return new JSONObject().put("resultStatus", status).put("memo", memo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A secret the app sent as Base64(RSA(secret + rsaTS)) under the key issued to this client. */
    String decrypt(Client client, String sent) throws Failure {
        if (client.rsaTS == null) {
            throw new Failure(KEY_MISMATCH, "No key was issued to this client. Please try again.");
        }
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Failure(KEY_MISMATCH, "The password could not be decrypted. Please try again.");
        }
        if (!plain.endsWith(client.rsaTS)) {
            throw new Failure(KEY_MISMATCH, "The password was encrypted with an old key. Please try again.");
        }
        return plain.substring(0, plain.length() - client.rsaTS.length());
    }

    /** The reply to the request that padLogin embeds in extraParam (a queryTradeLists), as text. */
    private String extraData(JSONObject account, String extraParam) throws JSONException {
        JSONObject embedded;
        try {
            embedded = new JSONObject(extraParam);
        } catch (JSONException e) {
            return "";
        }
        return "queryTradeLists".equals(embedded.optString("operationType")) ? tradePage(account, embedded).toString() : "";
    }

    /** One page of the account's trades, newest first, filtered by queryTradeType, userRole and startDateTime. */
    JSONObject tradePage(JSONObject account, JSONObject query) throws JSONException {
        Set<String> statuses = new HashSet<>();
        for (String type : query.optString("queryTradeType").split("\\|")) {
            if (!type.isEmpty() && !type.equals("all")) {
                statuses.addAll(List.of(TRADE_TYPES.getOrDefault(type, type).split("\\|")));
            }
        }
        String role = query.optString("userRole");
        String since = query.optString("startDateTime");
        List<JSONObject> found = new ArrayList<>();
        JSONArray trades = account.optJSONArray("trades");
        for (int i = 0; trades != null && i < trades.length(); i++) {
            JSONObject trade = trades.getJSONObject(i);
            boolean bought = !"1".equals(trade.optString("buyer")); // 0 the buyer, 1 the seller, 2 a peer payer
            if ((statuses.isEmpty() || statuses.contains(trade.optString("tradeStatus")))
                    && (role.isEmpty() || role.contains(bought ? "buyer" : "seller"))
                    && trade.optString("tradeTime").compareTo(since) >= 0) {
                found.add(trade);
            }
        }
        found.sort((a, b) -> b.optString("tradeTime").compareTo(a.optString("tradeTime")));
        int size = Math.max(1, query.optInt("pageCount", 10));
        int page = Math.max(1, query.optInt("nextPage", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.put(found.get(i));
        }
        JSONObject reply = reply(OK, "");
        reply.put("page", String.valueOf(page));
        reply.put("pageCount", String.valueOf(Math.max(1, (found.size() + size - 1) / size)));
        reply.put("totalCount", String.valueOf(found.size()));
        reply.put("tradeTableList", list);
        return reply;
    }

    static int unreadMessages(JSONObject account) {
        JSONArray messages = account.optJSONArray("messages");
        int count = 0;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            if (!messages.optJSONObject(i).optBoolean("read")) {
                count++;
            }
        }
        return count;
    }

    /** An amount field of an account as text with two decimals, such as "1250.50". */
    static String money(JSONObject account, String field) {
        return new BigDecimal(account.optString(field, "0")).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Compares dotted versions such as 1.0.10 and 1.0.9; an empty one equals any other. */
    static int compareVersions(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return 0;
        }
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The data file's entry of a product in "products" (such as the secure-pay app); the program's own is the server's. */
    JSONObject product(String productID) {
        JSONObject products = config.optJSONObject("products");
        JSONObject product = products == null ? null : products.optJSONObject(productID);
        return product != null ? product : config;
    }

    /** A path of the data file as a URL on this server; empty stays empty, full URLs stay as they are. */
    String link(String path) {
        return path.startsWith("/") ? url() + path : path;
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
