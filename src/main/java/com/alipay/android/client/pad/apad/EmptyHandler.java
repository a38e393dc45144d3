package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler {
	EmptyHandler() {
		super();
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}

}
