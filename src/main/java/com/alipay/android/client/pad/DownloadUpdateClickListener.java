/*
 * Dialog button handler that starts an update download. It reads downloadURL from the checked
 * reply's JSON, getting an empty string if the key is absent, and hands it to a new ApkDownloader
 * bound to the checker's activity.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class DownloadUpdateClickListener implements DialogInterface.OnClickListener {
	private ResponseChecker parent = null;
	private final ResponseData message;
	
	DownloadUpdateClickListener(final ResponseChecker parent, final ResponseData message) {
		this.parent = parent;
		this.message = message;
	}
	
    @Override
    public final void onClick(final DialogInterface arg0, final int arg1)
    {
    	String url = this.message.json.optString("downloadURL");
    	ApkDownloader downloader = new ApkDownloader(this.parent.activity);
    	downloader.startDownload(url);
    }

}
