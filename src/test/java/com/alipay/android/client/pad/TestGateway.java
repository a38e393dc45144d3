/*
 * Keeps one GatewayServer per Robolectric sandbox, reloads it from the data file whenever a new
 * test's application appears, and publishes its address in the system property gateway.url for the
 * app. Tests call start, directly or through logIn, before anything else. The other helpers drive
 * screens by running the main looper in short real-time slices until a condition holds, read
 * dialogs through Robolectric's shadows, and read the server's live account JSON. Replies is a
 * Handler that records copies of its messages for tests that call the gateway directly.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.client.pad.apad.MyAlipayActivity;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import gateway.GatewayServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the gateway stand-in for the tests, with the data file's state again for each test, and points the app at
 * it, as the setting gateway.url does; collects the replies that reach a Handler. Also the helpers that the tests
 * of several areas share: waiting on the main looper, screens, dialogs, and the stand-in's state.
 */
final class TestGateway {
	/**
	 * start replaces this for each new test, so read it after start rather than keeping an old
	 * reference.
	 */
	static GatewayServer server;
	/** The application of the test that started or reset the server: each test starts from the data file. */
	private static Object application;

	static synchronized String start() throws Exception {
		// Robolectric creates a new application for each test, so a changed instance means a new
		// test. The server is restarted on its old port so that the address already in gateway.url
		// still reaches it.
		if (server != null && application != AlipayApplication.instance) {
			// a new test: the same server address, with the state of the data file again
			int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
			server.stop();
			server = GatewayServer.start(port, new File("stubs/gateway/gateway-data.json"));
		}
		if (server == null) {
			// Port 0 lets the system choose a free port on the first start.
			server = GatewayServer.start(0, new File("stubs/gateway/gateway-data.json"));
		}
		// Recorded after the server exists, so the next call from the same test reuses the server
		// unchanged.
		application = AlipayApplication.instance;
		// set each time: test classes in another Robolectric sandbox have their own server, and the property is shared
		System.setProperty("gateway.url", server.url());
		AppConfig.useProductionServers();
		return server.url();
	}

	/**
	 * Logs in through the login screen, as a user does, and returns the intent that it starts (the home shell with
	 * the login result); fails if none comes within 10 s.
	 */
	static Intent logIn(String account, String password) throws Exception {
		// Ensures the server is up, so a test may begin with this call.
		start();
		return awaitNext(logIn(open(AlipayGphoneLogin.class, new Intent(Intent.ACTION_MAIN)), account, password));
	}

	/** Types the account and password on the login screen and presses its login button. */
	static AlipayGphoneLogin logIn(AlipayGphoneLogin login, String account, String password) {
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
		login.loginButton.performClick();
		return login;
	}

	/** Runs the main looper for the given time, as the device would while the user waits. */
	static void pump(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// A do-while, so even 0 ms sleeps once and idles once. Each 10 ms sleep lets background
		// threads such as network replies progress before idle runs what they posted to the main
		// looper.
		do {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds, as the user waits; fails after 10 s. */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		waitFor(10000, what, condition);
	}

	/** Runs the main looper until the condition holds; fails after the given time. */
	static void waitFor(long millis, String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is tested before any pumping, so a condition that already holds returns at
		// once. The deadline is checked only after a false result, and an exception from the
		// condition ends the wait.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			pump(20);
		}
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent awaitNext(Activity activity) throws Exception {
		// A one-element array lets the lambda hand back the intent. getNextStartedActivity removes
		// the intent it returns, so a second awaitNext on the same activity waits for another
		// start.
		Intent[] next = new Intent[1];
		waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the screen with this intent (set to that screen's class), as Android would. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass rewrites the caller's intent in place. setup() takes the activity through
		// create, start and resume to a visible window.
		return Robolectric.buildActivity(screen, intent.setClass(AlipayApplication.instance, screen)).setup().get();
	}

	/** The "my account" tab as the home shell (started with this intent) starts it, with the login result. */
	static MyAlipayActivity myAlipay(Intent shell) {
		// Only the loginResult extra is carried over; it is null if the shell intent lacks it.
		return open(MyAlipayActivity.class, new Intent().putExtra("loginResult", shell.getStringExtra("loginResult")));
	}

	static String text(Activity activity, int id) {
		// Throws ClassCastException if the view with this id is not a TextView, and
		// NullPointerException if no view has the id.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The dialog's message; null without a dialog. */
	static String message(AlertDialog dialog) {
		// String.valueOf turns a dialog without a message into the text "null".
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static String title(AlertDialog dialog) {
		// Unlike message, this throws on a null dialog.
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** Waits for an alert dialog (not a progress dialog) other than before to show, and returns it. */
	static AlertDialog newAlert(AlertDialog before) throws Exception {
		waitFor("an alert", () -> {
			AlertDialog d = latestAlert();
			// ProgressDialog extends AlertDialog, so it must be excluded by type. before is
			// compared by identity, so the same dialog shown again does not count.
			return d != null && d != before && d.isShowing() && !(d instanceof ProgressDialog);
		});
		return latestAlert();
	}

	/** Clicks and waits for the alert (not a progress dialog) that the click brings. */
	static AlertDialog alertAfter(View view) throws Exception {
		// Read before the click, so a dialog already on screen is not mistaken for the click's
		// answer.
		AlertDialog before = latestAlert();
		view.performClick();
		return newAlert(before);
	}

	/** Waits for an alert dialog that shows and returns it; forgets it, so the next wait needs a new one. */
	static AlertDialog awaitDialog() throws Exception {
		AlertDialog dialog = newAlert(null);
		// Clears Robolectric's latest dialog, so a following newAlert(null) cannot return this one
		// again.
		ShadowAlertDialog.reset();
		return dialog;
	}

	/** Waits for a new alert dialog and returns its message. */
	static String awaitAlert() throws Exception {
		return message(awaitDialog());
	}

	/** Presses the dialog's OK button, and lets the main looper run its listener. */
	static void press(AlertDialog dialog) throws InterruptedException {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's listener may post work to the main looper; 50 ms of pumping lets that work
		// run before the caller checks the result.
		pump(50);
	}

	/** The account's JSON at the stand-in: its live state. */
	static JSONObject account(String logonId) {
		// This is the server's own object, so changes made through it change what the app is
		// served. It is null for an unknown logon id.
		return server.accounts.get(logonId);
	}

	/** The account's available balance at the stand-in. */
	static BigDecimal balance(String logonId) {
		// A missing availableBalance gives "" and then a NumberFormatException.
		return new BigDecimal(account(logonId).optString("availableBalance"));
	}

	/** The account's trade with this number at the stand-in. */
	static JSONObject trade(String logonId, String tradeNo) throws Exception {
		JSONArray trades = account(logonId).getJSONArray("trades");
		for (int i = 0; i < trades.length(); i++) {
			// Returns the first trade with this number, on whichever side the account is.
			if (tradeNo.equals(trades.getJSONObject(i).getString("tradeNO"))) {
				return trades.getJSONObject(i);
			}
		}
		throw new AssertionError("no trade " + tradeNo);
	}

	/**
	 * The account's trades at the stand-in, newest first; given statuses, only the trades in them that it did not
	 * sell (as the stand-in lists them for such a query).
	 */
	static List<JSONObject> trades(String logonId, String... statuses) throws Exception {
		JSONArray all = account(logonId).getJSONArray("trades");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject trade = all.getJSONObject(i);
			// buyer: 0 bought, 1 sold, 2 paid for another
			if (statuses.length == 0 || !"1".equals(trade.optString("buyer"))
					&& Arrays.asList(statuses).contains(trade.getString("tradeStatus"))) {
				found.add(trade);
			}
		}
		// Sorts descending by string comparison of tradeTime, which matches time order only while
		// all values share one fixed-width format. Trades without a time compare as "" and sort
		// last.
		found.sort((a, b) -> b.optString("tradeTime").compareTo(a.optString("tradeTime")));
		return found;
	}

	/** The number of the account's unread messages at the stand-in. */
	static int unread(String logonId) throws Exception {
		JSONArray messages = account(logonId).getJSONArray("messages");
		int count = 0;
		for (int i = 0; i < messages.length(); i++) {
			// optBoolean gives false for a missing read flag, so such a message counts as unread.
			count += messages.getJSONObject(i).optBoolean("read") ? 0 : 1;
		}
		return count;
	}

	/** The operations that the stand-in received since it had received the given number. */
	static List<String> sentSince(int count) {
		// count is a size of received taken earlier: with 3 then and 5 now, this gives the last
		// two. subList returns a view of the server's list, not a copy.
		return server.received.subList(count, server.received.size());
	}

	static byte[] readUrl(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** A Handler on the main looper that keeps every message it receives. */
	static final class Replies extends Handler {
		final List<Message> messages = new ArrayList<Message>();

		Replies() {
			// Bound to the main looper, so messages are handled only while the looper is run, for
			// example by waitFor.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message once handleMessage returns, so a copy is kept instead
			// of the message itself.
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** Runs the main looper until the count-th message arrived; fails after 10 s. */
		Message await(int count) throws Exception {
			waitFor("a reply from the gateway", () -> messages.size() >= count);
			// count is 1-based: await(2) waits for the second reply and returns it.
			return messages.get(count - 1);
		}
	}
}
