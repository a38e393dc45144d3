/*
 * Dialog button handler that marks the user as logged in, opens the main screen with empty login
 * extras, and then opens the system package installer for the APK at path. It finishes the login
 * activity last.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.android.client.pad.apad.TradeHelper;

final class ApkInstallConfirmListener implements DialogInterface.OnClickListener {
    private final String path;
    private final Activity activity;
    private AlipayGphoneLogin login;

    ApkInstallConfirmListener(AlipayGphoneLogin login, Activity activity,
            String path) {
        this.login = login;
        this.activity = activity;
        this.path = path;
    }

    public void onClick(DialogInterface dialog, int which) {
        final Bundle extras = new Bundle();
        extras.putString("extraData", null);
        extras.putString("loginServerTime", null);
        // Set before the main screen is started, so the flag is already true by the time that
        // screen is launched.
        AppConfig.loggedIn = true;
        TradeHelper.startMainActivity(activity, extras);

        // Mode 644 makes the file readable by other apps, which the package installer needs
        // because it runs outside this app's process.
        PadRequestManager.setFilePermission("644", path);
        final Intent installIntent = new Intent("android.intent.action.VIEW");
        // NEW_TASK puts the installer in its own task, separate from the login activity that is
        // finished below.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        activity.startActivity(installIntent);
        
        // Finished only after both activities are started.
        login.finish();
    }
}
