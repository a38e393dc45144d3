/*
 * Robolectric tests that drive the payment screens end to end against the in-process test gateway.
 * Each test logs in, reads balances and trades from the gateway's account JSON, clicks through an
 * activity, then waits or pumps until the screen settles. It then checks balances, trade status
 * and the order strings that SecurePayService recorded. The private helpers cover the shared
 * steps: logging in, finding a trade by goods name, creating a waiting transfer through
 * PadRequestManager, and opening and paying at the cashier. Gateway and SecurePayService state is
 * static and shared, and dialogs are found by comparing against the previously newest alert.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import securepay.SecurePayService;

/**
 * Payments against the gateway stand-in and the secure-pay app's stand-in: transfer, mobile top-up, utility
 * bills, agent pay, the cashier and the contact picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * Account keys in the gateway, used both as payees typed into the screens and as accounts
	 * whose JSON and balances are read back.
	 */
	private static final String ALICE = "alice@example.com";
	private static final String BOB = "bob@example.com";

	/** Logs in (as the program does before any payment) and installs the secure-pay app, answering "not paid". */
	private static void logIn(String account, String password, boolean securePay) throws Exception {
		// The gateway login comes first. Tests that expect a payment call
		// SecurePayService.setPaid(true) only after this helper returns.
		TestGateway.logIn(account, password);
		// With false, nothing is installed, so the screens take their no-app path instead.
		if (securePay) {
			SecurePayService.install(TestGateway.server);
		}
	}

	/** The account's newest trade with this goods name. */
	private static JSONObject trade(String account, String goodsName) {
		// If the account has no "trades" array, optJSONArray returns null and the loop below
		// throws a NullPointerException.
		JSONArray trades = account(account).optJSONArray("trades");
		JSONObject found = null;
		for (int i = 0; i < trades.length(); i++) {
			// The loop never stops early, so every later match overwrites found and the last
			// matching entry wins. With no match the result is null, and callers that chain
			// getString on it will throw.
			found = goodsName.equals(trades.optJSONObject(i).optString("goodsName")) ? trades.optJSONObject(i) : found;
		}
		return found;
	}

	/** A transfer trade waiting for payment, created through the app's request manager. */
	private static String createTrade(String payee, String amount, String reason) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toPayAccount", payee);
		params.put("toPayAmount", amount);
		params.put("toPayReason", reason);
		// Keeps the payee out of the contacts, so later contact assertions are not disturbed.
		params.put("isAddContact", "false");
		TestGateway.Replies replies = new TestGateway.Replies();
		// The reply is posted to replies rather than handled by a screen; 35 is passed through as
		// given.
		PadRequestManager.getInstance().sendSignedRequest("createP2P", params, replies, 35);
		// Blocks until the first reply message arrives and reads tradeNo from its ResponseData
		// JSON. A reply without that key throws a JSONException.
		return ((ResponseData) replies.await(1).obj).json.getString("tradeNo");
	}

	@Test
	public void transferIsPaidThroughTheSecurePayApp() throws Exception {
		logIn(ALICE, "alice123", true);
		// Must follow logIn so that the installed service answers "paid" for the coming order.
		SecurePayService.setPaid(true);
		// Balances are captured first, because the assertions check deltas rather than absolute
		// amounts.
		BigDecimal alice = balance(ALICE), bob = balance(BOB);
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		pay.payeeInput.setText(BOB);
		pay.amountInput.setText("12.50");
		pay.reasonInput.setText("Lunch on Monday");
		pay.findViewById(R.id.pay_submit).performClick();
		waitFor("the screen closes after paying", pay::isFinishing);

		JSONObject trade = trade(ALICE, "Lunch on Monday");
		assertEquals("TRADE_FINISHED", trade.getString("tradeStatus"));
		String order = SecurePayService.orders.get(SecurePayService.orders.size() - 1);
		// The trade itself is keyed "tradeNO", while createTrade reads "tradeNo" from the reply.
		assertTrue(order, order.startsWith("trade_no=\"" + trade.getString("tradeNO") + "\"&extern_token=\""));
		assertTrue(order, order.contains("&biz_type=\"trade\""));
		// BigDecimal.equals also compares scale, so this passes only if balance returns the same
		// scale that subtracting 12.50 produces.
		assertEquals(alice.subtract(new BigDecimal("12.50")), balance(ALICE));
		assertEquals(bob.add(new BigDecimal("12.50")), balance(BOB));
	}

	@Test
	public void transferNotPaidLeavesTheTradeWaitingAndTheMoneyWhereItWas() throws Exception {
		logIn(ALICE, "alice123", true);
		BigDecimal alice = balance(ALICE);
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		pay.payeeInput.setText(BOB);
		pay.amountInput.setText("7");
		pay.reasonInput.setText("Cinema, not paid");
		pay.findViewById(R.id.pay_submit).performClick();
		// The screen closes even though the service answered "not paid", so the assertions below
		// check the state it left behind.
		waitFor("the screen closes", pay::isFinishing);
		assertEquals("WAIT_BUYER_PAY", trade(ALICE, "Cinema, not paid").getString("tradeStatus"));
		assertEquals(alice, balance(ALICE));
	}

	@Test
	public void invalidFieldsAreStoppedOnTheScreenWithNothingSent() throws Exception {
		logIn(ALICE, "alice123", true);
		// The trade count before the attempts proves afterwards that no invalid case reached the
		// gateway.
		int trades = account(ALICE).getJSONArray("trades").length();
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		// Each row holds payee, amount, reason and the message expected for that row; 2000.01 is
		// expected to fail the amount interval check.
		String[][] cases = { { "", "5", "x", pay.getString(R.string.stip_payee_empty) },
				{ "bob@", "5", "x", pay.getString(R.string.stip_payee_invalid) },
				{ BOB, "", "x", pay.getString(R.string.stip_amount_empty) },
				{ BOB, "2000.01", "x", pay.getString(R.string.stip_amount_interval) },
				{ BOB, "5", "", pay.getString(R.string.stip_reason_empty) } };
		// The baseline dialog. newAlert(last) must then return a dialog other than this one, so
		// every case has to raise its own new alert.
		AlertDialog last = latestAlert();
		for (String[] c : cases) {
			pay.payeeInput.setText(c[0]);
			pay.amountInput.setText(c[1]);
			pay.reasonInput.setText(c[2]);
			pay.findViewById(R.id.pay_submit).performClick();
			last = newAlert(last);
			assertEquals(c[3], message(last));
		}

		SubItemPhoneInputActivity phone = open(SubItemPhoneInputActivity.class, new Intent());
		// A five-digit number is rejected on the screen with the illegal-character message.
		phone.phoneEditText.setText("12345");
		phone.findViewById(R.id.phone_submit_button).performClick();
		assertEquals(phone.getString(R.string.error_illegal_char), message(newAlert(last)));
		// Gives any queued work time to run, so a request that slipped through would show in the
		// checks below.
		TestGateway.pump(300);
		assertFalse(pay.isFinishing());
		// The amount list is only built from a gateway reply, so null means no query was made.
		assertEquals(null, phone.amountListView);
		assertEquals(trades, account(ALICE).getJSONArray("trades").length());
		assertTrue(SecurePayService.orders.isEmpty());
	}

	@Test
	public void withoutTheSecurePayAppTheInstallIsOfferedAndNothingStarts() throws Exception {
		logIn(ALICE, "alice123", false);
		int trades = account(ALICE).getJSONArray("trades").length();
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		pay.payeeInput.setText(BOB);
		pay.amountInput.setText("5");
		pay.reasonInput.setText("No app");
		pay.findViewById(R.id.pay_submit).performClick();
		// With null there is no earlier dialog to skip, so the first alert shown counts.
		AlertDialog offer = newAlert(null);
		assertEquals(pay.getString(R.string.confirm_install_pay), message(offer));
		assertEquals(trades, account(ALICE).getJSONArray("trades").length());

		// the trade launcher itself, as the trade lists call it, offers the same instead of failing
		TestGateway.Replies replies = new TestGateway.Replies();
		// Called directly with the transfer screen as context, the same way the trade lists call
		// it.
		StreamUtil.startTrade(pay, replies, null, "2024050100001", AppConfig.lastError, "", "trade", "");
		assertEquals(pay.getString(R.string.confirm_install_pay), message(newAlert(offer)));
		TestGateway.pump(300);
		// No message may reach the handler: the offer replaces the trade start rather than failing
		// through the callback.
		assertTrue(replies.messages.isEmpty());
	}

	@Test
	public void transferWithThePayPasswordChecksThePasswordAndAddsTheContact() throws Exception {
		logIn(ALICE, "alice123", true);
		BigDecimal alice = balance(ALICE);
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		pay.payeeInput.setText("13700000003");
		pay.amountInput.setText("3.00");
		pay.reasonInput.setText("Book");
		// query_next leads to the pay-password confirm view instead of handing off to the
		// secure-pay service.
		pay.findViewById(R.id.query_next).performClick();
		waitFor("the confirm view shows", () -> pay.viewMode == 1);
		assertEquals("13700000003", pay.accountText.getText().toString());

		AlertDialog last = latestAlert();
		pay.payPasswordInput.setText("654321");
		pay.findViewById(R.id.pay_ensure).performClick();
		// The first dialog is a confirmation to press; only the one after it carries the gateway's
		// answer.
		press(last = newAlert(last));
		// The wrong password leaves the balance untouched.
		assertEquals("The payment password is wrong.", message(last = newAlert(last)));
		assertEquals(alice, balance(ALICE));

		pay.payPasswordInput.setText("123456");
		pay.findViewById(R.id.pay_ensure).performClick();
		press(last = newAlert(last));
		last = newAlert(last);
		// The success dialog quotes the amount, and pressing it lets the screen add the contact
		// and close.
		assertTrue(message(last), message(last).contains("3.00"));
		press(last);
		waitFor("the screen closes once the contact is added", pay::isFinishing);
		assertEquals(alice.subtract(new BigDecimal("3.00")), balance(ALICE));
		assertTrue(account(ALICE).getJSONArray("contacts").toString().contains("13700000003"));
	}

	@Test
	public void mobileTopUpPicksAnAmountAndPays() throws Exception {
		logIn(ALICE, "alice123", true);
		SecurePayService.setPaid(true);
		BigDecimal alice = balance(ALICE);
		SubItemPhoneInputActivity phone = open(SubItemPhoneInputActivity.class, new Intent());
		phone.phoneEditText.setText("13900000002");
		phone.findViewById(R.id.phone_submit_button).performClick();
		waitFor("the amounts show", () -> phone.amountListView != null);
		ListView amounts = phone.amountListView;
		assertEquals(4, amounts.getAdapter().getCount());
		// Row 3 is disabled, so only rows 0 to 2 can be picked.
		assertFalse("an absent amount is disabled", amounts.getAdapter().isEnabled(3));
		// Row 1 is the 50-yuan entry, priced at 49.80, which also names the trade "Top-up 50 yuan
		// for 13900000002".
		amounts.performItemClick(null, 1, 1);
		assertEquals("13900000002", text(phone, R.id.confirm_tip));
		assertEquals("49.80 yuan", text(phone, R.id.confirm_value));
		phone.findViewById(R.id.confirm_submit_button).performClick();
		waitFor("the screen closes after paying", phone::isFinishing);
		assertEquals("TRADE_FINISHED", trade(ALICE, "Top-up 50 yuan for 13900000002").getString("tradeStatus"));
		assertEquals(alice.subtract(new BigDecimal("49.80")), balance(ALICE));
	}

	@Test
	public void utilityBillIsFoundConfirmedAndPaid() throws Exception {
		logIn(ALICE, "alice123", true);
		SecurePayService.setPaid(true);
		BigDecimal alice = balance(ALICE);
		// The "public_pay_url" extra selects the water bills the screen loads companies for.
		SubItemPucPayActivity puc = open(SubItemPucPayActivity.class, new Intent().putExtra("public_pay_url", "water"));
		waitFor("the companies show", () -> puc.optionSpinner.getAdapter() != null && puc.optionSpinner.getAdapter().getCount() > 0);
		assertEquals("Hangzhou", puc.productSpinner.getSelectedItem());
		assertEquals("Hangzhou Water", puc.optionSpinner.getSelectedItem());
		assertFalse("pay waits for the agreement", puc.submitButton.isEnabled());
		puc.agreeCheck.setChecked(true);
		puc.firstInput.setText("99999999");
		AlertDialog before = latestAlert();
		puc.submitButton.performClick();
		// An unknown account number gives an error dialog and leaves products null, so no bill
		// list is built.
		assertEquals("Hangzhou Water has no such account.", message(before = newAlert(before)));
		assertEquals(null, puc.products);
		puc.firstInput.setText("10000001");
		puc.submitButton.performClick();
		waitFor("the bills show", () -> puc.products != null);
		assertEquals("Water, April", puc.products[0].name);
		ListView bills = (ListView) puc.findViewById(R.id.PucChargeSelectedListView);
		// Row 1 is disabled while row 0 is unpaid, so the bills must be paid oldest first.
		assertFalse("only the oldest bill can be paid first", bills.getAdapter().isEnabled(1));
		bills.performItemClick(null, 0, 0);
		waitFor("the bill shows", () -> puc.findViewById(R.id.PucChargeConfirmLayout).getVisibility() == View.VISIBLE
				&& puc.progressDialog == null);
		assertEquals("36.20", text(puc, R.id.ArrearsBillId));
		puc.findViewById(R.id.Submit).performClick();
		// before still holds the "no such account" dialog, so the success dialog must be a newer
		// one.
		assertEquals(puc.getString(R.string.PaySuccessful), message(newAlert(before)));
		assertEquals(alice.subtract(new BigDecimal("36.20")), balance(ALICE));
		// Index 0 is the only order recorded in this test, and it carries the utility-bill sub
		// type.
		assertTrue(SecurePayService.orders.get(0).contains("&biz_sub_type=\"PUC_CHARGE\""));

		// the paid bill is gone from the account's bills
		puc.submitButton.performClick();
		// A second query lists one bill, the May one, after April was paid.
		waitFor("the bills show again", () -> puc.products != null && puc.products.length == 1);
		assertEquals("Water, May", puc.products[0].name);
	}

	@Test
	public void agentPayAsksAFriendAndReportsBackAs447() throws Exception {
		logIn(ALICE, "alice123", true);
		// The payee is a phone number, and the 40 here is what Bob later pays.
		String tradeNo = createTrade("13700000003", "40", "Shoes for a friend");
		AlipayAgentPay agent = open(AlipayAgentPay.class, new Intent().putExtra("tradeNo", tradeNo).putExtra("bizType", "trade"));
		waitFor("the order shows", () -> agent.findViewById(R.id.AgentSomeonePart).isEnabled());
		assertEquals("Shoes for a friend", text(agent, R.id.GoodsDes));
		agent.findViewById(R.id.AgentSomeonePart).performClick();
		// The click starts the request screen, which is then opened with that exact intent.
		Intent asked = shadowOf(agent).getNextStartedActivity();
		AlipayAgentSomeone someone = open(AlipayAgentSomeone.class, asked);
		someone.accountInput.setText(BOB);
		someone.amountView.setText("Please pay for my shoes");
		AlertDialog done = alertAfter(someone.findViewById(R.id.agent_onclick_Button));
		assertEquals("Bob was asked to pay for this order.", message(done));
		press(done);
		assertEquals(Activity.RESULT_OK, shadowOf(someone).getResultCode());
		JSONObject copy = trade(BOB, "Shoes for a friend");
		// Bob's copy of the trade marks him as buyer "2" and names Alice as the requester.
		assertEquals("2", copy.getString("buyer"));
		assertEquals(ALICE, copy.getString("peerPayAccount"));

		shadowOf(agent).receiveResult(asked, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(agent).getResultCode());
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		// Request code 3 with RESULT_OK is enough to make the transfer screen finish.
		pay.onActivityResult(3, Activity.RESULT_OK, null);
		waitFor("the transfer screen closes on 447", pay::isFinishing);

		// bob pays it from the detail that his trade list opens for his copy
		BigDecimal bob = balance(BOB);
		logIn(BOB, "bob456", true);
		SecurePayService.setPaid(true);
		AlipayDealDetailInfoActivity detail = open(AlipayDealDetailInfoActivity.class, new Intent().putExtra("tradeNo", tradeNo)
				.putExtra("bizType", copy.getString("bizType")).putExtra("buyer", copy.getInt("buyer"))
				.putExtra("resultType", new DealStatusMapper(agent).getDealStatusCode(copy.getString("tradeStatus"))));
		waitFor("the detail", () -> detail.response != null);
		detail.findViewById(R.id.DealAction).performClick();
		// This polls the copy object held earlier, so it passes only if the gateway updates that
		// same JSONObject in place.
		waitFor("bob paid", () -> "PEERPAY_SUCCESS".equals(copy.optString("tradeStatus")));
		assertEquals(bob.subtract(new BigDecimal("40")), balance(BOB));
		// Paying the copy is reflected back onto Alice's original trade as its peer-pay status.
		assertEquals("PEERPAY_SUCCESS", trade(ALICE, "Shoes for a friend").getString("peerPayStatus"));
	}

	@Test
	public void agentPayLinkIsMadeAndCancelled() throws Exception {
		logIn(ALICE, "alice123", true);
		String tradeNo = createTrade(BOB, "15", "Link order");
		AlipayAgentAnylink link = open(AlipayAgentAnylink.class, new Intent().putExtra("bizNo", tradeNo).putExtra("bizType", "trade"));
		// The link box fills only when the gateway reply arrives.
		waitFor("the link shows", () -> link.linkInput.getText().length() > 0);
		assertEquals(trade(ALICE, "Link order").getString("peerPayUrl"), link.linkInput.getText().toString());
		assertTrue(AlipayAgentAnylink.applied);
		link.findViewById(R.id.AgentLinkCancelButton).performClick();
		waitFor("the screen closes", link::isFinishing);
		// Cancelling removes the URL from the trade, not just from the screen.
		assertFalse(trade(ALICE, "Link order").has("peerPayUrl"));
	}

	private static AlipayCashRegister cashier(int mode, String... extras) {
		// The defaults mean no coupon and channel state "0".
		Intent intent = new Intent().putExtra("cashRegister", mode).putExtra("goodsName", "Order")
				.putExtra("supportedByCoupon", "false").putExtra("channelState", "0");
		// Extras come in key, value pairs, and a later putExtra with the same key replaces the
		// default; for example "channelState", "1" overrides "0". An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(AlipayCashRegister.class, intent);
	}

	/** Types the pay password, pays, and returns the dialog that answers. */
	private static AlertDialog payAtCashier(AlipayCashRegister cashier, String password) throws Exception {
		((TextView) cashier.findViewById(R.id.cashregister_password_text)).setText(password);
		// Clicks pay and returns the dialog raised in answer.
		return alertAfter(cashier.findViewById(R.id.cashregister_onclick_Button));
	}

	@Test
	public void cashierPaysTradesBillsAndConfirmsGoodsWithThePayPassword() throws Exception {
		// No secure-pay app is installed, because the cashier takes the pay password itself.
		logIn(ALICE, "alice123", false);
		BigDecimal alice = balance(ALICE), bob = balance(BOB);
		String tradeNo = createTrade(BOB, "9.90", "Cashier order");
		// a coupon order with no channel list asks for the balance box first
		AlipayCashRegister coupon = cashier(0, "supportedByCoupon", "true", "couponAmount", "5", "channelState", "1");
		((CheckBox) coupon.findViewById(R.id.cashregister_balance_check)).setChecked(false);
		// With a coupon, no channel list and the balance box cleared, the cashier asks for an
		// account instead of paying.
		assertEquals(coupon.getString(R.string.select_trading_category_account), message(payAtCashier(coupon, "123456")));
		AlipayCashRegister trade = cashier(0, "tradeNO", tradeNo, "payMoney", "9.90");
		// A wrong password leaves the trade waiting, and the correct one then finishes it.
		assertEquals("The payment password is wrong.", message(payAtCashier(trade, "000000")));
		assertEquals("WAIT_BUYER_PAY", trade(ALICE, "Cashier order").getString("tradeStatus"));
		press(payAtCashier(trade, "123456"));
		assertEquals(Activity.RESULT_OK, shadowOf(trade).getResultCode());
		assertEquals("TRADE_FINISHED", trade(ALICE, "Cashier order").getString("tradeStatus"));

		AlipayCashRegister bill = cashier(2, "billNO", "E-3002", "totalFee", "64.10");
		AlertDialog paid = payAtCashier(bill, "123456");
		// For bills, the success text is the dialog title rather than its message.
		assertEquals(bill.getString(R.string.PaySuccessful), title(paid));
		press(paid);
		assertEquals(Activity.RESULT_OK, shadowOf(bill).getResultCode());

		// Mode 4 confirms goods on a trade already in Alice's account, named "Reading glasses".
		AlipayCashRegister goods = cashier(4, "tradeNO", "2024043000007", "payMoney", "25.00");
		press(payAtCashier(goods, "123456"));
		assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
		assertEquals("TRADE_FINISHED", trade(ALICE, "Reading glasses").getString("tradeStatus"));

		// Alice pays 9.90 + 64.10 = 74.00. Confirming the goods moves 25.00 to Bob with no new
		// debit from Alice, so Bob gains 9.90 + 25.00 = 34.90.
		assertEquals(alice.subtract(new BigDecimal("74.00")), balance(ALICE));
		assertEquals(bob.add(new BigDecimal("34.90")), balance(BOB));
	}

	@Test
	public void contactPickerListsTheContactsAndHandsThePickBack() throws Exception {
		logIn(BOB, "bob456", false);
		JSONArray contacts = account(BOB).getJSONArray("contacts");
		// Carol is in group "Friends", which gives the list a second group.
		contacts.put(new JSONObject().put("name", "Carol").put("account", "carol@example.com").put("group", "Friends"));
		SubItemPayActivity pay = open(SubItemPayActivity.class, new Intent());
		pay.findViewById(R.id.payee_contact).performClick();
		Intent asked = shadowOf(pay).getNextStartedActivity();
		// Opened with a copy of the started intent.
		AlipayContact contact = open(AlipayContact.class, new Intent(asked));
		ListView list = (ListView) contact.findViewById(R.id.contact_list);
		waitFor("the contacts show", () -> list.getAdapter() != null && contact.loadingDialog == null);
		// each group ends with a reload row, which asks for the list again
		list.performItemClick(null, list.getCount() - 1, 0);
		// After the reload, both groups show as four rows in all.
		waitFor("both groups", () -> contact.loadingDialog == null && list.getAdapter().getCount() == 4);
		// Clicking row 1 starts a new load, shown by the loading dialog, and the picker stays
		// open.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertNotNull(contact.loadingDialog);
		waitFor("the list again", () -> contact.loadingDialog == null);
		assertFalse(contact.isFinishing());
		// Entry 1 is removed from Bob's gateway contacts; the suggestions then hold exactly
		// Alice's and Carol's accounts.
		contacts.remove(1);
		// the payee suggestions hold the accounts of every group
		assertEquals(java.util.Arrays.asList(ALICE, "carol@example.com"), PadRequestManager.loadContactAccounts(pay));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Alice", text(row, R.id.ContactInfoItemName));
		list.performItemClick(row, 0, 0);
		// The pick comes back with the account as the intent's data and the name as an extra.
		Intent picked = shadowOf(contact).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
		assertEquals(ALICE, picked.getData().toString());
		assertEquals("Alice", picked.getStringExtra("name"));
		// Feeding the result back to the transfer screen fills the payee field with the picked
		// account.
		shadowOf(pay).receiveResult(asked, Activity.RESULT_OK, picked);
		assertEquals(ALICE, pay.payeeInput.getText().toString());
	}
}
