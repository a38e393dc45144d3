// Stand-in for the secure-pay app, another program bound by the action com.alipay.android.app.IAlixPay,
// for tests and local runs.
// Its service's binder implements com.alipay.android.app.IAlixPay as the app's SecurePayClient,
// RemotePayTask and RemotePayCallback use it: registerCallback opens the session, pay pays the order,
// unregisterCallback closes it. The order is the one the trade launcher (StreamUtil.startTrade) builds:
//     trade_no="..."&extern_token="..."&biz_type="..."&biz_sub_type="..."&app_name="..."
// The answer has the form that PayResultParser reads: resultStatus={...};memo={...};result={...}.
// It is "not paid" (6001, the user left the payment) unless a test's own call setPaid(true) says the
// user pays. Then it settles the trade at the gateway stand-in (gateway.PaymentOps.settle: balances
// and trade states change) and answers 9000 with the order and success="true" in result, or 4000
// with the gateway's reason. It never calls the callback's sendResultMessage. A top-up order (biz_type
// deposit) carries no amount: the user types it in the secure-pay app, here what a test sets in topUpAmount.
//
// Under Robolectric a test installs it with
//     SecurePayService.install(TestGateway.server);
// which registers this service for the action with the shadow package manager (so the app finds the
// secure-pay app installed) and makes the app's bindService for the action reach its binder.
// install() also sets it back to "not paid", with no top-up amount, and clears `orders` (the orders received, in turn).
package securepay;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gateway.GatewayServer;
import gateway.PaymentOps;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public final class SecurePayService extends Service {
    public static final String ACTION = "com.alipay.android.app.IAlixPay";
    /** The package that the stand-in app is installed under. */
    public static final String PACKAGE = "com.example.securepay";

    /** The orders received, in turn. */
    public static final List<String> orders = new CopyOnWriteArrayList<>();

    private static volatile boolean paid;
    private static volatile GatewayServer gateway;
    /** The amount that the user types in the secure-pay app for the next top-ups (biz_type deposit). */
    public static volatile String topUpAmount;

    /** Whether the user pays the next orders (true) or leaves the payment (false, the default). */
    public static void setPaid(boolean pay) {
        paid = pay;
    }

    /** Installs the stand-in under Robolectric, paying at this gateway; "not paid" until setPaid(true). */
    public static void install(GatewayServer server) {
        gateway = server;
        paid = false;
        topUpAmount = null;
        orders.clear();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(PACKAGE, SecurePayService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(ACTION));
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        IBinder binder = Robolectric.setupService(SecurePayService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
    }

    private final IAlixPay.Stub binder = new IAlixPay.Stub() {
        private IRemoteServiceCallback callback;

        public void registerCallback(IRemoteServiceCallback session) {
            callback = session;
        }

        public String pay(String orderInfo) {
            orders.add(orderInfo);
            if (callback == null) {
                return result(4000, "The payment session was not opened.", "");
            }
            if (!paid) {
                return result(6001, "The payment was cancelled.", "");
            }
            if ("barcode_paycheck".equals(orderInfo)) {
                // barcode pay's check of the secure-pay app (AlipayBarcodeDisplay): no order, it passes
                return result(9000, "", orderInfo);
            }
            try {
                JSONObject order = new JSONObject();
                for (String field : orderInfo.split("&")) {
                    int eq = field.indexOf('=');
                    if (eq > 0) {
                        order.put(field.substring(0, eq), field.substring(eq + 1).replace("\"", ""));
                    }
                }
                order.put("amount", topUpAmount);
                String refused = gateway == null ? "The payment server cannot be reached." : PaymentOps.settle(gateway, order);
                return refused == null ? result(9000, "", orderInfo + "&success=\"true\"") : result(4000, refused, "");
            } catch (Exception e) {
                return result(4000, "The order could not be read: " + e.getMessage(), "");
            }
        }

        public void unregisterCallback(IRemoteServiceCallback session) {
            if (callback == session) {
                callback = null;
            }
        }
    };

    private static String result(int status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
