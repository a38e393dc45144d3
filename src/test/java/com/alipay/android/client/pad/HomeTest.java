/*
 * Tests the home screens reached after a login through TestGateway: the account page built from
 * the gateway's data, its grid icons and buttons, the tab shell with its "more" popup menu, and
 * the older four-tab shell. Most checks compare what a page shows with what TestGateway helpers
 * such as trades, balance, unread and account read back from the server. Before an action a test
 * counts server.received, so sentSince can show which request names that action sent. Menu pages
 * replace one another in the application's latest popup window, so helpers read popup() again
 * after every click instead of keeping a view.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.android.client.pad.apad.MainActivity;
import com.alipay.android.client.pad.apad.MyAlipayActivity;
import com.alipay.android.common.PageTimeTracker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home shell after a login: the "my account" tab with the data the stand-in computes, its grid and
 * buttons, the settings popup (help, feedback, update, share, about, change user, exit) and the log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The list the page fills with trade rows; its child count is the number of rows loaded.
	 */
	private static LinearLayout rows(Activity activity) {
		return (LinearLayout) activity.findViewById(R.id.record_list);
	}

	@Test
	public void myAccountShowsTheLoginDataThePendingTradesTheLastTradesAndTheUnreadMessages() throws Exception {
		Intent home = TestGateway.logIn("alice@example.com", "alice123");
		List<JSONObject> pending = trades("alice@example.com", "WAIT_BUYER_PAY", "WAIT_BUYER_CONFIRM_GOODS");
		int unread = unread("alice@example.com");
		MyAlipayActivity page = myAlipay(home);
		// Row count must equal the pending trades from the gateway, those waiting for payment or
		// for confirming the goods.
		waitFor("the pending trades", () -> rows(page).getChildCount() == pending.size());

		assertEquals("alice@example.com (Alice)", text(page, R.id.user_name));
		// setScale(2) without a rounding mode throws if the balance has more than two decimals;
		// otherwise it pads, so 100.5 is shown as 100.50.
		assertEquals(balance("alice@example.com").setScale(2).toPlainString(), text(page, R.id.my_total_money));
		// The system-message text begins with the unread count.
		assertTrue(text(page, R.id.message_system).startsWith(unread + ""));
		assertTrue(text(page, R.id.message_trade).contains(String.valueOf(pending.size())));
		for (int i = 0; i < pending.size(); i++) {
			View row = rows(page).getChildAt(i);
			assertEquals(pending.get(i).getString("goodsName"), text(row, R.id.tv_productName));
			// a trade waiting for payment has the pay button, one waiting for the goods the confirm button
			assertEquals(page.getString("WAIT_BUYER_PAY".equals(pending.get(i).getString("tradeStatus"))
					? R.string.DealQueryEnsurePaying : R.string.DealQueryConfirmReceived), text(row, R.id.btn_payOrReceiveConfirm));
		}

		// the "all" tab: the last five trades, sold ones with "+", the others with "-"
		page.findViewById(R.id.tab_all).performClick();
		List<JSONObject> all = trades("alice@example.com");
		// The first row's title is checked too, since rows from the pending tab could match the
		// count before the reload.
		waitFor("the last trades", () -> rows(page).getChildCount() == Math.min(5, all.size())
				&& text(rows(page).getChildAt(0), R.id.message_trade_title).equals(all.get(0).getString("goodsName")));
		String money = all.get(0).getString("tradeMoney");
		// tradeMoney loses its last character and gains "+" when buyer is "1", otherwise "-"; for
		// example "12.50" with another buyer gives "-12.5".
		assertEquals(("1".equals(all.get(0).getString("buyer")) ? "+" : "-") + money.substring(0, money.length() - 1),
				text(rows(page).getChildAt(0), R.id.money_operator));
	}

	@Test
	public void eachGridIconAndButtonOpensItsScreenAndTheReturnRefreshesTheBalance() throws Exception {
		MyAlipayActivity page = myAlipay(TestGateway.logIn("alice@example.com", "alice123"));
		// Each row holds the view id to click, the screen it must start and the expected
		// "public_pay_url" extra, null for screens that are not utility payments; the grid icons
		// are found by the drawable id of their selector.
		Object[][] opens = {
				{ R.drawable.home_getmoney_icon_selector, SubItemGetMoneyActivity.class, null },
				{ R.drawable.home_pay_icon_selector, SubItemPayActivity.class, null },
				{ R.drawable.home_phone_icon_selector, SubItemPhoneInputActivity.class, null },
				{ R.drawable.home_water_icon_selector, SubItemPucPayActivity.class, "water" },
				{ R.drawable.home_electric_icon_selector, SubItemPucPayActivity.class, "electric" },
				{ R.drawable.home_gas_icon_selector, SubItemPucPayActivity.class, "gas" },
				{ R.drawable.home_wideband_icon_selector, SubItemPucPayActivity.class, "commun" },
				{ R.id.takeout_money, SubItemAccountOutputActivity.class, null },
				{ R.id.other_operation, AccountInfoSet.class, null },
				{ R.id.account_transact_query, SubItemAccountQueryActivity.class, null } };
		for (Object[] open : opens) {
			page.findViewById((Integer) open[0]).performClick();
			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(((Class<?>) open[1]).getName(), next.getComponent().getClassName());
			assertEquals(open[2], next.getStringExtra("public_pay_url"));
			// Only after the first click is a second icon tried, while the first screen has not
			// yet returned.
			if (open == opens[0]) {
				// a grid screen that is open blocks the other icons until it returns
				page.findViewById(R.drawable.home_pay_icon_selector).performClick();
				assertNull(shadowOf(page).getNextStartedActivity());
			}
			// Stamps the page with a time more than one refresh interval from now, then delivers
			// RESULT_OK as the return from the opened screen.
			PageTimeTracker.saveTime(page, System.currentTimeMillis() + PageTimeTracker.refreshInterval + 1000);
			shadowOf(page).receiveResult(next, Activity.RESULT_OK, null);
		}
		// returning after the refresh time reloads the balance: the bound mobile is masked
		waitFor("the balance", () -> text(page, R.id.my_phone_number).contains("138****0001"));
		assertTrue(text(page, R.id.last_operation).endsWith(
				account("alice@example.com").getString("lastChangeTime")));

		// without the secure-pay app, deposit offers to install it
		page.findViewById(R.id.charge_money).performClick();
		// awaitAlert returns the shown message text.
		assertEquals(page.getString(R.string.confirm_install_charge), awaitAlert());
	}

	/** The settings popup of the home shell, opened with "more". */
	private static ListView menu(MainActivity main) {
		main.findViewById(R.id.more_btn).performClick();
		// The menu is a list inside the popup that the "more" button opens.
		return (ListView) popup().getContentView().findViewById(R.id.pad_menu_list);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void choose(ListView menu, int row) {
		// Builds the row's view from the adapter and passes it as the clicked view, with the row
		// index as both position and id.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
	}

	@Test
	public void theShellSwitchesTabsAndItsSettingsShowHelpAboutAndShare() throws Exception {
		MainActivity main = open(MainActivity.class, TestGateway.logIn("alice@example.com", "alice123"));
		main.findViewById(R.id.consumerecord_btn).performClick();
		assertEquals("consumeRecord", main.getTabHost().getCurrentTabTag());
		assertTrue(main.findViewById(R.id.consumerecord_btn).isSelected());
		main.findViewById(R.id.myalipay_btn).performClick();
		assertEquals("myAlipay", main.getTabHost().getCurrentTabTag());

		ListView menu = menu(main);
		int[] labels = { R.string.helperText, R.string.feedbackText, R.string.detectionText, R.string.softShareText,
				R.string.aboutText, R.string.changeUserText, R.string.securityExitText };
		// Rows in this order: help 0, feedback 1, update 2, share 3, about 4, change user 5, exit
		// 6; the choose calls below rely on these indices.
		assertEquals(labels.length, menu.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(main.getString(labels[i]), text(row, R.id.settingText));
		}

		choose(menu, 0);
		View help = popup().getContentView();
		assertEquals(main.getString(R.string.helperText), text(help, R.id.dialogTitle));
		// its back button brings the menu back
		help.findViewById(R.id.btn_back).performClick();
		// Back replaces the help page with the menu in the popup, so the list must be found again.
		menu = (ListView) popup().getContentView().findViewById(R.id.pad_menu_list);
		choose(menu, 4);
		// The about text is the version label followed by "1.0.0".
		assertEquals(main.getString(R.string.AboutVersionName) + "1.0.0", text(popup().getContentView(), R.id.aboutInfo));

		popup().getContentView().findViewById(R.id.btn_back).performClick();
		choose((ListView) popup().getContentView().findViewById(R.id.pad_menu_list), 3);
		AlertDialog share = awaitDialog();
		ListView apps = (ListView) shadowOf(share).getView();
		// The last app in the share chooser copies the share text to the clipboard.
		int last = apps.getAdapter().getCount() - 1;
		apps.performItemClick(apps.getAdapter().getView(last, null, apps), last, last);
		android.content.ClipboardManager clip = (android.content.ClipboardManager) main
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals(main.getString(R.string.share_content), clip.getText().toString());
	}

	@Test
	public void feedbackIsSentToTheStandInAndBlankFeedbackIsNot() throws Exception {
		MainActivity main = open(MainActivity.class, TestGateway.logIn("bob@example.com", "bob456"));
		choose(menu(main), 1);
		View page = popup().getContentView();
		int sent = TestGateway.server.received.size();
		((TextView) page.findViewById(R.id.userFeedBackText)).setText("   ");
		page.findViewById(R.id.sendContent).performClick();
		// Gives any request time to go out before checking that none did.
		TestGateway.pump(300);
		assertFalse(sentSince(sent).contains("addProposal"));

		// Chooses the proposal type, which the saved record shows as "proposal".
		page.findViewById(R.id.proposal).performClick();
		((TextView) page.findViewById(R.id.userFeedBackText)).setText("Please add a dark theme.");
		page.findViewById(R.id.sendContent).performClick();
		waitFor("the thanks", () -> main.getString(R.string.feedbackSuccess).equals(ShadowToast.getTextOfLatestToast()));
		JSONArray proposals = account("bob@example.com").getJSONArray("proposals");
		JSONObject last = proposals.getJSONObject(proposals.length() - 1);
		assertEquals("proposal", last.getString("proposalType"));
		assertEquals("Please add a dark theme.", last.getString("suggestion"));
		// The text field is cleared once the feedback is sent.
		assertEquals("", text(page, R.id.userFeedBackText));
	}

	@Test
	public void checkForUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
		MainActivity main = open(MainActivity.class, TestGateway.logIn("bob@example.com", "bob456"));
		// up to date: the check sends update, its progress closes and no offer follows
		int sent = TestGateway.server.received.size();
		choose(menu(main), 2);
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor("the update reply", () -> sentSince(sent).contains("update") && !progress.isShowing());
		TestGateway.pump(200);
		// The latest dialog is still the progress dialog, so no offer was shown.
		assertSame(progress, ShadowDialog.getLatestDialog());

		Object current = TestGateway.server.config.get("currentProductVersion");
		// Raising the version makes the check offer it; the finally restores it, since the
		// server's config is shared by later tests.
		TestGateway.server.config.put("currentProductVersion", "1.1.0");
		try {
			choose(menu(main), 2);
			AlertDialog offer = awaitDialog();
			assertEquals("Version 1.1.0 is available. Download it now?", message(offer));
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = awaitNext(main);
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The apk is saved as update.apk in the files directory and must equal the bytes the
			// server serves.
			assertEquals(new java.io.File(main.getFilesDir(), "update.apk").getPath(), install.getData().getPath());
			assertTrue(java.util.Arrays.equals(
					readUrl(TestGateway.server.url() + "/download/alipay_pad.apk"),
					java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath())));
		} finally {
			TestGateway.server.config.put("currentProductVersion", current);
		}
	}

	@Test
	public void changeUserLogsOutAtTheStandInAndAnOldPageThenGets202AndGoesToTheLogin() throws Exception {
		Intent home = TestGateway.logIn("alice@example.com", "alice123");
		// Opened before the logout so that its next request is made with the ended session.
		MyAlipayActivity page = myAlipay(home);
		MainActivity main = open(MainActivity.class, home);
		choose(menu(main), 5);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.WantToLogOut), text(confirm.findViewById(R.id.dialog_message).getRootView(), R.id.dialog_message));
		int sent = TestGateway.server.received.size();
		// Confirms the log-out, which starts the login and clears AppConfig.loggedIn.
		confirm.findViewById(R.id.ensure).performClick();
		assertEquals(AlipayGphoneLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertFalse(AppConfig.loggedIn);
		waitFor("the logout", () -> sentSince(sent).contains("logout"));

		// the old page's next request: the stand-in answers 202 and the page sends the user to log in
		ShadowDialog.reset();
		page.findViewById(R.id.tab_all).performClick();
		AlertDialog relogin = awaitDialog();
		// The gateway answers 202 after the logout, and the page turns that into this message.
		assertEquals("Please log in again.", message(relogin));
		press(relogin);
		assertEquals(AlipayGphoneLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void exitLogsOutAndClosesTheShell() throws Exception {
		MainActivity main = open(MainActivity.class, TestGateway.logIn("bob@example.com", "bob456"));
		int sent = TestGateway.server.received.size();
		// Row 6 exits: the shell finishes and logs out at the gateway.
		choose(menu(main), 6);
		assertTrue(main.isFinishing());
		waitFor("the logout", () -> sentSince(sent).contains("logout"));
	}

	@Test
	public void theOldShellShowsItsFourTabsAndItsMenuChecksForUpdatesHelpsAndLogsOut() throws Exception {
		TestGateway.logIn("alice@example.com", "alice123");
		// as the web screen's "home" opens it
		AlipayNavigationTabActivity shell = Robolectric.buildActivity(AlipayNavigationTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlipayNavigationTabActivity.class).putExtra("switch_tab", 0))
				.setup().get();
		assertEquals("alipay_app", shell.getTabHost().getCurrentTabTag());
		// Each row holds a tab tag, its label and the screen its content starts.
		Object[][] tabs = { { "alipay_app", R.string.nav_alipay_text, AlipayLogin.class },
				{ "trading_remind", R.string.nav_buss_text, AlipayMsgActivity.class },
				{ "records_consumption", R.string.nav_consum_text, SubItemDealQueryActivity.class },
				{ "account_management", R.string.nav_contact_text, AlipayAccountManage.class } };
		org.robolectric.shadows.ShadowTabHost host = shadowOf(shell.getTabHost());
		for (Object[] tab : tabs) {
			org.robolectric.shadows.ShadowTabHost.ShadowTabSpec spec = org.robolectric.shadow.api.Shadow
					.extract(host.getSpecByTag((String) tab[0]));
			assertEquals(shell.getString((Integer) tab[1]), spec.getIndicatorLabel());
			assertEquals(((Class<?>) tab[2]).getName(), spec.getContentAsIntent().getComponent().getClassName());
		}

		// the logged-in menu of the account tab
		AlipayAccountManage account = Robolectric.buildActivity(AlipayAccountManage.class).setup().get();
		shadowOf(account).clickMenuItem(R.id.LoginedMenuHelp);
		assertEquals(AlipayHelp.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		shadowOf(account).clickMenuItem(R.id.LoginedMenuAbout);
		assertEquals(AlipayAbout.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		// One count covers both the update check and the later log-out; each is found by name in
		// sentSince.
		int sent = TestGateway.server.received.size();
		shadowOf(account).clickMenuItem(R.id.LoginedMenuUpdate);
		waitFor("the update check", () -> sentSince(sent).contains("update"));
		shadowOf(account).clickMenuItem(R.id.LoginedMenuShare);
		assertEquals(account.getString(R.string.share_choose), title(awaitDialog()));

		shadowOf(account).clickMenuItem(R.id.LoginedMenuLogOut);
		AlertDialog logout = awaitDialog();
		assertEquals(account.getString(R.string.WantToLogOut), message(logout));
		press(logout);
		assertEquals(AlipayGphoneLogin.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertTrue(account.isFinishing());
		waitFor("the logout", () -> sentSince(sent).contains("logout"));
		assertFalse(AppConfig.debugMode);
	}
}
