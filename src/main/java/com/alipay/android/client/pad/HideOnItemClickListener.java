/*
 * List item handler that hides the activity's contact hint when any entry is clicked. Only a
 * VISIBLE hint (visibility 0) is set to GONE, so an INVISIBLE or GONE hint stays as it is.
 * Position and id are unused.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class HideOnItemClickListener implements AdapterView.OnItemClickListener
{
    private SubItemPayActivity payActivity;


    HideOnItemClickListener( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void onItemClick( final AdapterView< ? > parent, final View view, final int position, final long id )
    {
        // A hint that is already hidden is left alone.
        if ( this.payActivity.contactHintLayout.getVisibility() == 0 )
            this.payActivity.contactHintLayout.setVisibility( View.GONE );
    }
}
