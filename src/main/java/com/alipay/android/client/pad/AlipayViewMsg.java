package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Shows the signed-in user's messages. Each message is a file named by its msgId that holds the
 * raw response JSON, kept under Unread/ or readed/ in a per-logon directory.
 */
public class AlipayViewMsg extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Directory names end in "/" because paths are built by string concatenation, e.g.
	 * getUserDir() + "Unread/" + "42".
	 */
	private static String msgDirName = "Msg/";
	private static String unreadDirName = "Unread/";
	private static String readedDirName = "readed/";

	private TextView topicView;
	private WebView detailView;
	private TextView dateView;
	private GestureDetector gestureDetector;

	int currentMsgId = 0;
	ArrayList msgList = null;

	private ListView listView = null;
	private MsgItemAdapter adapter = null;
	private int longPressPosition = -1;
	private LinearLayout listGroup = null;
	private LinearLayout detailGroup = null;
	private Button deleteButton = null;
	private Button nextButton = null;

	ProgressDialog progressDialog = null;
	private android.widget.Toast lastToast = null;

	/**
	 * Its sessionParams supply the "logonId" that separates each user's message directories.
	 */
	private PadRequestManager session = PadRequestManager.getInstance();

	ResponseChecker msgResponseHandler = new ResponseChecker(this);

	private Handler handler = new ViewMsgHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(4194304);
		}

		setContentView(R.layout.alipay_viewmsg_320_480);

		((TextView) findViewById(R.id.AlipayTitleItemName))
				.setText(R.string.SystemMsg);
		gestureDetector = new GestureDetector(new FlingGestureListener(this));

		listView = (ListView) findViewById(R.id.MsgListView);
		topicView = (TextView) findViewById(R.id.MsgTopic);
		detailView = (WebView) findViewById(R.id.MsgDetail);
		dateView = (TextView) findViewById(R.id.MsgDate);

		listGroup = (LinearLayout) findViewById(R.id.MsgListGroup);
		detailGroup = (LinearLayout) findViewById(R.id.MsgDetailGroup);

		deleteButton = (Button) findViewById(R.id.DeleteMsg);
		nextButton = (Button) findViewById(R.id.NextMsg);
		deleteButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Built once so openNextMsg can cancel and re-show the same toast, instead of queueing a
		// new one on every press.
		lastToast = Toast.makeText(AlipayViewMsg.this, "已是最后一条信息了！",
				Toast.LENGTH_SHORT);

		fetchMessages();
	}

	/**
	 * Called again from handleMsgResponse after each stored unread message. The null check keeps
	 * one progress dialog open across that whole chain.
	 */
	private void fetchMessages() {
		PadRequestManager.requestMsgDetail(handler);
		if (progressDialog == null) {
			progressDialog = PadRequestManager.showProgressDialog(this,
					getResources().getString(R.string.StrGettingMsg));
		}
	}

	/**
	 * Stores one response and moves on. If mode > 0, the message is saved as unread and another
	 * fetch starts, and this repeats until a response has no msgId > 0. Then the list is rebuilt.
	 * If mode <= 0, the message is saved as read and shown at once. Always returns 0.
	 */
	final int handleMsgResponse(JSONObject responseJson, int mode) {
		int msgId = 0;
		try {
			// A missing or non-numeric "msgId" gives 0 and ends up in the "no message" branch.
			msgId = responseJson.optInt("msgId");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (msgId > 0) {
			String topic = responseJson.optString("msgTopic");
			String date = responseJson.optString("msgDate");
			String content = responseJson.optString("msgContent");
			try {
				String msgDirAppendMsgId;
				if (mode <= 0) {
					msgDirAppendMsgId = getReadedDir();
				} else {
					msgDirAppendMsgId = getUnreadDir();
				}
				// The file name is the msgId, so a repeated msgId overwrites the same file rather
				// than adding a second one.
				File msgFile = new File(msgDirAppendMsgId, String.valueOf(msgId));
				msgFile.createNewFile();
				FileOutputStream out = new FileOutputStream(msgFile);
				out.write((responseJson.toString()).getBytes());
				out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (mode <= 0) {
				showMsg(topic, content, date);
				currentMsgId = msgId;
			} else { // Fetch all the messages and refresh message
						// list.
				fetchMessages();
			}
		} else {
			if (mode <= 0) {
				Toast.makeText(AlipayViewMsg.this,
						getString(R.string.StrNoNextMsg), Toast.LENGTH_SHORT)
						.show();
			} else { // No more messages: refresh message list.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				refreshList();
			}
		}
		return 0;
	}

	/**
	 * Moves the file from Unread/ to readed/. The rename result is ignored, and msgList is left
	 * unchanged until the next refreshList.
	 */
	private void markAsRead(int msgId) {
		String unreadPathAppendMsgId = getUnreadDir() + String.valueOf(msgId);
		File unreadFile = new File(unreadPathAppendMsgId);

		String readedPathAppendMsgId = getReadedDir() + String.valueOf(msgId);
		File readedFile = new File(readedPathAppendMsgId);
		unreadFile.renameTo(readedFile);
	}

	static void deleteMsgFile(AlipayViewMsg msgView, int msgId) {
		try {
			// The folder is chosen by whether the id is present in Unread/. Otherwise readed/ is
			// assumed.
			String msgFolder = (msgView.isUnread(msgId) ? msgView.getUnreadDir()
					: msgView.getReadedDir());
			new File(msgFolder, String.valueOf(msgId)).delete();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static void handleResponse(AlipayViewMsg msgView, Message msg) {
		// The progress dialog stays only for a checked response with code 302.
		boolean keepProgress = msgView.msgResponseHandler.checkResponse(msg)
				&& msg.what == 302;
		if (!keepProgress && msgView.progressDialog != null) {
			msgView.progressDialog.dismiss();
			msgView.progressDialog = null;
		}
	}
	
	/**
	 * dir must end with "/", since each name is appended directly. A missing directory ends in the
	 * catch block.
	 */
	private static void deleteFiles(String dir){
		try {
			String[] fileList = (new File(dir)).list();
			int fileAmt = fileList.length;
			
			for (int i = 0; i < fileAmt; i++) {
				File fileToDelete = new File(dir + fileList[i]);
				fileToDelete.delete();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void showMsg(String topic, String content, String date) {
		topicView.setText(topic);
		// Content is rendered as HTML with an empty base URL.
		detailView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
		dateView.setText(date);
	}

	/**
	 * Returns the msgId of the selected row. With no selection it uses the last long-pressed row.
	 * Returns -1 if neither gives a valid position.
	 */
	final int getSelectedMsgId() {
		int msgId = -1;
		int selectedPosition = listView.getSelectedItemPosition();
		if (selectedPosition == -1) {
			selectedPosition = longPressPosition;
		}
		try {
			msgId = ((MenuHandler) (msgList.get(selectedPosition))).mode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return msgId;
	}

	/**
	 * Appends to msgList and does not clear it. Files are ordered by numeric id, highest first.
	 * Files that cannot be read or parsed are skipped.
	 */
	private void loadMsgFiles(String folder) {
		String[] msgFileNames = (new File(folder)).list();
		int fileAmt = 0;
		if (msgFileNames != null && (fileAmt = msgFileNames.length) > 0) {
			final boolean DESC_ORDER = true;
			NumericOrderComparator comparator = new NumericOrderComparator(
					DESC_ORDER);
			Arrays.sort(msgFileNames, comparator);

			for (int i = 0; i < fileAmt; i++) {
				try {
					File msgFile = new File(folder + msgFileNames[i]);
					if (msgFile.exists()) {
						msgFile.createNewFile();
						FileInputStream fis = new FileInputStream(msgFile);
						String msgStr = StreamUtil.readStream(fis);
						fis.close();

						JSONObject msgJson = new JSONObject(msgStr);

						// MenuHandler fields are reused to hold a message: mode = msgId, url =
						// topic, title = date, message = content.
						MenuHandler newMsg = new MenuHandler();
						newMsg.mode = msgJson.optInt("msgId");
						newMsg.url = msgJson.optString("msgTopic");
						newMsg.title = msgJson.optString("msgDate");
						newMsg.message = msgJson.optString("msgContent");
						msgList.add(newMsg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	private boolean isUnread(int msgId){
		boolean isUnread = false;
		String unreadPath = getUnreadDir();
		String[] unreadFileNames = (new File(unreadPath)).list();
		int fileAmt = 0;
		if (unreadFileNames != null && (fileAmt = unreadFileNames.length) > 0) {
			for (int i = 0; i < fileAmt; i++) {
				if (unreadFileNames[i].equals(String.valueOf(msgId))){
					isUnread = true;
					break;
				}
			}
		}
		return isUnread;
	}

	/**
	 * The first call creates the list and adapter and registers the context menu. Later calls
	 * refill the same list in place, so the adapter keeps its reference.
	 */
	final void refreshList() {
		boolean needCreateAdapter = false;
		if (msgList == null) {
			needCreateAdapter = true;
			msgList = new ArrayList();
			registerForContextMenu(listView);
		} else {
			msgList.clear();
		}

		// Unread messages are loaded first, so msgList holds all unread messages and then all read
		// ones, each group by descending id.
		loadMsgFiles(getUnreadDir());
		loadMsgFiles(getReadedDir());

		if (msgList.size() <= 0) {
			Toast.makeText(this, getString(R.string.StrNoMsg),
					Toast.LENGTH_SHORT).show();
		}

		if (needCreateAdapter) {
			adapter = new MsgItemAdapter(this, this, msgList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Walks by id across both folders, not by list order. Does not mark the message as read.
	 */
	static void showPrevMsg(AlipayViewMsg msgView) {
		int prevMsgId = -1;
		int msgId = msgView.currentMsgId;
		String[] msgFileNameList = msgView.getMsgFileNames();
		int fileAmt = 0;
		if (msgFileNameList != null && (fileAmt = msgFileNameList.length) > 0) {
			final boolean DESC_ORDER = true;
			NumericOrderComparator comparator = new NumericOrderComparator(
					DESC_ORDER);
			// With descending order, the first id below the current one is the nearest lower id.
			// Example: files 9, 7 and 3 with current id 7 give 3.
			Arrays.sort(msgFileNameList, comparator);

			for (int i = 0; i < fileAmt; i++) {
				if (Integer.valueOf(msgFileNameList[i]) < msgId) {
					prevMsgId = Integer.valueOf(msgFileNameList[i]);
					break;
				}
			}
		}
		if (prevMsgId != -1) {
			try {
				String prevMsgFolder = (msgView.isUnread(prevMsgId) ? msgView
						.getUnreadDir() : msgView.getReadedDir());
				File prevMsgFile = new File(prevMsgFolder, String.valueOf(prevMsgId));
				if (prevMsgFile.exists()) {
					prevMsgFile.createNewFile();
					FileInputStream prevMsgFileFis = new FileInputStream(
							prevMsgFile);
					String prevMsgStr = StreamUtil.readStream(prevMsgFileFis);
					prevMsgFileFis.close();

					JSONObject prevMsgJson = new JSONObject(prevMsgStr);
					int prevMsgIdFromJson = prevMsgJson.optInt("msgId");
					String topic = prevMsgJson.optString("msgTopic");
					String date = prevMsgJson.optString("msgDate");
					msgView.showMsg(topic, prevMsgJson.optString("msgContent"), date);
					// currentMsgId is taken from the JSON, not from the file name.
					msgView.currentMsgId = prevMsgIdFromJson;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Toast.makeText(msgView, msgView.getString(R.string.StrNoPrevMsg),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Mirror of showPrevMsg. With ascending order, files 3, 7 and 9 with current id 7 give 9.
	 */
	final int showNextMsg() {
		int nextMsgId = -1;
		int msgId = currentMsgId;
		String[] msgFileNameList = getMsgFileNames();
		int fileAmt = 0;
		if (msgFileNameList != null && (fileAmt = msgFileNameList.length) > 0) {
			final boolean DESC_ORDER = false;
			NumericOrderComparator comparator = new NumericOrderComparator(
					DESC_ORDER);
			Arrays.sort(msgFileNameList, comparator);

			for (int i = 0; i < fileAmt; i++) {
				if (Integer.valueOf(msgFileNameList[i]) > msgId) {
					nextMsgId = Integer.valueOf(msgFileNameList[i]);
					break;
				}
			}
		}
		if (nextMsgId != -1) {
			try {
				String nextMsgFolder = (isUnread(nextMsgId)?getUnreadDir():getReadedDir());
				File nextMsgFile = new File(nextMsgFolder, String.valueOf(nextMsgId));
				if (nextMsgFile.exists()) {
					nextMsgFile.createNewFile();
					FileInputStream nextMsgFileFis = new FileInputStream(
							nextMsgFile);
					String nextMsgStr = StreamUtil.readStream(nextMsgFileFis);
					nextMsgFileFis.close();

					JSONObject nextMsgJson = new JSONObject(nextMsgStr);
					int nextMsgIdFromJson = nextMsgJson.optInt("msgId");
					String topic = nextMsgJson.optString("msgTopic");
					String date = nextMsgJson.optString("msgDate");
					String content = nextMsgJson.optString("msgContent");
					showMsg(topic, content, date);
					currentMsgId = nextMsgIdFromJson;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Toast.makeText(AlipayViewMsg.this, getString(R.string.StrNoNextMsg),
					Toast.LENGTH_SHORT).show();
		}

		return 0;
	}

	static void showNext(AlipayViewMsg msgView) {
		msgView.showNextMsg();
	}

	/**
	 * Read names come first, then unread. A folder that cannot be listed counts as zero names.
	 */
	final String[] getMsgFileNames() {
		String readedFilePath = getReadedDir();
		String[] readedFileNames = (new File(readedFilePath)).list();
		int totalLength = 0;
		if (readedFileNames != null) {
			totalLength += readedFileNames.length;
		}
		String unreadFilePath = getUnreadDir();
		String[] unreadFileNames = (new File(unreadFilePath)).list();
		if (unreadFileNames != null) {
			totalLength += unreadFileNames.length;
		}
		String[] msgFileNames = new String[totalLength];
		if (readedFileNames != null) {
			System.arraycopy(readedFileNames, 0, msgFileNames, 0,
					readedFileNames.length);
		}
		if (unreadFileNames != null) {
			System.arraycopy(unreadFileNames, 0, msgFileNames,
					readedFileNames.length, unreadFileNames.length);
		}

		return msgFileNames;
	}


	/**
	 * Builds /data/data/<package>/files/Msg/<logonId>/. Each level gets its own mkdir call because
	 * mkdir creates only the last path element.
	 */
	private String getUserDir() {
		String fullPath = "/data/data/" + getPackageName() + "/files/";
		String msgDirAppendFullPath = fullPath + msgDirName;
		String userName = session.sessionData.get("logonId");
		String userDirAppendDirName = msgDirAppendFullPath + userName + "/";
		new File(fullPath).mkdir();
		new File(msgDirAppendFullPath).mkdir();
		new File(userDirAppendDirName).mkdir();
		return userDirAppendDirName;
	}

	/**
	 * Creates the directory on every call, so callers can list or write into it right away.
	 */
	final String getUnreadDir() {
		String unreadDirAppendUserDir = getUserDir() + unreadDirName;
		new File(unreadDirAppendUserDir).mkdir();
		return unreadDirAppendUserDir;
	}

	static void deleteAllMsgs(AlipayViewMsg msgView) {
		try {
			deleteFiles(msgView.getReadedDir());
			deleteFiles(msgView.getUnreadDir());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final String getReadedDir() {
		String readedDirAppendUserDir = getUserDir() + readedDirName;
		new File(readedDirAppendUserDir).mkdir();
		return readedDirAppendUserDir;
	}

	final void showDetail() {
		detailGroup.setVisibility(View.VISIBLE);
		listGroup.setVisibility(View.INVISIBLE);
	}

	// Opens the message after the current one, or returns to the list if there is none.
	static void showNextOrList(AlipayViewMsg msgView) {
		int nextMsgPosition = -1;
		int nextMsgId = -1;
		for (int i = 0; i < msgView.msgList.size(); i++) {
			if (msgView.currentMsgId == ((MenuHandler) msgView.msgList.get(i)).mode) {
				if (i < msgView.msgList.size() - 1) {
					nextMsgId = ((MenuHandler) msgView.msgList.get(i + 1)).mode;
					nextMsgPosition = i + 1;
				}
				break;
			}
		}

		if (nextMsgPosition != -1) {
			if (msgView.isUnread(nextMsgId)) {
				// The file moves to readed/ before the message is shown. The row keeps its
				// position until the next refresh.
				msgView.markAsRead(nextMsgId);
			}
			msgView.showDetail();
			msgView.currentMsgId = nextMsgId;
			msgView.showMsg(((MenuHandler) msgView.msgList.get(nextMsgPosition)).url,
					((MenuHandler) msgView.msgList.get(nextMsgPosition)).message,
					((MenuHandler) msgView.msgList.get(nextMsgPosition)).title);
		} else {
			msgView.showList();
		}
	}

	final void showList() {
		// Clears the flag on every row before the adapter is set again to rebind the views.
		for (int i = 0; i < msgList.size(); i++) {
			((MenuHandler) msgList.get(i)).checked = false;
		}
		listView.setAdapter(adapter);
		listGroup.setVisibility(View.VISIBLE);
		detailGroup.setVisibility(View.INVISIBLE);

		int currentMsgIdAppendToList = currentMsgId;
		try {
			int msgAmt = msgList.size();
			int position = 0;
			// Finds the row of the open message. If the message is not in the list, position stops
			// at msgAmt.
			while (position < msgAmt
					&& ((MenuHandler) msgList.get(position)).mode != currentMsgIdAppendToList) {
				position++;
			}
			listView.setSelection(position);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same list-order step as showNextOrList. At the end of the list it shows the toast and leaves
	 * the detail view open.
	 */
	private void openNextMsg() {
		int nextMsgPosition = -1;
		int nextMsgId = -1;
		for (int i = 0; i < msgList.size(); i++) {
			if (currentMsgId == ((MenuHandler) msgList.get(i)).mode) {
				if (i < msgList.size() - 1) {
					nextMsgId = ((MenuHandler) msgList.get(i + 1)).mode;
					nextMsgPosition = i + 1;
					break;
				}
			}
		}

		if (nextMsgPosition != -1) {
			if (isUnread(nextMsgId)) {
				markAsRead(nextMsgId);
			}
			showDetail();
			currentMsgId = nextMsgId;
			showMsg(((MenuHandler) msgList.get(nextMsgPosition)).url,
					((MenuHandler) msgList.get(nextMsgPosition)).message,
					((MenuHandler) msgList.get(nextMsgPosition)).title);
		} else {
			// Cancelling first makes repeated presses restart the toast rather than stack copies.
			lastToast.cancel();
			lastToast.show();
		}
	}

	public void onClick(View v) {
		if (deleteButton.getId() == v.getId()) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setIcon(android.R.drawable.ic_dialog_alert);
			ab.setTitle(getResources().getString(R.string.StrConfirmDeleteTitle));
			ab.setMessage(getResources().getString(R.string.StrConfirmDeleteAMsg));

			ab.setPositiveButton(R.string.Yes, new ViewMsgConfirmListener(this));

			ab.setNegativeButton(getResources().getString(R.string.No), new NoOpDialogListener3());

			ab.show();

		} else if (nextButton.getId() == v.getId()) {
			openNextMsg();
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		int selectedMenuId = item.getItemId();

		switch (selectedMenuId) {
		case R.id.ViewMsgMenuDelete:
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setIcon(android.R.drawable.ic_dialog_alert);
			ab.setTitle(getResources().getString(R.string.StrConfirmDeleteTitle));
			ab.setMessage(getResources().getString(R.string.StrConfirmDeleteAMsg));

			ab.setPositiveButton(R.string.Yes, new ViewMsgDialogListener(this));
			ab.setNegativeButton(this.getResources().getString(R.string.No),
					new EmptyDialogListener2());

			ab.show();
			break;
		case R.id.ViewMsgMenuOpen:
			// Depends on onItemLongClick having recorded the row before the context menu opened.
			int selectedPosition = longPressPosition;
			int msgId = (((MenuHandler) msgList.get(selectedPosition)).mode);
			if (isUnread(msgId)){
				markAsRead(msgId);
			}
			showDetail();
			currentMsgId = ((MenuHandler) msgList.get(selectedPosition)).mode;
			showMsg(((MenuHandler) msgList.get(selectedPosition)).url,
					((MenuHandler) msgList.get(selectedPosition)).message,
					((MenuHandler) msgList.get(selectedPosition)).title);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Delete is offered only when the list has rows. Open is always added.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (listView.getCount() > 0) {
			menu.add(0, R.id.ViewMsgMenuDelete, 0, R.string.MenuDelete);
		}
		menu.add(0, R.id.ViewMsgMenuOpen, 0, R.string.MenuOpen);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();

		MenuItem item = menu.add(0, R.id.ViewMsgMenuDeleteAll, 0,
				R.string.MenuDeleteAll);
		item.setIcon(R.drawable.registrationicon);

		MenuItem deleteSelected = menu.add(0, R.id.ViewMsgMenuDelete, 0,
				R.string.DeleteMsg);
		deleteSelected.setIcon(R.drawable.registrationicon);

		return true;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int msgId = (((MenuHandler) msgList.get(position)).mode);
		if (isUnread(msgId)){
			markAsRead(msgId);
		}
		showDetail();
		currentMsgId = ((MenuHandler) msgList.get(position)).mode;
		showMsg(((MenuHandler) msgList.get(position)).url,
				((MenuHandler) msgList.get(position)).message,
				((MenuHandler) msgList.get(position)).title);
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		longPressPosition = position;
		// Returning false lets the long press go on to open the registered context menu.
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Handle hard/soft back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// From the message detail go back to the list, otherwise
			// finish the activity.
			if (detailGroup.isShown()) {
				showList();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder ab = null;
		switch (item.getItemId()) {
		case R.id.ViewMsgMenuDeleteAll:
			if (msgList.size() <= 0) {
				Toast.makeText(AlipayViewMsg.this, "没有消息可删除!",
						Toast.LENGTH_SHORT).show();
			} else {
				ab = new AlertDialog.Builder(this);
				ab.setIcon(android.R.drawable.ic_dialog_alert);
				ab.setTitle(getResources().getString(R.string.StrConfirmDeleteTitle));
				ab.setMessage(getResources().getString(R.string.StrConfirmDeleteAllMsg));

				ab.setPositiveButton(R.string.Yes,
						new ViewMsgDeleteListener(this));

				ab.setNegativeButton(getResources().getString(R.string.No),
						new CancelDialogListener());
				ab.show();
			}
			break;
		case R.id.ViewMsgMenuDelete:
			// selectedMsgs is a field initialiser, so it already exists before onCreate runs.
			if (selectedMsgs.size() <= 0) { // nothing is selected
				Toast.makeText(AlipayViewMsg.this, "没有消息可删除!",
						Toast.LENGTH_SHORT).show();
			} else {
				ab = new AlertDialog.Builder(this);
				ab.setIcon(android.R.drawable.ic_dialog_alert);
				ab.setTitle(getResources().getString(R.string.StrConfirmPayTitle));
				ab.setMessage(getResources().getString(R.string.StrConfirmDeleteChoosedMsg));
				ab.setPositiveButton(R.string.Yes, new DeleteSelectedMsgListener(
						this));
				ab.setNegativeButton(getResources().getString(R.string.No),
						new NoOpDialogListener2());
				ab.show();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * The options menu appears only while the list view is visible.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (listGroup.isShown()) {
			return true;
		} else {
			return false;
		}
	}

	ArrayList selectedMsgs = new ArrayList();

	View.OnClickListener clickListener = new MsgCheckClickListener(this);

	public boolean onTouchEvent(MotionEvent e) {
		// Fling gestures are handled only in the detail view.
		return detailGroup.isShown() && gestureDetector.onTouchEvent(e);
	}
}
