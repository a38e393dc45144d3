/*
 * Lets the user enter a mobile number and ask for it to be bound. onClick validates the number,
 * sends applyMobileBinding with handler and opens a progress dialog. Replies go through
 * handleResponse, which checks them and closes the dialog. A successful apply reaches
 * showApplyResult, whose confirm button is handled by PhoneBindingClickListener. When the
 * check-code screen answers request code 1 with RESULT_OK, this screen finishes as well.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 绑定手机: 输入手机号申请绑定(101), 短信发出后在 AlipayPhoneBindingCheckcode 输入验证码完成绑定。
 */
public class AlipayPhoneBinding extends BaseBizAppActivity implements View.OnClickListener {
	PadRequestManager requestManager = PadRequestManager.getInstance();
	ResponseChecker responseChecker = new ResponseChecker(this);
	Handler handler = new PhoneBindingHandler(this);
	ProgressDialog progressDialog = null;
	/**
	 * Text is read on every tap; it is not trimmed before validation.
	 */
	EditText mobileNoEdit = null;			// 手机号输入框

	/**
	 * 从账户页面打开绑定手机页面
	 */
	static void startBinding(Activity activity) {
		activity.startActivity(new Intent(activity, AlipayPhoneBinding.class));
	}

	/**
	 * 每个返回都先检查结果并关闭进度对话框
	 */
	static void handleResponse(AlipayPhoneBinding binding, Message msg) {
		binding.responseChecker.checkResponse(msg);
		if (binding.progressDialog != null) {
			binding.progressDialog.dismiss();
			binding.progressDialog = null;
		}
	}

	/**
	 * 申请绑定(101)成功: 显示返回信息, 确认后进入验证码页面
	 */
	static void showApplyResult(AlipayPhoneBinding binding, Message msg) {
		ResponseData reply = (ResponseData) msg.obj;
		// Only status 100 shows the server's memo; any other status shows nothing here.
		if (reply.status == 100) {
			PadRequestManager.showAlertDialog(binding, R.drawable.infoicon, binding.getString(R.string.infotitle), reply.memo,
					binding.getString(R.string.Ensure), new PhoneBindingClickListener(binding), null, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_phone_binding_320_480);
		((TextView) findViewById(R.id.AlipayTitleItemName)).setText(R.string.PhoneBindingTitleString);
		mobileNoEdit = (EditText) findViewById(R.id.PhoneNumberEdit);
		findViewById(R.id.PhoneBindingEnsureButton).setOnClickListener(this);
	}

	/**
	 * 确认按钮: 校验手机号后申请绑定
	 */
	@Override
	public void onClick(View v) {
		String mobileNo = mobileNoEdit.getText().toString();
		int result = InputValidator.checkRequiredMobile(mobileNo);
		// -1 means valid; -4 gets the empty-number message and every other code gets the format
		// message, and no request is sent for either.
		if (result != -1) {
			String text = result == -4 ? getString(R.string.PhoneNOEmpty) : getString(R.string.WarningPhoneNumberFormatError);
			PadRequestManager.showAlertDialog(this, R.drawable.infoicon, getString(R.string.WarngingString), text,
					getString(R.string.Ensure), null, null, null);
		} else {
			requestManager.applyMobileBinding(handler, mobileNo);
			// A second tap while waiting sends another request but keeps the one progress dialog.
			if (progressDialog == null) {
				progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.PhoneBindingWaitingMessage));
			}
		}
	}

	/**
	 * 验证码页面(1)绑定成功后关闭本页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other answer leaves this screen open, so the user can ask again.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
}
