/*
 * Persists string settings in the private preferences file SETTING_Infos. getSetting returns an
 * empty string for a missing key, and putSetting writes immediately with commit. clearCheckFile
 * treats the value under "check" as a file path, deletes that file and blanks the entry. The two
 * static fields are shared across the whole process, not held per instance.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class SettingsStore {
	public static String loginIdKey = "loginid";
	public static String currentAccount = "";
	
	SharedPreferences prefs = null;
	private Context context = null;
	
	public SettingsStore(final Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("SETTING_Infos", Context.MODE_PRIVATE);		
	}
	
	public final String getSetting(final String key) {
		return prefs.getString(key, "");		
	}			
	
	final void clearCheckFile() {
		String checkFile = prefs.getString("check", "");
		
		// An empty value means no file is recorded, so nothing is deleted. Otherwise the entry is
		// cleared even if delete fails.
		if (checkFile.length() > 0) {
			File checkF = new File(checkFile);
			checkF.delete();
			prefs.edit().putString("check", "").commit();
		}
	}
	
	public final void putSetting(final String key, final String value) {
		prefs.edit().putString(key, value).commit();		
	}
}
