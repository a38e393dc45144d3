/*
 * Click listener that switches the screen to the single-account tab.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class TabSwitchClickListener
implements View.OnClickListener {
    private SubItemGetMoneyActivity activity;

    TabSwitchClickListener(SubItemGetMoneyActivity subItemGetMoneyActivity) {
        this.activity = subItemGetMoneyActivity;
    }

    @Override
    public final void onClick(View view) {
        // Shows the one-account canvas (0 is VISIBLE) and removes the all-accounts one (8 is
        // GONE), then flips the button selection and focuses the account field.
        this.activity.getOneCanvas.setVisibility(0);
        this.activity.getAllCanvas.setVisibility(8);
        this.activity.getFromAllButton.setSelected(false);
        this.activity.getFromOneButton.setSelected(true);
        this.activity.getOneAccountEditText.requestFocus();
    }
}
