/*
 * Shows and changes whether payments need the pay password, or offers to install the secure-pay
 * package when the installSafePay extra is false. With the extra set, onCreate requests the
 * current setting (440) and fills the checkbox, quota and memo from the reply. The password dialog
 * built in onCreate leads to save, which submits the typed password with mode through doSubmit
 * (441). handleTranmissionMsg handles both replies; for 441 it clears the password and then either
 * shows the server's memo or puts the checkbox back with restoreCheckBox.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 免密码支付设置: 查询(440)并修改(441)支付方式, "00" 免密码支付, "01" 需输入密码。
 * 未安装安全支付时显示安装页面。
 */
public class AlipaySafePaySetting extends BaseBizAppActivity {
	PadRequestManager requestManager = PadRequestManager.getInstance();
	ResponseChecker responseChecker = new ResponseChecker(this);
	Handler handler = new SafePaySettingHandler(this);
	ProgressDialog progressDialog = null;
	CheckBox checkBox = null;			// 免密码支付开关
	String mode = null;					// 要保存的支付方式
	EditText inputField = null;			// 支付密码输入框
	/**
	 * Built once in onCreate and not cancelable, so it closes only through its two buttons.
	 */
	Dialog dialog = null;				// 输入支付密码对话框
	private View noPasswordLayout = null;
	private TextView quotaView = null;
	private TextView memoView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_safepay_setting);
		((TextView) findViewById(R.id.AlipayTitleItemName)).setText(R.string.NoInputPayPassword);

		View passwordView = getLayoutInflater().inflate(R.layout.alipay_safesettings_save, null);
		inputField = (EditText) passwordView.findViewById(R.id.SavePasswordId);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.infoicon);
		builder.setTitle(R.string.InputPWsafe);
		builder.setView(passwordView);
		builder.setPositiveButton(R.string.Ensure, new SafePaySettingDialogListener(this));
		builder.setNegativeButton(R.string.Cancel, new SafePaySettingCancelListener(this));
		builder.setCancelable(false);
		dialog = builder.create();

		// The extra defaults to false, which selects the install path.
		if (getIntent().getBooleanExtra("installSafePay", false)) {
			findViewById(R.id.SafePaySettingLayout).setVisibility(View.VISIBLE);
			noPasswordLayout = findViewById(R.id.NoPWPayLayout);
			checkBox = (CheckBox) findViewById(R.id.NoPWPayButton);
			checkBox.setOnClickListener(new SafePaySettingToggleListener(this));
			quotaView = (TextView) findViewById(R.id.NoPWPayNumTextView);
			memoView = (TextView) findViewById(R.id.NoPWPayMemoTextView);
			PadRequestManager.requestPaySettings(handler);
			showProgress(getString(R.string.GetSettingStatusInfo));
		} else {
			// 安全支付未安装: 提供下载, 安装按钮安装下载好的安装包
			findViewById(R.id.NOInstallLayout).setVisibility(View.VISIBLE);
			// Install package path in the app's cache directory, given to the install button's
			// listener.
			String path = getCacheDir().getAbsolutePath() + "/safepay.apk";
			findViewById(R.id.InstallSafeButton).setOnClickListener(new SafePaySettingLinkClickListener(this, path));
			if (!InputValidator.check(this, path)) {
				new InputValidator().check(this, 0);
			}
		}
	}

	/**
	 * 处理查询(440)和修改(441)的返回
	 */
	void handleTranmissionMsg(Message msg) {
		ResponseData reply = (ResponseData) msg.obj;
		// Both codes are checked the same way, and dismissProgress runs whatever the outcome.
		boolean success = responseChecker.checkResponse(msg);
		dismissProgress();
		switch (msg.what) {
		case 440:
			if (success) {
				JSONObject json = reply.json;
				// Only "00" checks the box; any other payType, including a missing one, leaves it
				// clear.
				checkBox.setChecked("00".equals(json.optString("payType")));
				quotaView.setText(json.optString("payQuota"));
				memoView.setText(json.optString("payTypeMemo"));
				// The no-password section stays hidden until a 440 reply is accepted.
				noPasswordLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 441:
			// The password field is cleared after every 441 reply, success or not.
			clearPaySecondaryPassword();
			if (success) {
				PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.infotitle), reply.memo,
						getString(R.string.Ensure), null, null, null);
			} else {
				restoreCheckBox();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 对话框确认: 提交输入的密码和选择的支付方式
	 */
	final void save() {
		doSubmit(inputField.getText().toString(), mode);
	}

	final void doSubmit(String password, String setting) {
		// -1 means a password is present; anything else warns, undoes the toggle and sends no
		// request.
		if (InputValidator.checkRequiredValue(password) != -1) {
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString),
					getString(R.string.PayPasswordEmpty), getString(R.string.Ensure), null, null, null);
			restoreCheckBox();
		} else {
			requestManager.modifyPaySettings(handler, password, setting);
			showProgress(getString(R.string.StrDealing));
		}
	}

	/**
	 * 未保存的修改: 开关回到点击前的状态
	 */
	final void restoreCheckBox() {
		// Shows the opposite of the unsaved mode: "00" leaves the box unchecked, while "01" or a
		// null mode checks it.
		checkBox.setChecked(!"00".equals(mode));
	}

	final void clearPaySecondaryPassword() {
		inputField.setText("");
	}

	private void showProgress(String text) {
		// Only one progress dialog at a time; a later call while one is open keeps that dialog and
		// its text.
		if (progressDialog == null) {
			progressDialog = PadRequestManager.showProgressDialog(this, text);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
