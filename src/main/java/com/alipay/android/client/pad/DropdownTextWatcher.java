package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

final class DropdownTextWatcher
implements TextWatcher {
    private SubItemGetMoneyActivity activity;

    DropdownTextWatcher(SubItemGetMoneyActivity subItemGetMoneyActivity) {
        this.activity = subItemGetMoneyActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        this.activity.getOneAccountEditText.setThreshold(1);
        if (this.activity.addToContactsLayout.getVisibility() == 8) {
            this.activity.addToContactsLayout.setVisibility(0);
        }
        // Typing after a pick invalidates it, so the flag and the stored selection are cleared
        // together and stay consistent.
        if (this.activity.accountPicked) {
            this.activity.accountPicked = false;
            this.activity.selectedAccount = "";
        }
    }
}
