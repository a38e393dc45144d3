/*
 * Launches the app as the home-screen launcher would and follows it to the login screen, checking
 * on the way that the gateway server received an activation report carrying the app's channels
 * string. TestGateway.start must come first so the app's requests reach the local server.
 * awaitNext then runs the main looper until the welcome screen starts its next activity, and the
 * test builds that activity itself from the captured intent before drawing its window to a PNG.
 */
package com.alipay.android.client.pad;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program from its launcher: WelcomeUse reports the activation and, after its 2-second timer, opens the login
 * screen. Also the README's start command: it prints the activity in front and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherReportsTheActivationAndOpensTheLogin() throws Exception {
		TestGateway.start();
		WelcomeUse welcome = Robolectric.buildActivity(WelcomeUse.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = TestGateway.awaitNext(welcome);
		assertEquals(AlipayGphoneLogin.class.getName(), next.getComponent().getClassName());

		String clientId = DeviceInfo.getInstance(AlipayApplication.instance).getClientId();
		// The report arrives asynchronously and is keyed by this device's client id, so it is
		// polled for up to 10 s instead of read once.
		TestGateway.waitFor("the activation report at the gateway", () -> TestGateway.server.activation(clientId) != null);
		assertEquals(AlipayApplication.instance.getString(R.string.channels),
				TestGateway.server.activation(clientId).getString("channels"));

		AlipayGphoneLogin login = Robolectric.buildActivity(AlipayGphoneLogin.class, next).setup().get();
		assertEquals(View.VISIBLE, login.accountEdit.getVisibility());
		assertEquals(View.VISIBLE, login.passwordEdit.getVisibility());
		System.out.println("Activity in front: " + login.getClass().getSimpleName());

		View window = login.getWindow().getDecorView();
		// Drawing gives real pixels only under the native graphics mode set on the class.
		// createBitmap throws on a zero width or height, so this relies on the layout that setup()
		// ran.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File png = new File("target/start.png");
		// The path is relative to the working directory; mkdirs creates target when it is missing
		// and does nothing if it exists.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window written to " + png.getPath());
	}
}
