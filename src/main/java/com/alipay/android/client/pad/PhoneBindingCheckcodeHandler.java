/*
 * Drives the phone binding checkcode screen from its message queue. Message 1000 is a tick that
 * counts the SMS button label down and re-enables the button at zero. Message 101 starts the
 * countdown and disables the button on success, or else shows a warning tied to cancelListener.
 * Message 102 always shows a result dialog, which gets confirmListener only on success.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Routes binding-screen messages. 1000 is a countdown tick; 101 and 102 carry a ResponseData
 * whose status 100 means success.
 */
final class PhoneBindingCheckcodeHandler extends Handler
{
	private AlipayPhoneBindingCheckcode activity;

	PhoneBindingCheckcodeHandler(AlipayPhoneBindingCheckcode activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		ResponseData result = (ResponseData)msg.obj;
		String errMsg = "";
		// Only non-tick messages read result, so 101 and 102 must carry a non-null
		// ResponseData.
		if (msg.what != 1000)
			errMsg = result.memo;
		switch (msg.what)
		{
		case 1000:
			if (activity.smsCodeButton != null)
			{
				Button button = activity.smsCodeButton;
				AlipayPhoneBindingCheckcode checkcodeActivity = activity;
				// Post-decrement: the label shows the old value, so with countdownSeconds at 3 the
				// button reads (3) and the field becomes 2; the tick that shows (1) leaves it at 0
				// and re-enables the button.
				int i = checkcodeActivity.countdownSeconds;
				checkcodeActivity.countdownSeconds = (i -1);
				button.setText("(" + i + ")秒后" + activity.getString(R.string.GetPassTipViewTwoInfo2));
				activity.smsCodeButton.setTextColor(activity.getResources().getColor(R.color.TextColorGray));
				// A tick after the counter has reached zero makes it negative and throws; reaching
				// exactly zero calls stopCountdown.
				if (activity.countdownSeconds < 0)
					throw new IllegalStateException("number should not less than 0");
				else if (activity.countdownSeconds == 0)
				{
					activity.smsCodeButton.setEnabled(true);
					activity.smsCodeButton.setText(activity.getString(R.string.GetPassTipViewTwoInfo2));
					activity.smsCodeButton.setTextColor(activity.getResources().getColor(R.color.ButtonColorYellow));
					activity.stopCountdown();
				}
			}
			break;
		case 101:
			AlipayPhoneBindingCheckcode.dismissProgress(activity);
			// A null or empty memo is replaced by the PhoneBindingSuccessful text; case 102 does
			// the same.
			if (errMsg == null || errMsg.equals(""))
				errMsg = activity.getResources().getString(R.string.PhoneBindingSuccessful);
			// On success no dialog is shown, so errMsg goes unused.
			if (result.status == 100)
			{
				activity.startCountdown();
				activity.smsCodeButton.setEnabled(false);
				break;
			}
			else
				PadRequestManager.showAlertDialog(activity.activity, R.drawable.infoicon, activity.getResources().getString(R.string.WarngingString), errMsg, activity.getResources().getString(R.string.Ensure), activity.cancelListener, null, null);
			break;
		case 102:
			AlipayPhoneBindingCheckcode.dismissProgress(activity);
			if (errMsg == null || errMsg.equals(""))
				errMsg = activity.getResources().getString(R.string.PhoneBindingSuccessful);
			// A null listener is passed on failure, so only a status of 100 attaches
			// confirmListener to the Ensure button.
			DialogInterface.OnClickListener l = null;
			if (result.status == 100)
				l = activity.confirmListener;
			PadRequestManager.showAlertDialog(activity.activity, R.drawable.ok, activity.getResources().getString(R.string.infotitle), errMsg, activity.getResources().getString(R.string.Ensure), l, null, null);
			break;
		}
	}

}
