/*
 * Click listener that forwards every click, whatever the view, to AlipayAgentAnylink.access$500
 * for the activity given at construction.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class AgentAnylinkRefreshClickListener implements View.OnClickListener {
    private AlipayAgentAnylink activity = null;

    /**
     * 构造.
     */
    AgentAnylinkRefreshClickListener(final AlipayAgentAnylink activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        AlipayAgentAnylink.access$500(activity);
    }
}
