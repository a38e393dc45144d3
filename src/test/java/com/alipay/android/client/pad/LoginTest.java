/*
 * Drives the login screen against the test gateway started by TestGateway.start and checks each
 * outcome: the requests recorded by the server, the alerts and dialogs shown, the next started
 * intent and whether the screen finishes. Every test opens a fresh AlipayGphoneLogin through open,
 * fills the fields through type or logIn and clicks the login button. Some tests change the shared
 * TestGateway.server.config for the update offers and put the old values back in a finally block.
 * The secure-pay helpers near the end fake the installed and cached secure-pay package through the
 * package manager's shadow, so the screen's pre-login checks see chosen versions.
 */
package com.alipay.android.client.pad;

import static com.alipay.android.client.pad.TestGateway.*;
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The login screen against the gateway stand-in: wrong password and check code, empty fields, the recent
 * accounts with remember password, the Taobao tab, the return to the screen that asked for the login, and
 * the update offer in the login reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

	/**
	 * The gateway is started before the activity is built, so the screen comes up with the test
	 * server already running; setup() takes the activity through create, start and resume.
	 */
	private static AlipayGphoneLogin open(Intent intent) throws Exception {
		TestGateway.start();
		return Robolectric.buildActivity(AlipayGphoneLogin.class, intent).setup().get();
	}

	/**
	 * Only the two text fields are set; the remember box and the check-code field are left as they
	 * are.
	 */
	private static void type(AlipayGphoneLogin login, String account, String password) {
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
	}

	@Test
	public void wrongPasswordShowsTheMemoThenTheCheckCodeImageAndTheTypedCodeIsSent() throws Exception {
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		// At most three failed logins, stopping early once the check-code row shows; each one must
		// give the wrong-password alert, and pump(300) lets the reply and the screen settle before
		// the row's visibility is read again.
		for (int i = 0; i < 3 && login.checkCodeLayout.getVisibility() != View.VISIBLE; i++) {
			type(login, "alice@example.com", "wrong-password");
			login.loginButton.performClick();
			assertEquals("The password is wrong.", awaitAlert());
			TestGateway.pump(300);
		}
		// the stand-in asks for a check code after 3 failures: the screen loaded its image
		waitFor("the check-code image", () -> login.alipayCheckCodeBitmap != null);
		assertEquals(View.VISIBLE, login.checkCodeLayout.getVisibility());
		assertTrue(login.loginCheckCodeUrl.startsWith(TestGateway.server.url() + "/checkCode.png?id="));
		// The code that the server made for this image is looked up by the id query parameter of
		// the image URL, so a URL ending in ?id=X reads checkCodes.get("X").
		String code = TestGateway.server.checkCodes.get(Uri.parse(login.loginCheckCodeUrl).getQueryParameter("id"));

		// with the check code shown, an empty code is stopped on the screen
		int sent = TestGateway.server.received.size();
		type(login, "alice@example.com", "alice123");
		login.checkCodeEdit.setText("");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.checkcodeerr), awaitAlert());
		TestGateway.pump(200);
		// sentSince lists the requests the server got after the count taken before the click, so a
		// missing padLogin proves the empty code was refused on the screen.
		assertFalse(sentSince(sent).contains("padLogin"));

		login.checkCodeEdit.setText(code);
		login.loginButton.performClick();
		// awaitNext waits for the login to start its next screen; its loginResult extra carries
		// the reply as JSON.
		Intent home = awaitNext(login);
		assertEquals("com.alipay.android.client.pad.apad.MainActivity", home.getComponent().getClassName());
		assertEquals("alice@example.com", new JSONObject(home.getStringExtra("loginResult")).getString("logonId"));
	}

	@Test
	public void emptyAccountOrPasswordIsStoppedOnTheScreenAndNothingIsSent() throws Exception {
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		// The number of requests already received is taken first, so the checks below look only at
		// what these clicks send.
		int sent = TestGateway.server.received.size();
		type(login, "", "alice123");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.NoEmptyAccountName), awaitAlert());
		type(login, "alice@example.com", "");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.NoEmptyPassword), awaitAlert());
		TestGateway.pump(300);
		// Neither the key request nor the login request may appear, so both empty-field checks
		// happen before anything is sent.
		assertFalse(sentSince(sent).contains("getRSAPKey"));
		assertFalse(sentSince(sent).contains("padLogin"));
		// A refused login also starts no other screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Logs in from the given login screen and returns the intent of the screen that it opens. */
	private static Intent logIn(AlipayGphoneLogin login, String account, String password, boolean remember)
			throws Exception {
		type(login, account, password);
		// performClick toggles the box, so it is clicked only when its state differs from the one
		// wanted; an unconditional click would flip a box that already matched.
		if (remember != login.rememberPasswordBox.isChecked()) {
			login.rememberPasswordBox.performClick();
		}
		login.loginButton.performClick();
		return awaitNext(login);
	}

	@Test
	public void aRememberedAccountIsFilledInAndCanBeDeletedFromTheRecentList() throws Exception {
		// The first screen logs in with remember checked, which leaves a record in the account
		// database for the second screen to read.
		logIn(open(new Intent(Intent.ACTION_MAIN)), "alice@example.com", "alice123", true);

		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		assertEquals("alice@example.com", login.accountEdit.getText().toString());
		assertEquals("alice123", login.passwordEdit.getText().toString());
		assertTrue(login.rememberPasswordBox.isChecked());
		// the password is kept encrypted
		assertFalse(login.accountDatabase.findRecord("alice@example.com", "alipay").summary.contains("alice123"));

		// The account field's adapter holds the recent accounts; Android filters on a worker
		// thread and publishes later, so the count is waited for instead of read at once.
		RecentFilterAdapter adapter = (RecentFilterAdapter) login.accountEdit.getAdapter();
		adapter.getFilter().filter("ali");
		waitFor("the recent accounts", () -> adapter.getCount() == 1);
		// getView with a throwaway FrameLayout parent builds the row directly, so its delete image
		// can be clicked without opening the dropdown.
		View row = adapter.getView(0, null, new android.widget.FrameLayout(login));
		assertEquals("alice@example.com", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
		row.findViewById(R.id.DeleteImage).performClick();
		// Pressing the confirmation dialog removes the record, empties both fields and shows the
		// delete_success toast checked below.
		press(latestAlert());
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
		// On that tab Register is made INVISIBLE, not GONE, so it still takes its place in the
		// layout.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.Register).getVisibility());
		Intent home = logIn(login, "alice_tb", "alice123", false);
		// The name typed on the tab differs from the logonId in the reply, so the gateway answers
		// with the main account it maps that name to.
		assertEquals("alice@example.com", new JSONObject(home.getStringExtra("loginResult")).getString("logonId"));

		// the next login screen opens on the Taobao tab with that account; the Alipay tab has its own list
		AlipayGphoneLogin next = open(new Intent(Intent.ACTION_MAIN));
		// The selected tab and its account come back on the next screen, but the password stays
		// empty because remember was left off.
		assertTrue(next.taobaoTabButton.isSelected());
		assertEquals("alice_tb", next.accountEdit.getText().toString());
		assertEquals("", next.passwordEdit.getText().toString());
		next.alipayTabButton.performClick();
		// Switching tabs shows that tab's own recent account, here none, and brings Register back.
		assertEquals("", next.accountEdit.getText().toString());
		assertEquals(View.VISIBLE, next.findViewById(R.id.Register).getVisibility());
	}

	@Test
	public void aLoginAskedForByAnotherScreenReturnsThere() throws Exception {
		// a screen that got 202 opens the login with its own name as data: the login hands RESULT_OK back
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN).setData(Uri.parse("SubItemPayActivity")));
		type(login, "bob@example.com", "bob456");
		login.loginButton.performClick();
		// A login opened with a screen name as its data ends by finishing itself with a result,
		// not by starting the home.
		waitFor("the login to finish", login::isFinishing);
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Nothing else is started, so the result goes back to the screen that asked for the login.
		assertNull(shadowOf(login).getNextStartedActivity());

		// the withdraw screen sends the user to log in with from_getmoney: the login opens it again
		Intent withdraw = logIn(open(new Intent(Intent.ACTION_MAIN).putExtra("from_getmoney", 1)),
				"bob@example.com", "bob456", false);
		// With the from_getmoney extra the next screen is SubItemGetMoneyActivity rather than the
		// home.
		assertEquals(SubItemGetMoneyActivity.class.getName(), withdraw.getComponent().getClassName());
	}

	@Test
	public void anOptionalUpdateInTheLoginReplyDownloadsThePackageAndOpensTheInstaller() throws Exception {
		TestGateway.start();
		// The server config is shared by the tests, so the old value is saved here and put back in
		// the finally block; without that the raised version would offer an update to the later
		// logins.
		Object current = TestGateway.server.config.get("currentProductVersion");
		// A current version above the app's own makes the login reply offer an update, worded with
		// that version in the dialog below.
		TestGateway.server.config.put("currentProductVersion", "1.0.1");
		try {
			AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
			type(login, "bob@example.com", "bob456");
			login.loginButton.performClick();
			AlertDialog offer = awaitDialog();
			assertEquals("Version 1.0.1 is available. Download it now?", message(offer));
			// The positive button starts the download; the installer intent is only started once
			// the package is on disk.
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = awaitNext(login);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			java.io.File apk = new java.io.File(install.getData().getPath());
			// The package is written as alipay.apk in the screen's files directory, and the byte
			// comparison with the server's download proves the whole file arrived.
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
			// Only the current version is raised, so the offer is optional and declining it goes
			// on to the home.
			TestGateway.server.config.put("currentProductVersion", "1.0.2");
			AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
			type(login, "bob@example.com", "bob456");
			login.loginButton.performClick();
			awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals("com.alipay.android.client.pad.apad.MainActivity", awaitNext(login).getComponent().getClassName());

			// Raising the minimum version to the same value makes the same offer a forced one.
			TestGateway.server.config.put("minProductVersion", "1.0.2");
			AlipayGphoneLogin forced = open(new Intent(Intent.ACTION_MAIN));
			type(forced, "bob@example.com", "bob456");
			forced.loginButton.performClick();
			awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// The pump gives the declined dialog time to start anything before the check that
			// nothing was started and the screen stays open.
			TestGateway.pump(300);
			assertNull(shadowOf(forced).getNextStartedActivity());
			assertFalse(forced.isFinishing());
		} finally {
			TestGateway.server.config.put("currentProductVersion", current);
			TestGateway.server.config.put("minProductVersion", min);
		}
	}

	/** The secure-pay app's package at this version (versionCode = its first digit). */
	private static android.content.pm.PackageInfo securePay(String version) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = securepay.SecurePayService.PACKAGE;
		info.versionName = version;
		// The versionCode is the first character of the name, so "2.0" gives 2 and "1.0" gives 1;
		// a name such as "10.0" would also give 1.
		info.versionCode = Integer.parseInt(version.substring(0, 1));
		return info;
	}

	/** The package manager reports the secure-pay app installed at this version. */
	private static void installSecurePay(String version) {
		// Registers the package with the application's package manager, so a later screen finds
		// the secure-pay app installed at that version.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(securePay(version));
	}

	/** A secure-pay package of this version waits in the login's cache (temp.apk); returns its file. */
	private static java.io.File cacheSecurePay(AlipayGphoneLogin login, String version) throws Exception {
		java.io.File apk = new java.io.File(login.getCacheDir(), "temp.apk");
		// The file only needs to exist with a few bytes; what the package manager reports for it
		// comes from the setPackageArchiveInfo call below.
		java.nio.file.Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
		// The archive info is set for this exact absolute path, so the screen must read the cached
		// package from getCacheDir()/temp.apk for the version to match.
		shadowOf(login.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), securePay(version));
		return apk;
	}

	/**
	 * Checks an installer intent: ACTION_VIEW with the package-archive MIME type and a data path
	 * equal to the given file.
	 */
	private static void assertInstalls(java.io.File apk, Intent install) {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void aCachedSecurePayPackageIsOfferedForInstallOrAsAMustUpdateBeforeTheLogin() throws Exception {
		// not installed: the install offer; confirming opens the installer with the cached file, and the home
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		// A 2.0 package is cached while no secure-pay app is installed, so the login must first
		// offer to install it.
		java.io.File apk = cacheSecurePay(login, "2.0");
		int sent = TestGateway.server.received.size();
		type(login, "bob@example.com", "bob456");
		login.loginButton.performClick();
		AlertDialog offer = awaitDialog();
		assertEquals(login.getString(R.string.confirm_install_hint), title(offer));
		assertEquals(login.getString(R.string.confirm_install_pay), message(offer));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertInstalls(apk, awaitNext(login));
		// Two screens are started in order: the installer with the cached file, then the home.
		assertEquals("com.alipay.android.client.pad.apad.MainActivity", awaitNext(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		// No key request was sent, so the install offer comes before the login request.
		assertFalse(sentSince(sent).contains("getRSAPKey"));

		// an older version installed: the must-update offer with both versions; the offered file was
		// dropped when the login screen started again
		installSecurePay("1.0");
		AlipayGphoneLogin older = open(new Intent(Intent.ACTION_MAIN));
		assertFalse(apk.exists());
		// The new screen deleted the earlier file on start, so the package is cached again for
		// this screen.
		cacheSecurePay(older, "2.0");
		type(older, "bob@example.com", "bob456");
		older.loginButton.performClick();
		AlertDialog update = awaitDialog();
		assertEquals(older.getString(R.string.confirm_update_hint), title(update));
		// The must-update message is formatted with the installed version first and the cached one
		// second, 1.0 then 2.0.
		assertEquals(older.getString(R.string.confirm_must_update, "1.0", "2.0"), message(update));
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertInstalls(apk, awaitNext(older));
		// After a must-update only the installer is started; the login screen stays open.
		assertFalse(older.isFinishing());

		// the same version installed: nothing is offered and the login goes on
		installSecurePay("2.0");
		// Installed and cached are both 2.0, so no dialog appears and logIn reaches a screen
		// carrying loginResult.
		AlipayGphoneLogin current = open(new Intent(Intent.ACTION_MAIN));
		cacheSecurePay(current, "2.0");
		assertTrue(logIn(current, "bob@example.com", "bob456", false).hasExtra("loginResult"));
	}

	@Test
	public void withoutTheSecurePayAppTheLoginFetchesItsPackageAndOffersToInstallIt() throws Exception {
		AlipayGphoneLogin login = open(new Intent(Intent.ACTION_MAIN));
		java.io.File apk = new java.io.File(login.getCacheDir(), "temp.apk");
		// The server's product entry under InputValidator.SAFE_PAY_ACTION gives the secure-pay
		// version and its download path.
		JSONObject product = TestGateway.server.config.getJSONObject("products").getJSONObject(InputValidator.SAFE_PAY_ACTION);
		// the package manager reads the stand-in's package as the secure-pay app at the stand-in's version
		shadowOf(login.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(),
				securePay(product.getString("currentProductVersion")));
		int sent = TestGateway.server.received.size();
		type(login, "bob@example.com", "bob456");
		login.loginButton.performClick();
		AlertDialog offer = awaitDialog();
		assertEquals(login.getString(R.string.confirm_install_pay), message(offer));
		// Only the update request was sent between the click and the offer, so the package is
		// fetched and offered before any login request.
		assertEquals(java.util.List.of("update"), sentSince(sent));
		// The cached temp.apk must equal the server's package byte for byte.
		assertTrue(java.util.Arrays.equals(readUrl(TestGateway.server.url() + product.getString("downloadPath")),
				java.nio.file.Files.readAllBytes(apk.toPath())));

		// cancelling opens the home without the install
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Cancelling the offer goes on to the home.
		assertEquals("com.alipay.android.client.pad.apad.MainActivity", awaitNext(login).getComponent().getClassName());
		// No installer is started after the home.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
	}
}
