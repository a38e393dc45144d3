/*
 * Drives payment-password recovery for the logged-in account, starting directly on the retrieve
 * panel with no check-code step. onSubmit sets step 1 and submits with AppConfig.logonId.
 * handleResult then branches on step: it stores the reset key at 1, opens the reset panel at 2 and
 * shows a failure dialog at 3, and on every result it dismisses the progress dialog.
 */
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
        this.bindViews();
        // The retrieve panel is shown at once because no check code is fetched first.
        retrieveView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final String getPreActionName() {
        return "preResetTradePassword";
    }

    @Override
    protected final String getActionName() {
        return "resetTradePassword";
    }

    @Override
    protected final void onSubmit() {
        // Step 1 makes handleResult treat the reply as the reset-key response.
        step = 1;
        // Identified by the logged-in account with an empty check code, unlike the login flow.
        submitAccountReset(AppConfig.logonId, "", "trade");
    }

    @Override
    public final void handleResult(Message msg) {
        ResponseData responseData = (ResponseData) msg.obj;
        JSONObject jo = responseData.json;
        String message = responseData.memo;

        // Unlike the login flow, no status code is special-cased and the alert setting is not
        // changed here.
        if (requestHandler.checkResponse(msg)) {
            dialogHelper.isReady();
            if (step == 1) {
                try {
                    resetKey = jo.getString("resetKey");
                    dialogHelper.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.notice), message,
                            getResources().getString(R.string.alipay_ok), dialogListener, null, null);
                } catch (JSONException e) {
                }
            } else if (step == 2) {
                clearInputs();
                // Puts the SMS button back to an enabled send state as the retrieve panel is left.
                getSmsButton.setEnabled(true);
                getSmsButton.setText(getString(R.string.send));

                smsCodeEdit.setText("");
                newPasswordEdit.setText("");

                retrieveView.setVisibility(View.GONE);
                resetView.setVisibility(View.VISIBLE);
            } else if (step == 3) {
                dialogHelper.showAlertDialog(this, R.drawable.infoicon, getString(R.string.paymentpassword_many_failures_title), getString(R.string.paymentpassword_many_failures),
                        getString(R.string.alipay_ok), new PasswordDialogFinishListener(this), null, null);
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes from the reset panel to the retrieve panel, and from the retrieve panel it
            // closes the activity. The key is consumed either way.
            if (resetView != null && resetView.getVisibility() == View.VISIBLE) {
                resetView.setVisibility(View.GONE);
                retrieveView.setVisibility(View.VISIBLE);
            } else if (retrieveView != null && retrieveView.getVisibility() == View.VISIBLE) {
                finish();
            }
            return true;
        }
        return false;
    }
}
