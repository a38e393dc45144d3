/*
 * Each click asks the stored AlipayLogin activity to show its options menu; the clicked view is
 * not used.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {
    private AlipayLogin login = null;

    OptionsMenuClickListener(AlipayLogin login) {
        this.login = login;
    }

    public final void onClick(View v) {
        // 请求打开菜单面板
        login.openOptionsMenu();
    }
}
