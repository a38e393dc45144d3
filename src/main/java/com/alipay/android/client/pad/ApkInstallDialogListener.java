/*
 * Dialog button handler that opens the system package installer for the APK at path, with no login
 * side effects. It first sets the file to mode 644 so the installer can read it, then sends an
 * ACTION_VIEW intent in a new task.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ApkInstallDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String path;

    ApkInstallDialogListener(String path, Activity activity) {
        this.path = path;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        PadRequestManager.setFilePermission("644", path);
        final Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        activity.startActivity(installIntent);
    }
}
