/*
 * Toggles the check mark of a message row and keeps view.selectedMsgs in step, keyed by the mode
 * of the row's tag.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;

final class MsgCheckClickListener implements OnClickListener {
	MsgCheckClickListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(View clickedView) {
		CheckedTextView textView = (CheckedTextView) clickedView;
		FlagHolder flag = new FlagHolder();
		// The view's tag must be a MenuHandler. Its mode is the key used to match entries in
		// selectedMsgs.
		MenuHandler helper = (MenuHandler) clickedView.getTag();
		flag.count = helper.mode;
		// Unchecking clears the mark and removes list entries whose count equals this row's key;
		// the FlagHolder built above is not stored on this path.
		if (helper.checked) {
			textView.setChecked(false);
			helper.checked = false;
			if (view.selectedMsgs.size() == 0)
				flag.enabled = false;
			else {
				for (int i = 0; i < view.selectedMsgs.size(); i++) {
					FlagHolder existingFlag = (FlagHolder) view.selectedMsgs
							.get(i);
					if (flag.count == existingFlag.count) {
						view.selectedMsgs.remove(existingFlag);
					}
				}
			}
		} else {
			// Checking adds a new enabled FlagHolder, which DeleteSelectedMsgListener later reads
			// to choose which messages to delete.
			textView.setChecked(true);
			helper.checked = true;
			flag.enabled = true;
			view.selectedMsgs.add(flag);
		}
	}

	private AlipayViewMsg view;
}
