/*
 * Drives a login-password recovery flow with the shared step counter and three panels: the form,
 * the retrieve panel and the reset panel. Every request ends in handleResult, which branches on
 * step. At 0 it loads a check-code image, at 1 it stores the reset key and mobile number and opens
 * the retrieve panel, at 2 it opens the reset panel, and at 3 it reports too many failures. Back
 * and resubmit paths return to the form through restartProgress, which sets step to 0 and fetches
 * a fresh check code. A progress dialog is created before a request and dismissed once its result
 * arrives.
 */
package com.alipay.android.client.pad;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity to get back the user's login password.
 */
public class AlipayGetLoginPassword extends AlipayGetPasswordActivity {
    EditText accountEdit;
    Button submitButton;

    /**
     * Null until a step-1 response sets it; backToForm writes it into the account field.
     */
    private String mobileNo; // raw mobileNo

    private ScrollView scrollView;
    EditText passwordEdit;

    private ImageView checkCodeImage;

    /**
     * Set by a step-2 response with status 118 and consumed by the next onSubmit, which then
     * returns to the form instead of submitting.
     */
    private boolean resetPending = false;

    private Display display = null;
    private DisplayMetrics metrics = null;

    /**
     * One watcher instance is shared by the account and password fields.
     */
    private TextWatcher textWatcher = new LoginPasswordTextWatcher(this);

    /**
     * Returns from the retrieve panel to the form, prefilled with the mobile number and showing a
     * fresh check code.
     */
    final void backToForm() {
        clearInputs();

        accountEdit.setText(mobileNo); // defaults to mobile phone number
        // Places the cursor after the prefilled number.
        accountEdit.setSelection(accountEdit.getText().length());
        passwordEdit.setText("");

        retrieveView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        restartProgress();
    }

    private void showProgress() {
        // The result comes back through messageHandler to handleResult, which dismisses and nulls
        // progressDialog. The null check below therefore creates a new dialog for each request,
        // without stacking a second one over a dialog that is still open.
        dialogHelper.requestSmsCheckCodePrep(messageHandler);

        if (progressDialog == null) {
            progressDialog = dialogHelper.showProgressDialog(AlipayGetLoginPassword.this, getResources().getString(R.string.loading));
        }
    }

    final void restartProgress() {
        // Resetting step to 0 makes handleResult treat the reply as a new check code.
        step = 0;
        showProgress();
    }

    @Override
    public final void initViews() {
        // Screen size is kept for handleResult, which enlarges the check-code image on screens
        // larger than 320 by 480.
        display = getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        ((TextView) findViewById(R.id.title_text)).setText(this.getResources().getString(R.string.lookback_loginpassword));

        step = 0;
        showProgress();

        checkCodeImage = (ImageView) findViewById(R.id.check_code_image);

        accountEdit = (EditText) findViewById(R.id.login_password_username);
        accountEdit.addTextChangedListener(textWatcher);

        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new LoginPasswordSubmitListener(this));

        passwordEdit = (EditText) findViewById(R.id.login_password);
        passwordEdit.addTextChangedListener(textWatcher);

        this.bindViews();
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleResult(Message msg) {
        ResponseData responseData = (ResponseData) msg.obj;
        JSONObject jo = responseData.json;
        String message = responseData.memo;

        boolean isSomethingExciting = false;

        try {
            // Status is inspected only at step 2. Status 115 suppresses the standard alert because
            // a custom dialog follows checkResponse, while 118 leaves the alert setting unchanged
            // and arms resetPending.
            if (jo != null && step == 2 && jo.getInt("resultStatus") == 115) { // status 115 gets its own dialog below
                requestHandler.setShowAlert(false);
            } else if (jo != null && step == 2 && jo.getInt("resultStatus") == 118) { // next submit goes back to the form
                resetPending = true;
            } else {
                requestHandler.setShowAlert(true);
            }

            // The result decides whether the step branches below run. A JSONException from getInt
            // skips this call and leaves isSomethingExciting false.
            isSomethingExciting = requestHandler.checkResponse(msg);
            if (jo != null && (step == 2 && (jo.getInt("resultStatus") == 115))) {
                dialogHelper.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.tip), message,
                        this.getString(R.string.alipay_ok), new LoginPasswordResetListener(this), null, null);
            }
        } catch (JSONException e1) {
            // don't care
        }

        if (isSomethingExciting) {
            dialogHelper.isReady();
            if (step == 0) {

                // The check code arrives base64-encoded in the session data. An empty or
                // undecodable result shows an error dialog with a retry listener instead.
                String encodedImage = dialogHelper.sessionData.get("checkCode");
                byte[] decodedImage = Base64Codec.decode(encodedImage);
                if (decodedImage != null && decodedImage.length > 0) {
                    checkCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length));
                    if (metrics.widthPixels > 320 && metrics.heightPixels > 480) {

                        // Scales to 1.5 times the drawable's minimum size with integer division,
                        // so a 100 by 40 image becomes 150 by 60, right-aligned with a 5-pixel top
                        // margin.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(checkCodeImage.getDrawable().getMinimumWidth() * 3 / 2,
                                checkCodeImage.getDrawable().getMinimumHeight() * 3 / 2);
                        layoutParams.topMargin = 5;
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        checkCodeImage.setLayoutParams(layoutParams);
                    }
                } else {
                    dialogHelper.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.notice), getResources().getString(
                            R.string.loginpassword_check_code_error), getResources().getString(R.string.alipay_ok), new LoginPasswordRetryListener(this), null, null);
                }

            } else if (step == 1) {
                try {
                    // A missing key throws and skips the rest of this branch, leaving the form
                    // visible.
                    resetKey = jo.getString("resetKey");
                    mobileNo = jo.getString("mobileNo");

                    // The mobileNo is not empty
                    if (mobileNo != null && !mobileNo.equals("")) {

                        ((TextView) findViewById(R.id.mobile_no_hint)).setHint(maskMobileNo(mobileNo));
                    }

                    smsCodeEdit.setText(""); // clear the old SMS code
                    dialogHelper.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.notice), message,
                            getResources().getString(R.string.alipay_ok), dialogListener, null, null);

                    // Switches from the form panel to the retrieve panel.
                    scrollView.setVisibility(View.GONE);
                    retrieveView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                }
            } else if (step == 2) {
                // Clears the retrieve inputs and any earlier new password before the reset panel
                // opens.
                clearInputs();
                newPasswordEdit.setText("");

                retrieveView.setVisibility(View.GONE);
                resetView.setVisibility(View.VISIBLE);

            } else if (step == 3) {
                dialogHelper.showAlertDialog(this, R.drawable.infoicon, this.getString(R.string.loginpassword_many_failures_title), this.getString(R.string.loginpassword_many_failures),
                        this.getString(R.string.alipay_ok), new LoginPasswordFinishListener(this), null, null);
            }
        }
        // Runs on every result, passed or failed, so the next showProgress creates a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    protected final String getPreActionName() {
        return "preResetLoginPassword";
    }

    @Override
    public final String getActionName() {
        return "resetLoginPassword";
    }

    @Override
    protected final void onSubmit() {
        // After a 118 result the submit button only returns to the form; the following press
        // submits again.
        if (resetPending) {
            resetPending = false;
            backToForm();
        } else {
            // Step 1 makes handleResult treat the reply as the reset-key response.
            step = 1;
            submitAccountReset(accountEdit.getText().toString(), passwordEdit.getText().toString(), "login");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the panels in reverse: reset goes to the form with cleared fields and a new
        // check code, retrieve goes to the form, and the form closes the activity. The key is
        // consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resetView != null && resetView.getVisibility() == View.VISIBLE) {
                resetView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                accountEdit.setText("");
                passwordEdit.setText("");
                restartProgress();
            } else if (retrieveView != null && retrieveView.getVisibility() == View.VISIBLE) {
                backToForm();
            } else if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
                this.finish();
            }
            return true;
        }
        // Other keys are reported as unhandled.
        return false;
    }
}
