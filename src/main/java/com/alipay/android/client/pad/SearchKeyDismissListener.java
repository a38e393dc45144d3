/*
 * Consumes the search key so the dialog ignores it; every other key returns false and gets the
 * default handling.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyDismissListener implements android.content.DialogInterface.OnKeyListener {
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}
