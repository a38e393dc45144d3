/*
 * Checks that PadRequestManager reports a failure when the gateway cannot be reached: the
 * singleton's logoutHelper is swapped for one pointed at an unreachable local port, an RSA key
 * request is sent, and its reply is checked for a failure status and no JSON. The live helper is
 * put back in finally, so later tests use the normal gateway.
 */
package com.alipay.android.client.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request through the request manager when the gateway cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
	private PadRequestManager manager;

	@Before
	public void setUp() throws Exception {
		TestGateway.start();
		manager = PadRequestManager.getInstance();
		manager.setDeviceInfo(DeviceInfo.getInstance(AlipayApplication.instance));
	}

	@Test
	public void serverDownGivesAFailureStatus() throws Exception {
		LogoutHelper live = manager.logoutHelper;
		// Port 9 on the loopback address has nothing listening, so the request fails to connect.
		manager.logoutHelper = new LogoutHelper("http://127.0.0.1:9/mobile.htm", AlipayApplication.instance);
		try {
			TestGateway.Replies replies = new TestGateway.Replies();
			PadRequestManager.requestRsaKey(replies, 0);
			// The request answers on another thread; Replies waits for the one reply message.
			Message reply = replies.await(1);
			// arg1 carries the reply's status, and any value other than 100 passes as a failure.
			assertNotEquals(100, reply.arg1);
			assertEquals(null, ((ResponseData) reply.obj).json);
		} finally {
			manager.logoutHelper = live;
		}
	}
}
