/*
 * Runs the money screens against the test gateway and checks each outcome in the server's own
 * records through balance, account and the helpers here, besides the alerts, toasts and started
 * intents. Each test logs in through TestGateway.logIn, builds or reaches a screen, types into its
 * fields by view id and clicks its buttons. next follows the intent that a screen started and
 * builds the target screen from it, as Android would. The top-up test also drives
 * SecurePayService, whose recorded orders, paid flag and amount the test sets and reads. The
 * credit-card test only walks screens and sends no request.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.client.pad.CreditcardRepay.AlipayCreditcardConfirm;
import com.alipay.android.client.pad.CreditcardRepay.AlipayCreditcardManage;
import com.alipay.android.client.pad.CreditcardRepay.AlipayCreditcardNew;
import com.alipay.android.client.pad.CreditcardRepay.AlipayCreditcardRemind;
import com.alipay.android.client.pad.CreditcardRepay.AlipayCreditcardRepay;
import com.alipay.android.client.pad.apad.MyAlipayActivity;

import java.math.BigDecimal;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import securepay.SecurePayService;

/** Money in and out against the gateway stand-in (and the secure-pay app's stand-in). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	/**
	 * Logon ids of the two test accounts; ALICE logs in with alice123 and BOB with bob456 in these
	 * tests, and balance, account and gatherings look them up on the server.
	 */
	private static final String ALICE = "alice@example.com";
	private static final String BOB = "bob@example.com";

	/** Starts the screen that the activity opens (waiting for it), as Android would. */
	private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// The started intent is waited for, then its class is checked before the screen is built,
		// so a wrong target fails here with both class names.
		Intent intent = awaitNext(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The target is built with the started intent, so it sees the same extras and data as in
		// the app.
		return open(type, intent);
	}

	/**
	 * The cast to TextView also covers EditText fields, which extend it.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	// ---- top-up through the secure-pay app ----

	@Test
	public void topUpChecksForTheSecurePayAppThenSendsItADepositOrderUnpaidThenPaid() throws Exception {
		MyAlipayActivity home = myAlipay(TestGateway.logIn(ALICE, "alice123"));
		home.findViewById(R.id.charge_money).performClick();
		// Before the secure-pay app is installed, the charge button only shows the install alert.
		assertEquals(home.getString(R.string.confirm_install_charge), message(latestAlert()));

		// After install the app is known to the server; the pump lets that settle before the next
		// click.
		SecurePayService.install(TestGateway.server);
		TestGateway.pump(300);
		// The balance is read now, so the unpaid orders below can be shown to leave it unchanged.
		BigDecimal before = balance(ALICE);
		// a row of the trade list, which the result (what 438) empties
		((ViewGroup) home.findViewById(R.id.record_list)).addView(new TextView(home));
		home.findViewById(R.id.charge_money).performClick();
		// The list emptying is the sign that the result of the unpaid order came back, so orders
		// is only read after it.
		waitFor("the result", () -> ((ViewGroup) home.findViewById(R.id.record_list)).getChildCount() == 0);
		assertEquals(1, SecurePayService.orders.size());
		String order = SecurePayService.orders.get(0);
		// The first order is an unpaid deposit with an empty trade_no.
		assertTrue(order, order.contains("biz_type=\"deposit\"") && order.contains("trade_no=\"\""));
		// The order's extern_token must equal AppConfig.lastError, and that value must not be
		// empty.
		assertTrue(order, order.contains("extern_token=\"" + AppConfig.lastError + "\"") && AppConfig.lastError.length() > 0);

		// The account page is built without an intent and uses the same login.
		AlipayAccountManage account = Robolectric.buildActivity(AlipayAccountManage.class).setup().get();
		account.findViewById(R.id.RechargeButton).performClick();
		// The recharge button shows the direct_deposit_hint toast and then sends a second order.
		assertEquals(account.getString(R.string.direct_deposit_hint), ShadowToast.getTextOfLatestToast());
		waitFor("the second order", () -> SecurePayService.orders.size() == 2);
		// The second order is the same string as the first.
		assertEquals(order, SecurePayService.orders.get(1));
		// Neither unpaid order changed the balance.
		assertEquals(before, balance(ALICE));

		// paid, with the amount that the user types in the secure-pay app: the balance goes up
		SecurePayService.setPaid(true);
		// topUpAmount plays the amount that the user types in the secure-pay app, so the server
		// adds exactly this amount.
		SecurePayService.topUpAmount = "50.00";
		home.findViewById(R.id.charge_money).performClick();
		// BigDecimal.equals also compares scale, so the balance must come back with the scale of
		// before plus 50.00; a balance of 150.00 has to become 200.00, not 200.0.
		waitFor("the paid top-up", () -> balance(ALICE).equals(before.add(new BigDecimal("50.00"))));
	}

	// ---- withdraw ----

	@Test
	public void withdrawFromHomeLowersTheBalance() throws Exception {
		MyAlipayActivity home = myAlipay(TestGateway.logIn(ALICE, "alice123"));
		home.findViewById(R.id.takeout_money).performClick();
		// The takeout button opens the withdraw screen, which is then built from that intent.
		SubItemAccountOutputActivity out = next(home, SubItemAccountOutputActivity.class);
		// The card list loads from the gateway after the screen starts, so its two entries are
		// waited for.
		waitFor("the cards", () -> out.bankAdapter.getCount() == 2);
		BigDecimal before = balance(ALICE);
		// The maximum note shows the whole balance in plain form, without an exponent.
		assertEquals(before.toPlainString(), text(out, R.id.AMMaxNumberNote));
		// The per-card limit 500.00 is the one that the 600 withdrawal in the next test exceeds.
		assertEquals("500.00", out.limitView.getText().toString());

		out.bankSpinner.setSelection(1);
		TestGateway.pump(50);
		// Selecting the second card sets out.token to that card's number; Android delivers the
		// selection listener later, which is why the pump comes first.
		assertEquals("6225000000001234", out.token);
		type(out, R.id.AOCAmountInput, "100.00");
		type(out, R.id.AccountPayPassWordInput, "123456");
		out.findViewById(R.id.AccountOutputEnsureButton).performClick();
		// newAlert is handed the alert that was showing before the click, so the reply's dialog is
		// told apart from it.
		AlertDialog result = newAlert(latestAlert());
		assertEquals(out.getString(R.string.CheckCashSuccess), title(result));
		// The message names the card by the last four digits of the token selected above.
		assertTrue(message(result), message(result).contains("ending 1234"));
		// The balance drops by exactly the amount typed, so 150.00 would become 50.00.
		assertEquals(before.subtract(new BigDecimal("100")), balance(ALICE));
		press(result);
		// Pressing the result's button closes the withdraw screen.
		assertTrue(out.isFinishing());
	}

	@Test
	public void withdrawRefusesAnEmptyAmountAWrongPasswordAndAnAmountOverTheCardLimit() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemAccountOutputActivity out = Robolectric.buildActivity(SubItemAccountOutputActivity.class).setup().get();
		waitFor("the cards", () -> out.bankAdapter.getCount() == 2);
		BigDecimal before = balance(ALICE);

		type(out, R.id.AccountPayPassWordInput, "123456");
		out.findViewById(R.id.AccountOutputEnsureButton).performClick();
		// With no amount typed, the refusal comes from the screen itself.
		assertEquals(out.getString(R.string.OutputPayMoneyEmpty), message(latestAlert()));
		assertEquals(-5, out.requestState);

		type(out, R.id.AOCAmountInput, "10");
		type(out, R.id.AccountPayPassWordInput, "999999");
		out.findViewById(R.id.AccountOutputEnsureButton).performClick();
		AlertDialog refused = newAlert(latestAlert());
		// The wrong payment password is refused with the server's own message.
		assertEquals("The payment password is wrong.", message(refused));

		type(out, R.id.AOCAmountInput, "600");
		type(out, R.id.AccountPayPassWordInput, "123456");
		out.findViewById(R.id.AccountOutputEnsureButton).performClick();
		// 600 is over the card's 500.00 limit, and the server's refusal names that limit.
		assertTrue(message(newAlert(refused)).contains("at most 500.00 yuan to this card"));
		// None of the three refused attempts changed the balance.
		assertEquals(before, balance(ALICE));
	}

	// ---- cash cards ----

	@Test
	public void cashCardsFromTheWithdrawScreenOrTheGatewayListTheCardsAndOpenTheAddForm() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemAccountOutputActivity out = Robolectric.buildActivity(SubItemAccountOutputActivity.class).setup().get();
		waitFor("the cards", () -> out.bankAdapter.getCount() == 2);
		// The logo opens the card management screen with the cards that the withdraw screen
		// already has.
		out.findViewById(R.id.AlipaySubManageLogo).performClick();
		AlipayCashcardManage manage = next(out, AlipayCashcardManage.class);
		ListView list = (ListView) manage.findViewById(R.id.CashcardListViewCanvas);
		assertEquals(2, list.getAdapter().getCount());
		// Each entry in bankNames is the bank name with the card's last four digits.
		assertEquals("Example Bank (ending 1234)", manage.bankNames[1]);

		// Clicking a card opens a dialog with two actions; the first one shows that card's name in
		// a toast.
		shadowOf(list).performItemClick(1);
		AlertDialog actions = latestAlert();
		assertEquals(2, actions.getListView().getCount());
		shadowOf(actions).clickOnItem(0);
		assertEquals("Example Bank (ending 1234)", ShadowToast.getTextOfLatestToast());

		manage.findViewById(R.id.CashcardAddButton).performClick();
		AlipayCashcardAdd add = next(manage, AlipayCashcardAdd.class);
		assertTrue(text(add, R.id.hint_cashcard_number).length() > 0);
		// The focus listener is called directly because focus does not move by itself in this
		// test; losing focus hides the number hint.
		add.cardNumberInput.getOnFocusChangeListener().onFocusChange(add.cardNumberInput, false);
		assertEquals(View.GONE, add.findViewById(R.id.hint_cashcard_number).getVisibility());

		// opened without the cards, it asks the gateway for them
		AlipayCashcardManage asked = Robolectric.buildActivity(AlipayCashcardManage.class).setup().get();
		// Opened without cards, the screen loads them itself and ends with the same names.
		waitFor("the cards", () -> asked.cards.size() == 2);
		assertEquals(manage.bankNames[1], asked.bankNames[1]);
	}

	// ---- deposits ----

	private static SubItemAccountInputActivity depositPage(int item) {
		// Builds the deposit screen and clicks one row of its menu: 0 is the KT card, 1 the
		// prepaid card, 2 online banking and 3 the e-draft, as the tests below use them.
		SubItemAccountInputActivity deposit = Robolectric.buildActivity(SubItemAccountInputActivity.class).setup().get();
		ListView menu = (ListView) deposit.findViewById(R.id.menu_list);
		shadowOf(menu).performItemClick(item);
		return deposit;
	}

	@Test
	public void ktDepositRaisesTheBalance() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemAccountInputActivity deposit = depositPage(0);
		// The KT cards load after the page opens, so the bank ids are waited for.
		waitFor("the KT cards", () -> deposit.bankIds.size() > 0);
		// The selected bank's name puts the short_code string before the card's last four digits.
		assertEquals("Example Bank (" + deposit.getString(R.string.short_code) + "1234)", deposit.selection.bankName);
		assertTrue(text(deposit, R.id.deposit_balance).startsWith(balance(ALICE).toPlainString()));
		BigDecimal before = balance(ALICE);

		// In this form deposit_card_num takes the amount and deposit_card_num_confirm the payment
		// password, as the values typed below show.
		type(deposit, R.id.deposit_card_num, "");
		type(deposit, R.id.deposit_card_num_confirm, "123456");
		deposit.submitButton.performClick();
		// An empty amount is refused on the screen with card_num_hint.
		assertEquals(deposit.getString(R.string.card_num_hint), message(latestAlert()));

		type(deposit, R.id.deposit_card_num, "50.25");
		type(deposit, R.id.deposit_card_num_confirm, "000000");
		deposit.submitButton.performClick();
		// The password 000000 is refused by the server.
		AlertDialog refused = newAlert(latestAlert());
		assertEquals("The payment password is wrong.", message(refused));

		type(deposit, R.id.deposit_card_num_confirm, "123456");
		deposit.submitButton.performClick();
		// With the right password the whole 50.25 is added to the balance.
		assertTrue(message(newAlert(refused)).startsWith("50.25 yuan was moved"));
		assertEquals(before.add(new BigDecimal("50.25")), balance(ALICE));
	}

	@Test
	public void withoutAKtCardTheDepositPageOffersTheKtCardScreen() throws Exception {
		TestGateway.logIn(BOB, "bob456");
		SubItemAccountInputActivity deposit = depositPage(0);
		// Without a KT card the reply shows the balance panel instead of the deposit form.
		waitFor("the reply", () -> deposit.balanceLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, deposit.depositLayout.getVisibility());
		// The account BOB has 88.00, shown with the yuan unit.
		assertEquals("88.00" + deposit.getString(R.string.unit_yuan), text(deposit, R.id.current_balance));
		deposit.findViewById(R.id.deposit_query_button).performClick();
		next(deposit, SubItemCardActivity.class);
		// Leaving for the card screen also finishes the deposit page.
		assertTrue(deposit.isFinishing());
	}

	@Test
	public void prepaidCardDepositShowsTheFeeAndAddsTheRest() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemAccountInputActivity deposit = depositPage(1);
		// The amount list loads with three entries, and 100 is selected first.
		waitFor("the amounts", () -> deposit.amountAdapter.getCount() == 3);
		assertEquals("100", ((Spinner) deposit.findViewById(R.id.amount_spinner)).getSelectedItem());
		BigDecimal before = balance(ALICE);

		type(deposit, R.id.charge_card_num, "1234");
		deposit.findViewById(R.id.episode_button).performClick();
		// A four-digit card number is refused by its format, and the confirm panel stays hidden.
		assertEquals(deposit.getString(R.string.charge_card_format_error), message(latestAlert()));
		assertEquals(View.GONE, deposit.findViewById(R.id.confirm_panel).getVisibility());

		// A 17-digit number with an 18-digit password passes the format check.
		type(deposit, R.id.charge_card_num, "12345678901234567");
		type(deposit, R.id.charge_card_num_confirm, "123456789012345678");
		deposit.findViewById(R.id.episode_button).performClick();
		assertEquals(View.VISIBLE, deposit.findViewById(R.id.confirm_panel).getVisibility());
		String yuan = deposit.getString(R.string.unit_yuan);
		// For the 100 selected, the fee is 5.0 and the amount received is 100 minus 5, 95.0, both
		// shown with one decimal.
		assertEquals("5.0" + yuan, text(deposit, R.id.confirm_fee));
		assertEquals("95.0" + yuan, text(deposit, R.id.confirm_receive));

		deposit.findViewById(R.id.deposit_button).performClick();
		AlertDialog done = newAlert(latestAlert());
		// The server's reply states the 95.00 received, so the fee is not added to the balance.
		assertTrue(message(done), message(done).startsWith("95.00 yuan was added"));
		assertEquals(before.add(new BigDecimal("95.00")), balance(ALICE));
	}

	@Test
	public void onlineBankingDepositOpensTheBankPageThatPaysIn() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemAccountInputActivity deposit = depositPage(2);
		waitFor("the banks", () -> deposit.bankAdapter.getCount() == 2);
		BigDecimal before = balance(ALICE);

		type(deposit, R.id.charge_card_num_bank, "30");
		deposit.findViewById(R.id.submit_button_bank).performClick();
		// Submitting first shows a summary with the typed amount and the bank's name.
		assertEquals("30" + deposit.getString(R.string.unit_yuan), text(deposit, R.id.info_tip));
		assertEquals("Example Bank", text(deposit, R.id.bank_name));
		// The progress dialog is cleared once the bank's address arrives, so redirecting before
		// that would have no page to open.
		waitFor("the bank address", () -> deposit.progressDialog == null);
		deposit.findViewById(R.id.redirect_button).performClick();
		Intent browser = shadowOf(deposit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The bank page is fetched straight from the server as the browser would.
		String page = get(browser.getDataString());
		assertTrue(page, page.contains("Pay 30.00 yuan"));
		// Fetching the same URL with &pay=1 pays the order, and the balance rises by the 30.
		assertTrue(get(browser.getDataString() + "&pay=1").contains("has been paid"));
		assertEquals(before.add(new BigDecimal("30")), balance(ALICE));
	}

	/**
	 * Reads the whole body and decodes it as UTF-8.
	 */
	private static String get(String url) throws Exception {
		return new String(readUrl(url), "UTF-8");
	}

	@Test
	public void eDraftDepositChecksTheNumberThenPaysTheDraftIn() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemAccountInputActivity deposit = depositPage(3);
		BigDecimal before = balance(ALICE);
		type(deposit, R.id.transfer_card_num, "1234567890123");
		type(deposit, R.id.code_deposit, "246810");
		deposit.findViewById(R.id.transfer_submit_button).performClick();
		// A 13-digit draft number is refused on the screen.
		assertEquals(deposit.getString(R.string.transfer_card_num_hint), message(latestAlert()));

		// 14 digits pass, with the same code as before.
		type(deposit, R.id.transfer_card_num, "12345678901234");
		deposit.findViewById(R.id.transfer_submit_button).performClick();
		AlertDialog done = newAlert(latestAlert());
		// The 200.00 paid comes from the server's draft, not from anything typed.
		assertTrue(message(done), message(done).contains("200.00 yuan was paid"));
		assertEquals(before.add(new BigDecimal("200.00")), balance(ALICE));
	}

	// ---- KT cards ----

	private static JSONObject ktCard(String logonId, String bankId) throws Exception {
		// Scans the account's ktCards on the server for the given bankId and returns the first
		// match.
		JSONArray cards = account(logonId).getJSONArray("ktCards");
		for (int i = 0; i < cards.length(); i++) {
			if (bankId.equals(cards.getJSONObject(i).getString("bankId"))) {
				return cards.getJSONObject(i);
			}
		}
		// Returns null when the account has no card for that bank.
		return null;
	}

	@Test
	public void ktCardsFromTheAccountPageApplyAndActivate() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		AlipayAccountManage account = Robolectric.buildActivity(AlipayAccountManage.class).setup().get();
		account.findViewById(R.id.CardTone).performClick();
		SubItemCardActivity cards = next(account, SubItemCardActivity.class);
		// Three KT cards are listed; the first is activated and the third not yet applied for.
		waitFor("the KT list", () -> cards.cardResult.cardList.size() == 3);
		assertEquals(cards.getString(R.string.CardBankActMsg_ACTIVATION), cards.cardResult.cardList.get(0).third);
		assertEquals(cards.getString(R.string.CardBankActMsg_NEW), cards.cardResult.cardList.get(2).third);
		ListView list = (ListView) cards.findViewById(R.id.CardInfoDisplayArea);

		shadowOf(list).performItemClick(2);
		assertEquals("Alice Example", text(cards, R.id.CardApplyRealName));
		// The apply form fills the real name and disables the ID number, so neither can be typed.
		assertTrue(!cards.findViewById(R.id.CardApplyIDNO).isEnabled());
		cards.actionButton.performClick();
		AlertDialog applied = newAlert(latestAlert());
		assertEquals(cards.getString(R.string.ApplyCardApplySuccess), title(applied));
		// Applying moves the DMB card to WAITSIGNUP on the server at once.
		assertEquals("WAITSIGNUP", ktCard(ALICE, "DMB").getString("status"));
		// Confirming the success dialog reloads the list, whose third card then shows the
		// WAITSIGNUP text.
		applied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the new list", () -> cards.cardResult.cardList.size() == 3
				&& cards.cardResult.cardList.get(2).third.equals(cards.getString(R.string.CardBankActMsg_WAITSIGNUP)));

		shadowOf(list).performItemClick(1);
		type(cards, R.id.CardActiveCardNumber, "6226000000005678");
		type(cards, R.id.CardActivePassword, "111111");
		cards.actionButton.performClick();
		AlertDialog refused = newAlert(applied);
		assertEquals("The payment password is wrong.", message(refused));
		// After a refused activation the action button is enabled again, so the user can retry.
		assertTrue(cards.actionButton.isEnabled());
		// The refused try left the SMB card unactivated on the server.
		assertEquals("UNACTIVATION", ktCard(ALICE, "SMB").getString("status"));

		type(cards, R.id.CardActivePassword, "123456");
		cards.actionButton.performClick();
		assertEquals(cards.getString(R.string.CardActiveSucess), title(newAlert(refused)));
		// With the right password the SMB card becomes ACTIVATION.
		assertEquals("ACTIVATION", ktCard(ALICE, "SMB").getString("status"));
	}

	// ---- gathering ----

	private static int gatherings(String logonId) {
		JSONArray list = account(logonId).optJSONArray("gatherings");
		// An account without any gatherings counts as zero.
		return list == null ? 0 : list.length();
	}

	@Test
	public void gatheringFromOnePayerFromTheHomeGrid() throws Exception {
		MyAlipayActivity home = myAlipay(TestGateway.logIn(ALICE, "alice123"));
		home.findViewById(R.drawable.home_getmoney_icon_selector).performClick();
		SubItemGetMoneyActivity gather = next(home, SubItemGetMoneyActivity.class);
		// The payer's count is read first, so the one new request can be checked.
		int before = gatherings(BOB);

		gather.findViewById(R.id.pick_contact_button).performClick();
		Intent pick = shadowOf(gather).getNextStartedActivity();
		assertEquals(AlipayContact.class.getName(), pick.getComponent().getClassName());
		// receiveResult plays the contact picker returning RESULT_OK with the account as data; the
		// screen copies it into the account field.
		shadowOf(gather).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("bob@example.com")));
		assertEquals("bob@example.com", gather.accountInput.getText().toString());

		type(gather, R.id.amount_value, "2500");
		type(gather, R.id.memo_value, "Lunch");
		gather.findViewById(R.id.getmoney_reset).performClick();
		// 2500 is refused on the screen as over the limit, so nothing is sent.
		assertEquals(gather.getString(R.string.amount_over_limit), message(latestAlert()));

		type(gather, R.id.amount_value, "25.50");
		gather.findViewById(R.id.getmoney_reset).performClick();
		AlertDialog sent = newAlert(latestAlert());
		assertTrue(message(sent), message(sent).contains("25.50 yuan was sent to bob@example.com"));
		assertEquals(before + 1, gatherings(BOB));
		// The new gathering is appended, so it sits at index before.
		assertEquals("Lunch", account(BOB).getJSONArray("gatherings").getJSONObject(before).get("memo"));
	}

	@Test
	public void groupGatheringMarksTheBadRowThenSendsFromTheConfirmScreen() throws Exception {
		TestGateway.logIn(ALICE, "alice123");
		SubItemGetMoneyActivity gather = Robolectric.buildActivity(SubItemGetMoneyActivity.class).setup().get();
		gather.typeTwoButton.performClick();
		type(gather, R.id.group_memo_value, "Dinner");
		type(gather, R.id.group_amount_value, "30");
		type(gather, R.id.group_count_value, "21");
		gather.findViewById(R.id.getmoney_reset).performClick();
		// A count of 21 is refused as over the limit.
		assertEquals(gather.getString(R.string.count_over_limit), message(latestAlert()));

		// the count is read without the spaces round it
		type(gather, R.id.group_count_value, " 2 ");
		gather.findViewById(R.id.getmoney_reset).performClick();
		// Rows are keyed "1", "2" and so on, one for each payer.
		assertEquals(2, gather.rowViews.size());
		// The amount is split evenly, 30 over 2 rows giving 15.0 each.
		assertEquals("15.0", gather.rowViews.get("1").amountInput.getText().toString());
		gather.rowViews.get("1").nameInput.setText("bob@example.com");
		gather.rowViews.get("2").nameInput.setText("nobody@example.com");
		gather.findViewById(R.id.getmoney_reset).performClick();
		AlertDialog refused = newAlert(latestAlert());
		// The server refuses the unknown account and the message names it.
		assertTrue(message(refused), message(refused).contains("nobody@example.com"));
		// The refused row is marked with the dark background.
		assertEquals(R.drawable.list_selector_background_dark,
				shadowOf(gather.rowLayouts.get("2").getBackground()).getCreatedFromResId());

		int before = gatherings("13700000003");
		// A phone-number account is accepted in place of the unknown one.
		gather.rowViews.get("2").nameInput.setText("13700000003");
		gather.findViewById(R.id.getmoney_reset).performClick();
		SubItemGetMoney3Activity confirm = next(gather, SubItemGetMoney3Activity.class);
		// The confirm screen shows the total of the rows and the memo.
		assertEquals("30.00", text(confirm, R.id.totalAmountValue));
		assertEquals("Dinner", text(confirm, R.id.reasonValue));
		confirm.findViewById(R.id.confirmButton).performClick();
		AlertDialog sent = newAlert(refused);
		// The reply counts the two payers.
		assertEquals("Requests to pay were sent to 2 people.", message(sent));
		assertEquals(before + 1, gatherings("13700000003"));
		press(sent);
		assertTrue(confirm.isFinishing());
		// Delivering the confirm screen's result to the gather screen, even as RESULT_CANCELED,
		// makes it finish as well.
		shadowOf(gather).receiveResult(confirm.getIntent(), Activity.RESULT_CANCELED, null);
		assertTrue(gather.isFinishing());
	}

	// ---- credit-card repay (no requests) ----

	@Test
	public void creditCardScreensOpenEachOtherAsTheirCodeSays() throws Exception {
		AlipayCreditcardRepay repay = Robolectric.buildActivity(AlipayCreditcardRepay.class).setup().get();
		assertEquals(View.GONE, repay.findViewById(R.id.creditcard_repay_layout_A).getVisibility());
		// The first layout is hidden at start and shown once the main looper has run one second
		// ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, repay.findViewById(R.id.creditcard_repay_layout_A).getVisibility());
		assertEquals(repay.getString(R.string.apad_creditcard_repaid_text), text(repay, R.id.creditcard_repaid_text));
		// The close button opens the card management screen rather than only closing.
		repay.findViewById(R.id.creditcard_repay_close).performClick();
		AlipayCreditcardManage manage = next(repay, AlipayCreditcardManage.class);
		assertEquals(manage.getString(R.string.apad_creditcard_repay_manage), text(manage, R.id.creditcard_repay_name));
		manage.findViewById(R.id.open_new_card_btn).performClick();
		AlipayCreditcardNew card = next(manage, AlipayCreditcardNew.class);
		assertEquals(card.getString(R.string.apad_creditcard_repay_new_card), text(card, R.id.creditcard_repay_name));
		// nothing opens these two; they start as written
		assertNotNull(Robolectric.buildActivity(AlipayCreditcardConfirm.class).setup().get().findViewById(R.id.creditcard_repay_name));
		assertNotNull(Robolectric.buildActivity(AlipayCreditcardRemind.class).setup().get().findViewById(R.id.creditcard_repay_name));
	}
}
