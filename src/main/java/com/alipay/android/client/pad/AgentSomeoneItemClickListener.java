/*
 * Item listener for the contact suggestion list; the clicked position and id are ignored, and only
 * a VISIBLE suggestLayout changes to GONE, so an INVISIBLE layout stays as it is.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hides the add-contact layout when a suggestion is picked.
 */
final class AgentSomeoneItemClickListener implements AdapterView.OnItemClickListener {
    private AlipayAgentSomeone someone;

    AgentSomeoneItemClickListener(AlipayAgentSomeone someone) {
	this.someone = someone;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
	if (someone.suggestLayout.getVisibility() == View.VISIBLE) {
	    someone.suggestLayout.setVisibility(View.GONE);
	}
    }

}
