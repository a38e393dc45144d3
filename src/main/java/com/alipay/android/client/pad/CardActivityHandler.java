/*
 * Dispatches messages for a SubItemCardActivity: every message first goes through
 * preprocessMessage, and then its what code picks reloadCards (0), showCardList (220),
 * showCardError (221) or handleCardResult (222).
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class CardActivityHandler extends Handler
{
	private SubItemCardActivity activity;

	CardActivityHandler(SubItemCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		SubItemCardActivity.preprocessMessage(activity, msg);
		switch(msg.what)
		{
		case 0:
			SubItemCardActivity.reloadCards(activity);
			break;
		case 220:
			SubItemCardActivity.showCardList(activity);
			break;
		case 221:
			SubItemCardActivity.showCardError(activity);
			break;
		case 222:
			SubItemCardActivity.handleCardResult(activity, msg);
			break;
		default:
			break;
		}
		// The base handler runs after every message, whether or not a case matched.
		super.handleMessage(msg);
	}
}
