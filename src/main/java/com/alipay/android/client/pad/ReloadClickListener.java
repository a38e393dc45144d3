/*
 * Click handler that reloads the stored page URL in the web view, shows the web view again and
 * hides the result layout.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
    private SubItemPucPayActivity pucPayActivity;


    ReloadClickListener( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        // A null or empty pageUrl makes the click do nothing, so the title and views are left
        // untouched.
        if ( ( this.pucPayActivity.pageUrl == null ) || ( this.pucPayActivity.pageUrl.equals( "" ) ) )
        {
            return;
        }

        this.pucPayActivity.titleView.setText( R.string.pucpay_order );

        // 0 is View.VISIBLE and 8 is View.GONE, the reverse of what PucWebViewClient does when the
        // result page finishes.
        this.pucPayActivity.webView.setVisibility( 0 );
        this.pucPayActivity.resultLayout.setVisibility( 8 );
        this.pucPayActivity.webView.loadUrl( this.pucPayActivity.pageUrl );
    }
}
