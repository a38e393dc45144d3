/*
 * Runnable that, when run, passes the activity and account held by an AccountInputTask to
 * SubItemAccountInputActivity.redirectToBank.
 */
package com.alipay.android.client.pad;

final class AccountInputRunnable implements Runnable {
    private AccountInputTask input;

    AccountInputRunnable(AccountInputTask input) {
        this.input = input;
    }

    public void run() {
        SubItemAccountInputActivity.redirectToBank(input.activity, input.account);
    }

}
