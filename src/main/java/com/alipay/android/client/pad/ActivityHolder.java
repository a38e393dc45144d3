/*
 * Bundles a Context with the InputValidator it belongs to, so both pass as one object; both fields
 * stay mutable.
 */
package com.alipay.android.client.pad;

import android.content.Context;

/**
 * What NotificationRunnable needs from the secure-pay check: a context and the check itself.
 */
final class ActivityHolder {
	Context context;
	InputValidator owner;

	ActivityHolder(Context context, InputValidator owner) {
		this.context = context;
		this.owner = owner;
	}
}
