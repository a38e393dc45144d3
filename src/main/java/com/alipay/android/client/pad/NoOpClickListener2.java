/*
 * Dialog click listener whose handler does nothing for any button.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    NoOpClickListener2() {
        
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
