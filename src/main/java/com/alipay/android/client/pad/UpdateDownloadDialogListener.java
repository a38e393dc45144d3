/*
 * On click, reads downloadURL from the stored response's JSON and starts an ApkDownloader for it,
 * bound to the static AlipayGphoneLogin.activeInstance.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class UpdateDownloadDialogListener implements DialogInterface.OnClickListener {
    private final ResponseData response;
    
    UpdateDownloadDialogListener(ResponseData response) {
        this.response = response;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        String downloadURL = response.json.optString("downloadURL");
        // activeInstance is read at click time, not taken from the screen that built this
        // listener.
        ApkDownloader d = new ApkDownloader(AlipayGphoneLogin.activeInstance);
        d.startDownload(downloadURL);
    }
}
