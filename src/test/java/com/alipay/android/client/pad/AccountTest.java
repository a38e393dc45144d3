/*
 * Drives the account and security screens end to end under Robolectric against TestGateway's
 * server, whose accounts and checkCodes maps the tests both read and change. startGateway runs
 * before each test and puts the three sample accounts back into known shapes, because tests such
 * as the password changes leave the server's records altered. Codes the screens would show in an
 * image or send by SMS are read straight from server.checkCodes, and each wrong code is built so
 * that it differs from the real one. Steps that wait on the network use waitFor, and alerts are
 * checked through their message text.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.client.pad.apad.MyAlipayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The account and security jobs through their screens against the gateway stand-in: register, retrieve and change
 * the passwords, the account pages, the safe-pay setting, phone and Taobao binding, and the Q-user supplement.
 * Tests change only the sample people frank, dave and erin, and set the state they start from.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void startGateway() throws Exception {
		TestGateway.start();
		// The password tests change these three fields, so every test starts from the same login
		// password, pay password and payType "01".
		frank().put("password", "frank357").put("payPassword", "357911").put("payType", "01");
		// An empty mobileNo and no taobaoId leave this account unbound, which the phone-binding
		// and account-binding tests require.
		dave().put("mobileNo", "").remove("taobaoId");
		JSONObject erin = account("erin_tb");
		// The third account starts with a bound login id, no user name and no pay password, which
		// is the state the supplement test fills in.
		erin.put("taobaoId", "erin_tb").put("userName", "").put("payPassword", "");
	}

	@Test
	public void registerCreatesAnAccountThatCanLogIn() throws Exception {
		// Removed so that the registration below creates the account and the later containsKey
		// check starts from false.
		TestGateway.server.accounts.remove("13600000005");
		AlipayGphoneLogin login = open(AlipayGphoneLogin.class, new Intent(Intent.ACTION_MAIN));
		login.findViewById(R.id.Register).performClick();
		AlipayRegister register = open(AlipayRegister.class, shadowOf(login).getNextStartedActivity());
		// The check-code image comes over the network, so the test waits for a drawable before
		// going on.
		waitFor("the check-code image", () -> register.checkCodeImage.getDrawable() != null);
		register.findViewById(R.id.ReadProtoco).performClick();
		assertEquals(View.VISIBLE, register.webView.getVisibility());
		// The agreement opens in the screen's own WebView, at a page under the server's base URL.
		assertEquals(TestGateway.server.url() + "/agreement.htm", shadowOf(register.webView).getLastLoadedUrl());

		// an empty phone number is stopped on the screen
		register.registerButton.performClick();
		assertEquals(register.getString(R.string.PhoneNOEmpty), message(latestAlert()));
		String code = imageCode();

		register.phoneEdit.setText("13600000005");
		register.nameEdit.setText("张三");
		register.loginPasswordEdit.setText("newpass1");
		register.payPasswordEdit.setText("135790");
		// Chosen to differ from the real code: "1111" when the real one is "0000", otherwise
		// "0000".
		register.checkCodeEdit.setText(code.equals("0000") ? "1111" : "0000");
		register.agreeCheckBox.setChecked(true);
		// Kept so the test can see the image replaced; the drawables are compared by identity.
		Object image = register.checkCodeImage.getDrawable();
		assertEquals("The verification code is wrong.", message(alertAfter(register.registerButton)));
		// A rejected code clears both passwords and the code field, so only those three are typed
		// again below.
		assertEquals("", register.loginPasswordEdit.getText().toString());
		assertEquals("", register.payPasswordEdit.getText().toString());
		assertEquals("", register.checkCodeEdit.getText().toString());
		waitFor("a new check-code image", () -> register.checkCodeImage.getDrawable() != image);
		assertFalse(TestGateway.server.accounts.containsKey("13600000005"));

		register.loginPasswordEdit.setText("newpass1");
		register.payPasswordEdit.setText("135790");
		// A new image means a new code, so the code is read again.
		register.checkCodeEdit.setText(imageCode());
		AlertDialog done = alertAfter(register.registerButton);
		// The message doubles as the failure text, so a mismatch shows what the alert said.
		assertTrue(message(done), message(done).contains("13600000005 is registered"));
		JSONObject account = account("13600000005");
		assertEquals("张三", account.getString("userName"));
		assertEquals("135790", account.getString("payPassword"));
		press(done);
		// Pressing OK on the success alert closes the register screen.
		assertTrue(register.isFinishing());

		// The new account's credentials work on a real login.
		Intent home = TestGateway.logIn("13600000005", "newpass1");
		assertNotNull(home.getStringExtra("loginResult"));
	}

	@Test
	public void retrieveTheLoginPasswordBySmsThenLogInWithTheNewOne() throws Exception {
		AlipayGphoneLogin login = open(AlipayGphoneLogin.class, new Intent(Intent.ACTION_MAIN));
		login.findViewById(R.id.RetrieveLoginPassword).performClick();
		AlipayGetLoginPassword retrieve = open(AlipayGetLoginPassword.class,
				shadowOf(login).getNextStartedActivity());
		ImageView image = (ImageView) retrieve.findViewById(R.id.check_code_image);
		waitFor("the check-code image", () -> image.getDrawable() != null);

		// On this screen passwordEdit takes the image check code.
		retrieve.accountEdit.setText("frank@example.com");
		retrieve.passwordEdit.setText(imageCode());
		assertTrue(retrieve.submitButton.isEnabled());
		AlertDialog sent = alertAfter(retrieve.submitButton);
		assertEquals("A verification code was sent to 135****0006.", message(sent));
		assertEquals(View.VISIBLE, retrieve.retrieveView.getVisibility());
		// The masked number is the hint of mobile_no_hint, not its text.
		assertEquals("135****0006", ((TextView) retrieve.findViewById(R.id.mobile_no_hint)).getHint().toString());

		// OK starts the 60 s countdown before another code can be asked for
		press(sent);
		// The button label leads with the seconds left, in parentheses.
		waitFor("the countdown", () -> retrieve.getSmsButton.getText().toString().startsWith("(59)"));
		assertFalse(retrieve.getSmsButton.isEnabled());

		// a wrong SMS code gets the server's memo; the third (status 115) leads back to the form
		String sms = TestGateway.server.checkCodes.get("sms:13500000006");
		// Same trick as with the image code: "111111" or "000000", whichever differs from the real
		// SMS code.
		retrieve.smsCodeEdit.setText(sms.equals("000000") ? "111111" : "000000");
		assertEquals("The SMS verification code is wrong.", message(alertAfter(retrieve.validateSmsButton)));
		assertEquals(View.VISIBLE, retrieve.retrieveView.getVisibility());
		// The alert for the second wrong try is not checked; only the count of tries matters.
		alertAfter(retrieve.validateSmsButton);
		AlertDialog again = alertAfter(retrieve.validateSmsButton);
		assertEquals("The code was wrong too many times. Start again.", message(again));
		Object oldImage = image.getDrawable();
		press(again);
		assertEquals(View.GONE, retrieve.retrieveView.getVisibility());
		// After starting again, the account field holds the phone number rather than the account
		// typed at first.
		assertEquals("13500000006", retrieve.accountEdit.getText().toString());
		waitFor("a new check-code image", () -> image.getDrawable() != oldImage);
		retrieve.passwordEdit.setText(imageCode());
		press(alertAfter(retrieve.submitButton));
		// Resubmitting sent a new SMS code, so the new one is read.
		sms = TestGateway.server.checkCodes.get("sms:13500000006");

		retrieve.smsCodeEdit.setText(sms);
		retrieve.validateSmsButton.performClick();
		waitFor("the new-password panel", () -> retrieve.resetView.getVisibility() == View.VISIBLE);
		retrieve.newPasswordEdit.setText("frank999");
		press(alertAfter(retrieve.findViewById(R.id.ResetPasswordButton)));
		assertTrue(retrieve.isFinishing());
		// The server's record has changed, not just the screen.
		assertEquals("frank999", frank().getString("password"));

		assertNotNull(TestGateway.logIn("frank@example.com", "frank999").getStringExtra("loginResult"));
	}

	@Test
	public void accountSettingsFromTheHomePageOpenEachEntry() throws Exception {
		// Every entry is tapped on the same settings screen, and openEntry returns the intent that
		// the tap started.
		AccountInfoSet settings = accountSettings("frank@example.com", "frank357");
		Intent login = openEntry(settings, 0);
		assertEquals(AlipayModifyPassword.class.getName(), login.getComponent().getClassName());
		// Positions 0 and 1 open the same screen and are told apart only by the data string.
		assertEquals(settings.getString(R.string.ModifyLoginPassword), login.getDataString());
		assertEquals(settings.getString(R.string.ModifyPayPassword), openEntry(settings, 1).getDataString());
		assertEquals(AlipayGetPaymentPassword.class.getName(), openEntry(settings, 2).getComponent().getClassName());
		Intent safePay = openEntry(settings, 3);
		assertEquals(AlipaySafePaySetting.class.getName(), safePay.getComponent().getClassName());
		// No app answers InputValidator.SAFE_PAY_ACTION in this environment, so installSafePay is
		// false.
		assertFalse(safePay.getBooleanExtra("installSafePay", true));
	}

	@Test
	public void accountPageShowsTheBalancesAndBoundPhoneAndOpensEachScreen() throws Exception {
		TestGateway.logIn("frank@example.com", "frank357");
		// Built without an intent; the page relies on the session that logIn left behind.
		AlipayAccountManage page = Robolectric.buildActivity(AlipayAccountManage.class).setup().get();
		waitFor("the balances", () -> text(page, R.id.AccountUsableBalanceInfo).length() > 0);
		// Only the usable balance carries the 元 suffix; the other amounts are bare numbers.
		assertEquals("520.00元", text(page, R.id.AccountUsableBalanceInfo));
		assertEquals("20.00", text(page, R.id.AccountQueryFreezeBalanceInfo));
		assertEquals("3.00", text(page, R.id.AccountQueryCouponBalanceInfo));
		assertEquals("150", text(page, R.id.AccountPointInfo));
		assertEquals("135****0006", text(page, R.id.AccountBindPhoneInfo));
		assertEquals("Frank", text(page, R.id.AccountNameInfo));
		// The bind button is hidden because this account already has a phone.
		assertEquals(View.GONE, page.findViewById(R.id.BindingPhone).getVisibility());

		// The two arrays are parallel: button i must start screen i.
		int[] buttons = { R.id.WithdrawButton, R.id.CheckAccount, R.id.ScoreBao, R.id.CardTone };
		Class<?>[] screens = { SubItemAccountOutputActivity.class, SubItemAccountQueryActivity.class,
				SubItemScoreListActivity.class, SubItemCardActivity.class };
		// The request count is taken before the clicks, so sentSince lists only what they sent.
		int sent = TestGateway.server.received.size();
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
		// the statement's button refreshes the accounts first
		assertEquals(java.util.List.of("queryBalance"), sentSince(sent));
		// Waits for the refresh's progress dialog to close before the next click.
		waitFor("the refreshed balances", () -> page.progressDialog == null);
		page.findViewById(R.id.SetPasswordButton).performClick();
		// The password button shows passwordLayout in place instead of starting a screen.
		assertEquals(View.VISIBLE, page.passwordLayout.getVisibility());
		ListView menu = (ListView) page.findViewById(R.id.AccountManageListViewCanvas);
		// Position 1 of that list opens the pay-password change.
		menu.performItemClick(null, 1, 1);
		assertEquals(page.getString(R.string.ModifyPayPassword), shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void changeTheLoginPasswordThenLogInAgain() throws Exception {
		AccountInfoSet settings = accountSettings("frank@example.com", "frank357");
		AlipayModifyPassword modify = open(AlipayModifyPassword.class, openEntry(settings, 0));

		// an empty field is stopped on the screen
		modify.findViewById(R.id.btnSubmit).performClick();
		assertEquals(modify.getString(R.string.password_error_format), message(latestAlert()));
		// state holds -2 after this rejection on the screen.
		assertEquals(-2, modify.state);

		// passwordInput takes the current password and confirmInput the new one.
		modify.passwordInput.setText("wrong99");
		modify.confirmInput.setText("frank468");
		assertEquals("The current password is wrong.", message(alertAfter(modify.findViewById(R.id.btnSubmit))));
		// The rejected change leaves the stored password as it was.
		assertEquals("frank357", frank().getString("password"));

		modify.passwordInput.setText("frank357");
		AlertDialog done = alertAfter(modify.findViewById(R.id.btnSubmit));
		assertEquals(modify.getString(R.string.modify_login_password_success), message(done));
		assertEquals("frank468", frank().getString("password"));
		press(done);
		// OK sends the user back to the login screen and closes both the change screen and the
		// settings screen behind it.
		Intent relogin = shadowOf(modify).getNextStartedActivity();
		assertEquals(AlipayGphoneLogin.class.getName(), relogin.getComponent().getClassName());
		assertTrue(modify.isFinishing());
		assertTrue(settings.isFinishing());
		// The new password works on a real login.
		assertNotNull(TestGateway.logIn("frank@example.com", "frank468").getStringExtra("loginResult"));
	}

	@Test
	public void retrieveThePaymentPasswordBySms() throws Exception {
		// without a bound phone the entry only says so
		AccountInfoSet unbound = accountSettings("dave@example.com", "dave246");
		// openEntry gives null because the tap starts no screen; an alert shows instead.
		assertNull(openEntry(unbound, 2));
		assertEquals(unbound.getString(R.string.NotBindPhoneNo), message(latestAlert()));

		AccountInfoSet settings = accountSettings("frank@example.com", "frank357");
		AlipayGetPaymentPassword retrieve = open(AlipayGetPaymentPassword.class, openEntry(settings, 2));
		// With a bound phone the SMS panel shows at once, with no image-code step before it.
		assertEquals(View.VISIBLE, retrieve.retrieveView.getVisibility());
		AlertDialog sent = alertAfter(retrieve.getSmsButton);
		assertEquals("A verification code was sent to 135****0006.", message(sent));
		press(sent);
		assertFalse(retrieve.getSmsButton.isEnabled());

		retrieve.smsCodeEdit.setText(TestGateway.server.checkCodes.get("sms:13500000006"));
		retrieve.validateSmsButton.performClick();
		waitFor("the new-password panel", () -> retrieve.resetView.getVisibility() == View.VISIBLE);
		retrieve.newPasswordEdit.setText("864213");
		AlertDialog done = alertAfter(retrieve.findViewById(R.id.ResetPasswordButton));
		// The success alert's text is the paymentpassword_many_failures string, taken as it
		// stands.
		assertEquals(retrieve.getString(R.string.paymentpassword_many_failures), message(done));
		press(done);
		assertTrue(retrieve.isFinishing());
		assertEquals("864213", frank().getString("payPassword"));
	}

	@Test
	public void safePaySettingOffersTheInstallThenSavesWithThePayPassword() throws Exception {
		AccountInfoSet settings = accountSettings("frank@example.com", "frank357");
		AlipaySafePaySetting missing = open(AlipaySafePaySetting.class, openEntry(settings, 3));
		assertEquals(View.VISIBLE, missing.findViewById(R.id.NOInstallLayout).getVisibility());
		assertEquals(View.GONE, missing.findViewById(R.id.SafePaySettingLayout).getVisibility());

		// Registering a service that answers InputValidator.SAFE_PAY_ACTION makes the secure-pay
		// app count as installed.
		ComponentName app = new ComponentName("com.example.securepay", "com.example.securepay.PayService");
		shadowOf(settings.getPackageManager()).addServiceIfNotPresent(app);
		shadowOf(settings.getPackageManager()).addIntentFilterForService(app,
				new IntentFilter(InputValidator.SAFE_PAY_ACTION));
		// The entry is tapped again because the intent's extra is decided at the time of the tap.
		Intent intent = openEntry(settings, 3);
		assertTrue(intent.getBooleanExtra("installSafePay", false));
		AlipaySafePaySetting setting = open(AlipaySafePaySetting.class, intent);
		// The settings load from the server, so the test waits for NoPWPayLayout to show.
		waitFor("the settings", () -> setting.findViewById(R.id.NoPWPayLayout).getVisibility() == View.VISIBLE);
		assertFalse(setting.checkBox.isChecked());
		assertEquals("200.00", text(setting, R.id.NoPWPayNumTextView));

		// a wrong pay password gets the server's memo and the switch goes back
		setting.checkBox.performClick();
		assertTrue(setting.dialog.isShowing());
		// The same dialog and its OK button serve both attempts below.
		View ok = ((AlertDialog) setting.dialog).getButton(AlertDialog.BUTTON_POSITIVE);
		setting.inputField.setText("000000");
		assertEquals("The payment password is wrong.", message(alertAfter(ok)));
		assertFalse(setting.checkBox.isChecked());
		// A wrong password leaves payType at "01" on the server; only the accepted one changes it
		// to "00".
		assertEquals("01", frank().getString("payType"));

		setting.checkBox.performClick();
		setting.inputField.setText("357911");
		assertEquals("Payments up to 200.00 yuan now need no payment password.", message(alertAfter(ok)));
		assertTrue(setting.checkBox.isChecked());
		assertEquals("00", frank().getString("payType"));
		setting.findViewById(R.id.Back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void bindAMobilePhoneFromTheAccountPage() throws Exception {
		TestGateway.logIn("dave@example.com", "dave246");
		ActivityController<AlipayAccountManage> pageController =
				Robolectric.buildActivity(AlipayAccountManage.class).setup();
		AlipayAccountManage page = pageController.get();
		waitFor("the balances", () -> text(page, R.id.AccountUsableBalanceInfo).length() > 0);
		assertEquals(page.getString(R.string.NoBindPhoneNo), text(page, R.id.AccountBindPhoneInfo));
		assertEquals(View.VISIBLE, page.findViewById(R.id.BindingPhone).getVisibility());
		page.findViewById(R.id.BindingPhone).performClick();
		AlipayPhoneBinding binding = open(AlipayPhoneBinding.class, shadowOf(page).getNextStartedActivity());

		// A number that is too short is rejected on the screen before any code is sent.
		binding.mobileNoEdit.setText("134000");
		binding.findViewById(R.id.PhoneBindingEnsureButton).performClick();
		assertEquals(binding.getString(R.string.WarningPhoneNumberFormatError), message(latestAlert()));
		binding.mobileNoEdit.setText("13400000007");
		AlertDialog sent = alertAfter(binding.findViewById(R.id.PhoneBindingEnsureButton));
		assertEquals("A verification code was sent to 134****0007.", message(sent));
		press(sent);
		// OK on the sent-code alert starts the code screen and passes the number in mobileNo.
		Intent checkIntent = shadowOf(binding).getNextStartedActivity();
		assertEquals("13400000007", checkIntent.getStringExtra("mobileNo"));
		// Built through a controller so the test can later take it through pause, stop and
		// destroy.
		ActivityController<AlipayPhoneBindingCheckcode> checkController =
				Robolectric.buildActivity(AlipayPhoneBindingCheckcode.class, checkIntent).setup();
		AlipayPhoneBindingCheckcode check = checkController.get();
		// The countdown starts by itself when this screen opens.
		waitFor("the countdown", () -> check.smsCodeButton.getText().toString().startsWith("("));
		assertFalse(check.smsCodeButton.isEnabled());

		EditText code = (EditText) check.findViewById(R.id.code_input);
		EditText payPassword = (EditText) check.findViewById(R.id.verify_input);
		code.setText(TestGateway.server.checkCodes.get("sms:13400000007"));
		payPassword.setText("111111");
		assertEquals("The payment password is wrong.", message(alertAfter(check.findViewById(R.id.next))));
		// The phone stays unbound after a wrong pay password.
		assertEquals("", dave().getString("mobileNo"));

		payPassword.setText("246810");
		press(alertAfter(check.findViewById(R.id.next)));
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		assertTrue(check.isFinishing());
		assertEquals("13400000007", dave().getString("mobileNo"));
		// The code screen is torn down first. Its RESULT_OK is then handed back to the binding
		// screen, which finishes on it.
		checkController.pause().stop().destroy();
		shadowOf(binding).receiveResult(checkIntent, Activity.RESULT_OK, null);
		assertTrue(binding.isFinishing());

		// Resuming the page brings in the newly bound number, masked as shown.
		pageController.pause().resume();
		waitFor("the bound number", () -> text(page, R.id.AccountBindPhoneInfo).equals("134****0007"));
		assertEquals(View.GONE, page.findViewById(R.id.BindingPhone).getVisibility());
	}

	@Test
	public void bindTheTaobaoLoginToAnAccount() throws Exception {
		erinLogsInWithTaobao();
		AlipayAccountBindingChoice choice = open(AlipayAccountBindingChoice.class,
				new Intent(AlipayApplication.instance, AlipayAccountBindingChoice.class));
		EditText account = (EditText) choice.findViewById(R.id.BindingAccount);
		EditText password = (EditText) choice.findViewById(R.id.BindingPassword);
		choice.findViewById(R.id.AlipayAccountBindingLoginButton).performClick();
		// An empty account is stopped on the screen.
		assertEquals(choice.getString(R.string.NoEmptyAccountName), message(latestAlert()));

		account.setText("dave@example.com");
		password.setText("dave000");
		View bind = choice.findViewById(R.id.AlipayAccountBindingLoginButton);
		// A wrong password gets the server's memo as the alert.
		assertEquals("The account or its password is wrong.", message(alertAfter(bind)));

		password.setText("dave246");
		AlertDialog done = alertAfter(bind);
		assertEquals("Your Taobao login erin_tb is bound to dave@example.com.", message(done));
		// The login id from the earlier login is now on the chosen account.
		assertEquals("erin_tb", dave().getString("taobaoId"));
		press(done);
		assertTrue(choice.isFinishing());

		// The register button still starts AlipayRegister after the bind alert is closed.
		choice.findViewById(R.id.AlipayAccountBindingRegisterButton).performClick();
		assertEquals(AlipayRegister.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void supplementTheRealNameAndPayPasswordOfAQUser() throws Exception {
		erinLogsInWithTaobao();
		AlipayUserInfoSupplement supplement = open(AlipayUserInfoSupplement.class,
				new Intent(AlipayApplication.instance, AlipayUserInfoSupplement.class).setData(Uri.parse("erin_tb")));
		AlertDialog tip = latestAlert();
		assertEquals(supplement.getString(R.string.userinfo_supplement_tips), message(tip));
		press(tip);
		assertEquals("erin_tb", supplement.userNameView.getText().toString());

		supplement.nameInput.setText("wang");
		supplement.passwordInput.setText("864200");
		supplement.findViewById(R.id.user_info_confirm).performClick();
		assertEquals(supplement.getString(R.string.WarningInvalidRealName), message(latestAlert()));
		// "wang" is refused on the screen, which leaves requestState at -3.
		assertEquals(-3, supplement.requestState);

		supplement.nameInput.setText("王五");
		AlertDialog done = alertAfter(supplement.findViewById(R.id.user_info_confirm));
		// Both the real name and the pay password reach the server's record.
		assertEquals("王五", account("erin_tb").getString("userName"));
		assertEquals("864200", account("erin_tb").getString("payPassword"));
		press(done);
		assertTrue(supplement.isFinishing());
	}

	// ---- helpers ----

	private static JSONObject dave() {
		return account("dave@example.com");
	}

	private static JSONObject frank() {
		return account("frank@example.com");
	}

	private static void erinLogsInWithTaobao() throws Exception {
		AlipayGphoneLogin login = open(AlipayGphoneLogin.class, new Intent(Intent.ACTION_MAIN));
		// taobaoTabButton switches the login form, so this login uses the third account's bound
		// id.
		login.taobaoTabButton.performClick();
		awaitNext(logIn(login, "erin_tb", "erin135"));
	}

	/** Logs in and opens the account settings from the home page's account-setting button. */
	private static AccountInfoSet accountSettings(String account, String password) throws Exception {
		// The home page comes from the logged-in intent, and its other_operation button must start
		// AccountInfoSet.
		MyAlipayActivity home = myAlipay(TestGateway.logIn(account, password));
		home.findViewById(R.id.other_operation).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(AccountInfoSet.class.getName(), intent.getComponent().getClassName());
		return open(AccountInfoSet.class, intent);
	}

	/** Taps an entry of the account settings and returns the intent it starts, or null. */
	private static Intent openEntry(AccountInfoSet settings, int position) {
		((ListView) settings.findViewById(R.id.AccountInfoSetEntries)).performItemClick(null, position, position);
		// The tap passes the position as the item id too.
		return shadowOf(settings).getNextStartedActivity();
	}

	/** The image check code that the stand-in last gave this client. */
	private static String imageCode() {
		// Codes are kept per client id, so this reads the code issued to this device.
		return TestGateway.server.checkCodes.get("image:" + DeviceInfo.getInstance(AlipayApplication.instance).getClientId());
	}
}
