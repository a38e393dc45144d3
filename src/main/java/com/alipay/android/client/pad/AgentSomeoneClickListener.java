/*
 * Click listener that passes every click on its view to AlipayAgentSomeone.submitAgentPay for the
 * activity given at construction.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 代人付款
 * 
 */
final class AgentSomeoneClickListener implements View.OnClickListener {
    private AlipayAgentSomeone someone;

    AgentSomeoneClickListener(AlipayAgentSomeone someone) {
	this.someone = someone;
    }

    @Override
    public void onClick(View arg0) {
	AlipayAgentSomeone.submitAgentPay(someone);
    }

}
