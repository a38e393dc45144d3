/*
 * Dialog button handler that, when clicked, makes an APK file readable by others and opens it in
 * the system package installer through the given activity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class InstallApkClickListener implements DialogInterface.OnClickListener {
	
	private final String apkPath;
	private final Activity activity;
	
	InstallApkClickListener(final String url, final Activity activity) {
		this.apkPath = url;
		this.activity = activity;
	}
	
    @Override
    public final void onClick(final DialogInterface arg0, final int arg1)
    {
        // Mode 644 lets other users read the file, which the separate installer process needs in
        // order to open it.
        PadRequestManager.setFilePermission("644", apkPath);

        Intent i = new Intent("android.intent.action.VIEW");  
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkPath),  
             "application/vnd.android.package-archive");  
        activity.startActivity(i); 
    }

}
