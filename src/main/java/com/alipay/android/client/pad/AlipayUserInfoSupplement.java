/*
 * Collects a real name and password to supplement the account shown on screen, then submits them
 * in two requests. submitUserInfo validates both inputs, sets requestState to -1 and asks for an
 * RSA key. handleResponse moves a successful key response to -2 and keeps the progress dialog
 * open. retryRequest, reached in state -2, sends qUserInfoSupplement and resets to -3, so the next
 * successful response shows the save-success dialog. requestState -3 is the idle and final state
 * shared by all three methods.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

public class AlipayUserInfoSupplement extends BaseBizAppActivity implements View.OnFocusChangeListener {

    PadRequestManager appHelper = PadRequestManager.getInstance();
    ResponseChecker responseChecker;
    Activity activity;
    int requestState;
    Handler resultHandler;
    private TextView titleView;
    TextView userNameView;

    EditText nameInput;
    String nameValue;
    EditText passwordInput;
    String passwordValue;

    private Button confirmButton;
    ProgressDialog progressDialog;

    /**
     * requestState starts at -3, the idle state; the response checker and result handler are both
     * bound to this activity.
     */
    public AlipayUserInfoSupplement() {
        new HashMap<>();
        responseChecker = new ResponseChecker(this);
        activity = null;
        requestState = -3;
        resultHandler = new SupplementHandler(this);
        titleView = null;
        userNameView = null;
        nameInput = null;
        nameValue = null;
        passwordInput = null;
        passwordValue = null;
        confirmButton = null;
        progressDialog = null;
    }

    /**
     * 获取账户名
     */
    private String getTargetName() {
        // Uses the intent's data URI as the account name. A missing URI throws, which is
        // swallowed, and an empty or null name falls back to the stored "name" setting.
        String name = null;
        try{
            name = getIntent().getData().toString();
        }catch (Exception e) {}
        if (name == null || name.equals("")){
            name = new SettingsStore(this).getSetting("name");
        }
        return name;
    }

    /**
     * 上一步请求完成后提交补充的用户信息
     */
    void retryRequest() {
        // Sends the supplement only after a key response has moved the state to -2; in every case
        // the state returns to -3, so the following response counts as the save result.
        if (requestState == -2) {
            requestState = -3;
            appHelper.qUserInfoSupplement(resultHandler, userNameView.getText().toString(), nameValue, passwordValue);
        } else {
            requestState = -3;
        }
    }

    /**
     * Only a response that passes checkResponse clears the pending request and advances the state;
     * on failure the progress dialog is dismissed and requestState is left as it was.
     */
    void handleResponse(Message message) {
        JSONObject result = ((ResponseData) message.obj).json;
        boolean dismissProgress = true;
        if (responseChecker.checkResponse(message)) {
            appHelper.clearRequest();
            if (requestState == -1) {
                // Keeps the progress dialog showing, because the supplement request follows the
                // key response.
                dismissProgress = false;
                requestState = -2;
            } else if (requestState == -3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.menu_help_guide);
                builder.setTitle(getResources().getString(R.string.Save_Success_Title));
                builder.setMessage(getResources().getString(R.string.Save_Success));
                builder.setPositiveButton(R.string.Ensure, new SupplementDismissListener(this));
                builder.show();
            }
        }
        if (dismissProgress && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 校验输入后发起请求
     */
    void submitUserInfo() {
        // Ignores taps while a key request is pending (state -1), which prevents a double submit.
        if (requestState != -1) {
            nameValue = nameInput.getText().toString();
            passwordValue = passwordInput.getText().toString();
            // The validators return -1 for valid input; the other codes pick a warning, and an
            // unmapped code is shown as its number.
            int nameCheck = InputValidator.checkRealName(nameValue);
            if (nameCheck != -1) {
                String msg;
                if (nameCheck == -2) {
                    msg = getResources().getString(R.string.WarningInvalidRealName);
                } else if (nameCheck == -4) {
                    msg = getResources().getString(R.string.WarningRealNameEmpty);
                } else if (nameCheck == -3) {
                    msg = getResources().getString(R.string.WarningRealNameOutRange);
                } else {
                    msg = "UNKNOWN_ERROR TYPE = " + nameCheck;
                }
                PadRequestManager.showAlertDialog(this, R.drawable.menu_help_guide, getResources().getString(R.string.security_tips), msg,
                        getResources().getString(R.string.Ensure), null, null, null);
            } else {
                // No message is mapped to -3 for passwords, so that code falls into the
                // unknown-error text.
                int passwordCheck = InputValidator.checkPassword(passwordValue);
                if (passwordCheck != -1) {
                    String msg;
                    if (passwordCheck == -2) {
                        msg = getResources().getString(R.string.WarningInvalidLoginPassword);
                    } else if (passwordCheck == -4) {
                        msg = getResources().getString(R.string.NoEmptyPassword);
                    } else {
                        msg = "UNKNOWN_ERROR TYPE = " + passwordCheck;
                    }
                    PadRequestManager.showAlertDialog(this, R.drawable.menu_help_guide, getResources().getString(R.string.security_tips), msg,
                            getResources().getString(R.string.Ensure), null, null, null);
                } else {
                    // The state is set before the request so the response handler sees -1.
                    requestState = -1;
                    PadRequestManager.requestRsaKey(resultHandler, 0);
                    // Reuses an existing progress dialog so a resubmit does not stack dialogs.
                    if (progressDialog == null) {
                        String waitMsg = getResources().getString(R.string.StrDealing);
                        DialogInterface.OnCancelListener cancelListener = appHelper.cancelListener;
                        DialogInterface.OnClickListener clickListener = appHelper.clickListener;
                        progressDialog = PadRequestManager.showProgressDialog(this, waitMsg);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.user_info_supplement);
        titleView = (TextView)findViewById(R.id.title_summary);
        titleView.setText(R.string.setting_for_transfer);
        userNameView = (TextView)findViewById(R.id.setting_username_text);
        userNameView.setText(getTargetName());
        nameInput = (EditText)findViewById(R.id.setting_name);
        passwordInput = (EditText)findViewById(R.id.setting_password);
        confirmButton = (Button)findViewById(R.id.user_info_confirm);
        confirmButton.setOnClickListener(new SupplementClickListener(this));
        confirmButton.setOnFocusChangeListener(this);
        // 添加提示
        String title = getResources().getString(R.string.security_tips);
        String msg = getResources().getString(R.string.userinfo_supplement_tips);
        // Shows the tips dialog only while the activity is not finishing; errors from showing it
        // are swallowed.
        if (this != null && !isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.menu_help_guide);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.Ensure, null);
                builder.show();
            }catch (Exception e){}
        }
    }

    /**
     * Focus changes on the confirm button are accepted and ignored.
     */
    @Override
    public void onFocusChange(View view, boolean flag) {}
}
