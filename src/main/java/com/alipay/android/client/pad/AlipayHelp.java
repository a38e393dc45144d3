/*
 * Help screen that shows the help layout, sets the title to the help menu string, and closes
 * through a HelpCloseClickListener bound to the back button.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class AlipayHelp extends Activity {
	private Button backButton = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_help_320_480);
		backButton = (Button) this.findViewById(R.id.Back);
		backButton.setOnClickListener(new HelpCloseClickListener(this));
		TextView title = (TextView) this.findViewById(R.id.AlipayTitleItemName);
		title.setText(R.string.MenuHelp);
	}
}
