/*
 * Dialog confirm handler that deletes the message currently selected in AlipayMsgActivity and then
 * reloads the activity's local list.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private AlipayMsgActivity activity;

    ConfirmClickListener(AlipayMsgActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //删除当前选中的消息
        AlipayMsgActivity.deleteMessage(this.activity, this.activity.getSelectedMessageId());
        // The reload runs after the delete so the list no longer shows the removed message.
        this.activity.refreshLocalList();
    }   
}
