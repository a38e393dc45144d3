/*
 * Drives barcode pay end to end under Robolectric: a login opens the barcode screen, which shows
 * the account's key as a QR code; the push link service connects to a local push server and binds
 * that key there; and a payment made at the gateway comes back over the link as a pushed deal. The
 * push server and its gateway are static and survive across test instances; they are replaced only
 * when TestGateway hands out a new gateway object. Per test, startStandIns runs first, tests that
 * need the link call startPushLink, and stopPushLink destroys the service and restores the
 * screen's static flag.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.math.BigDecimal;
import java.time.Duration;

import gateway.BarcodeOps;
import gateway.GatewayServer;
import pushlink.PushServer;
import securepay.SecurePayService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Barcode pay (AlipayBarcodeDisplay, reached from the login with the intent data "AlipayBarcodeDisplay"), its
 * guide, and the push link (AlipayPushLinkService) to the push server stand-in, with the gateway and secure-pay
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {
	/**
	 * Static because JUnit builds a new instance for each test method; it lives as long as
	 * pushGateway stays the current gateway.
	 */
	static PushServer push;
	/** The gateway stand-in that the push server watches; each test has its own (TestGateway). */
	static GatewayServer pushGateway;
	/**
	 * Stays null in tests that never call startPushLink, so stopPushLink then has nothing to
	 * destroy.
	 */
	private ServiceController<AlipayPushLinkService> pushLink;

	@Before
	public void startStandIns() throws Exception {
		TestGateway.start();
		// The class lock keeps push and pushGateway changing together, as one pair.
		synchronized (BarcodeTest.class) {
			// An identity comparison: the server is rebuilt only when TestGateway.server is a
			// different object.
			if (pushGateway != TestGateway.server) {
				if (push != null) {
					// The old server watched the old gateway, so it is stopped before its
					// replacement starts.
					push.stop();
				}
				push = PushServer.start(0, TestGateway.server);
				pushGateway = TestGateway.server;
				// The service reads this property only once, in its static port initialiser, so it
				// matters only before that class loads; later tests rely on the field set just
				// below.
				System.setProperty("pushlink.port", String.valueOf(push.port()));
			}
		}
		// Secure pay checks against this test's gateway and passes by default; tests wanting a
		// refusal call setPaid(false) themselves.
		SecurePayService.install(TestGateway.server);
		SecurePayService.setPaid(true);
		// Set on every run because the push-server-down test overwrites the static field with a
		// closed port.
		AlipayPushLinkService.port = push.port();
	}

	/** Starts the push link service, which connects to the push server, and lets the app's bindService reach it. */
	void startPushLink() {
		// create() runs onCreate, which registers the connectivity receiver, starts the watchdog
		// thread that makes the connection, and schedules the 20 s heartbeat timer.
		pushLink = Robolectric.buildService(AlipayPushLinkService.class).create();
		Application app = RuntimeEnvironment.getApplication();
		// Hands the service's binder to the shadow application, so the screen's bindService to
		// this component receives it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlipayPushLinkService.class),
				pushLink.get().onBind(new Intent()));
	}

	@After
	public void stopPushLink() {
		if (pushLink != null) {
			// onDestroy cancels the timer, closes the socket and interrupts the watchdog, so no
			// link survives into the next test.
			pushLink.destroy();
		}
		// Restores the static flag that the poll test turns off.
		AlipayBarcodeDisplay.usePushLink = true;
	}

	/** Logs in from the login screen opened with the data "AlipayBarcodeDisplay" and opens the screen it starts. */
	static AlipayBarcodeDisplay logInToBarcode(String account, String password) throws Exception {
		// This intent data tells the login which screen to start once the account is logged in.
		Intent intent = new Intent(Intent.ACTION_MAIN).setData(Uri.parse("AlipayBarcodeDisplay"));
		Intent next = awaitNext(logIn(open(AlipayGphoneLogin.class, intent), account, password));
		assertEquals(AlipayBarcodeDisplay.class.getName(), next.getComponent().getClassName());
		return open(AlipayBarcodeDisplay.class, next);
	}

	static AlertDialog alert(int text) throws Exception {
		return alert(RuntimeEnvironment.getApplication().getString(text));
	}

	/** Waits for the alert with this text, and returns it. */
	static AlertDialog alert(String message) throws Exception {
		// The failure text is built when waitFor is called, so it names the alert showing before
		// the wait began.
		waitFor(15000, "the dialog \"" + message + "\"; latest: " + message(latestAlert()), () -> {
			AlertDialog d = latestAlert();
			return d != null && d.isShowing() && message.equals(message(d));
		});
		return latestAlert();
	}

	static String shownKey(AlipayBarcodeDisplay display) {
		return text(display, R.id.barcode_text);
	}

	/** Waits until the screen shows a QR code for a key other than oldKey, and returns the key. */
	static String waitForBarcode(AlipayBarcodeDisplay display, String oldKey) throws Exception {
		ImageView code = (ImageView) display.findViewById(R.id.qrcode_img);
		// Passing "" as oldKey accepts the first key; otherwise the key must change and the image
		// must already hold a bitmap.
		waitFor(15000, "a barcode", () -> shownKey(display).length() > 0 && !shownKey(display).equals(oldKey)
				&& code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap() != null);
		return shownKey(display);
	}

	static String decode(Bitmap bitmap) throws Exception {
		// Copies the ARGB pixels into a luminance source for zxing; QRCodeReader throws when no QR
		// code is found.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void loginOpensBarcodePayWhichShowsTheKeyAsQrCodeAndPaysAPushedDeal() throws Exception {
		startPushLink();
		AlipayBarcodeDisplay display = logInToBarcode("alice@example.com", "alice123");
		String key = waitForBarcode(display, "");
		assertEquals(key, account("alice@example.com").getString("barcodeKey"));
		Bitmap qr = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
		// The QR content is the configured prefix followed by the key, not the bare key.
		assertEquals(AppConfig.qrcodePrefix + key, decode(qr));
		assertEquals(View.VISIBLE, display.progressBar.getVisibility());
		assertEquals(display.getString(R.string.barcode_wait_scan), text(display, R.id.bar_code_prompt));
		// Waits first for the server to record the binding, then for the screen to learn the link
		// is up.
		waitFor(15000, "the push link to bind the key", () -> push.boundKeys().contains(key));
		waitFor(15000, "the screen to learn that the push link is up", () -> display.pushStatus == 1);

		// the heartbeat keeps the link: the server answers it
		int beats = push.heartbeats.get();
		// Runs the heartbeat task directly instead of waiting the 20 s timer period.
		new RefreshTimerTask(pushLink.get()).run();
		waitFor(15000, "a heartbeat at the push server", () -> push.heartbeats.get() > beats);

		// the cashier scans the code: the deal is pushed, checked at the gateway and paid through secure pay;
		// its long goods name makes it longer than one read of the link (1 KB), so it comes in two reads
		BigDecimal alice = balance("alice@example.com"), bob = balance("bob@example.com");
		// 16 ASCII characters times 80 gives 1280 body bytes, over one 1 KB read, so dispatchData
		// first sees a cut-short frame, returns the offset before it and waits for the rest.
		String goods = "Coffee and cake ".repeat(80);
		JSONObject deal = BarcodeOps.pay(TestGateway.server, key, "bob@example.com", goods, "12.5");
		AlertDialog paid = alert(R.string.PaySuccessful);
		// The amount "12.5" is displayed with two decimals as 12.50.
		assertEquals(display.getString(R.string.barcode_deal_notice) + ": " + goods + " 12.50元", text(display, R.id.bar_code_prompt));
		assertTrue(SecurePayService.orders.get(SecurePayService.orders.size() - 1)
				.contains("trade_no=\"" + deal.getString("tradeNO") + "\""));
		// The 12.50 leaves the payer and reaches the payee in the same payment.
		assertEquals(alice.subtract(new BigDecimal("12.50")), balance("alice@example.com"));
		assertEquals(bob.add(new BigDecimal("12.50")), balance("bob@example.com"));
		assertEquals("TRADE_FINISHED", trade("alice@example.com", deal.getString("tradeNO")).getString("tradeStatus"));

		// after the payment a new barcode replaces the used one
		press(paid);
		// The used key is passed so the wait ends only on a fresh key.
		String next = waitForBarcode(display, key);
		assertEquals(next, account("alice@example.com").getString("barcodeKey"));
	}

	@Test
	public void waitTimesOutAndTheRetryFetchesANewBarcode() throws Exception {
		startPushLink();
		AlipayBarcodeDisplay display = logInToBarcode("alice@example.com", "alice123");
		String key = waitForBarcode(display, "");
		// Five runs of the refresh task, one per minute of waiting, fill the progress bar and
		// raise the timeout alert.
		for (int minute = 0; minute < 5; minute++) {
			new BarcodeRefreshTask(display).run();
		}
		AlertDialog timeout = alert(R.string.barcode_wait_timeout);
		assertEquals(display.progressBar.getMax(), display.progressBar.getProgress());

		press(timeout);
		String next = waitForBarcode(display, key);
		assertEquals(next, account("alice@example.com").getString("barcodeKey"));
		// A new barcode starts its wait with an empty progress bar.
		assertEquals(0, display.progressBar.getProgress());
		waitFor(15000, "the push link to bind the new key", () -> push.boundKeys().contains(next));
	}

	@Test
	public void withoutThePushLinkThePollFindsTheNewDealAndPaysIt() throws Exception {
		// With the link off, the screen polls the gateway for trades instead of waiting for
		// pushes.
		AlipayBarcodeDisplay.usePushLink = false;
		AlipayBarcodeDisplay display = logInToBarcode("alice@example.com", "alice123");
		String key = waitForBarcode(display, "");
		// the first poll notes the newest unpaid trade; only a newer one is the scanned deal
		waitFor(15000, "a waiting poll", () -> display.handler.hasMessages(1033));
		JSONObject deal = BarcodeOps.pay(TestGateway.server, key, "bob@example.com", "Tea", "3");
		// Advances the main looper by 5 s so the scheduled poll runs and finds the deal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		alert(R.string.PaySuccessful);
		assertEquals("TRADE_FINISHED", trade("alice@example.com", deal.getString("tradeNO")).getString("tradeStatus"));
	}

	@Test
	public void aRefusedPaymentShowsTheErrorAndWaitsForTheScanAgain() throws Exception {
		startPushLink();
		AlipayBarcodeDisplay display = logInToBarcode("alice@example.com", "alice123");
		String key = waitForBarcode(display, "");
		waitFor(15000, "the push link to bind the key", () -> push.boundKeys().contains(key));
		// The refused payment leaves the trade waiting for the buyer, the balance unchanged and
		// the same key on screen.
		SecurePayService.setPaid(false);
		BigDecimal balance = balance("alice@example.com");
		JSONObject deal = BarcodeOps.pay(TestGateway.server, key, "bob@example.com", "Cake", "7");
		press(alert(R.string.barcode_deal_error));
		assertEquals(display.getString(R.string.barcode_wait_scan), text(display, R.id.bar_code_prompt));
		assertEquals(key, shownKey(display));
		assertEquals("WAIT_BUYER_PAY", trade("alice@example.com", deal.getString("tradeNO")).getString("tradeStatus"));
		assertEquals(balance, balance("alice@example.com"));
	}

	@Test
	public void withThePushServerDownTheScreenSaysThePaymentCannotBeChecked() throws Exception {
		// Binding port 0 and closing the socket yields a port with no listener, so the service's
		// connect fails, its connectState becomes -1 and it broadcasts the failure.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		AlipayPushLinkService.port = closed.getLocalPort();
		closed.close();
		startPushLink();
		AlipayBarcodeDisplay display = logInToBarcode("alice@example.com", "alice123");
		waitForBarcode(display, "");
		alert(R.string.BarcodePushStatusError);
		assertEquals(-1, display.pushStatus);
	}

	@Test
	public void barcodeIsIssuedOnlyToALoggedInAccountWithSecurePayAndBarcodePayOpenOffWap() throws Exception {
		// not logged in: the screen asks for the login
		AppConfig.loggedIn = false;
		// Counting orders first shows the logged-out screen sends nothing to secure pay.
		int orders = SecurePayService.orders.size();
		AlipayBarcodeDisplay display = Robolectric.buildActivity(AlipayBarcodeDisplay.class).setup().get();
		press(alert(R.string.barcode_user_login));
		assertEquals(AlipayLogin.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
		assertTrue(display.isFinishing());
		assertEquals(orders, SecurePayService.orders.size());

		// the secure-pay app does not pass the check: no barcode
		SecurePayService.setPaid(false);
		// optString gives "" when the account has no key, so the check also holds for an account
		// without one.
		String key = account("alice@example.com").optString("barcodeKey");
		display = logInToBarcode("alice@example.com", "alice123");
		alert(R.string.barcode_safepay_update);
		// The last order sent is the pay check, and the gateway's key stays unchanged.
		assertEquals("barcode_paycheck", SecurePayService.orders.get(SecurePayService.orders.size() - 1));
		assertEquals(key, account("alice@example.com").optString("barcodeKey"));
		assertEquals("", shownKey(display));

		// barcode pay is not open for the account: the gateway's answer to spAccountState
		SecurePayService.setPaid(true);
		display = logInToBarcode("13700000003", "carol789");
		alert("Barcode pay is not open for this account.");
		// An account without barcode pay never receives a key.
		assertFalse(account("13700000003").has("barcodeKey"));
		assertEquals("", shownKey(display));

		// on a WAP access point the push link cannot work: nothing is checked or sent
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The extra info marks a WAP access point, which makes the screen alert before sending any
		// order.
		shadowOf(wap).setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wap);
		orders = SecurePayService.orders.size();
		display = Robolectric.buildActivity(AlipayBarcodeDisplay.class).setup().get();
		alert(R.string.barcode_wap_unsupport);
		assertEquals(orders, SecurePayService.orders.size());
	}

	@Test
	public void guideButtonOpensTheGuideWhichLeadsBackToBarcodePay() throws Exception {
		AlipayBarcodeDisplay display = logInToBarcode("alice@example.com", "alice123");
		waitForBarcode(display, "");
		// The guide button finishes the barcode screen and clears its shown key.
		display.findViewById(R.id.ButtonUserGuide).performClick();
		Intent guideIntent = shadowOf(display).getNextStartedActivity();
		assertEquals(AlipayBarcodePayGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(display.isFinishing());
		assertEquals("", shownKey(display));

		AlipayBarcodePayGuideActivity guide = Robolectric.buildActivity(AlipayBarcodePayGuideActivity.class, guideIntent)
				.setup().get();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.gifPayGuideLayout).getVisibility());
		// Next swaps the first guide layout for the second; end starts barcode pay again and
		// finishes the guide.
		guide.findViewById(R.id.guide_next).performClick();
		assertEquals(View.GONE, guide.findViewById(R.id.gifPayGuideLayout).getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.gifWhereGuideLayout).getVisibility());
		guide.findViewById(R.id.guide_end).performClick();
		assertEquals(AlipayBarcodeDisplay.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
