/*
 * Dialog button handler whose onClick does nothing, leaving the dialog's own default handling as
 * the only effect.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

    final class NoopClickListener implements android.content.DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // 啥都不干
        }
    }
