package com.alipay.android.client.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * getRSAPKey, then padLogin, through the request manager as the login screen sends them.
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

	private Message login(String account, String password) throws Exception {
		TestGateway.Replies replies = new TestGateway.Replies();
		PadRequestManager.requestRsaKey(replies, 0);
		Message key = replies.await(1);
		assertEquals(0, key.what);
		assertEquals(100, key.arg1);
		assertNotNull(manager.getSessionData().get("rsaPK"));

		JSONObject request = new JSONObject();
		request.put("operationType", "queryTradeLists");
		request.put("clientID", manager.sessionData.get("clientID"));
		request.put("queryTradeType", "waitPay");
		request.put("pageCount", 5);
		request.put("nextPage", 1);
		request.put("startDateTime", "2010-01-01 01:01:01");
		manager.padLogin(replies, account, password, "", "", "", request, false);
		Message reply = replies.await(2);
		assertEquals(10, reply.what);
		return reply;
	}

	@Test
	public void rightPasswordLogsIn() throws Exception {
		Message reply = login("alice@example.com", "alice123");
		assertEquals(100, reply.arg1);
		ResponseData data = (ResponseData) reply.obj;
		assertEquals("padLogin", data.type);
		assertEquals("Alice", data.json.getString("userName"));
		assertEquals("alice@example.com", data.json.getString("logonId"));
		assertEquals("13800000001", data.json.getString("mobileNo"));
	}

	@Test
	public void wrongPasswordFailsWithTheServersMemo() throws Exception {
		Message reply = login("alice@example.com", "wrong");
		assertNotEquals(100, reply.arg1);
		ResponseData data = (ResponseData) reply.obj;
		assertTrue(data.memo.length() > 0);
		assertEquals(data.json.getString("memo"), data.memo);
	}

	@Test
	public void reportActiveReachesTheSessionUrl() throws Exception {
		new SettingsStore(AlipayApplication.instance).putSetting("channels", "pad");
		TestGateway.Replies replies = new TestGateway.Replies();
		manager.reportActive(replies, AlipayApplication.instance);
		Message reply = replies.await(1);
		assertEquals(268435456, reply.what);
		assertEquals(100, reply.arg1);
		String clientId = manager.getSessionData().get("clientID");
		assertEquals("pad", TestGateway.server.activation(clientId).getString("channels"));
	}

	@Test
	public void serverDownGivesAFailureStatus() throws Exception {
		LogoutHelper live = manager.logoutHelper;
		manager.logoutHelper = new LogoutHelper("http://127.0.0.1:9/mobile.htm", AlipayApplication.instance);
		try {
			TestGateway.Replies replies = new TestGateway.Replies();
			PadRequestManager.requestRsaKey(replies, 0);
			Message reply = replies.await(1);
			assertNotEquals(100, reply.arg1);
			assertEquals(null, ((ResponseData) reply.obj).json);
		} finally {
			manager.logoutHelper = live;
		}
	}
}
