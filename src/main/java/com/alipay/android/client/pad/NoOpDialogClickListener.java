/*
 * Its onClick ignores the dialog and the button index and does nothing.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 空操作，这样在按钮不为空，但也没有响应事件时可以用这个
 * 
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
