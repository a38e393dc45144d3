/*
 * Runs the check-code step of phone binding: the user types an SMS code and a second value checked
 * by StreamUtil.validateAddress, and both are sent through PadRequestManager.bindMobileBinding.
 * onCreate reads the mobileNo extra and shows it masked in the tip, or alerts and closes on OK if
 * it fails the phone check. It then disables resend and starts a countdown on a Timer. Separate
 * click-listener classes drive resend and submit, requests hand over PhoneBindingCheckcodeHandler,
 * and progressDialog is shared by showProgressDialog and dismissProgress so at most one is open.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.regex.Pattern;

/**
 * 手机确认（录验证码）
 */
public class AlipayPhoneBindingCheckcode extends Activity implements View.OnClickListener {

    private Button confirmButton;

    private TextView titleView = null;
    private EditText codeInput = null;

    private EditText verifyInput = null;

    // 用于绑定的手机号
    private String bindMobileNo = null;

    /**
     * Alias of this activity, used by onKeyDown to set the result and finish.
     */
    Activity activity = null;

    /**
     * Seconds remaining in the countdown; startCountdown resets it to 60 each time.
     */
    int countdownSeconds = 60; // 60秒
    private Timer countdownTimer = null;

    protected Button smsCodeButton;

    ProgressDialog progressDialog = null;
    /**
     * Initialized before the instance block below, since Java runs field initializers and
     * initializer blocks in textual order.
     */
    PadRequestManager dialogManager = PadRequestManager.getInstance();

    {
        // Runs during construction, before onCreate: the views are still null, and handler,
        // confirmListener and cancelListener, declared further down, are not yet assigned when
        // ResponseChecker receives this.
        new ResponseChecker(this);
    }

    /**
     * Creates a dialog only when none is open, so a second call while one shows keeps the first
     * message. dismissProgress clears the field so the next call builds a new dialog.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = dialogManager
                    .showProgressDialog(this, msg);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.payment_phonebinding_checkcode);

        activity = this;

        // 获取用于绑定的手机号
        bindMobileNo = getIntent().getStringExtra("mobileNo");
        Log.e("AlipayPhoneBindingCheckcode", "onCreate mBindMobileNo=" + bindMobileNo);

        titleView = (TextView) this.findViewById(R.id.title_text);
        titleView.setText(R.string.payment_phone_binding_checkcode_title);

        codeInput = (EditText) this.findViewById(R.id.code_input);
        verifyInput = (EditText) this.findViewById(R.id.verify_input);

        // A null or empty number skips the check and leaves the tip without a hint.
        if (bindMobileNo != null && !bindMobileNo.equals("")) {
            TextView smstipView = (TextView) this.findViewById(R.id.payment_phonebinding_item_tip);

            StringBuilder sb = new StringBuilder();
            String msg = null;
            int result = StreamUtil.checkPhoneNumber(bindMobileNo);
            // checkPhoneNumber returns -1 for an accepted number; -2 and -4 get specific messages,
            // and any other code is shown as its raw value.
            if (result != -1) {
                if (result == -2) {
                    msg = getResources().getString(R.string.mobile_cannot_be_null);
                }
                else if (result == -4) {
                    msg = getResources().getString(R.string.invalidate_mobile_string_length);
                }
                else {

                    msg = "UNKNOWN_ERROR TYPE = " + result;
                }

                dialogManager.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.kindly_reminder),
                        msg, getResources().getString(R.string.btnOK),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }

                        }, null, null);
                // Whatever the error code, the hint shows the length message.
                sb.append(getString(R.string.invalidate_mobile_string_length));
            }
            else {
                // Masks the middle digits by keeping the first three characters and everything
                // from index 7; e.g. 13812345678 becomes 138****5678.
                String section1 = bindMobileNo.substring(0, 3);
                String section2 = bindMobileNo.substring(7);
                sb.append(getString(R.string.payment_phone_msgbind_SetMobileCheckCodeTip1)).append(section1)
                        .append("****").append(section2).append(getString(R.string.payment_phone_msgbind_SetMobileCheckCodeTip2));
            }
            smstipView.setHint(sb.toString());
        }
        smsCodeButton = (Button) this.findViewById(R.id.resend);
        smsCodeButton.setOnClickListener(new CheckcodeResendClickListener(this));
        confirmButton = (Button) this.findViewById(R.id.next);
        confirmButton.setOnClickListener(new CheckcodeSubmitClickListener(this));

        // 开始，要屏蔽重发按钮
        smsCodeButton.setEnabled(false);
        // The first tick fires at once, while resend stays disabled.
        startCountdown();
    }

    /**
     * This restarts from 60 and cancels any earlier timer, so only one CheckcodeTimerTask ticks. The
     * first tick is immediate and later ones come every 1000 ms, all on the Timer's own thread
     * rather than the UI thread.
     */
    protected final void startCountdown() {
        // Reset before scheduling, so the new task starts from 60.
        countdownSeconds = 60;

        if (countdownTimer != null) {
            stopCountdown();
        }

        countdownTimer = new Timer();
        countdownTimer.schedule(new CheckcodeTimerTask(this), 0, 1000); // 1000 = 1秒
    }

    protected final void stopCountdown() {
        // Cancel then null makes a second call a no-op and lets startCountdown build a fresh
        // Timer, because a cancelled Timer cannot be scheduled again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Static and given the activity explicitly, so code outside the instance can close the dialog.
     * Nulling the field lets showProgressDialog open another one.
     */
    static void dismissProgress(AlipayPhoneBindingCheckcode checkcode) {
        if (checkcode.progressDialog != null) {
            checkcode.progressDialog.dismiss();
            checkcode.progressDialog = null;
        }
    }

    protected void onDestroy() {
        // Stops the timer before teardown so no tick runs against a destroyed activity.
        stopCountdown();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

    }

    /**
     * The countdown is stopped before the request goes out. applyMobileBinding gets the stored
     * number again, with handler passed along for the reply.
     */
    protected final void resendCode() {
        // 重新发送短信
            stopCountdown();
            dialogManager.applyMobileBinding(handler, bindMobileNo);
            showProgressDialog(getString(R.string.common_loading));
    }

    protected final void submitVerification() {

        // 验证之：验证码须为6位字母或数字
        String checkcode = codeInput.getText().toString();
        // Codes follow the same convention as validateAddress below: -1 passes, -4 empty, -3 not
        // six characters, -2 six characters containing a non-alphanumeric one. E.g. "12ab5" gives
        // -3, "12ab5!" gives -2 and "12AB56" gives -1.
        int result;
        if (checkcode.length() == 0) {
            result = -4;
        }
        else if (checkcode.length() != 6) {
            result = -3;
        }
        else if (!Pattern.compile("[0-9a-zA-Z]{6}").matcher(checkcode).matches()) {
            result = -2;
        }
        else {
            result = -1;
        }

        if (result == -1) {
            String addressCopy = verifyInput.getText().toString();
            // result is reused here for validateAddress's code: -1 passes, -4 means empty, and any
            // other code is reported as a length error.
            result = StreamUtil.validateAddress(addressCopy);
            if (result == -1) {
                // The bind request is sent and the verifying dialog shown only when both checks
                // pass; the return skips the alerts below.
                dialogManager.bindMobileBinding(handler, codeInput.getText().toString(), verifyInput.getText().toString());
                showProgressDialog(getString(R.string.common_verify));
                return;
            }
            else {
                String msg = null;
                if (result == -4) {
                    msg = getResources().getString(R.string.address_cannot_be_null);
                }
                else {
                    msg = getResources().getString(R.string.invalidate_address_string_length);
                }

                dialogManager.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.kindly_reminder),
                        msg, getResources().getString(R.string.btnOK), null, null, null);
            }
        }
        else {
            // Code errors: -4 empty, -3 wrong length, and anything else is reported as invalid
            // characters.
            String msg = null;
            if (result == -4) {
                msg = this.getResources().getString(R.string.mobile_code_cannot_be_null);
            }
            else if (result == -3) {
                msg = this.getResources().getString(R.string.mobile_code_invalid_string_length);
            }
            else {

                msg = this.getResources().getString(R.string.mobile_code_invalid_string);
            }

            dialogManager.showAlertDialog(this, R.drawable.infoicon, getResources().getString(R.string.kindly_reminder),
                    msg, getResources().getString(R.string.btnOK), null, null, null);
        }

    }

    /**
     * This opens the address check and expects a result under
     * AlipayPhoneBindingAddressVerify.REQUEST_ADDRESS_VERIFY.
     */
    DialogInterface.OnClickListener dialogOkListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(AlipayPhoneBindingCheckcode.this, AlipayPhoneBindingAddressVerify.class);
            startActivityForResult(intent, AlipayPhoneBindingAddressVerify.REQUEST_ADDRESS_VERIFY);
        }

    };

    DialogInterface.OnClickListener dialogCancelListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
             // Opens the main tab screen on tab 0, the Alipay home tab, without finishing this
             // screen.
             Intent intent = new Intent(AlipayPhoneBindingCheckcode.this,
             AlipayNavigationTabActivity.class);
             intent.putExtra("switch_tab", 0);
             startActivity(intent);
        }

    };

    /** The binding reply's dialog: OK on success closes with RESULT_OK, a failed resend with 1. */
    DialogInterface.OnClickListener confirmListener = new OkResultListener(this);
    DialogInterface.OnClickListener cancelListener = new CancelResultListener(this);

    /**
     * A field initializer, so handler exists by construction's end, before resendCode or
     * submitVerification pass it on.
     */
    Handler handler = new PhoneBindingCheckcodeHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Search is consumed and ignored and Back abandons the step. Other keys return false
        // without calling super, so Activity's default key handling is skipped.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                result = true;
                break;

            case KeyEvent.KEYCODE_BACK:
                // Set before finish so the caller's onActivityResult sees RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED);
                // 点退出时，退出绑定，不记录步骤
                activity.finish();
                result = true;
                break;
        }
        return result;
    }

}
