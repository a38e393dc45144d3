package com.alipay.android.client.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The login screen against the gateway stand-in: wrong password and check code, empty fields, the recent
 * accounts with remember password, the Taobao tab, the return to the screen that asked for the login, and
 * the update offer in the login reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

	private static AlipayGphoneLogin open(Intent intent) throws Exception {
		TestGateway.start();
		return Robolectric.buildActivity(AlipayGphoneLogin.class, intent).setup().get();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			TestGateway.pump(20);
		}
	}

	/** Waits for a new alert dialog and returns it. */
	static AlertDialog awaitDialog() throws Exception {
		await("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		return dialog;
	}

	/** Waits for a new alert dialog and returns its message. */
	static String awaitAlert() throws Exception {
		return String.valueOf(shadowOf(awaitDialog()).getMessage());
	}

	/** The operations that the stand-in received since it had received the given number. */
	static java.util.List<String> sentSince(int count) {
		return TestGateway.server.received.subList(count, TestGateway.server.received.size());
	}

	private static void type(AlipayGphoneLogin login, String account, String password) {
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent awaitNext(android.app.Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		await("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void wrongPasswordShowsTheMemoThenTheCheckCodeImageAndTheTypedCodeIsSent() throws Exception {
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		for (int i = 0; i < 3 && login.checkCodeLayout.getVisibility() != View.VISIBLE; i++) {
			type(login, "alice@example.com", "wrong-password");
			login.loginButton.performClick();
			assertEquals("The password is wrong.", awaitAlert());
			TestGateway.pump(300);
		}
		// the stand-in asks for a check code after 3 failures: the screen loaded its image
		await("the check-code image", () -> login.alipayCheckCodeBitmap != null);
		assertEquals(View.VISIBLE, login.checkCodeLayout.getVisibility());
		assertTrue(login.loginCheckCodeUrl.startsWith(TestGateway.server.url() + "/checkCode.png?id="));
		String code = TestGateway.server.checkCodes.get(Uri.parse(login.loginCheckCodeUrl).getQueryParameter("id"));

		// with the check code shown, an empty code is stopped on the screen
		int sent = TestGateway.server.received.size();
		type(login, "alice@example.com", "alice123");
		login.checkCodeEdit.setText("");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.checkcodeerr), awaitAlert());
		TestGateway.pump(200);
		assertFalse(sentSince(sent).contains("padLogin"));

		login.checkCodeEdit.setText(code);
		login.loginButton.performClick();
		Intent home = awaitNext(login);
		assertEquals("com.alipay.android.client.pad.apad.MainActivity", home.getComponent().getClassName());
		assertEquals("alice@example.com", new JSONObject(home.getStringExtra("loginResult")).getString("logonId"));
	}

	@Test
	public void emptyAccountOrPasswordIsStoppedOnTheScreenAndNothingIsSent() throws Exception {
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		int sent = TestGateway.server.received.size();
		type(login, "", "alice123");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.NoEmptyAccountName), awaitAlert());
		type(login, "alice@example.com", "");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.NoEmptyPassword), awaitAlert());
		TestGateway.pump(300);
		assertFalse(sentSince(sent).contains("getRSAPKey"));
		assertFalse(sentSince(sent).contains("padLogin"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Logs in from the given login screen and returns the intent of the screen that it opens. */
	private static Intent logIn(AlipayGphoneLogin login, String account, String password, boolean remember)
			throws Exception {
		type(login, account, password);
		if (remember != login.rememberPasswordBox.isChecked()) {
			login.rememberPasswordBox.performClick();
		}
		login.loginButton.performClick();
		return awaitNext(login);
	}

	@Test
	public void aRememberedAccountIsFilledInAndCanBeDeletedFromTheRecentList() throws Exception {
		logIn(open(new Intent(Intent.ACTION_MAIN)), "alice@example.com", "alice123", true);

		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		assertEquals("alice@example.com", login.accountEdit.getText().toString());
		assertEquals("alice123", login.passwordEdit.getText().toString());
		assertTrue(login.rememberPasswordBox.isChecked());
		// the password is kept encrypted
		assertFalse(login.accountDatabase.findRecord("alice@example.com", "alipay").summary.contains("alice123"));

		RecentFilterAdapter adapter = (RecentFilterAdapter) login.accountEdit.getAdapter();
		adapter.getFilter().filter("ali");
		await("the recent accounts", () -> adapter.getCount() == 1);
		View row = adapter.getView(0, null, new android.widget.FrameLayout(login));
		assertEquals("alice@example.com", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
		row.findViewById(R.id.DeleteImage).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestGateway.pump(50);
		assertNull(login.accountDatabase.findRecord("alice@example.com", "alipay"));
		assertEquals("", login.accountEdit.getText().toString());
		assertEquals("", login.passwordEdit.getText().toString());
		assertEquals(login.getString(R.string.delete_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTaobaoTabLogsInWithTheTaobaoAccountAndIsKeptForTheNextLogin() throws Exception {
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		login.taobaoTabButton.performClick();
		assertEquals(login.getString(R.string.TaobaoAccount), login.accountLabel.getText().toString());
		assertEquals(View.INVISIBLE, login.findViewById(R.id.Register).getVisibility());
		Intent home = logIn(login, "alice_tb", "alice123", false);
		assertEquals("alice@example.com", new JSONObject(home.getStringExtra("loginResult")).getString("logonId"));

		// the next login screen opens on the Taobao tab with that account; the Alipay tab has its own list
		AlipayGphoneLogin next = open(new Intent(Intent.ACTION_MAIN));
		assertTrue(next.taobaoTabButton.isSelected());
		assertEquals("alice_tb", next.accountEdit.getText().toString());
		assertEquals("", next.passwordEdit.getText().toString());
		next.alipayTabButton.performClick();
		assertEquals("", next.accountEdit.getText().toString());
		assertEquals(View.VISIBLE, next.findViewById(R.id.Register).getVisibility());
	}

	@Test
	public void aLoginAskedForByAnotherScreenReturnsThere() throws Exception {
		// a screen that got 202 opens the login with its own name as data: the login hands RESULT_OK back
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN).setData(Uri.parse("SubItemPayActivity")));
		type(login, "bob@example.com", "bob456");
		login.loginButton.performClick();
		await("the login to finish", login::isFinishing);
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertNull(shadowOf(login).getNextStartedActivity());

		// the withdraw screen sends the user to log in with from_getmoney: the login opens it again
		Intent withdraw = logIn(open(new Intent(Intent.ACTION_MAIN).putExtra("from_getmoney", 1)),
				"bob@example.com", "bob456", false);
		assertEquals(SubItemGetMoneyActivity.class.getName(), withdraw.getComponent().getClassName());
	}

	@Test
	public void anOptionalUpdateInTheLoginReplyDownloadsThePackageAndOpensTheInstaller() throws Exception {
		TestGateway.start();
		Object current = TestGateway.server.config.get("currentProductVersion");
		TestGateway.server.config.put("currentProductVersion", "1.0.1");
		try {
			AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
			type(login, "bob@example.com", "bob456");
			login.loginButton.performClick();
			AlertDialog offer = awaitDialog();
			assertEquals("Version 1.0.1 is available. Download it now?", shadowOf(offer).getMessage().toString());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = awaitNext(login);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			java.io.File apk = new java.io.File(install.getData().getPath());
			assertEquals(new java.io.File(login.getFilesDir(), "alipay.apk"), apk);
			assertTrue(java.util.Arrays.equals(readUrl(TestGateway.server.url() + "/download/alipay_pad.apk"),
					java.nio.file.Files.readAllBytes(apk.toPath())));
		} finally {
			TestGateway.server.config.put("currentProductVersion", current);
		}
	}

	@Test
	public void decliningAnOptionalUpdateOpensTheHomeButDecliningAForcedOneStaysOnTheLogin() throws Exception {
		TestGateway.start();
		Object current = TestGateway.server.config.get("currentProductVersion");
		Object min = TestGateway.server.config.get("minProductVersion");
		try {
			TestGateway.server.config.put("currentProductVersion", "1.0.2");
			AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
			type(login, "bob@example.com", "bob456");
			login.loginButton.performClick();
			awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals("com.alipay.android.client.pad.apad.MainActivity", awaitNext(login).getComponent().getClassName());

			TestGateway.server.config.put("minProductVersion", "1.0.2");
			AlipayGphoneLogin forced = open(new Intent(Intent.ACTION_MAIN));
			type(forced, "bob@example.com", "bob456");
			forced.loginButton.performClick();
			awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			TestGateway.pump(300);
			assertNull(shadowOf(forced).getNextStartedActivity());
			assertFalse(forced.isFinishing());
		} finally {
			TestGateway.server.config.put("currentProductVersion", current);
			TestGateway.server.config.put("minProductVersion", min);
		}
	}

	static byte[] readUrl(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
