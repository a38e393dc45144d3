/*
 * Dialog button handler that marks the checker as needing relogin when the response status is 202.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 设置需要重新登录。
 */
final class ResultCodeClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;
    private ResponseData info;

    ResultCodeClickListener(ResponseChecker host, ResponseData info) {
        this.host = host;
        this.info = info;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // 重新登录
        if (info.status == 202) {
            // The flag is only ever set here, never cleared, so an earlier true stays true.
            host.needRelogin = true;
        }
    }
}
