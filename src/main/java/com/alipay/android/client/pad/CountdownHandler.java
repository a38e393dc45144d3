/*
 * Handler for AlipayGetPasswordActivity that drives the SMS button countdown and forwards every
 * other message. Messages whose what is not 1 go to handleResult. A message with what 1 shows the
 * remaining seconds on the button in gray. At zero it restores the enabled yellow button and calls
 * cancelTimer. The countdown value lives on the activity and is decremented here.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	private AlipayGetPasswordActivity activity;

	CountdownHandler(AlipayGetPasswordActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1) {
			this.activity
					.handleResult(msg);
		}
		switch (msg.what) {
		case 1:// 倒计时
			// When the button is absent the whole tick is skipped, and countdown is not
			// decremented either.
			if (this.activity.getSmsButton != null) {
			    // countdown-- is a post-decrement: with countdown 3 the button reads "(3)秒后..."
			    // and the field becomes 2; the tick that shows (1) leaves 0 and ends the countdown
			    // below.
			    this.activity.getSmsButton.setText("("
						+ this.activity.countdown-- + ")秒后"
						+ this.activity.getString(R.string.GetPassTipViewTwoInfo2));
			    this.activity.getSmsButton
						.setTextColor(this.activity.getResources().getColor(R.color.TextColorGray));
				if (this.activity.countdown == 0) {
				    this.activity.getSmsButton.setEnabled(true);
				    this.activity.getSmsButton
							.setText(this.activity.getString(R.string.GetPassTipViewTwoInfo2));
				    this.activity.getSmsButton
							.setTextColor(this.activity.getResources().getColor(R.color.ButtonColorYellow));
					// 取消计时
				    this.activity.cancelTimer();
				}

			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
