/*
 * Drives the message and points screens end to end against the test gateway, with alice's and
 * carol's accounts reset before each test. Each test logs in, opens a screen with an explicit
 * intent, and uses waitFor until background loads settle before asserting. The message tests
 * branch on whether the fixed message store directory exists on the host: where it does, they
 * check the stored files and the lists built from them; where it does not, they check the empty
 * views. Alice's message folder is wiped before each test so every run starts with all her
 * messages unread.
 */
package com.alipay.android.client.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.alipay.android.client.pad.RecordsTest.*;
import static com.alipay.android.client.pad.TestGateway.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alipay.android.client.pad.apad.MyAlipayActivity;

/** Records and messages: trade reminders, system messages, points, and empty lists. */
@RunWith(RobolectricTestRunner.class)
public class RecordsMessagesTest {

	@Before
	public void freshAccounts() throws Exception {
		// Reuses RecordsTest's setup so both classes start from the same state: the trade list's
		// skipReload flag cleared and the gateway restarted with the data file's accounts.
		new RecordsTest().freshAccounts();
	}

	/** The message store that the message screens hard-code, for alice. */
	static final File MESSAGE_STORE = new File("/data/data/com.alipay.android.client.pad/files/Msg");

	/** Alice's stored messages go; the store stays only where the host has it. */
	@Before
	public void noStoredMessages() throws Exception {
		// Only alice's folder is removed; MESSAGE_STORE itself is left alone, so the isDirectory
		// checks below still reflect the host.
		File alice = new File(MESSAGE_STORE, "alice@example.com");
		if (alice.isDirectory()) {
			// Files.walk lists a directory before its contents, and a directory is deleted only
			// when empty, so reverse order deletes the deepest paths first: alice/Unread/2, then
			// alice/Unread, then alice.
			Files.walk(alice.toPath()).sorted(Comparator.reverseOrder())
					.forEach(path -> path.toFile().delete());
		}
	}

	/** The reminders tab of the old tab host, started with the intent the host gives it. */
	static AlipayMsgActivity messages(String account, String password) throws Exception {
		// Logging in first gives the host and tab a session to fetch with.
		TestGateway.logIn(account, password);
		// The host is opened before the tab, and its intent's extras, here an empty extraData, are
		// copied into the tab's intent, the way the tab host hands them on.
		Intent host = intent(AlipayNavigationTabActivity.class).putExtra("extraData", "");
		open(AlipayNavigationTabActivity.class, host);
		Intent tab = new Intent().putExtras(host.getExtras()).setClass(RuntimeEnvironment.getApplication(),
				AlipayMsgActivity.class);
		return open(AlipayMsgActivity.class, tab);
	}

	@Test
	public void remindersListTheTradesToHandleThenTheSystemMessagesAreFetched() throws Exception {
		final AlipayMsgActivity msg = messages("alice@example.com", "alice123");
		// Only trades waiting for the buyer to pay or to confirm the goods count as reminders, so
		// the list length is taken from the data with those two statuses.
		final int expected = trades("alice@example.com", "WAIT_BUYER_PAY", "WAIT_BUYER_CONFIRM_GOODS").size();
		// The adapter is set before the reminders arrive, so the wait checks both that it exists
		// and that its count has reached the expected number.
		waitFor("the reminders", () -> msg.messageList.getAdapter() != null && msg.messageList.getAdapter().getCount() == expected);
		assertEquals("Trade reminders(" + expected + ")", msg.remindButton.getText().toString());
		// The system count of 2 is on the button before that tab is opened, so it comes with the
		// reminders load.
		assertEquals("System messages(2)", msg.systemButton.getText().toString());
		assertTrue(msg.remindButton.isSelected());
		shadowOf(msg.messageList).performItemClick(0);
		Intent deal = shadowOf(msg).getNextStartedActivity();
		assertEquals(AlipayDealDetailInfoActivity.class.getName(), deal.getComponent().getClassName());
		// The started detail carries the row's trade number, and the row's count goes out as the
		// resultType extra.
		assertEquals(((TradeDetail) msg.remindAdapter.getItem(0)).tradeNo, deal.getStringExtra("tradeNo"));
		assertEquals(((TradeDetail) msg.remindAdapter.getItem(0)).count, deal.getIntExtra("resultType", -1));

		// the system tab asks for each unread message until none is left
		msg.systemButton.performClick();
		// Done means the gateway has no unread message left for alice and the loading dialog has
		// been dropped.
		waitFor("the messages", () -> unread("alice@example.com") == 0 && msg.loadingDialog == null);
		if (MESSAGE_STORE.isDirectory()) {
			// each message is stored as the code writes it, and listed, newest first
			assertEquals(View.VISIBLE, msg.messageList.getVisibility());
			// Two messages are stored, and index 0 is the newest, message id 2, still unread until
			// it is tapped.
			assertEquals(2, msg.localMessages.size());
			assertEquals("Card bound", msg.localMessages.get(0).topic);
			assertTrue(AlipayMsgActivity.isUnreadMessage(msg, 2));

			// a tapped message opens, read; previous and next walk the stored ones; delete removes it
			shadowOf(msg.messageList).performItemClick(0);
			Intent open = shadowOf(msg).getNextStartedActivity();
			assertEquals(2, open.getIntExtra("msgId", 0));
			// Tapping a row marks that message read before its detail opens.
			assertTrue(!AlipayMsgActivity.isUnreadMessage(msg, 2));
			AlipayShowSystemMsgDetail detail = open(AlipayShowSystemMsgDetail.class, open);
			assertEquals("Card bound", text(detail, R.id.msg_date));
			assertEquals("2024-05-02 10:30:00", text(detail, R.id.msg_content));
			// Message 2 is the newest and sits at the end of the stored order, so next has nothing
			// after it and only shows a toast.
			detail.findViewById(R.id.next_msg_button).performClick();
			assertEquals("已是最后一条信息了！", ShadowToast.getTextOfLatestToast());
			detail.findViewById(R.id.prev_msg_button).performClick();
			assertEquals("Welcome", text(detail, R.id.msg_date));
			// Stepping to message 1 marks it read as well.
			assertTrue(!AlipayMsgActivity.isUnreadMessage(msg, 1));
			shadowOf(detail).clickMenuItem(R.id.msg_del_menu);
			press(latestAlert());
			// The delete menu asks first; once confirmed, message 1's file leaves the readed
			// folder.
			assertTrue(!new File(MESSAGE_STORE, "alice@example.com/readed/1").exists());
			assertEquals("Card bound", text(detail, R.id.msg_date));
			// the deleted message is no longer the previous one
			detail.findViewById(R.id.prev_msg_button).performClick();
			// With message 1 gone only message 2 is stored, so previous stays on it.
			assertEquals("Card bound", text(detail, R.id.msg_date));

			// the message viewer keeps the same store: it finds no new message and lists the stored one
			final AlipayViewMsg viewer = open(AlipayViewMsg.class, intent(AlipayViewMsg.class));
			final ListView stored = (ListView) viewer.findViewById(R.id.MsgListView);
			// The viewer is ready once its progress dialog is gone and its list has an adapter.
			waitFor("the viewer", () -> viewer.progressDialog == null && stored.getAdapter() != null);
			assertEquals(1, stored.getAdapter().getCount());
		} else {
			// the code's hard-coded /data/data/<package>/files/Msg store can't be written on this host
			assertEquals(View.VISIBLE, msg.emptyLayout.getVisibility());
			assertEquals(msg.getString(R.string.StrNoMsg), msg.emptyText.getText().toString());
		}
	}

	@Test
	public void pointsShowTheHelpOnceThenPageWithTheMoreRow() throws Exception {
		// Points are reached from account management: tapping ScoreBao starts the points screen,
		// whose intent is then opened by hand.
		TestGateway.logIn("alice@example.com", "alice123");
		AlipayAccountManage manage = open(AlipayAccountManage.class, intent(AlipayAccountManage.class));
		manage.findViewById(R.id.ScoreBao).performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		final SubItemScoreListActivity points = open(SubItemScoreListActivity.class, next);
		// the first visit explains the points first
		AlertDialog help = latestAlert();
		// The help dialog comes first on the first visit, and pressing its positive button lets
		// the first page load.
		assertEquals(points.getString(R.string.score_help), title(help));
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final ListView list = (ListView) points.findViewById(R.id.score_listview);
		final JSONArray all = account("alice@example.com").getJSONArray("points");
		waitFor("the first page", () -> list.getAdapter() != null);
		assertEquals(all.length(), points.totalCount);
		// Six rows are five points and a trailing "more" row, so row 5 is that row, and tapping it
		// loads the rest.
		assertEquals(6, list.getAdapter().getCount());
		shadowOf(list).performItemClick(5);
		waitFor("the second page", () -> points.loadedCount == all.length());
		// Once every point is loaded the count equals the data's length, so the "more" row is
		// gone.
		assertEquals(all.length(), list.getAdapter().getCount());

		// the next visit loads at once
		SubItemScoreListActivity again = open(SubItemScoreListActivity.class, next);
		// The reused intent opens a new screen; the help is not shown again, so the latest dialog
		// is the loading one.
		assertTrue(latestAlert() instanceof ProgressDialog);
		waitFor("the list", () -> again.loadedCount == 5);
	}

	@Test
	public void homeShowsTheUnreadMessagesAsCardsThatGoWhenExpanded() throws Exception {
		// Tapping tab_pay fetches alice's unread messages, and the pump lets the replies be stored
		// and handed back before the cards are checked.
		final MyAlipayActivity home = myAlipay(TestGateway.logIn("alice@example.com", "alice123"));
		final LinearLayout cards = (LinearLayout) home.findViewById(R.id.record_list);
		home.findViewById(R.id.tab_pay).performClick();
		waitFor("the messages", () -> unread("alice@example.com") == 0);
		TestGateway.pump(200);
		if (MESSAGE_STORE.isDirectory()) {
			// stored as the code writes them, then shown, newest first
			waitFor("the cards", () -> cards.getChildCount() == 2);
			View card = cards.getChildAt(0);
			assertEquals("Card bound", text(card, R.id.message_title));
			// Unread messages are stored as files under Unread, named by message id.
			File stored = new File(MESSAGE_STORE, "alice@example.com/Unread/2");
			assertTrue(stored.exists());
			card.findViewById(R.id.message_expand).performClick();
			// Idling the main looper for 800 ms lets the card's delayed hide run; the card then
			// goes and its stored file is removed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
			assertEquals(View.GONE, card.getVisibility());
			assertTrue(!stored.exists());
		} else {
			// the code's hard-coded store can't be written on this host: no card, the empty picture
			assertEquals(1, cards.getChildCount());
			// The single child is the empty picture, not a message card.
			assertTrue(cards.getChildAt(0) instanceof ImageView);
		}
	}

	@Test
	public void anAccountWithoutRecordsSeesEmptyLists() throws Exception {
		// This account has no trades, statement entries or points, so every list should come up
		// empty.
		final AlipayMsgActivity msg = messages("13700000003", "carol789");
		waitFor("the reminders", () -> msg.emptyLayout.getVisibility() == View.VISIBLE && msg.loadingDialog == null);
		assertEquals(msg.getString(R.string.NoTodoTradeText), msg.emptyText.getText().toString());
		// With no reminders the button has no count in brackets.
		assertEquals("Trade reminders", msg.remindButton.getText().toString());

		Intent intent = new Intent();
		// The statement screen reuses the blank intent, pointed at it with msg as the context.
		final SubItemAccountQueryActivity statement = open(SubItemAccountQueryActivity.class, intent.setClass(msg, SubItemAccountQueryActivity.class));
		waitFor("the statement", () -> statement.allPageView.findViewById(R.id.library_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, statement.allItems.size());

		final SubItemDealQueryActivity deals = open(SubItemDealQueryActivity.class, intent(SubItemDealQueryActivity.class));
		// pageState's index reaching 1 shows the first page has answered, even with no rows.
		waitFor("the trades", () -> deals.pageState != null && deals.pageState.index == 1);
		assertEquals(0, deals.pageState.count);
		assertEquals(View.VISIBLE, deals.emptyView.getVisibility());
		assertEquals(deals.getString(R.string.HaveNoConsumptionRecords), deals.emptyView.getText().toString());
		// The empty text replaces the trade list, which is hidden.
		assertEquals(View.GONE, deals.findViewById(R.id.transList).getVisibility());
	}
}
