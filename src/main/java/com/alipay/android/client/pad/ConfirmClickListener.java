package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private AlipayMsgActivity c;

    ConfirmClickListener(AlipayMsgActivity context) {
        this.c = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //删除当前选中的消息
        AlipayMsgActivity.deleteMessage(this.c, this.c.getSelectedMessageId());
        this.c.refreshLocalList();
    }   
}
