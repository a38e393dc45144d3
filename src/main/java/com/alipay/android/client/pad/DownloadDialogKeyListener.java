/*
 * Key handler for the download progress dialog that turns the back key into a confirmation. When
 * back is pressed and the downloader's activity is still alive, it asks whether to cancel: Yes is
 * handled by CancelDownloadClickListener and No by NoOpClickListener. A back key-down returns
 * false, so the dialog still applies its default handling. Every other key event returns true and
 * is consumed.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
 */
final class DownloadDialogKeyListener implements DialogInterface.OnKeyListener {
	
	private ApkDownloader downloader = null;
	
	DownloadDialogKeyListener(final ApkDownloader parent){
		downloader = parent;
	}
	
    @Override
    public final boolean onKey(final DialogInterface arg0, final int keyCode, final KeyEvent event)
    {
        boolean flag = true;
        /*
        *返回按钮设置
        */
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
        	ApkDownloader current = downloader;
        	// A dialog cannot be shown on a missing or finishing activity, so the prompt is
        	// skipped in that case.
        	if (current.activity != null && !current.activity.isFinishing()) {
        		try {
        			AlertDialog.Builder builder = new AlertDialog.Builder(current.activity);
        			builder.setMessage(current.activity.getResources().getString(R.string.CancelDownload));
        			builder.setPositiveButton(R.string.Yes, new CancelDownloadClickListener(current));
        			builder.setNegativeButton(current.activity.getResources().getString(R.string.No), new NoOpClickListener());
        			builder.show();
        		} catch (Exception e) {
        			// the confirmation dialog could not be shown; ignore
        		}
        	}
            flag = false;
        }
        return flag; 
    }

}
