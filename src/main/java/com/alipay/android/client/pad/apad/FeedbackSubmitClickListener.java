/*
 * Submits feedback on click: the checked radio button picks the category, the edit field gives the
 * text, and both go to TradeHelper.submitProposal on the host listener's activity and handler.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alipay.android.client.pad.R;

final class FeedbackSubmitClickListener implements View.OnClickListener {
	FeedbackSubmitClickListener(
			MainMenuItemClickListener mainMenuItemClickListener,
			RadioGroup feedbackTypeRadioGroup, EditText problemEditText) {
		this.host = mainMenuItemClickListener;
		this.typeGroup = feedbackTypeRadioGroup;
		this.contentInput = problemEditText;
	}

	private final EditText contentInput;
	private MainMenuItemClickListener host;
	private final RadioGroup typeGroup;

	public final void onClick(View v) {
		String type = null;

		// If no radio button matches, type stays null and is still submitted.
		switch (typeGroup.getCheckedRadioButtonId()) {
		case R.id.error:
			type = "error";
			break;
		case R.id.proposal:
			type = "proposal";
			break;
		}

		String content = contentInput.getText().toString();
		// Blank or whitespace-only text submits nothing and leaves the field as typed. The field
		// is cleared only after a submit.
		if (!"".equals(content.trim())) {
			TradeHelper.submitProposal(host.activity, host.activity.handler,
					type, content);

			contentInput.setText("");
		}
	}
}
