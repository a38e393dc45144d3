// Stand-in for the gateway operations of the login shell and the home page, registered into GatewayServer:
// logout, update (of the program, or of another product in the data file's "products" such as the
// secure-pay app, with the new version's package served over GET at the product's downloadPath) and
// addProposal (feedback), answered from the client's session and the logged-in account's state. The home
// page's other operations (queryBalance, getMsgCount, viewMsgList, queryTradeLists) are in AccountOps and
// RecordOps.
package gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginOps {
    private LoginOps() {
    }

    static void register(GatewayServer g) {
        // Drops the session of this client: later requests get 202 until it logs in again.
        g.ops.put("logout", (request, client) -> {
            String was = client.logonId;
            client.logonId = null;
            client.loginToken = null;
            return GatewayServer.reply(GatewayServer.OK, was == null ? "You were not logged in." : "Logged out.");
        });

        // Offers the product's current version when the client's productVersion is older or empty (not
        // installed); the app offers the download when the reply carries a downloadURL.
        g.ops.put("update", (request, client) -> {
            JSONObject product = g.product(request.optString("productID"));
            String version = request.optString("productVersion");
            String current = product.optString("currentProductVersion", version);
            if (!version.isEmpty() && GatewayServer.compareVersions(version, current) >= 0) {
                return GatewayServer.reply(GatewayServer.OK, "Version " + version + " is the latest version.");
            }
            JSONObject reply = GatewayServer.reply(GatewayServer.OK,
                    "Version " + current + " is available. Download it now?");
            reply.put("downloadURL", g.link(product.optString("downloadPath")));
            return reply;
        });

        // Keeps the feedback with the account that sent it.
        g.ops.put("addProposal", (request, client) -> {
            JSONObject account = g.account(client);
            String suggestion = request.optString("suggestion").trim();
            if (suggestion.isEmpty()) {
                throw new GatewayServer.Failure(GatewayServer.BAD_REQUEST, "Please write your feedback.");
            }
            JSONArray proposals = account.optJSONArray("proposals");
            if (proposals == null) {
                proposals = new JSONArray();
                account.put("proposals", proposals);
            }
            proposals.put(new JSONObject().put("proposalType", request.optString("proposalType"))
                    .put("suggestion", suggestion).put("productID", request.optString("productID"))
                    .put("productVersion", request.optString("productVersion")).put("time", GatewayServer.now()));
            return GatewayServer.reply(GatewayServer.OK, "Thank you for your feedback.");
        });
    }

    /** The package that a product's downloadPath serves: a zip (as an APK is) that names its current version. */
    static byte[] apk(JSONObject product) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(0L); // the same bytes on every download
            zip.putNextEntry(entry);
            zip.write(product.optString("currentProductVersion").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
