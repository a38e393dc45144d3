/*
 * Text watcher on the contact input of AlipayAgentSomeone: each edit turns on filtering from the
 * first character, shows suggestLayout and clears selectedName, and afterwards hides the layout
 * again if the text matches selectedUri.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows or hides the add-contact layout while the contact input changes.
 */
final class AgentSomeoneTextWatcher implements TextWatcher {
    private AlipayAgentSomeone someone;

    AgentSomeoneTextWatcher(AlipayAgentSomeone someone) {
	this.someone = someone;
    }

    @Override
    public void afterTextChanged(Editable s) {
	final String str = s.toString();
	// Both sides are trimmed and compared ignoring case, e.g. selectedUri "Abc " and input " abc"
	// match; with a null or empty selectedUri the layout stays visible.
	if (someone.selectedUri != null && !someone.selectedUri.equals("")) {
	    if (someone.selectedUri.trim().equalsIgnoreCase(
		    str.trim().toLowerCase())) {
		someone.suggestLayout.setVisibility(View.GONE);
	    }
	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	// Threshold 1 makes the dropdown filter after a single typed character.
	someone.accountInput.setThreshold(1);
	if (someone.suggestLayout.getVisibility() == View.GONE) {
	    someone.suggestLayout.setVisibility(View.VISIBLE);
	}
	someone.selectedName = "";
    }

}
