/*
 * Holds the context a secure-pay check runs against, and the quick test that decides whether
 * starting that check is worthwhile.
 */
package com.alipay.android.client.pad;

import android.content.Context;

import java.io.File;

/**
 * The check of the secure-pay app that runs before a login goes on (UpdateCheckTask does the
 * work on its own thread).
 */
final class UpdateChecker {
    /** The screen the check runs for; the package manager is read through it. */
    Context context;

    /**
     * A check is due when a secure-pay package waits in the cache (temp.apk) to be offered, or when
     * the secure-pay app is not installed (UpdateCheckTask then fetches its package).
     */
    static boolean shouldCheckUpdate(Context context) {
        // The file test runs first, so the package lookup happens only when no temp.apk is cached.
        return new File(context.getCacheDir(), "temp.apk").exists() || !InputValidator.isSafePayInstalled(context);
    }
}
