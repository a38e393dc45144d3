/*
 * Starts phone binding for the static AlipayAccountManage.current, which must be set when the
 * click arrives.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class PhoneBindClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        AlipayPhoneBinding.startBinding(AlipayAccountManage.current);

    }
}
