/*
 * Click listener that submits the form by calling the static SubItemGetMoneyActivity.submitForm
 * with the activity captured at construction.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SubItemGetMoneyClickListener
implements View.OnClickListener {
    private SubItemGetMoneyActivity activity;

    SubItemGetMoneyClickListener(SubItemGetMoneyActivity subItemGetMoneyActivity) {
        this.activity = subItemGetMoneyActivity;
    }

    @Override
    public final void onClick(View view) {
        SubItemGetMoneyActivity.submitForm(this.activity);
    }
}
