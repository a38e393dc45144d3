/*
 * Decides, on whatever thread runs it, whether the login screen should offer the secure-pay
 * package, and reports the decision through the login's handler. run() keeps a strict order: the
 * optional download runs synchronously first, because the comparison that follows reads the
 * archive at apkPath from disk. The package manager supplies both sides, the archive's version and
 * the installed one, and only versionCode decides between them. The result travels as the Message
 * obj rather than as message data, and the check setting is written only when an offer is made.
 */
package com.alipay.android.client.pad;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * With the secure-pay app missing and no package waiting at apkPath, first fetches its package there
 * (SendResultRunnable, as the safe-pay check does). Then compares the package at apkPath with the
 * installed one, as the package manager reports them, and sends message 442 to the login with a
 * Bundle: needupdate 0 (not installed), 1 (the installed version is older) or 3 (nothing to do),
 * cachepath, serverversion (the waiting package's version) and nowversion (the installed version).
 */
final class UpdateCheckTask implements Runnable {
    private final UpdateChecker checker;
    private final SettingsStore prefs;
    private final AlipayGphoneLogin login;
    private final String apkPath;
    private final Handler handler;

    UpdateCheckTask(UpdateChecker checker, SettingsStore prefs, AlipayGphoneLogin login,
            String apkPath, Handler handler) {
        this.checker = checker;
        this.prefs = prefs;
        this.login = login;
        this.apkPath = apkPath;
        this.handler = handler;
    }

    public final void run() {
        if (!new File(apkPath).exists() && !InputValidator.isSafePayInstalled(checker.context)) {
            // Its reply (439) goes to a validator with no screen, which ignores it: the login offers the package.
            new SendResultRunnable(new InputValidator(), login, apkPath, 0).run();
        }
        PackageManager packageManager = checker.context.getPackageManager();
        Bundle bundle = new Bundle();
        bundle.putString("cachepath", apkPath);
        // Stays 3 when no archive can be read at apkPath (no file, unreadable file) or when the
        // installed versionCode is equal or newer.
        int needUpdate = 3;
        PackageInfo offered = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (offered != null) {
            bundle.putString("serverversion", offered.versionName);
            try {
                PackageInfo installed = packageManager.getPackageInfo(offered.packageName, 0);
                bundle.putString("nowversion", installed.versionName);
                // Example: installed versionCode 5 and archive 6 gives 1, while both at 6 leaves
                // 3; serverversion and nowversion are sent in either case.
                if (installed.versionCode < offered.versionCode) {
                    needUpdate = 1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                needUpdate = 0;
            }
            if (needUpdate != 3) {
                // The package is offered now; the next start of the login deletes it (clearCheckFile).
                prefs.putSetting("check", apkPath);
            }
        }
        bundle.putInt("needupdate", needUpdate);
        Message message = handler.obtainMessage(442, bundle);
        handler.sendMessage(message);
    }
}
