/*
 * Click handler that first refreshes the accounts through the static refreshAccounts, passing the
 * stored activity, and then starts SubItemAccountQueryActivity from that same activity.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class AccountQueryListener implements View.OnClickListener
{
    private AlipayAccountManage accountManage;


    AccountQueryListener( final AlipayAccountManage manage )
    {
        this.accountManage = manage;
    }


    @Override
    public final void onClick( final View source )
    {
        // The refresh call is made before startActivity, so it is issued before the query screen
        // is launched.
        AlipayAccountManage.refreshAccounts( this.accountManage );
        final Intent intent = new Intent( this.accountManage, SubItemAccountQueryActivity.class );
        this.accountManage.startActivity( intent );
    }
}
