/*
 * Each test logs the sample user in through the login screen, opens the web screen that the login
 * leads to, and then drives it. follow offers a clicked link to the screen's
 * shouldOverrideUrlLoading, and render fetches and reports the page. The outcome is checked in
 * three places: the server's live account JSON (trade status, balance, authorisations), the orders
 * that SecurePayService recorded, and the URLs that the view was told to load.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.client.pad.webapp.AuthoActivity;
import com.alipay.android.client.pad.webapp.webActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gateway.GatewayServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import securepay.SecurePayService;

/**
 * The web screens against the gateway stand-in's pages: the lottery pages (WebViewActivity) with their trade_pay.do
 * links, and the partner's web app (webActivity) with its alipay://pay|login|auth links. The test plays the web
 * engine (Robolectric's WebView loads nothing): it fetches the page that the view loads and calls the screen's
 * WebViewClient as the engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
	/** The sample user of these tests, who buys lottery tickets; the partner is lottery@example.com. */
	private static final String GINA = "gina@example.com";

	@Before
	public void setUp() throws Exception {
		TestGateway.start();
		// This must follow start, which may have replaced the server for this test, so the payment
		// service is installed on the current instance.
		SecurePayService.install(TestGateway.server);
	}

	// ---- lottery pages ----

	@Test
	public void lotteryLinkPaysTheTradeAndTheReturnPageNoLongerListsIt() throws Exception {
		WebViewActivity lottery = openLottery(2);
		assertEquals(lottery.getString(R.string.ShuangSeQiu), text(lottery, R.id.AlipayTitleItemName));
		WebView view = lottery.webPanel.webView;
		// Fetches the URL the screen loaded during setup and runs the page callbacks, returning
		// the HTML.
		String page = render(view);
		assertEquals(base() + "/amusement.htm?type=ssq", shadowOf(view).getLastLoadedUrl());
		assertFalse(page.contains("2024052000013"));
		String link = link(page, "2024060100011");
		BigDecimal balance = balance(GINA);

		// Set before the click. The unpaid test leaves it unset, and there the trade stays
		// WAIT_BUYER_PAY.
		SecurePayService.setPaid(true);
		follow(view, link);
		// Both must hold: the link led to an order at SecurePayService, and the screen reloaded
		// the lottery page it came from.
		waitFor("the order and the reload", () -> !SecurePayService.orders.isEmpty() && base().concat("/amusement.htm?type=ssq").equals(shadowOf(view).getLastLoadedUrl()));
		assertTrue(SecurePayService.orders.get(0).contains("trade_no=\"2024060100011\""));
		assertEquals("WAIT_SELLER_SEND_GOODS", trade("2024060100011").getString("tradeStatus"));
		// Uses compareTo instead of equals, because BigDecimal.equals also compares scale, so 90.0
		// would not equal 90.00. The balance must drop by exactly 10.00.
		assertEquals(0, balance.subtract(new BigDecimal("10.00")).compareTo(balance(GINA)));
		assertFalse(render(view).contains("2024060100011"));
	}

	@Test
	public void unpaidLotteryTradeStaysOnTheReloadedPage() throws Exception {
		WebViewActivity lottery = openLottery(0);
		WebView view = lottery.webPanel.webView;
		String link = link(render(view), "2024060100012");

		follow(view, link);
		waitFor("the order and the reload", () -> !SecurePayService.orders.isEmpty() && base().concat("/amusement.htm?type=qb").equals(shadowOf(view).getLastLoadedUrl()));
		assertEquals("WAIT_BUYER_PAY", trade("2024060100012").getString("tradeStatus"));
		assertTrue(render(view).contains("2024060100012"));
	}

	@Test
	public void unknownTradeShowsTheServersMemoAndReloadsThePage() throws Exception {
		WebViewActivity lottery = openLottery(4);
		WebView view = lottery.webPanel.webView;
		render(view);
		// The server does not know this trade number; its memo is shown and the page still
		// reloads.
		follow(view, base() + "/trade_pay.do?alipay_trade_no=1999&return_url=x");
		waitFor("the memo and the reload", () -> latestAlert() != null
				&& base().concat("/amusement.htm?type=d3").equals(shadowOf(view).getLastLoadedUrl()));
		assertEquals("There is no trade 1999.", message(latestAlert()));
		// No order reaches the payment service for an unknown trade.
		assertTrue(SecurePayService.orders.isEmpty());
	}

	@Test
	public void pageWithoutASessionAsksToLogInAgain() throws Exception {
		// Started without the data file, so it holds no session for the app.
		GatewayServer fresh = GatewayServer.start(0);
		try {
			// The app is pointed at this server only for this test. The finally block points it
			// back before stopping the server, so later tests reach TestGateway.server again.
			System.setProperty("gateway.url", fresh.url());
			AppConfig.useProductionServers();
			Intent intent = new Intent(AlipayApplication.instance, WebViewActivity.class).putExtra("amusement_type", 3);
			WebViewActivity lottery = open(WebViewActivity.class, intent);
			// There is no wait: the alert is already up when render returns, shown from the
			// client's callbacks during the load.
			render(lottery.webPanel.webView);
			assertEquals(lottery.getString(R.string.PucPayReLogin), message(latestAlert()));
			press(latestAlert());
			assertEquals(AlipayGphoneLogin.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
			assertTrue(lottery.isFinishing());
		} finally {
			System.setProperty("gateway.url", TestGateway.server.url());
			AppConfig.useProductionServers();
			fresh.stop();
		}
	}

	// ---- the partner's web app ----

	@Test
	public void webAppPaysItsOrderAndLoadsTheSuccessUrl() throws Exception {
		webActivity app = openWebApp();
		String pay = href(render(view(app)), "alipay://pay");
		assertEquals("Lucky Lottery", text(app, R.id.AlipayTitleItemName));
		// The partner account's newest order, read after the page was rendered. Its token and
		// trade number identify the answer page and the trade.
		JSONObject order = lastOrder();
		BigDecimal balance = balance(GINA);

		SecurePayService.setPaid(true);
		// null means the screen's client took the link over instead of letting the view load it.
		assertNull(follow(view(app), pay));
		waitFor("the answer page", () -> shadowOf(view(app)).getLastLoadedUrl().contains("order="));
		assertEquals(base() + "/aoke.htm?order=" + order.getString("orderToken"), shadowOf(view(app)).getLastLoadedUrl());
		assertTrue(render(view(app)).contains("Lottery ticket, 2.00: paid."));
		assertEquals("WAIT_SELLER_SEND_GOODS", trade(order.getString("tradeNo")).getString("tradeStatus"));
		// As above, compareTo ignores scale; the price 2.00 comes off the sample user's balance.
		assertEquals(0, balance.subtract(new BigDecimal("2.00")).compareTo(balance(GINA)));
	}

	@Test
	public void unpaidWebAppOrderLoadsTheFailUrl() throws Exception {
		webActivity app = openWebApp();
		String pay = href(render(view(app)), "alipay://pay");
		JSONObject order = lastOrder();

		follow(view(app), pay);
		// Without setPaid, the answer goes to the fail URL, which adds failed=1 after the order
		// token.
		waitFor("the answer page", () -> shadowOf(view(app)).getLastLoadedUrl().contains("failed=1"));
		assertEquals(base() + "/aoke.htm?order=" + order.getString("orderToken") + "&failed=1",
				shadowOf(view(app)).getLastLoadedUrl());
		assertEquals("WAIT_BUYER_PAY", trade(order.getString("tradeNo")).getString("tradeStatus"));
		assertTrue(render(view(app)).contains("the payment did not go through"));
	}

	@Test
	public void authorisationAnswersGoToTheCallBackOrTheFailUrl() throws Exception {
		webActivity app = openWebApp();
		String auth = href(render(view(app)), "alipay://auth");
		// Declines first and then agrees on the same screen, so the second round proves that the
		// stored answer changes from "N" to "Y".
		for (boolean agree : new boolean[] { false, true }) {
			follow(view(app), auth);
			// Robolectric only records an activity started for a result, so the test opens
			// AuthoActivity itself from the recorded intent.
			Intent asked = shadowOf(app).getNextStartedActivityForResult().intent;
			assertEquals(AuthoActivity.class.getName(), asked.getComponent().getClassName());
			AuthoActivity autho = open(AuthoActivity.class, asked);
			autho.findViewById(agree ? R.id.ok_btn : R.id.cancel_btn).performClick();
			waitFor("the screen to close", autho::isFinishing);
			assertEquals(agree ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(autho).getResultCode());
			assertEquals(agree ? "Y" : "N", account(GINA)
					.getJSONObject("authorisations").getString("2088000000000001"));

			// Hands the result back to the web app as Android would on return; that makes it load
			// the call-back URL or the declined URL.
			shadowOf(app).receiveResult(asked, shadowOf(autho).getResultCode(), shadowOf(autho).getResultIntent());
			assertEquals(base() + (agree ? "/aoke.htm" : "/aoke.htm?declined=1"), shadowOf(view(app)).getLastLoadedUrl());
			assertTrue(render(view(app)).contains(agree ? "Gina has authorised this app." : "You declined the authorisation."));
		}
	}

	@Test
	public void refusedAuthorisationRequestKeepsTheScreenOpenWithTheMemo() throws Exception {
		webActivity app = openWebApp();
		follow(view(app), "alipay://auth?partner_id=2088999&call_back_url=" + base() + "/aoke.htm");
		AuthoActivity autho = Robolectric.buildActivity(AuthoActivity.class,
				shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
		autho.findViewById(R.id.ok_btn).performClick();
		waitFor("the answer", () -> !(latestAlert() instanceof ProgressDialog));
		assertEquals("There is no partner 2088999.", message(latestAlert()));
		// A refused request leaves the screen open, so the memo can be read.
		assertFalse(autho.isFinishing());
	}

	@Test
	public void loginLinkLogsInAndLoadsTheCallBackUrl() throws Exception {
		webActivity app = openWebApp();
		follow(view(app), href(render(view(app)), "alipay://login"));
		Intent asked = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(AlipayGphoneLogin.class.getName(), asked.getComponent().getClassName());

		// This login screen was started for a result, so after logging in it finishes with
		// RESULT_OK instead of starting another screen.
		AlipayGphoneLogin login = logIn(asked);
		waitFor("the login to close", login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		shadowOf(app).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(base() + "/aoke.htm", shadowOf(view(app)).getLastLoadedUrl());
		// The reloaded page greets the user by name, which shows that the web app now has the
		// session.
		assertTrue(render(view(app)).contains("<h1>Lucky Lottery</h1><p>Gina"));
	}

	// ---- helpers ----

	/** Logs in from the login screen started for the lottery page of this type, and starts the page it opens. */
	private static WebViewActivity openLottery(int type) throws Exception {
		// The amusement_type extra makes the login screen open WebViewActivity. As the tests' URL
		// checks show, type 2 loads type=ssq, 0 loads type=qb and 4 loads type=d3.
		Intent intent = new Intent(AlipayApplication.instance, AlipayGphoneLogin.class).putExtra("amusement_type", type);
		Intent next = awaitNext(logIn(intent));
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		return open(WebViewActivity.class, next);
	}

	/** Logs in from the login screen started as the service menu's lottery item does, and starts the web app. */
	private static webActivity openWebApp() throws Exception {
		// returnUrlKey names webActivity as the screen to open after login, and url gives it the
		// partner's start page.
		Intent intent = new Intent(AlipayApplication.instance, AlipayGphoneLogin.class)
				.putExtra(AppConfig.returnUrlKey, "webActivity").putExtra("url", AppConfig.getAokeUrl())
				.putExtra("name", "Lottery");
		Intent next = awaitNext(logIn(intent));
		assertEquals(webActivity.class.getName(), next.getComponent().getClassName());
		webActivity app = open(webActivity.class, next);
		// The web app asks the view to load its start URL during setup, before any render.
		assertEquals(base() + "/aoke.htm", shadowOf(view(app)).getLastLoadedUrl());
		return app;
	}

	/** Gina logs in on the login screen started with this intent. */
	private static AlipayGphoneLogin logIn(Intent intent) {
		return TestGateway.logIn(open(AlipayGphoneLogin.class, intent), GINA, "gina753");
	}

	/** The user clicks a link: the screen's client may take it over (null), else the engine loads it. */
	private static String follow(WebView view, String url) throws Exception {
		if (shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
			return null;
		}
		// Robolectric's loadUrl only records the URL; render then fetches it.
		view.loadUrl(url);
		return render(view);
	}

	/**
	 * The engine loads the view's last URL: it starts the page, fetches it (following a refresh), passes the title
	 * on and finishes it; returns the HTML, or null when the server has no such page.
	 */
	private static String render(WebView view) throws Exception {
		WebViewClient client = shadowOf(view).getWebViewClient();
		String url = shadowOf(view).getLastLoadedUrl();
		while (true) {
			// Each hop, including a refresh page, gets onPageStarted with its own URL.
			client.onPageStarted(view, url, null);
			HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
			// A non-200 answer returns without onPageFinished, so the screen sees a load that
			// never finishes.
			if (http.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = http.getInputStream()) {
				in.transferTo(body);
			}
			String html = body.toString(StandardCharsets.UTF_8.name());
			// Only an immediate refresh (delay 0) written with double quotes is followed. Its
			// target must be an absolute URL, because new URL is given no base.
			Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"").matcher(html);
			if (!refresh.find()) {
				Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
				// Only the first title is passed on, and only to a screen that set a
				// WebChromeClient.
				if (title.find() && shadowOf(view).getWebChromeClient() != null) {
					shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
				}
				client.onPageFinished(view, url);
				return html;
			}
			url = refresh.group(1);
		}
	}

	/** The href of the page's first link that starts with this text. */
	private static String href(String html, String start) {
		// Pattern.quote makes characters such as ?, . and | in start match literally. The captured
		// link runs up to the closing quote.
		Matcher m = Pattern.compile("href=\"(" + Pattern.quote(start) + "[^\"]*)\"").matcher(html);
		assertTrue("no link " + start, m.find());
		// HTML writes & inside attributes as &amp;, so the entities are turned back into plain &
		// to give the URL the view would receive.
		return m.group(1).replace("&amp;", "&");
	}

	/** The page's trade_pay.do link of this trade. */
	private static String link(String html, String tradeNo) {
		// The trailing &amp; requires another parameter after the number, so a trade number that
		// merely begins with this one does not match.
		return href(html, base() + "/trade_pay.do?alipay_trade_no=" + tradeNo + "&amp;");
	}

	private static WebView view(webActivity app) {
		return (WebView) app.findViewById(R.id.webapp_webview);
	}

	private static String base() {
		return TestGateway.server.url();
	}

	/** Gina's side of the trade. */
	private static JSONObject trade(String tradeNo) throws Exception {
		JSONArray trades = account(GINA).getJSONArray("trades");
		for (int i = 0; i < trades.length(); i++) {
			JSONObject trade = trades.getJSONObject(i);
			// buyer "0" selects the sample user's bought side. TestGateway.trade differs: it takes
			// the first trade with the number on any side.
			if (tradeNo.equals(trade.getString("tradeNO")) && "0".equals(trade.getString("buyer"))) {
				return trade;
			}
		}
		throw new AssertionError("Gina has no trade " + tradeNo);
	}

	private static JSONObject lastOrder() throws Exception {
		JSONArray orders = account("lottery@example.com").getJSONArray("orders");
		// Throws JSONException when the partner has no orders, since index -1 is then requested.
		return orders.getJSONObject(orders.length() - 1);
	}
}
