package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseData;

final class MainHandler extends Handler {
	private MainActivity activity;
	MainHandler(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message){
		super.handleMessage(message);
		this.activity.dispatcher.checkResponse(message);
		switch(message.what){
		case 3:
			int result = ((ResponseData) message.obj).status;
			if (result == 100) {
				Toast.makeText(activity
						, activity.getApplicationContext().getString(R.string.feedbackSuccess)
						, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			MainActivity.clearProgressDialog(this.activity);
		}
	}

}
