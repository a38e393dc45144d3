package com.alipay.android.client.pad;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gateway.GatewayServer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the gateway stand-in for the tests, with the data file's state again for each test, and points the app at
 * it, as the setting gateway.url does; collects the replies that reach a Handler.
 */
final class TestGateway {
	static GatewayServer server;
	/** The application of the test that started or reset the server: each test starts from the data file. */
	private static Object application;

	static synchronized String start() throws Exception {
		if (server != null && application != AlipayApplication.instance) {
			// a new test: the same server address, with the state of the data file again
			int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
			server.stop();
			server = GatewayServer.start(port, new File("stubs/gateway/gateway-data.json"));
		}
		if (server == null) {
			server = GatewayServer.start(0, new File("stubs/gateway/gateway-data.json"));
		}
		application = AlipayApplication.instance;
		// set each time: test classes in another Robolectric sandbox have their own server, and the property is shared
		System.setProperty("gateway.url", server.url());
		AppConfig.useProductionServers();
		return server.url();
	}

	/**
	 * Logs in through the login screen, as a user does, and returns the intent that it starts (the home shell with
	 * the login result); fails if none comes within 10 s.
	 */
	static Intent logIn(String account, String password) throws Exception {
		start();
		AlipayGphoneLogin login = Robolectric.buildActivity(AlipayGphoneLogin.class, new Intent(Intent.ACTION_MAIN))
				.setup().get();
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
		login.loginButton.performClick();
		long end = System.currentTimeMillis() + 10000;
		Intent started;
		while ((started = shadowOf(login).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the login opened no screen");
			}
			pump(20);
		}
		return started;
	}

	/** Runs the main looper for the given time, as the device would while the user waits. */
	static void pump(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < end);
	}

	/** A Handler on the main looper that keeps every message it receives. */
	static final class Replies extends Handler {
		final List<Message> messages = new ArrayList<Message>();

		Replies() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** Runs the main looper until the count-th message arrived; fails after 10 s. */
		Message await(int count) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (messages.size() < count) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("no reply from the gateway");
				}
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			return messages.get(count - 1);
		}
	}
}
