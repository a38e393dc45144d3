/*
 * Lets the user bind an existing account. startBinding validates the account and password, sends
 * the binding request and shows a waiting dialog. handleBindingResponse stores the checked reply's
 * fields and closes the dialog, and handleBindingResult then shows the success notice. The int
 * state field links these steps, so a second tap is ignored while a request is out and the notice
 * appears only after a checked reply. The register and login buttons delegate to listener classes,
 * and the back key closes the screen.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

/***
 * 
 * @Title: AlipayAccountBindingChoice
 * @Description: 绑定登录页面
 */
public class AlipayAccountBindingChoice extends BaseBizAppActivity {

	PadRequestManager accountService = PadRequestManager.getInstance();
	/**
	 * Receives the reply fields that the request manager lists for the reply type, copied in
	 * handleBindingResponse.
	 */
	HashMap params = new HashMap();
	ResponseChecker checker = new ResponseChecker(this);
	Handler resultHandler = new AccountBindingHandler(this);
	private Button loginButton = null;
	private Button registerButton = null;
	private TextView nameView = null;
	private TextView titleView = null;
	ProgressDialog waitingDialog = null;
	// -1: 请求中, -2: 绑定成功待提示, -3: 空闲
	int state = -3;
	DialogInterface.OnClickListener successListener = new BindingFinishClickListener(this);

	// 校验输入并发起绑定请求
	void startBinding() {
		// A tap while a request is in flight (-1) does nothing. Both validators return -1 for
		// valid input, -2 for an invalid value and -4 for an empty one, and any other code is
		// shown as raw text.
		if (state != -1) {
			String account = ((EditText) findViewById(R.id.BindingAccount)).getText().toString();
			String password = ((EditText) findViewById(R.id.BindingPassword)).getText().toString();
			int accountResult = InputValidator.checkAccount(account);
			if (accountResult != -1) {
				String warning = accountResult == -2 ? getResources().getString(R.string.WarningInvalidAccountName)
						: accountResult == -4 ? getResources().getString(R.string.NoEmptyAccountName)
						: "UNKNOWN_ERROR TYPE = " + accountResult;
				PadRequestManager.showAlertDialog(this, R.drawable.infoicon,
						getResources().getString(R.string.WarngingString), warning,
						getResources().getString(R.string.Ensure), null, null, null);
				state = -3;
			} else {
				int passwordResult = InputValidator.checkPassword(password);
				if (passwordResult != -1) {
					String warning = passwordResult == -2 ? getResources().getString(R.string.WarningInvalidLoginPassword)
							: passwordResult == -4 ? getResources().getString(R.string.NoEmptyPassword)
							: "UNKNOWN_ERROR TYPE = " + passwordResult;
					PadRequestManager.showAlertDialog(this, R.drawable.infoicon,
							getResources().getString(R.string.WarngingString), warning,
							getResources().getString(R.string.Ensure), null, null, null);
					state = -3;
				} else {
					state = -1;
					accountService.bandingLoginId(resultHandler, account, password, "alipay");
					// The dialog is created only when none is open, so at most one waiting dialog
					// exists at a time.
					if (waitingDialog == null) {
						waitingDialog = PadRequestManager.showProgressDialog(this,
								getResources().getString(R.string.PhoneBindingWaitingMessage));
					}
				}
			}
		}
	}

	// 处理绑定请求的返回数据
	void handleBindingResponse(Message message) {
		ResponseData result = (ResponseData) message.obj;
		JSONObject json = result.json;
		if (checker.checkResponse(message)) {
			PadRequestManager.copyJsonFields(accountService.responseFields.get(result.type), json, params);
			// Only a request started by startBinding advances to -2, so a checked reply that
			// arrives while idle leaves no success notice pending.
			if (state == -1) {
				state = -2;
			}
		}
		// The dialog is closed whether or not the reply passed the check.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}

	// 绑定成功后提示
	void handleBindingResult(Message message) {
		// Either branch leaves the screen idle (-3). A null or empty memo falls back to the
		// default success text.
		if (state == -2) {
			state = -3;
			String memo = ((ResponseData) message.obj).memo;
			String text = memo != null && !memo.equals("") ? memo
					: getResources().getString(R.string.PhoneBindingSuccessful);
			PadRequestManager.showAlertDialog(this, R.drawable.ok,
					getResources().getString(R.string.PhoneBindingSuccessful), text,
					getResources().getString(R.string.Ensure), successListener, null, null);
		} else {
			state = -3;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_account_binding_choice_320_480);

		registerButton = (Button) findViewById(R.id.AlipayAccountBindingRegisterButton);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		loginButton = (Button) findViewById(R.id.AlipayAccountBindingLoginButton);
		loginButton.setOnClickListener(new BindingLoginClickListener(this));

		titleView = (TextView) findViewById(R.id.AlipayTitleItemName);
		titleView.setText(R.string.TITLE_ACCOUNT_BINDING);

		PadRequestManager requestManager = PadRequestManager.getInstance();
		nameView = (TextView) findViewById(R.id.AlipayAccountBindingName);
		String displayName = getString(R.string.AccountBindingName);
		// Each $ in the label is replaced by the manager's text; when that text is null the label
		// keeps its placeholder.
		if (requestManager.text != null) {
			displayName = displayName.replace("$", requestManager.text);
		}
		nameView.setText(displayName);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}


}
