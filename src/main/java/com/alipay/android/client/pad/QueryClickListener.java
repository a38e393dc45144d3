/*
 * Click handler that passes the stored activity to the static loadNextPage and does nothing else.
 * The clicked view plays no part.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * Click checks the payee through the activity's static loadNextPage.
 */
final class QueryClickListener implements View.OnClickListener
{
    private SubItemPayActivity payActivity;


    QueryClickListener( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        SubItemPayActivity.loadNextPage( this.payActivity );
    }
}
