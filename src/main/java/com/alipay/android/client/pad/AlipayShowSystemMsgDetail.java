/*
 * Shows one message's detail and lets the user step through, mark as read and delete the current
 * user's stored messages. Each message is a JSON file named by its numeric id, kept under a
 * per-user folder of the app's files directory in an unread or a readed subfolder. onCreate fills
 * msgList from both folders and shows the message passed in the intent. The prev and next buttons
 * then find currentMsgId in msgList, move to its neighbour, move that neighbour's file into the
 * readed folder and display it. The delete menu item asks for confirmation, removes the file,
 * advances and drops the entry from msgList.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 消息详情展示界面
 */
public class AlipayShowSystemMsgDetail extends Activity {
	private static String msgDirName = "Msg/";
	private static String unreadDirName = "Unread/";
	private static String readedDirName = "readed/";

	/**
	 * for passing message cursor position
	 */
	private int initialMsgId = -1;
	int currentMsgId = -1;

	/**
	 * 标题栏控件
	 */
	private TextView topicView = null;

	/**
	 * 消息主题控件
	 */
	private TextView dateView = null;

	/**
	 * 消息日期控件
	 */
	private TextView contentView = null;
	
	private WebView webView = null;

	/**
	 * 下一条消息阅读按钮
	 */
	Button nextButton = null;

	/**
	 * 上一条消息阅读按钮
	 */
	private Button prevButton = null;
	
	private PadRequestManager appHelper = PadRequestManager.getInstance();

	ArrayList<ScoreRecord> msgList = null;
	
	/**
	 * Returns the readed folder path with a trailing slash, so callers can append an id directly.
	 * mkdir creates only the last level; the parent levels come from getUserMsgDir.
	 */
	final String getReadedDir(){
		String readedDir = getUserMsgDir() + readedDirName;
		new File(readedDir).mkdir();
		return readedDir;
	}
	
	/**
	 * Marks a message as read by renaming its file from the unread folder into the readed folder,
	 * keeping the id as the file name.
	 */
	private void markAsReaded(int msgId){
		File unreadFile = new File(getUnreadDir() + String.valueOf(msgId));
		File readedFile = new File(getReadedDir() + String.valueOf(msgId));
		unreadFile.renameTo(readedFile);	
	}

	/**
	 * Deletes only the file in the readed folder; any exception is printed and swallowed, so a
	 * failed delete does not stop the caller.
	 */
	private void deleteReadedMsg(int msgId){
		try {
			String readedDir = getReadedDir();
			new File(readedDir, String.valueOf(msgId)).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends to msgList rather than replacing it, so the call order decides list order. dirName
	 * must end with a slash because file names are concatenated onto it. Names are sorted with
	 * NumericStringComparator, the JSON msgId goes into the level field, and any file that cannot
	 * be read or parsed is skipped.
	 */
	private void loadMessages(String dirName){
		String[] msgFiles = new File(dirName).list();
		if(msgFiles != null && msgFiles.length > 0){
			Arrays.sort(msgFiles, new NumericStringComparator());
			String filePath = null;
			for(String fileName : msgFiles){
				try {
					filePath = dirName + fileName;
					File msgFile = new File(filePath);
					// Skips a file that no longer exists after listing; on an existing file
					// createNewFile returns false and changes nothing.
					if(!msgFile.exists()) continue;
					msgFile.createNewFile();
					FileInputStream fis = new FileInputStream(msgFile);
					String msgContent = StreamUtil.readStream(fis);
					fis.close();
					JSONObject msgJSONObj = new JSONObject(msgContent);
					ScoreRecord msgItem = new ScoreRecord();
					msgItem.level = msgJSONObj.optInt("msgId");
					msgItem.topic = msgJSONObj.optString("msgTopic");
					msgItem.date = msgJSONObj.optString("msgDate");
					msgItem.content = msgJSONObj.optString("msgContent");
					msgList.add(msgItem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	final void showMessage(String msgTopic, String msgContent, String msgDate){
		dateView.setText(msgTopic);
		// Loads the content as HTML into the WebView, with an empty base and history URL.
		webView.loadDataWithBaseURL("", msgContent, "text/html", "utf-8", "");
		contentView.setText(msgDate);
	}

	private String getUnreadDir() {
		String unreadDir = getUserMsgDir() + unreadDirName;
		new File(unreadDir).mkdir();
		return unreadDir;
	}

	/**
	 * 显示下一条消息，没有下一条时关闭界面
	 */
	private void showNextOrFinish(){
		// Used after a delete: same neighbour lookup as showNextMessage, but finishes the activity
		// when there is no following entry or currentMsgId is not in msgList. Example: ids [2,5,9]
		// and current 5 shows 9; current 9 finishes.
		int msgId = currentMsgId;
		int index = -1;
		for(int i = 0; i < msgList.size(); i++){
			if(msgList.get(i).level == msgId){
				if(i < msgList.size() - 1){
					msgId = msgList.get(i + 1).level;
					index = i + 1;
				}
				break;
			}
		}
		if(index != -1){
			if(isUnread(msgId)){
				markAsReaded(msgId);
			}
			currentMsgId = msgId;
			ScoreRecord nextItem = msgList.get(index);
			showMessage(nextItem.topic, nextItem.content, nextItem.date);
		}else{
			finish();
		}
	}

	/**
	 * Matches the decimal form of msgId exactly against the unread folder's file names; the loop
	 * does not break, so every name is checked.
	 */
	final boolean isUnread(int msgId){
		boolean result = false;
		String unreadDir = getUnreadDir();
		String[] msgIds = new File(unreadDir).list();
		if(msgIds != null && msgIds.length > 0){
			for(String id : msgIds){
				if(id.equals(String.valueOf(msgId))){
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * The per-user folder is keyed by the session's logonId; a null logonId becomes the text
	 * "null" in the path. Each level is created in order because mkdir does not create parents.
	 */
	private String getUserMsgDir(){
		String logonId = appHelper.sessionData.get("logonId");
		String rootDir = "/data/data/" + getPackageName() +"/files/";
		String msgRootDir = rootDir + msgDirName;
		String userMsgDir = msgRootDir + logonId + "/";
		new File(rootDir).mkdir();
		new File(msgRootDir).mkdir();
		new File(userMsgDir).mkdir();
		return userMsgDir;
	}

	private void showPrevMessage(){
		int msgId = currentMsgId;
		// Cancels a visible last-message toast so it does not linger once the user moves
		// backwards.
		lastMsgToast.cancel();
		int index = -1;
		for(int i = 0; i < msgList.size(); i++){
			if(msgList.get(i).level == msgId){
				// At index 0, or when currentMsgId is not found, index stays -1 and the
				// first-message toast is shown instead.
				if(i > 0){
					msgId = msgList.get(i - 1).level;
					index = i - 1;
				}
				break;
			}
		}
		if(index != -1){
			if(isUnread(msgId)){
				markAsReaded(msgId);
			}
			currentMsgId = msgId;
			ScoreRecord prevItem = msgList.get(index);
			showMessage(prevItem.topic, prevItem.content, prevItem.date);
		}else{
			firstMsgToast.cancel();
			// Cancelling before show restarts the toast when the button is pressed repeatedly.
			firstMsgToast.show();
		}
	}

	private void showNextMessage(){
		int msgId = currentMsgId;
		// Mirrors showPrevMessage: clears the first-message toast, then moves to i + 1 if one
		// exists.
		firstMsgToast.cancel();
		int index = -1;
		for(int i = 0; i < msgList.size(); i++){
			if(msgList.get(i).level == msgId){
				if(i < msgList.size() - 1){
					msgId = msgList.get(i + 1).level;
					index = i + 1;
				}
				break;
			}
		}
		if(index != -1){
			if(isUnread(msgId)){
				markAsReaded(msgId);
			}
			currentMsgId = msgId;
			ScoreRecord nextItem = msgList.get(index);
			showMessage(nextItem.topic, nextItem.content, nextItem.date);
		}else{
			lastMsgToast.cancel();
			lastMsgToast.show();
		}
	}

	/**
	 * 下一条消息阅读
	 *
	 */
	class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showNextMessage();
		}

	}

	/**
	 * 上一条消息阅读
	 *
	 */
	class PrevClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showPrevMessage();
		}

	}

	/**
	 * 删除消息时点“OK”按钮的监听器
	 *
	 */
	class DialogOkListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The id is captured before showNextOrFinish changes currentMsgId, and the list entry
			// is removed only afterwards so the lookup can still find the deleted message's
			// neighbour.
			int deletedMsgId = currentMsgId;
			deleteReadedMsg(deletedMsgId);
			showNextOrFinish();
			for(int i = 0; i < msgList.size(); i++){
				if(msgList.get(i).level == deletedMsgId){
					msgList.remove(i);
					break;
				}
			}
		}

	}

	/**
	 * 删除消息时取消对话框
	 *
	 */
	static class DialogDismissListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}

	/**
	 * 提示已是最后一条、第一条消息的Toast
	 */
	Toast lastMsgToast = null;
	/**
	 * Both toasts are created in onCreate, reused by the navigation methods and cancelled in
	 * onPause.
	 */
	Toast firstMsgToast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceVersion.is3GDevice()){
			getWindow().addFlags(4194304);
		}
		this.setContentView(R.layout.msg_system_detail);
		topicView = (TextView) this.findViewById(R.id.title_summary);
		dateView = (TextView) this.findViewById(R.id.msg_date);
	    contentView = (TextView) this.findViewById(R.id.msg_content);
	    webView = (WebView) this.findViewById(R.id.web_view);
		prevButton = (Button) this.findViewById(R.id.prev_msg_button);
		nextButton = (Button) this.findViewById(R.id.next_msg_button);
		
		Integer.valueOf(Build.VERSION.SDK).intValue();
		webView.setBackgroundColor(0);
		
		if(msgList == null) msgList = new ArrayList<ScoreRecord>();
		// Unread messages are loaded first, so msgList holds the numerically sorted unread ids
		// followed by the sorted read ids.
		loadMessages(getUnreadDir());
		loadMessages(getReadedDir());
		this.lastMsgToast = Toast.makeText(this, "已是最后一条信息了！", Toast.LENGTH_SHORT);
		this.firstMsgToast = Toast.makeText(this, "已是第一条信息了！", Toast.LENGTH_SHORT);

		Intent intent = this.getIntent();

		String msgTopic = intent.getStringExtra("msgTopic");
		String msgDate = intent.getStringExtra("msgDate");
		String msgContent = intent.getStringExtra("msgContent");
		// A missing msgId gives -1; if the id is not in msgList, prev and next only show their
		// toasts.
		initialMsgId = intent.getIntExtra("msgId", -1);
		currentMsgId = initialMsgId;
		
		showMessage(msgTopic, msgContent, msgDate);
		
		topicView.setText(R.string.msg_system_notice_title_name);
		prevButton.setOnClickListener(prevListener);
		nextButton.setOnClickListener(nextListener);
	}
	
	/**
	 *点击“上一条”按钮的监听器
	 */
	private View.OnClickListener prevListener = new PrevClickListener();
	
	/**
	 *点击“下一条”按钮的监听器
	 */
	private View.OnClickListener nextListener = new NextClickListener();
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuItem deleteMenu =  menu.add(Menu.NONE, R.id.msg_del_menu, 0, R.string.del_msg);
	    deleteMenu.setIcon(R.drawable.menu_msg_del);
	    return true;
	}
	
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.msg_del_menu:
				AlertDialog.Builder confirmationDialogBuilder = new AlertDialog.Builder(this);
				confirmationDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				confirmationDialogBuilder.setTitle(this.getResources().getString(R.string.del_msg));
				confirmationDialogBuilder.setMessage(this.getResources().getString(R.string.del_msg_confirm));
				confirmationDialogBuilder.setPositiveButton(R.string.ok, new DialogOkListener());
				confirmationDialogBuilder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogDismissListener());
				confirmationDialogBuilder.show();
				break;
			default:
				break;
			}
			// Returns false even after showing the delete dialog.
			return false;
		}
	 
	 @Override
	protected void onPause() {
	    super.onPause();
	    lastMsgToast.cancel();
	    firstMsgToast.cancel();
	}
	 
}
