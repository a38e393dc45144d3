/*
 * Web view callbacks that drive the activity's loading indicator and detect the end of the payment
 * page. Every page start turns loading on and every page finish turns it off. When a finished URL
 * contains webMC.htm, the web view is emptied and hidden and the result layout is shown in its
 * place.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PucWebViewClient extends WebViewClient
{
    private SubItemPucPayActivity pucPayActivity;


    PucWebViewClient( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onPageFinished( final WebView view, final String url )
    {
        this.pucPayActivity.setLoading( false );
        // This is a substring match anywhere in the URL, including any query text.
        if ( url.indexOf( "webMC.htm" ) != -1 )
        {
            // Loading empty data clears the page content before the view is hidden.
            this.pucPayActivity.webView.loadData( "", "text/html", "utf-8" );

            this.pucPayActivity.webView.setVisibility( View.GONE );

            this.pucPayActivity.showResult();
            this.pucPayActivity.resultLayout.setVisibility( View.VISIBLE );
        }
    }


    @Override
    public final void onPageStarted( final WebView view, final String url, final Bitmap icon )
    {
        this.pucPayActivity.setLoading( true );
    }


    /**
     * Load errors get no handling here.
     */
    @Override
    public final void onReceivedError( final WebView view, final int error, final String description, final String url )
    {
    }
}
