/*
 * Dialog button handler that reads the downloadURL field from the response JSON at click time and
 * passes it to a new updater built on the checker's activity.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;
    private ResponseData info;

    DownloadClickListener(ResponseChecker host, ResponseData info) {
        this.host = host;
        this.info = info;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String url = info.json.optString("downloadURL");
        ApkUpdater updater = new ApkUpdater(host.activity);
        updater.startDownload(url);
    }
}
