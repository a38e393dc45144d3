/*
 * Collects an address, checks it with StreamUtil.validateAddress and, when it is valid, returns it
 * to the caller as the "address" extra with RESULT_OK and closes. An invalid entry keeps the
 * screen open and shows a reminder dialog with the reason.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 手机绑定-地址校验: 输入地址, 校验通过后以 RESULT_OK 返回, 地址放在 "address" 中。
 */
public class AlipayPhoneBindingAddressVerify extends Activity implements View.OnClickListener {

    /** AlipayPhoneBindingCheckcode 打开本页面时的请求码 */
    static final int REQUEST_ADDRESS_VERIFY = 2;

    private EditText addressInput = null;

    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.payment_phonebinding_address);
        ((TextView) this.findViewById(R.id.title_text)).setText(R.string.receiverAddress);
        addressInput = (EditText) this.findViewById(R.id.verify_input);
        this.findViewById(R.id.next).setOnClickListener(this);
    }

    /**
     * -1 means valid, -4 empty; any other code gets the length message.
     */
    @Override
    public void onClick(View v) {
        String address = addressInput.getText().toString();
        int result = StreamUtil.validateAddress(address);
        if (result == -1) {
            // setResult is called only here, so leaving with back returns RESULT_CANCELED and no
            // address.
            Intent data = new Intent();
            data.putExtra("address", address);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        else {
            String msg = result == -4 ? getResources().getString(R.string.address_cannot_be_null)
                    : getResources().getString(R.string.invalidate_address_string_length);
            PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.kindly_reminder),
                    msg, getResources().getString(R.string.btnOK), null, null, null);
        }
    }
}
