package com.alipay.android.client.pad;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayGetPaymentPassword extends AlipayGetPasswordActivity {
    @Override
    public final void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(this.getResources().getString(R.string.lookback_paymentpassword));
        this.initLayouts();
        // There is no account form or check code here; the screen opens straight on SMS
        // verification.
        verifyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final String getPreResetOperation() {
        return "preResetTradePassword";
    }

    @Override
    protected final String getResetOperation() {
        return "resetTradePassword";
    }

    @Override
    protected final void onSubmit() {
        step = 1;
        // Identified by the device id with an empty password, unlike the login flow.
        submitRequest(AppData.deviceId, "", "trade");
    }

    @Override
    public final void handleResult(Message msg) {
        ResponseData responseData = (ResponseData) msg.obj;
        JSONObject jo = responseData.json;
        String message = responseData.memo;

        if (requestHandler.checkResponse(msg)) {
            requestManager.isReady();
            if (step == 1) {
                try {
                    resetKey = jo.getString("resetKey");
                    requestManager.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.notice), message,
                            getResources().getString(R.string.alipay_ok), okListener, null, null);
                } catch (JSONException e) {
                }
            } else if (step == 2) {
                clearInputs();
                // Re-enables the resend button and restores its label so a later reset starts
                // fresh.
                resendButton.setEnabled(true);
                resendButton.setText(getString(R.string.send));

                codeEdit.setText("");
                confirmEdit.setText("");

                verifyLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
            } else if (step == 3) {
                requestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.paymentpassword_many_failures_title), getString(R.string.paymentpassword_many_failures),
                        getString(R.string.alipay_ok), new ResetFailListener(this), null, null);
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from success returns to verification; back from verification closes the activity.
        // The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (successLayout != null && successLayout.getVisibility() == View.VISIBLE) {
                successLayout.setVisibility(View.GONE);
                verifyLayout.setVisibility(View.VISIBLE);
            } else if (verifyLayout != null && verifyLayout.getVisibility() == View.VISIBLE) {
                finish();
            }
            return true;
        }
        return false;
    }
}
