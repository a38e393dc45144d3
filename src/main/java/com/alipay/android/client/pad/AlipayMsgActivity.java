/*
 * Shows two tabs of messages: buyer trades fetched page by page from the server, and system
 * messages stored as JSON files for each logged-in user in an unread and a readed directory.
 * Requests go through PadRequestManager with handler as the callback target, and the static
 * methods taking the activity as first argument are the entry points that the handler and listener
 * classes call back into. onResume picks what to fetch from resumeRefresh, systemTabActive and
 * needsRefresh. One shared loadingDialog is shown by whichever request starts first and closed by
 * onResponse, dismissLoading or saveMessage.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayMsgActivity extends Activity {

	/**
	 * Static reference to the last created activity, set in onCreate; saveMessage only closes the
	 * dialog while it is non-null, and it is the context handed to DealStatusMapper and
	 * MenuHandler.
	 */
	private static Activity instance = null;

	/**
	 * Folder names appended to the per-user directory; each ends in "/" so file names can be
	 * concatenated straight onto the result.
	 */
	static String msgDirName = "Msg/";
	static String unreadDirName = "Unread/";
	private static String readedDirName = "readed/";

	/**
	 * Set when leaving for trade details, after a pay result or on most menu actions; the remind
	 * branch of onResume skips fetchRemindList while it is true and then clears it.
	 */
	public static boolean needsRefresh = false;

	/**
	 * Receives the fields that copyJsonFields picks, per response type, out of each successful
	 * response.
	 */
	HashMap<String, String> detailCache = new HashMap<String, String>();

	/**
	 * Set by onResponse for every reply, successful or not; loadTradeList and the count updaters
	 * read their numbers from here rather than from their own argument.
	 */
	JSONObject lastResponse = null;
	ProgressDialog loadingDialog = null;

	ResponseChecker responseChecker = new ResponseChecker(this);

	PadRequestManager requestService = PadRequestManager.getInstance();

	Button remindButton = null;
	Button systemButton = null;

	/**
	 * True once a non-empty trade list is shown; updateRemindCount only starts a fetch while it is
	 * false.
	 */
	boolean remindTabSelected = false;

	/**
	 * Marks the system tab as current; it gates the context menu and the second branch of
	 * onResume.
	 */
	boolean systemTabActive = false;

	ListView messageList = null;

	RelativeLayout emptyLayout = null;

	TextView emptyText = null;

	/**
	 * Starts at -8; onResponse moves each odd state to the next even one, and onTradeDetailLoaded
	 * only acts at -8.
	 */
	int pageState = -8;

	/**
	 * totalCount is the server's trade total, currentPage -1 means no page loaded yet, and
	 * loadedCount counts every trade received, kept or filtered out.
	 */
	int totalCount = 0;

	int currentPage = -1;

	int loadedCount = 0;

	TradingRemindAdapter2 remindAdapter = null;

	private DealStatusMapper tabSwitcher = null;

	Handler handler = new MsgHandler(this);

	/**
	 * Set by onCreate, by opening a system message and by returning from trade details; onResume
	 * consumes it to re-request both counts.
	 */
	private boolean resumeRefresh = false;

	static int onTradeListLoaded(AlipayMsgActivity activity, JSONObject jResponse) {
		return activity.loadTradeList(jResponse);
	}

	private int loadTradeList(JSONObject jResponse) {
		messageList.setVisibility(View.VISIBLE);

		// A non-first page replaces the empty placeholder TradeDetail that the previous call
		// appended at the end of the list.
		if ((currentPage != -1) && (loadedCount < totalCount)) {
			if (remindItems.size() > 0) {
				int lastIndex = remindItems.size() - 1;
				remindItems.remove(lastIndex);
			}
		}

		try {
			if (jResponse != null) {
				JSONArray TradeArray = jResponse.getJSONArray("tradeTableList");

				if (TradeArray != null) {
					// Integer.valueOf on a missing field parses "" and throws
					// NumberFormatException, which the JSONException handler below does not catch.
					totalCount = Integer.valueOf(lastResponse.optString("totalCount"));
					currentPage = Integer.valueOf(lastResponse.optString("page"));

					for (int i = 0; i < TradeArray.length(); i++) {
						// use a trade detail to store trade items.
						JSONObject jTradeDetail = TradeArray.getJSONObject(i);
						TradeDetail aTradeDetail = new TradeDetail();
						aTradeDetail.fromJson(jTradeDetail);

						String tradeStatusText = jTradeDetail.optString("tradeStatus");
						// Only trades mapped to status codes 0, 4 or 17 are listed, but
						// loadedCount still counts each trade so paging tracks the server's total;
						// with totalCount 25 and a first page of 10 trades of which 3 match,
						// loadedCount is 10 and the list holds 3 trades plus a placeholder.
						aTradeDetail.count = tabSwitcher.getDealStatusCode(tradeStatusText);

						// Filter out trade which doesn't need
						if ((0 == aTradeDetail.count) || (4 == aTradeDetail.count) || (17 == aTradeDetail.count)) {
							remindItems.add(aTradeDetail);
						}
						loadedCount++;
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Nothing kept means paging restarts from page 1 on the next fetch.
		if (remindItems.size() == 0) {
			totalCount = 0;
			currentPage = -1;
			loadedCount = 0;
		}
		// fill a empty detail
		if (loadedCount < totalCount) {
			// The empty entry stays last while more pages remain and is removed again when the
			// next page arrives.
			TradeDetail emptyDetail = new TradeDetail();
			remindItems.add(emptyDetail);
		}
		// display in list view
		if (remindItems.size() != 0) {
			emptyLayout.setVisibility(View.GONE);
			remindTabSelected = true;
			systemTabActive = false;

			// refresh the list.
			remindAdapter = null;
			// A new adapter is built over the whole accumulated list on each page.
			remindAdapter = new TradingRemindAdapter2(this, this, remindItems);
			messageList.setAdapter(remindAdapter);
			messageList.setOnItemClickListener(remindItemClickListener);

			// After a resume refresh the tab highlight and the counted title are left as
			// updateRemindCount set them.
			if (!resumeRefresh) {
				AlipayNavigationTabActivity.highlightSecondTab();
				remindButton.setText(getResources().getString(R.string.DealRemind) + "(" + totalCount + ")");
			}
		} else {
			messageList.setVisibility(View.GONE);
			emptyText.setText(R.string.NoTodoTradeText);
			emptyLayout.setVisibility(View.VISIBLE);

			if (!systemCount.equals("0")) {
				systemCount.equals("-1");
			}

			AlipayNavigationTabActivity.highlightSecondTab();
			remindButton.setText(getResources().getString(R.string.DealRemind));
		}

		return 0;
	}

	/**
	 * msgId comes from the "msgId" field, 0 when the message is null or lacks it. A positive id is
	 * written to a file named after the id, in the unread directory while unreadCount is positive,
	 * and the next message is requested, so messages chain in one by one; with unreadCount 2 and
	 * msgId 57, Unread/57 is written and refreshSystemList runs again. With no id the chain ends
	 * with a toast when nothing is unread, otherwise with the local list.
	 */
	final int saveMessage(JSONObject aMessage, int unreadCount) {
		int msgId = 0;

		try {
			msgId = aMessage != null ? aMessage.optInt("msgId") : 0;

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (msgId > 0) {
			try {
				// save to file
				String dirName = (unreadCount <= 0) ? getReadedDir() : getUnreadDir();
				File msgFile = new File(dirName, String.valueOf(msgId));
				// FileOutputStream truncates an existing file, so saving the same id twice keeps
				// only the latest content.
				msgFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(msgFile);
				fos.write(aMessage.toString().getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (unreadCount > 0) {
				// get the next message
				refreshSystemList();
			}

		} else if (unreadCount <= 0) {
			// no more messages to show
			Toast.makeText(this, getString(R.string.StrNoNextMsg), Toast.LENGTH_SHORT).show();
		} else {
			// no message returned, show the local list
			try {
				// The dialog must be closed here because the chain ends without a further request.
				if ((instance != null) && (loadingDialog != null)) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				refreshLocalList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	// Pending requests
	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	final void fetchRemindList() {
		// Always asks for page "1" with status "4" over the last "3m" of waitPay and confirmGoods
		// trades as buyer; remindItems is cleared first, so loadTradeList finds no placeholder to
		// remove.
		final String ALL_TRADE_DAYS = "3m";

		String statusStr = Integer.toString(4);

		messageList.setVisibility(View.GONE);

		// clear the cached detail data.
		loadedCount = 0;
		remindItems.clear();
		requestService.queryTradeLists(handler, 62, ALL_TRADE_DAYS, "waitPay|confirmGoods", String.valueOf(1), statusStr, "buyer");
		if ((loadingDialog == null)) {
			loadingDialog = PadRequestManager.showProgressDialog(this, getResources().getString(R.string.StrGettingMsg));
		}
	}

	static void openTradeDetail(AlipayMsgActivity activity, int position) {
		// The trade is kept in selectedTrade so onTradeDetailLoaded can merge the detail reply
		// into it; request code 1 is what onActivityResult matches.
		activity.selectedTrade = (TradeDetail) activity.remindAdapter.getItem(position);
		needsRefresh = true;
		Intent intent = new Intent(activity, AlipayDealDetailInfoActivity.class);
		intent.putExtra("tradeNo", activity.selectedTrade.tradeNo);
		intent.putExtra("tradeStatusMemo", activity.selectedTrade.tradeStatusMemo);
		intent.putExtra("bizType", activity.selectedTrade.bizType);
		intent.putExtra("resultType", activity.selectedTrade.count);
		intent.putExtra("buyer", activity.selectedTrade.buyer);
		activity.startActivityForResult(intent, 1);
	}

	static void handlePayResult(AlipayMsgActivity activity, Message msg) {
		activity.dismissLoading();
		String result = (String) msg.obj;
		// A zero arg1 or the result string "6002" both mark the list for refresh.
		if ((msg.arg1 == 0) || ((result != null) && result.equals("6002"))) {
			needsRefresh = true;
		}
	}

	static void showSystemMessage(AlipayMsgActivity activity, ScoreRecord sr) {
		activity.openSystemMessage(sr);
	}

	private void openSystemMessage(ScoreRecord sr) {
		if (sr != null) {
			Intent intent = new Intent(this, AlipayShowSystemMsgDetail.class);
			// loadLocalMessages stores each message id in the level field, so it is passed on as
			// msgId.
			intent.putExtra("msgId", sr.level);
			intent.putExtra("msgContent", sr.content);
			intent.putExtra("msgTopic", sr.topic);
			intent.putExtra("msgDate", sr.date);
			resumeRefresh = true;
			startActivity(intent);
		}
	}

	/**
	 * dirName must end in "/" because file names are appended to it directly. Records are appended
	 * to localMessages without clearing it; a file that cannot be read or parsed is skipped and
	 * the rest still load.
	 */
	private void loadLocalMessages(String dirName) {
		String[] fileNames = new File(dirName).list();
		if ((fileNames != null) && (fileNames.length > 0)) {
			// Each directory is sorted with NumericStringComparator. refreshLocalList loads Unread
			// before readed, so unread messages come first.
			Arrays.sort(fileNames, new NumericStringComparator());
			for (String fileName : fileNames) {
				try {
					File msgFile = new File(dirName + fileName);
					if (msgFile.exists()) {
						msgFile.createNewFile();
						FileInputStream fis = new FileInputStream(msgFile);
						String content = StreamUtil.readString(fis);
						fis.close();

						JSONObject jMessage = new JSONObject(content);
						ScoreRecord sr = new ScoreRecord();
						sr.level = jMessage.optInt("msgId");
						sr.topic = jMessage.optString("msgTopic");
						sr.date = jMessage.optString("msgDate");
						sr.content = jMessage.optString("msgContent");
						localMessages.add(sr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// true if the message is still in the unread directory
	private boolean hasLocalMessage(int msgId) {
		// Names are compared as exact strings, and getUnreadDir creates the directories as a side
		// effect.
		String dirName = getUnreadDir();
		String[] fileNames = new File(dirName).list();
		if ((fileNames != null) && (fileNames.length > 0)) {
			for (String fileName : fileNames) {
				if (fileName.equals(String.valueOf(msgId))) {
					return true;
				}
			}
		}
		return false;
	}

	final void fetchSystemMessages() {
		// Asks for the trade count with the same filters fetchRemindList uses.
		final String ALL_TRADE_DAYS = "3m";
		requestService.queryTradeNum(handler, ALL_TRADE_DAYS, "waitPay|confirmGoods", "buyer");
		if ((loadingDialog == null)) {
			loadingDialog = PadRequestManager.showProgressDialog(this, getResources().getString(R.string.StrGettingMsg));
		}
	}

	/**
	 * Marking as read is a rename from the unread to the readed directory; renameTo's result is
	 * ignored, so a missing unread file changes nothing.
	 */
	final void moveToReaded(int msgId) {
		String srcDirName = getUnreadDir();
		String srcFileName = srcDirName + String.valueOf(msgId);
		File srcFile = new File(srcFileName);

		String dstDirName = getReadedDir();
		String dstFileName = dstDirName + String.valueOf(msgId);
		srcFile.renameTo(new File(dstFileName));
	}

	static void onResponse(AlipayMsgActivity activity, Message msg) {
		// The dialog stays open for what codes 301, 302 and 331 and at pageState -7, and closes
		// for other successes and for every failure; for example pageState -3 becomes -4 and the
		// dialog closes.
		boolean success = activity.responseChecker.checkResponse(msg);
		ResponseData response = (ResponseData) msg.obj;
		JSONObject jResponse = activity.lastResponse = response.json;
		boolean dismiss;
		if (success) {
			PadRequestManager.copyJsonFields(activity.requestService.responseFields.get(response.type),
					jResponse, activity.detailCache);
			dismiss = msg.what != 302;
			if (msg.what == 301) {
				dismiss = false;
			}
			if (msg.what == 331) {
				dismiss = false;
			}

			if (activity.pageState == -1) {
				activity.pageState = -2;
			} else if (activity.pageState == -3) {
				activity.pageState = -4;
			} else if (activity.pageState == -5) {
				activity.pageState = -6;
			} else if (activity.pageState == -7) {
				activity.pageState = -8;
				dismiss = false;
			}
		} else {
			dismiss = true;
		}

		if (dismiss && (activity.loadingDialog != null)) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	static void onTradeDetailLoaded(AlipayMsgActivity activity, JSONObject jResponse) {
		// Only at pageState -8 is the reply merged into the selected trade, and a trade whose
		// buyer and paid fields are both 0 goes straight to StreamUtil.startTrade.
		if (activity.pageState == -8) {
			if (activity.selectedTrade != null) {
				activity.selectedTrade.fromJson(jResponse);
			}

			TradeDetail trade = activity.selectedTrade;
			if ((trade.buyer == 0) && (trade.paid == 0)) {
				try {
					StreamUtil.startTrade(activity, activity.handler, activity.loadingDialog, trade.tradeNo,
							AppConfig.lastError, "", "trade", trade.bizType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static boolean isUnreadMessage(AlipayMsgActivity activity, int msgId) {
		return activity.hasLocalMessage(msgId);
	}

	final void requestSystemMessages() {
		// Code 301 is one of the codes for which onResponse keeps the dialog open.
		PadRequestManager.requestMsgCount(handler, 301);

		if (loadingDialog == null) {
			loadingDialog = PadRequestManager.showProgressDialog(this, getResources().getString(R.string.StrGettingMsg));
		}
	}

	final void refreshSystemList() {
		// The list stays hidden until a reply reaches saveMessage, which shows the local list when
		// the chain ends.
		messageList.setVisibility(View.GONE);

		PadRequestManager.requestMsgDetail(handler);

		if ((loadingDialog == null)) {
			loadingDialog = PadRequestManager.showProgressDialog(this, getResources().getString(R.string.StrGettingMsg));
		}
	}

	static void deleteMessage(AlipayMsgActivity activity, int msgId) {
		try {
			// A message whose file is still in the unread directory is deleted there, otherwise
			// from the readed directory.
			String dirName = activity.hasLocalMessage(msgId) ? activity.getUnreadDir() : activity.getReadedDir();
			new File(dirName, String.valueOf(msgId)).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getUserMessageDir() {
		// The path is /data/data/<package>/files/Msg/<logonId>/; each level is made in turn
		// because mkdir creates no parents, and a null logonId becomes the folder name "null".
		String loginName = requestService.sessionData.get("logonId");
		String topDir = "/data/data/" + getPackageName() + "/files/";

		String msgDir = topDir + msgDirName;
		String userMsgDir = msgDir + loginName + "/";
		new File(topDir).mkdir();
		new File(msgDir).mkdir();
		new File(userMsgDir).mkdir();

		return userMsgDir;
	}

	static void updateSystemCount(AlipayMsgActivity activity) {
		// The button shows the server's msgCount plus the number of files in the unread directory,
		// whose path is built here without creating any folder; msgCount "2" and 3 files give "5"
		// and a title ending "(5)". A non-numeric msgCount throws, which is caught, leaving the
		// plain title.
		try {
			String title = activity.getResources().getString(R.string.SystemInformation);
			activity.systemButton.setText(title);
			if (activity.lastResponse != null) {
				activity.systemCount = activity.lastResponse.optString("msgCount");
			}

			// add the unread messages stored locally
			String loginName = activity.requestService.sessionData.get("logonId");
			String msgDir = "/data/data/" + activity.getPackageName() + "/files/" + msgDirName;
			String userMsgDir = msgDir + loginName + "/";
			String unreadDir = userMsgDir + unreadDirName;
			File dir = new File(unreadDir);
			String[] fileNames;
			int unreadFiles;
			if (dir.exists() && ((fileNames = dir.list()) != null)) {
				unreadFiles = fileNames.length;
			} else {
				unreadFiles = 0;
			}
			activity.systemCount = String.valueOf(unreadFiles + Integer.valueOf(activity.systemCount).intValue()).toString();

			if (!activity.systemCount.equals("0")) {
				activity.systemButton.setText(title + "(" + activity.systemCount + ")");
			}

			if (activity.remindCount.equals("0") && activity.systemCount.equals("0")) {
				AlipayNavigationTabActivity.highlightSecondTab();
			} else if (!activity.remindCount.equals("-1") && !activity.systemCount.equals("-1")
					&& activity.remindCount.equals("0") && activity.systemCount.equals("0")) {
				AlipayNavigationTabActivity.highlightSecondTab();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String getUnreadDir() {
		// Rebuilds and creates the whole directory chain on each call and returns a path ending in
		// "/".
		String loginName = getUserMessageDir();
		String dirName = loginName + unreadDirName;
		new File(dirName).mkdir();
		return dirName;
	}

	static void updateRemindCount(AlipayMsgActivity activity) {
		// getString throws when totalCount is missing, which skips the rest of the method. A zero
		// remind count with a non-zero system count switches to the system tab; while no trade
		// list is shown yet, the current tab is selected and its list fetched.
		try {
			activity.remindCount = activity.lastResponse.getString("totalCount");
			String title = activity.getResources().getString(R.string.DealRemind);
			activity.remindButton.setText(title);
			if (!activity.remindCount.equals("0")) {
				activity.remindButton.setText(title + "(" + activity.remindCount + ")");
			}

			if (activity.remindCount.equals("0") && activity.systemCount.equals("0")) {
				AlipayNavigationTabActivity.highlightSecondTab();
			} else if (!activity.remindCount.equals("-1") && !activity.systemCount.equals("-1")) {
				AlipayNavigationTabActivity.highlightSecondTab();
			}

			if (activity.remindCount.equals("0") && !activity.systemCount.equals("0")) {
				activity.systemTabActive = true;
			}

			if (!activity.remindTabSelected) {
				if (activity.systemTabActive) {
					activity.systemButton.setSelected(true);
					activity.remindButton.setSelected(false);
					activity.refreshSystemList();
				} else {
					activity.systemButton.setSelected(false);
					activity.remindButton.setSelected(true);
					activity.fetchRemindList();
				}
			} else if (!activity.remindTabSelected) {
				activity.systemTabActive = true;
				activity.refreshSystemList();
			} else {
				activity.systemTabActive = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final String getReadedDir() {
		// Same as getUnreadDir but for the readed folder.
		String loginName = getUserMessageDir();
		String dirName = loginName + readedDirName;
		new File(dirName).mkdir();
		return dirName;
	}

	final void refreshLocalList() {
		// The first call creates the list and registers the context menu once; later calls clear
		// and reuse it. Unread files load before read ones, and a new adapter with fresh listeners
		// is set each time.
		boolean needsCreating = true;
		if (localMessages == null) {
			localMessages = new ArrayList<ScoreRecord>();
			needsCreating = true;
			registerForContextMenu(messageList);
		} else {
			localMessages.clear();
			needsCreating = false;
		}

		messageList.setVisibility(View.VISIBLE);

		loadLocalMessages(getUnreadDir());
		loadLocalMessages(getReadedDir());

		if (localMessages.size() <= 0) {
			messageList.setVisibility(View.GONE);
			emptyText.setText(R.string.StrNoMsg);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			messageList.setVisibility(View.VISIBLE);
		}
		if (needsCreating) {
			localAdapter = new LocalMessageAdapter(this, localMessages);
			messageList.setAdapter(localAdapter);
			messageList.setOnItemClickListener(localItemClickListener);
			messageList.setOnItemLongClickListener(localItemLongClickListener);
		} else {
			localAdapter.notifyDataSetChanged();
			localAdapter = null;

			localAdapter = new LocalMessageAdapter(this, localMessages);
			messageList.setAdapter(localAdapter);
			messageList.setOnItemClickListener(localItemClickListener);
			messageList.setOnItemLongClickListener(localItemLongClickListener);
		}
	}

	final int getSelectedMessageId() {
		// In touch mode the list reports no selection, so the position saved in selectedPosition
		// is used; an out-of-range position such as the default -1 throws inside the try and the
		// method returns -1.
		int msgId = -1;
		int position = messageList.getSelectedItemPosition();

		if (position == AdapterView.INVALID_POSITION) {
			position = selectedPosition;
		}

		try {
			// get the message id
			ScoreRecord sr = localMessages.get(position);
			msgId = sr.level;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msgId;
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	static void fetchNextRemindPage(AlipayMsgActivity activity) {
		// With no page loaded it requests "1"; otherwise with currentPage 2 and 20 of 25 trades
		// loaded it requests "3", and once loadedCount reaches totalCount it returns without a
		// request.
		String statusStr = Integer.toString(4);
		activity.messageList.setVisibility(View.GONE);

		String page;
		if (activity.currentPage == -1) {
			page = "1";
		} else {
			if (activity.loadedCount >= activity.totalCount) {
				return;
			}
			page = Integer.toString(activity.currentPage + 1);
		}

		activity.requestService.queryTradeLists(activity.handler, 62, "3m", "waitPay|confirmGoods", page, statusStr, "buyer");
		if (activity.loadingDialog == null) {
			activity.loadingDialog = PadRequestManager.showProgressDialog(activity,
					activity.getResources().getString(R.string.StrGettingMsg));
		}
	}

	/**
	 * Request code 1 comes from openTradeDetail; any result code other than 1 makes onResume
	 * re-request the counts.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1) && (resultCode != 1)) {
			resumeRefresh = true;

			if (remindButton.isSelected()) {
				remindTabSelected = false;
			}
		}
	}

	// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	// System Tab
	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Delete only asks for confirmation here; ConfirmClickListener acts on the answer.
		super.onContextItemSelected(item);
		switch (item.getItemId()) {
		case R.id.ViewMsgMenuDelete:
			// 删除消息
			AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
			// The dialog icon and texts come from resources; the No button's listener does
			// nothing.
			adBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			adBuilder.setTitle(getResources().getString(R.string.StrConfirmDeleteTitle));
			adBuilder.setMessage(getResources().getString(R.string.StrConfirmDeleteAMsg));
			adBuilder.setPositiveButton(R.string.Yes, new ConfirmClickListener(this));
			adBuilder.setNegativeButton(getResources().getString(R.string.No), new NoOpClickListener2());
			adBuilder.show();
			break;

		case R.id.ViewMsgMenuOpen:
			// 打开消息
			ScoreRecord sr = localMessages.get(selectedPosition);
			// Opening an unread message moves its file to the readed directory first, so
			// updateSystemCount no longer counts it.
			int msgId = sr.level;

			boolean isLocalMessage = hasLocalMessage(msgId);

			if (isLocalMessage) {
				moveToReaded(msgId);
			}

			openSystemMessage(sr);
			break;

		default:
			break;

		}
		return true;
	}

	private View.OnClickListener remindClickListener = new InboxTabClickListener(this);

	private View.OnClickListener systemClickListener = new SentTabClickListener(this);

	/**
	 * resumeRefresh is set so the first onResume requests both counts, and instance is set before
	 * DealStatusMapper receives it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceVersion.is3GDevice()) {
			// 乐Phone 上跳过锁屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}

		resumeRefresh = true;
		instance = this;
		setContentView(R.layout.alipay_system_messages_320_480);

		tabSwitcher = new DealStatusMapper(instance);

		// setup tab pages

		messageList = (ListView) findViewById(R.id.RradingRemindList);

		emptyLayout = (RelativeLayout) findViewById(R.id.Havenomsg);
		emptyLayout.setVisibility(View.GONE);
		emptyText = (TextView) findViewById(R.id.HaveNoMsgText);

		findViewById(R.id.processingView);

		// setup tabs buttons
		remindButton = (Button) findViewById(R.id.RemindMsgButton);
		systemButton = (Button) findViewById(R.id.SystemMsgButton);
		remindButton.setOnClickListener(remindClickListener);
		systemButton.setOnClickListener(systemClickListener);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// only for a non-empty system message list
		if ((messageList.getCount() > 0) && systemTabActive) {
			// The open and delete items reuse the ids that onContextItemSelected switches on.
			menu.add(0, R.id.ViewMsgMenuOpen, 0, R.string.MenuOpen);
			menu.add(0, R.id.ViewMsgMenuDelete, 0, R.string.MenuDelete);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// 乐Phone 使用专用菜单
		if (DeviceVersion.is3GDevice()) {
			inflater.inflate(R.menu.loginedoptionsmenu_lephone, menu);
		} else {
			inflater.inflate(R.menu.loginedoptionsmenu, menu);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed, but it only acts when logged in.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Other keys return false without reaching the superclass.
			if (AppConfig.loggedIn) {
				StreamUtil.handleBackKey(this);
			}

			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu actions only run when logged in, and every item but logout also marks the list for
		// refresh.
		if (AppConfig.loggedIn) {
			if (item.getItemId() != R.id.LoginedMenuLogOut) {
				needsRefresh = true;
			}

			MenuHandler.handleMenuAction(item.getItemId(), instance, requestService, handler);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first branch runs after creation or a return from a detail screen and re-requests
		// both counts; otherwise the current tab is reselected and its list reloaded.
		if (resumeRefresh) {
			resumeRefresh = false;

			requestSystemMessages();
			fetchSystemMessages();
		} else if (systemTabActive) {
			systemButton.setSelected(true);

			refreshSystemList();
		} else {
			remindButton.setSelected(true);
			if (!needsRefresh) {

				fetchRemindList();
			}
			needsRefresh = false;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each stop writes "0" to the WPTHintCheck setting.
		new SettingsStore(this).putSetting("WPTHintCheck", "0");
	}

	// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	// Trading Remind Tab
	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	String remindCount = "-1";

	/**
	 * Both this and remindCount start at "-1" until a server reply sets them, and all checks
	 * compare them as strings.
	 */
	String systemCount = "-1";

	private ArrayList<TradeDetail> remindItems = new ArrayList<TradeDetail>();

	private AdapterView.OnItemClickListener remindItemClickListener = new MsgItemClickListener(this);

	TradeDetail selectedTrade = null;

	// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	// System Messages Tab
	// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	ArrayList<ScoreRecord> localMessages = null;
	/**
	 * Replaced on each refreshLocalList call.
	 */
	private LocalMessageAdapter localAdapter = null;

	/**
	 * Position used by the context menu and getSelectedMessageId; -1 means none.
	 */
	int selectedPosition = -1;

	private AdapterView.OnItemClickListener localItemClickListener = new MsgListClickListener(this);

	private AdapterView.OnItemLongClickListener localItemLongClickListener = new MsgItemLongClickListener(this);
}
