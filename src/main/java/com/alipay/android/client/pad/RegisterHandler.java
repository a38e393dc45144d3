/*
 * Runs on the thread that owns the handler. The message, with its ResponseData, is handed over
 * whole, and unmatched what values reach only the base Handler.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * 注册页面的UI线程Handler：预注册(4)和注册(5)的返回交给AlipayRegister.handleResponse处理。
 */
final class RegisterHandler extends Handler
{
	private AlipayRegister register;

	RegisterHandler(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 4:
		case 5:
			AlipayRegister.handleResponse(register, msg);
			break;
		}
		super.handleMessage(msg);
	}
}
