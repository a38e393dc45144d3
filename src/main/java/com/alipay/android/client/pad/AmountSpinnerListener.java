/*
 * Spinner listener that records the chosen position in the activity's selectedType and redraws the
 * amount view for it. Clearing the selection changes nothing.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class AmountSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private SubItemPucPayActivity pucPayActivity;


    AmountSpinnerListener( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onItemSelected( final AdapterView< ? > parent, final View view, final int position, final long id )
    {
        // This is stored before updateAmountView runs, so that call and any later read of
        // selectedType see the new position.
        this.pucPayActivity.selectedType = position;
        SubItemPucPayActivity.updateAmountView( this.pucPayActivity, position );
    }


    @Override
    public final void onNothingSelected( final AdapterView< ? > parent )
    {
    }
}
