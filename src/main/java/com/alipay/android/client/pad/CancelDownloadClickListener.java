/*
 * Dialog button handler for cancelling a download. It marks the downloader as stopped before
 * dismissing its progress dialog.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	private ApkDownloader downloader = null;
	
	CancelDownloadClickListener(final ApkDownloader parent){
		downloader = parent;
	}
	
    @Override
    public final void onClick(final DialogInterface arg0, final int arg1)
    {
    	downloader.stopped = true;
    	ApkDownloader.dismissProgress(downloader);
    }

}
