package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * alert onclick listener, do nothing
 *
 */
final class NoOpDialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Stateless; any number of dialogs can share one instance.
     */
    NoOpDialogClickListener3(){
        
    }

    /**
     * onClick nothing
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        
    }
}
