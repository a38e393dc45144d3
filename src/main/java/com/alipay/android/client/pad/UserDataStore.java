/*
 * Per-user JSON file store. setFileKeys sets a file name and a user name, and builds a directory
 * path only when logged in; loadJson then reads the file named by the user name from that
 * directory, so setFileKeys must run first. deleteDirectory is a standalone helper that empties
 * and removes a directory.
 */
package com.alipay.android.client.pad;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * userstore tool
 * 
 *
 */
public final class UserDataStore {
	private PadRequestManager helper;
	private Context context;
	private String fileName;
	private String userName;
	private String dirPath;

	private UserDataStore() {
	}

	public UserDataStore(Context context) {
		helper = PadRequestManager.getInstance();
		fileName = null;
		userName = null;
		dirPath = null;
		this.context = context;
	}
	
	public static boolean deleteDirectory(String sPath) {
		boolean flag = false;   
		File fdir = new File(sPath);   
		if (fdir.exists() && fdir.isDirectory()) {    
			//删除文件夹下的所有文件    
			File[] files = fdir.listFiles();   
			// Only plain files are deleted. If a subdirectory remains, the final delete fails and
			// false is returned.
			for (int i = 0; i < files.length; i++) {    
				if (files[i].isFile()) {    
					//删除子文件    
					files[i].delete();   
				} 
		   }    
					//删除当前目录    
			flag = fdir.delete(); 
		}
		return flag;
	}

	public final JSONObject loadJson() {
		JSONObject json = null;
		try {
			File file = new File(dirPath, userName);
			if (file.exists()) {
				FileInputStream fi = new FileInputStream(file);
				// An empty file yields null, the same as a missing file. Read and parse errors are
				// printed and also yield null.
				if (fi.available() > 0) {
					json = new JSONObject(StreamUtil.readStream(fi));
				}
				fi.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return json;
	}

	public final void setFileKeys(String tFileName, String tUserName) {
		fileName = tFileName;
		userName = tUserName;
		// The path is /data/data/<package>/files/<logonId>/<fileName>. When not logged in, dirPath
		// keeps its previous value, which is null on a new store.
		if(AppConfig.loggedIn){
			String curuser = helper.sessionData.get("logonId");
			dirPath = (new StringBuilder("/data/data/")).append(context.getPackageName()).append("/files/").append(curuser).append("/").append(fileName).toString();
		}
	}
}
