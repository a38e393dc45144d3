/*
 * Shows an authorization prompt for the partner id passed in the intent and sends the user's
 * choice to the server. Either button records the choice in confirmed, shows a progress dialog and
 * calls loginAuth. AuthoMessageHandler then reads confirmed, sets the result, finishes the
 * activity and clears progressDialog.
 */
package com.alipay.android.client.pad.webapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class AuthoActivity extends Activity implements View.OnClickListener{
	private String partnerId;
	/**
	 * Package-private so that AuthoMessageHandler can read confirmed, progressDialog and
	 * authHelper.
	 */
	boolean confirmed;
	ProgressDialog progressDialog;

	private PadRequestManager dataService = PadRequestManager.getInstance();
	ResponseChecker authHelper = new ResponseChecker(this);
	// 授权返回消息处理
	private Handler callbackHandler = new AuthoMessageHandler(this);


	/**
	 * 发送授权请求
	 */
	private void requestAuthorization() {
		dataService.loginAuth(callbackHandler, partnerId, confirmed);
	}

	private void showLoading(String text) {
		// A dialog is created only when the field is null. The handler resets it to null after
		// each reply, which lets the next click show a new one.
		if (progressDialog == null) {
			progressDialog = PadRequestManager.showSimpleProgressDialog(
					this, text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok_btn :
				confirmed = true;
				showLoading(getString(R.string.app_autho_loading));
				requestAuthorization();
				break;
			// Declining still sends a request, with confirmed false. The activity ends with
			// RESULT_CANCELED only after that reply is accepted.
			case R.id.cancel_btn :
				confirmed = false;
				showLoading(getString(R.string.app_autho_loading));
				requestAuthorization();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_autho);
		Intent intent = getIntent();
		partnerId = intent.getStringExtra("partnerId");
		((Button) findViewById(R.id.ok_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);
	}
}
