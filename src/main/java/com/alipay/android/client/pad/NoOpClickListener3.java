/*
 * View click handler with an empty body, which takes clicks and does nothing.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 什么都不做
 *
 */
final class NoOpClickListener3 implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
	}
}
