package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * 收银台Handler，将消息转交给AlipayCashRegister处理
 * 
 */
final class CashRegisterHandler extends Handler
{
	private AlipayCashRegister register;

	CashRegisterHandler(AlipayCashRegister arg)
	{
		register = arg;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Forwards every message to handleTradeResponse before the base handler runs.
		AlipayCashRegister.handleTradeResponse(register, msg);
		super.handleMessage(msg);
	}
}
