package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class PaymentConfirmListener
implements DialogInterface.OnClickListener {
    private DeleteAccountClickListener owner;

    PaymentConfirmListener(DeleteAccountClickListener deleteAccountClickListener) {
        this.owner = deleteAccountClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.owner.login.accountDatabase.findLatest(this.owner.owner.currentView.getTag().toString());
        if (this.owner.owner.login.isTaobaoLogin) {
            RecentLoginDb recentLoginDb = this.owner.owner.login.accountDatabase;
            // The tag is read at click time, not when the dialog was built, so it must still be
            // set and non-null then.
            String accountTag = this.owner.owner.currentView.getTag().toString();
            recentLoginDb.deleteRecord(accountTag, "taobao");
        } else {
            RecentLoginDb recentLoginDb = this.owner.owner.login.accountDatabase;
            String accountTag = this.owner.owner.currentView.getTag().toString();
            recentLoginDb.deleteRecord(accountTag, "alipay");
        }
        this.owner.owner.login.clearInputs();
    }
}
