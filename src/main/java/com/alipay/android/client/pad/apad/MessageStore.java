package com.alipay.android.client.pad.apad;

import android.content.Context;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class MessageStore {

	private static Context context;
	private static String		msgDir			= "Msg/";
	private static String		unreadDir	= "Unread/";

	public MessageStore(Context context) {
		MessageStore.context = context;
	}

	public static String getUnreadPath() {
		StringBuilder builder = new StringBuilder();
		String loginId = PadRequestManager.getInstance().getSessionData().get("logonId");
		String unreadPath = builder.append("/data/data/")
				.append(context.getPackageName()).append("/files/")
				.append(msgDir).append(loginId)
				.append("/").append(unreadDir).toString();
		builder.setLength(0);
		String filePath = builder.append("/data/data/")
				.append(context.getPackageName()).append("/files/")
				.toString();
		builder.setLength(0);
		String msgPath = builder.append(filePath).append(msgDir)
				.toString();
		builder.setLength(0);
		String userPath = builder.append(msgPath).append(loginId)
				.append("/").toString();

		File file = new File(filePath);
		file.mkdir();
		file = new File(msgPath);
		file.mkdir();
		file = new File(userPath);
		file.mkdir();
		File unreadFile = new File(unreadPath);
		unreadFile.mkdir();	
		return unreadPath;
	}

	public static void saveMessages(ArrayList messageInfos) {
		try {
			for (int i = 0; i < messageInfos.size(); i++) {
				CountedLabel mInfo = (CountedLabel) messageInfos.get(i);
				String filePath = getUnreadPath() + File.separator + mInfo.count;
				FileOutputStream out = new FileOutputStream(filePath);
				StringBuilder sb = new StringBuilder();
				out.write(sb.append(mInfo.name).append('\u22a5').append(mInfo.detail).toString().getBytes());
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void loadMessages(String path, ArrayList messageInfos) {
		String fileNames[] = new File(path).list();
		if (fileNames != null && fileNames.length > 0) {
			Arrays.sort(fileNames, new NumericStringComparator());
			int length = fileNames.length;
			for (int i = 0; i < length; i++) {
				String fileName = fileNames[i];
				try {
					StringBuilder sb = new StringBuilder();
					File file = new File(sb.append(path).append(fileName).toString());
					if (!file.exists()) {
						continue;
					}
					file.createNewFile();
					FileInputStream inputStream = new FileInputStream(file);
					String string = StreamUtil.readString(inputStream);
					inputStream.close();
					String names[] = string.split("\u22a5");
					CountedLabel mInfo = new CountedLabel();
					mInfo.count = Integer.parseInt(file.getName());
					mInfo.name = names[0];
					mInfo.detail = names[1];
					messageInfos.add(mInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void reloadMessages(ArrayList arrayList) {
		ArrayList msgInfos = arrayList;
		if (msgInfos == null)
			msgInfos = new ArrayList();
		msgInfos.clear();
		loadMessages(getUnreadPath(), msgInfos);
	}

}
