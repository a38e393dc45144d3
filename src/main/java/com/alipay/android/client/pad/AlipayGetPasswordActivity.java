/*
 * Abstract base screen for a three-step password retrieval flow: ask for an SMS code for an
 * account, submit that code, then submit a new password. Each submit method checks its input
 * locally and shows a warning dialog on rejection; otherwise it passes messageHandler to a
 * PadRequestManager request and shows a progress dialog. Subclasses supply initViews, which
 * onCreate calls after the layout is set, plus handleResult and the action names. bindViews
 * attaches listener objects that each receive this activity. startCountdown resets countdown to 60
 * and schedules a PasswordTimerTask; cancelTimer and clearInputs stop it.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import java.util.Timer;

public abstract class AlipayGetPasswordActivity extends BaseBizAppActivity {
	protected ScrollView resetView;
	protected Button getSmsButton;
	protected EditText newPasswordEdit;
	protected String resetKey;
	/**
	 * Starts at 60 and is set back to 60 by each startCountdown call.
	 */
	protected int countdown = 60;
	/**
	 * Null whenever no countdown runs; cancelTimer nulls it, so cancelling twice does nothing.
	 */
	private Timer timer;
	/** 表示用户当前在哪一步 */
	protected int step = 1;
	// ///////////////////////layout
	// one///////////////////////////////////
	protected Button validateSmsButton;// 安全校验按钮
	// ////////////////////////////end//////////////////////////////////////////////////

	// //////////////////////layout
	// two////////////////////////////////
	// 短信验证码输入框
	protected EditText smsCodeEdit;
	// //////////////////////////////end///////////////////////////////////////

	protected PadRequestManager dialogHelper = PadRequestManager.getInstance();
	/**
	 * Created by a submit method only while it is null, so repeated submits reuse one dialog;
	 * nothing in this class clears it.
	 */
	protected ProgressDialog progressDialog;
	protected ResponseChecker requestHandler = new ResponseChecker(this);
	/**
	 * Passed to every PadRequestManager request and to MenuHandler.
	 */
	protected Handler messageHandler = new CountdownHandler(this);
	protected ScrollView retrieveView;
	private TextWatcher smsWatcher = new InputWatcher(this);
	/**
	 * Set to this in onCreate; onActivityResult finishes the screen through it.
	 */
	private Activity activity = null;

	protected DialogInterface.OnClickListener dialogListener = new ResendDialogClickListener(
			this);

	public abstract void initViews();

	public abstract void handleResult(Message msg);

	/**
	 * InputValidator.checkPassword returns -1 when the password passes; -2 and -4 map to specific
	 * messages.
	 */
	protected final void submitLoginPassword(String resetedSmsCheckCode) {
		step = 3;
		int type = InputValidator.checkPassword(newPasswordEdit.getText()
				.toString());
		if (type != -1) {
			// Fallback for any other code, e.g. 5 gives "UNKNOWN_ERROR TYPE = 5".
			String infoText = "UNKNOWN_ERROR TYPE = " + type;
			switch (type) {
			case -2:
				infoText = getResources().getString(
						R.string.WarningInvalidLoginPassword);
				break;
			case -4:
				infoText = getResources().getString(R.string.NoEmptyPassword);
				break;
			}

			PadRequestManager.showAlertDialog(this, R.drawable.infoicon,
					getResources().getString(R.string.WarngingString), infoText,
					getResources().getString(R.string.Ensure), null, null, null);
		} else {
			// Sends the SMS code from the previous step together with the new password text.
			dialogHelper.resetPassword(messageHandler, resetedSmsCheckCode,
					newPasswordEdit.getText().toString());
			if (progressDialog == null) {
				progressDialog = PadRequestManager.showProgressDialog(this,
						getResources().getString(
								R.string.RegisterGetImage));
			}
		}
	}

	protected final void submitCheckCode(String loginName, String smsCheckCode) {
		step = 2;
		// Only an empty code is rejected here; its format is not checked.
		if (smsCheckCode.length() == 0) {
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon,
					getResources().getString(R.string.WarngingString),
					getResources().getString(R.string.CheckcodeNotNull),
					getResources().getString(R.string.Ensure), null, null, null);
		} else {
			// resetKey is sent as it stands; this class never assigns it.
			dialogHelper.sendResetPassword(messageHandler, loginName, resetKey,
					smsCheckCode);

			if (progressDialog == null) {
				progressDialog = PadRequestManager.showProgressDialog(this,
						getResources().getString(
								R.string.RegisterGetImage));
			}
		}
	}

	protected final void submitAccountReset(String loginName,
			String checkcode, String type) {
		// Uses the same -1 pass convention as submitLoginPassword; this step leaves step
		// unchanged.
		int loginType = InputValidator.checkAccount(loginName);
		if (loginType != -1) {
			String infoText = "UNKNOWN_ERROR TYPE = " + loginType;
			switch (loginType) {
			case -2:
				infoText = getResources().getString(
						R.string.WarningInvalidAccountName);
				break;

			// Last case, so the missing break has no effect.
			case -4:
				infoText = getResources().getString(
						R.string.NoEmptyAccountName);
			}

			PadRequestManager.showAlertDialog(this, R.drawable.infoicon,
					getResources().getString(R.string.WarngingString), infoText,
					getResources().getString(R.string.Ensure), null, null, null);
		} else {
			dialogHelper.sendSMSCheckCode(messageHandler, loginName, checkcode,
					type);

			if (progressDialog == null) {
				progressDialog = PadRequestManager.showProgressDialog(this,
						getResources().getString(
								R.string.RegisterGetImage));
			}
		}
	}

	protected abstract String getActionName();

	protected abstract String getPreActionName();

	protected abstract void onSubmit();

	/**
	 * Must run after setContentView; otherwise findViewById returns null and the listener calls
	 * throw.
	 */
	protected final void bindViews() {
		resetView = (ScrollView) findViewById(R.id.ResetPasswordView);
		retrieveView = (ScrollView) findViewById(R.id.RetrieveAndInputSmsCheckCodeView);
		smsCodeEdit = (EditText) findViewById(R.id.SmsCheckCodeEditText);
		smsCodeEdit.addTextChangedListener(smsWatcher);
		newPasswordEdit = (EditText) findViewById(R.id.SetPWEditText1);

		getSmsButton = (Button) findViewById(R.id.GetSmsCheckCodeButton);
		getSmsButton.setOnClickListener(new GetPasswordClickListener(this));

		validateSmsButton = (Button) findViewById(R.id.ValidateSmsCheckCodeButton);
		validateSmsButton.setOnClickListener(new SubmitClickListener(this));

		Button resetPasswordButton = (Button) findViewById(R.id.ResetPasswordButton);
		resetPasswordButton.setOnClickListener(new RequestClickListener(this));

		CheckBox passwordCheckBox = (CheckBox) findViewById(R.id.ShowPasswordCheckBox);
		passwordCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	/**
	 * Stops the SMS countdown and clears the SMS code field.
	 */
	protected final void clearInputs() {
		cancelTimer();
		smsCodeEdit.setText("");
	}

	/**
	 * Keeps the first 3 characters and everything from index 7, e.g. 13812345678 becomes
	 * 138****5678.
	 */
	protected final String maskMobileNo(String mobileNo) {
		// Strings shorter than 7 characters are returned unmasked; a 7-character "1234567" becomes
		// "123****".
		if (mobileNo.length() < 7) {
			return mobileNo;
		}
		return mobileNo.substring(0, 3) + "****" + mobileNo.substring(7);
	}

	protected final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected final void startCountdown() {
		countdown = 60;

		timer = new Timer();
		// A delay of 0 runs the first tick at once, then every 1000 ms.
		timer.schedule(new PasswordTimerTask(this), 0, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 6 is handled: a cancelled result finishes this screen, and all other
		// codes or results are ignored.
		switch (requestCode) {
		case 6:
			if (resultCode == Activity.RESULT_CANCELED) {
				activity.finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Devices flagged by DeviceVersion also dismiss the keyguard.
		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
		// The layout is set before initViews so the subclass can look up its views.
		setContentView(R.layout.alipay_getpassword_320_480);
		activity = this;
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Picks one of four menus from the login state and the device type.
		if (AppConfig.loggedIn) {
			if (DeviceVersion.is3GDevice()) {
				inflater.inflate(R.menu.loginedoptionsmenu_lephone, menu);
			} else {
				inflater.inflate(R.menu.loginedoptionsmenu, menu);
			}
		} else {
			if (DeviceVersion.is3GDevice()) {
				inflater.inflate(R.menu.loginoptionsmenu_lephone, menu);
			} else {
				inflater.inflate(R.menu.loginoptionsmenu, menu);
			}

		}
		// Returning true lets the menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		MenuHandler.handleMenuAction(itemId,
				this, dialogHelper, messageHandler);

		// Returns false whatever MenuHandler does.
		return false;
	}
}
