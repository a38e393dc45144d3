/*
 * Click handler that ends the activity given at construction by passing it to
 * StreamUtil.finishActivity on every click.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.view.View;

final class ActivityCloseClickListener implements View.OnClickListener{
	private Activity activity;

	ActivityCloseClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		StreamUtil.finishActivity(activity);
	}
}
