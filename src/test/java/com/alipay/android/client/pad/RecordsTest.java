/*
 * Checks the record screens against the test gateway's account data: statement, trade list and
 * filter, trade records, deal detail, confirming receipt, and payments through SecurePayService.
 * Each test logs in, opens a screen with an explicit intent, uses waitFor until background pages
 * load, and then compares the rows with the trades read from the gateway's data. Actions that move
 * money are checked on both accounts, through trade statuses and balances read back from the
 * gateway. freshAccounts resets the gateway and the trade list's static skipReload flag before
 * each test, and RecordsMessagesTest calls it as well.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alipay.android.client.pad.apad.ConsumeRecordActivity;
import com.alipay.android.client.pad.apad.MyAlipayActivity;

import securepay.SecurePayService;

/** Records and messages: statement, trade list and records, deal detail, reminders, messages, points. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/** As in a new process: the data file's accounts (TestGateway.start), and a trade list that loads on resume. */
	@Before
	public void freshAccounts() throws Exception {
		// skipReload is static, so it is set back before every test; false makes the trade list
		// load whenever it resumes.
		SubItemDealQueryActivity.skipReload = false;
		// Restarting the gateway brings back the data file's balances and trade statuses, which
		// the payment tests change.
		TestGateway.start();
	}

	static Intent intent(Class<?> screen) {
		// The component is set against the application context, so any screen can be opened with
		// it without a running activity.
		return new Intent().setClass(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void statementPagesEachTabAndShowsARowInline() throws Exception {
		// 11 entries: a first page of 10 and a last one of 1
		account("alice@example.com").getJSONArray("statement").remove(11);
		MyAlipayActivity home = myAlipay(TestGateway.logIn("alice@example.com", "alice123"));
		home.findViewById(R.id.account_transact_query).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		final SubItemAccountQueryActivity statement = open(SubItemAccountQueryActivity.class, next);
		final ListView all = (ListView) statement.allPageView.findViewById(R.id.library_grid_view);
		waitFor("the first page", () -> all.getAdapter() != null);
		// 10 a page: the newest first, and a footer for the rest
		assertEquals(10, statement.allItems.size());
		// simpleDate keeps only month and day, and money is signed, negative for money paid out.
		assertEquals("05-03", statement.allItems.get(0).simpleDate);
		assertEquals("-35.00", statement.allItems.get(0).money);
		assertEquals(1, all.getFooterViewsCount());
		// a tap on the footer opens no row
		all.performItemClick(null, 10, 0);
		assertEquals(View.VISIBLE, statement.findViewById(R.id.listContainer).getVisibility());

		// scrolled to the last row, the list loads page 2
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(all,
				"mOnScrollListener");
		// First visible 5 and 6 visible rows reach position 10, and the total is 11 (ten rows and
		// the footer), so the last row is in view; the idle state that follows starts the load of
		// page 2.
		scroll.onScroll(all, 5, 6, all.getAdapter().getCount());
		scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> statement.allItems.size() == 11);
		assertEquals("T20240415011", statement.allItems.get(10).transLogId);
		// The list is looked up again, and with all 11 entries loaded its footer has been removed.
		assertEquals(0, ((ListView) statement.allPageView.findViewById(R.id.library_grid_view)).getFooterViewsCount());

		// the "in" tab lists only money received
		statement.findViewById(R.id.receive).performClick();
		// The in tab loads on its own; the data has four entries that received money.
		waitFor("the in tab", () -> statement.inItems.size() == 4);
		for (AccountItem item : statement.inItems) {
			assertTrue(item.money, !item.money.startsWith("-"));
		}
		assertTrue(statement.inTabButton.isSelected());

		// a tapped row shows its detail in place of the list; Back returns to the list
		ListView in = (ListView) statement.inPageView.findViewById(R.id.library_grid_view);
		// The row's fields go into the detail views as the code assigns them, and the list is
		// swapped out for the detail.
		shadowOf(in).performItemClick(0);
		assertEquals("T20240502002", text(statement, R.id.detail_source));
		assertEquals("200.00", text(statement, R.id.detail_date));
		assertEquals(statement.getString(R.string.account_in), text(statement, R.id.detail_type));
		assertEquals("Top-up", text(statement, R.id.detail_memo));
		// Back puts the in page back in the content container rather than leaving the screen.
		statement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(statement.inPageView, statement.contentContainer.getChildAt(0));
		assertEquals(View.VISIBLE, statement.findViewById(R.id.listContainer).getVisibility());
	}

	@Test
	public void tradeListFiltersPagesAndOpensTheDetail() throws Exception {
		TestGateway.logIn("alice@example.com", "alice123");
		final SubItemDealQueryActivity deals = open(SubItemDealQueryActivity.class, intent(SubItemDealQueryActivity.class));
		final ListView list = (ListView) deals.findViewById(R.id.transList);
		waitFor("the first page", () -> list.getAdapter() != null);
		// all of the account's trades, four a page, newest first, and a "more" row
		final List<JSONObject> trades = trades("alice@example.com");
		// pageState.count is the total the gateway reports, not the rows loaded so far.
		assertEquals(trades.size(), deals.pageState.count);
		// Four trades and the "more" row make 5, so position 4 is that row.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(trades.get(0).getString("goodsName"), deals.items.get(0).goodsName);
		assertEquals(trades.get(3).getString("tradeNO"), deals.items.get(3).tradeNo);
		shadowOf(list).performItemClick(4);
		// Page two adds up to four more, and the "more" row remains only while trades are left:
		// with 10 trades that is 8 + 1 = 9 rows, with 6 it is 6 + 0.
		waitFor("the second page", () -> deals.items.size() == Math.min(trades.size(), 8) + (trades.size() > 8 ? 1 : 0));
		assertEquals(trades.get(4).getString("goodsName"), deals.items.get(4).goodsName);

		// the filter dialog: failed trades only
		deals.findViewById(R.id.topRetryLayout).performClick();
		// Item 3 of the filter dialog is the failed trades, and its title comes from tabTitles[3].
		shadowOf(latestAlert()).clickOnItem(3);
		// pump lets the dialog's choice run before the title is checked.
		TestGateway.pump(20);
		assertEquals(deals.tabTitles[3], deals.titleText.getText().toString());
		waitFor("the failed trades", () -> deals.pageState.count == 1 && deals.items.size() == 1);
		assertEquals("TRADE_CLOSED", deals.items.get(0).tradeStatus);

		// a tapped row opens its detail
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(deals).getNextStartedActivity();
		assertEquals(AlipayDealDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2024041000005", detail.getStringExtra("tradeNo"));
		// A closed trade goes out with resultType 7.
		assertEquals(7, detail.getIntExtra("resultType", -1));
	}

	@Test
	public void dealDetailConfirmsReceiptWithThePayPassword() throws Exception {
		TestGateway.logIn("alice@example.com", "alice123");
		Intent intent = intent(AlipayDealDetailInfoActivity.class);
		// These extras are what a trade list row passes for a trade waiting on the buyer's
		// confirmation: resultType 4, with alice as buyer.
		intent.putExtra("tradeNo", "2024042800003").putExtra("tradeStatusMemo", "Waiting for you to confirm receipt")
				.putExtra("bizType", "TRADE").putExtra("resultType", 4).putExtra("buyer", 0);
		final AlipayDealDetailInfoActivity detail = open(AlipayDealDetailInfoActivity.class, intent);
		waitFor("the detail", () -> text(detail, R.id.DealObject).length() > 0);
		assertEquals("Notebook", text(detail, R.id.DealObject));
		// The amount is shown with the yuan sign after it.
		assertEquals("12.50元", text(detail, R.id.DealMoney));
		assertEquals(detail.getString(R.string.DealQueryConfirmReceived), text(detail, R.id.DealAction));

		// confirming asks first, then the cash register asks for the pay password
		detail.findViewById(R.id.DealAction).performClick();
		// Pressing the confirm dialog's button starts the cash register with cashRegister 4 and
		// the trade number under tradeNO.
		press(latestAlert());
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(4, next.getIntExtra("cashRegister", 0));
		assertEquals("2024042800003", next.getStringExtra("tradeNO"));
		final AlipayCashRegister register = open(AlipayCashRegister.class, next);
		assertEquals("Notebook", text(register, R.id.cashregister_goods_text));

		// a short password is stopped on the screen; a wrong one gets the server's memo
		final JSONObject notebook = trade("alice@example.com", "2024042800003");
		((EditText) register.findViewById(R.id.cashregister_password_text)).setText("123");
		register.findViewById(R.id.cashregister_onclick_Button).performClick();
		// A three-digit password is refused on the screen with error_context17 and sends no
		// request.
		assertEquals(register.getString(R.string.error_context17), message(latestAlert()));
		((EditText) register.findViewById(R.id.cashregister_password_text)).setText("654321");
		register.findViewById(R.id.cashregister_onclick_Button).performClick();
		// A wrong six-digit password reaches the gateway, which answers with its memo, and the
		// trade status stays as it was.
		waitFor("the refusal", () -> "The pay password is wrong.".equals(message(latestAlert())));
		assertEquals("WAIT_BUYER_CONFIRM_GOODS", notebook.getString("tradeStatus"));

		BigDecimal bobBefore = balance("bob@example.com");
		((EditText) register.findViewById(R.id.cashregister_password_text)).setText("123456");
		register.findViewById(R.id.cashregister_onclick_Button).performClick();
		// The wait covers both the gateway's new status and the dismissed progress dialog, so the
		// final alert is the success one.
		waitFor("the confirmation", () -> "TRADE_FINISHED".equals(notebook.optString("tradeStatus"))
				&& register.progressDialog == null);
		assertEquals("You confirmed receipt of Notebook.", title(latestAlert()));
		// Both copies of the trade, alice's and bob's, finish, and bob as seller is credited the
		// 12.50.
		assertEquals("TRADE_FINISHED", trade("bob@example.com", "2024042800003").getString("tradeStatus"));
		assertEquals(bobBefore.add(new BigDecimal("12.50")), balance("bob@example.com"));

		// closing the register reloads the detail, and the list must reload
		press(latestAlert());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
		// The detail reloads the trade from the gateway, and the action button is hidden once it
		// is finished.
		waitFor("the new status", () -> detail.response != null && "TRADE_FINISHED".equals(detail.response.optString("tradeStatus")));
		assertEquals(0, shadowOf(detail).getResultCode());
		assertEquals(notebook.getString("tradeStatusMemo"), text(detail, R.id.DealStatus));
		assertEquals(View.GONE, detail.findViewById(R.id.DealAction).getVisibility());
	}

	@Test
	public void tradeRecordsFilterPageExpandAndStartTheRowActions() throws Exception {
		// SecurePayService is installed against the test server, so the orders the screens send
		// are recorded in SecurePayService.orders and settled against the gateway's accounts.
		SecurePayService.install(TestGateway.server);
		TestGateway.logIn("alice@example.com", "alice123");
		final ConsumeRecordActivity records = open(ConsumeRecordActivity.class, new Intent());
		final ListView list = (ListView) records.findViewById(R.id.tab1_container);
		final List<JSONObject> trades = trades("alice@example.com");
		// seven a page; the footer at the end of the list loads the rest
		waitFor("all pages", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == trades.size());
		assertTrue(trades.size() > 7);
		assertEquals(records.getString(R.string.ConsumptionRecord) + " (" + trades.size() + ")",
				text(records, R.id.tab1_summary));
		assertEquals(0, list.getFooterViewsCount());

		// the processing tab
		records.findViewById(R.id.tab1_processing).performClick();
		int processing = 0;
		for (JSONObject trade : trades) {
			// The processing tab holds the trades whose status starts with WAIT_ or is
			// PEERPAY_INIT, so the expected count is taken the same way.
			if (trade.getString("tradeStatus").matches("WAIT_.*|PEERPAY_INIT")) {
				processing++;
			}
		}
		final int expected = processing;
		waitFor("the processing trades", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == expected);
		assertTrue(records.findViewById(R.id.tab1_processing).isSelected());

		// a row expands with the trade's detail
		int row = position(list, "Notebook");
		// getView builds the row afresh, so the clicks below act on that view and the detail it
		// loads.
		View notebook = list.getAdapter().getView(row, null, list);
		notebook.findViewById(R.id.detailDealInfo).performClick();
		// Expanding fetches the trade's detail; the order number appearing shows it has arrived.
		waitFor("the detail", () -> "2024042800003".equals(text(notebook, R.id.orderNo)));
		assertEquals("Alice", text(notebook, R.id.receiverName));
		assertEquals("1 Garden Road, Example City", text(notebook, R.id.receiverAddress));

		// its confirm button and the peer-pay button start the secure-pay app with the trade
		notebook.findViewById(R.id.processRecord).performClick();
		waitFor("the confirm order", () -> SecurePayService.orders.size() == 1);
		// The order is a string of key="value" fields joined by &, starting with the trade number
		// and carrying biz_type.
		assertTrue(SecurePayService.orders.get(0).startsWith("trade_no=\"2024042800003\""));
		assertTrue(SecurePayService.orders.get(0).contains("biz_type=\"confirm_goods\""));
		// the answer (not paid) reloads the list
		TestGateway.pump(100);
		waitFor("the reload", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == expected);
		BigDecimal balance = balance("alice@example.com");
		// From here on SecurePayService reports orders as paid, so the peer payment goes through.
		SecurePayService.setPaid(true);
		View headphones = list.getAdapter().getView(position(list, "Headphones"), null, list);
		headphones.findViewById(R.id.processRecord).performClick();
		waitFor("the peer-pay order", () -> SecurePayService.orders.size() == 2);
		// The trailing & makes the match the whole trade number, not a prefix of a longer one.
		assertTrue(SecurePayService.orders.get(1).contains("trade_no=\"2024050300006\"&"));
		assertTrue(SecurePayService.orders.get(1).contains("biz_type=\"peer_pay\""));
		// the user left the confirmation: nothing changed; alice paid bob's trade from her balance
		assertEquals("WAIT_BUYER_CONFIRM_GOODS", trade("alice@example.com", "2024042800003").getString("tradeStatus"));
		waitFor("the peer payment", () -> "PEERPAY_SUCCESS".equals(trade("alice@example.com", "2024050300006").getString("tradeStatus")));
		assertEquals("TRADE_FINISHED", trade("bob@example.com", "2024050300006").getString("tradeStatus"));
		// Only the peer payment moved money, taking 35.00 from alice.
		assertEquals(balance.subtract(new BigDecimal("35.00")), balance("alice@example.com"));
	}

	@Test
	public void aFailedRequestShowsTheServersMemo() throws Exception {
		TestGateway.logIn("alice@example.com", "alice123");
		Intent intent = intent(AlipayDealDetailInfoActivity.class);
		intent.putExtra("tradeNo", "2099010100000").putExtra("bizType", "TRADE").putExtra("resultType", 0).putExtra("buyer", 0);
		final AlipayDealDetailInfoActivity detail = open(AlipayDealDetailInfoActivity.class, intent);
		// The trade number is not in the data, so the gateway refuses it and its memo is shown in
		// an alert.
		waitFor("the refusal", () -> "There is no trade 2099010100000.".equals(message(latestAlert())));
		// After the refusal the progress dialog is gone and no trade field has been filled.
		assertEquals(null, detail.progressDialog);
		assertEquals("", text(detail, R.id.DealObject));
	}

	@Test
	public void dealDetailPaysThroughTheSecurePayAppAndSharesThePeerPayLink() throws Exception {
		SecurePayService.install(TestGateway.server);
		SecurePayService.setPaid(true);
		TestGateway.logIn("alice@example.com", "alice123");
		BigDecimal balance = balance("alice@example.com");
		// opened from its row in the trade list
		final SubItemDealQueryActivity deals = open(SubItemDealQueryActivity.class, intent(SubItemDealQueryActivity.class));
		waitFor("the trade list", () -> deals.items.size() > 0);
		int row = 0;
		// Scans the loaded rows for the desk lamp; its trade must be on the first page, or the
		// index runs past the list.
		while (!"Desk lamp".equals(deals.items.get(row).goodsName)) {
			row++;
		}
		shadowOf((ListView) deals.findViewById(R.id.transList)).performItemClick(row);
		Intent intent = shadowOf(deals).getNextStartedActivity();
		final AlipayDealDetailInfoActivity detail = open(AlipayDealDetailInfoActivity.class, intent);
		waitFor("the detail", () -> "Desk lamp".equals(text(detail, R.id.DealObject)));
		assertEquals("Waiting for payment", text(detail, R.id.DealStatus));
		assertEquals(detail.getString(R.string.paytype_immediate), text(detail, R.id.DealAction));
		detail.findViewById(R.id.DealAction).performClick();
		// The detail sends the order with biz_type trade, and after payment it reloads the trade,
		// now waiting for the seller to send the goods.
		waitFor("the payment", () -> detail.response != null
				&& "WAIT_SELLER_SEND_GOODS".equals(detail.response.optString("tradeStatus")));
		assertTrue(SecurePayService.orders.get(0).contains("biz_type=\"trade\""));
		// 89.00 is taken from alice's balance.
		assertEquals(balance.subtract(new BigDecimal("89.00")), balance("alice@example.com"));
		assertEquals(0, shadowOf(detail).getResultCode());
		// the screen shows the trade's new state, with no action left
		assertEquals(trade("alice@example.com", "2024050100001").getString("tradeStatusMemo"), text(detail, R.id.DealStatus));
		assertEquals(View.GONE, detail.findViewById(R.id.DealAction).getVisibility());

		// a peer payment asked of alice: its link can be copied and shared
		intent.putExtra("tradeNo", "2024050300006").putExtra("bizType", "PEERPAY").putExtra("resultType", 17)
				.putExtra("buyer", 2);
		final AlipayDealDetailInfoActivity peer = open(AlipayDealDetailInfoActivity.class, intent);
		waitFor("the peer payment", () -> "Headphones".equals(text(peer, R.id.DealObject)));
		assertEquals("Bob asks you to pay", text(peer, R.id.DealStatus));
		assertEquals(View.VISIBLE, peer.findViewById(R.id.DealCopyLinkButton).getVisibility());
		peer.findViewById(R.id.DealCopyLinkButton).performClick();
		// The copied link is the server's address with the peerpay path and the trade number.
		String link = TestGateway.server.url() + "/peerpay?tradeNO=2024050300006";
		assertEquals(link, ((ClipboardManager) peer.getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString());
		assertEquals(peer.getString(R.string.AgentPayCopyLinkHint), ShadowToast.getTextOfLatestToast());
		peer.findViewById(R.id.DealShareButton).performClick();
		// Sharing opens a chooser titled share_choose.
		assertEquals(peer.getString(R.string.share_choose), title(latestAlert()));
	}

	/**
	 * Returns the first adapter position whose item is a TradeDetail with that goods name; other
	 * items, such as footers, are skipped.
	 */
	static int position(ListView list, String goods) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof TradeDetail && goods.equals(((TradeDetail) item).goodsName)) {
				return i;
			}
		}
		// A missing row fails the test with the goods name in the message.
		throw new AssertionError("no row " + goods);
	}

}
