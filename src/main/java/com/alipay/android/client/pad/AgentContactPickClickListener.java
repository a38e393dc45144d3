/*
 * Launches the AlipayContact screen for a result, passing the current title text as the intent
 * data; the owning activity's onActivityResult receives request code 1.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the contact picker.
 */
final class AgentContactPickClickListener implements View.OnClickListener {

    private AlipayAgentSomeone someone;

    AgentContactPickClickListener(AlipayAgentSomeone someone) {
        this.someone = someone;
    }

    @Override
    public void onClick(View view) {
        Intent intent0 = new Intent(someone, AlipayContact.class);
        // Uri.parse does not validate its input, so any title text is accepted as the data URI.
        intent0.setData(Uri.parse(someone.titleView.getText().toString()));
        someone.startActivityForResult(intent0, 1);
    }
}
