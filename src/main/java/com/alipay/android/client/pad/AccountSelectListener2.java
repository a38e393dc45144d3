package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class AccountSelectListener2
implements AdapterView.OnItemClickListener {
    private AlipayGphoneLogin login;

    AccountSelectListener2(AlipayGphoneLogin alipayGphoneLogin) {
        this.login = alipayGphoneLogin;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String loginType = this.login.isTaobaoLogin ? "taobao" : "alipay";
        String account = this.login.accountEdit.getText().toString();
        // The record is looked up by the text now in the field, not by the clicked position; a
        // missing record falls back to an empty ConfigItem.
        ConfigItem record = this.login.accountDatabase.findRecord(account, loginType);
        if (record == null) {
            record = new ConfigItem();
        }
        // Raising the completion threshold to 100 characters keeps the suggestion list from
        // opening again when the text is set below.
        this.login.accountEdit.setThreshold(100);
        this.login.accountEdit.setText(record.label);
        StreamUtil.hideKeyboard(this.login, this.login.accountEdit);
        try {
            this.login.passwordEdit.setText(DesCipher.decrypt(record.summary, AppConfig.signKey));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // The box is ticked exactly when a stored password string exists, even if decryption above
        // failed and left the password field unchanged.
        this.login.rememberPasswordBox.setChecked(record.summary.length() > 0);
    }
}
