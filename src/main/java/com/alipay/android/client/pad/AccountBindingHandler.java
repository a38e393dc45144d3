/*
 * Routes messages posted back to the account-binding screen to that screen's own handlers. Every
 * message first goes to handleBindingResponse. A message whose what is 105 then also goes to
 * handleBindingResult, so for 105 both run, in that order.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/* (non-Javadoc)
 * @see android.os.Handler#handleMessage(android.os.Message)
 */
final class AccountBindingHandler extends Handler  {
	
	private AlipayAccountBindingChoice parent = null;
	
	AccountBindingHandler(final AlipayAccountBindingChoice parent){
		this.parent = parent;
	}
	
	@Override
	public final void handleMessage(final Message message)
    {
		this.parent.handleBindingResponse(message);

        switch (message.what) {
        
            case 105:
                this.parent.handleBindingResult(message);
                break;
        }
        
        super.handleMessage(message);
    }

}
