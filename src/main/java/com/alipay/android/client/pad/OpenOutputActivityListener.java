/*
 * Click handler that starts SubItemAccountOutputActivity from the stored activity. The intent
 * carries no extras, and unlike AccountQueryListener there is no refresh first.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class OpenOutputActivityListener implements View.OnClickListener
{
    private AlipayAccountManage accountManage;


    OpenOutputActivityListener( final AlipayAccountManage manage )
    {
        this.accountManage = manage;
    }


    @Override
    public final void onClick( final View source )
    {
        final Intent intent = new Intent( this.accountManage, SubItemAccountOutputActivity.class );
        this.accountManage.startActivity( intent );
    }
}
