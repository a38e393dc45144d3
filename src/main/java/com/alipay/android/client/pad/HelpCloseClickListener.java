/*
 * Click listener that finishes the help activity on any click, whatever view was pressed.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class HelpCloseClickListener implements OnClickListener {
	private AlipayHelp help;

	HelpCloseClickListener(AlipayHelp help) {
		this.help = help;
	}

	@Override
	public final void onClick(View view) {
		help.finish();
	}
}
