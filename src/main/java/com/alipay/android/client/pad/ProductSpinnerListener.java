/*
 * Product spinner listener that always stores the chosen index and updates the layout. The rest of
 * the selection is reset only when ignoreSelection is false.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class ProductSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private SubItemPucPayActivity pucPayActivity;


    ProductSpinnerListener( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onItemSelected( final AdapterView< ? > parent, final View view, final int position, final long id )
    {
        this.pucPayActivity.productIndex = position;

        // While ignoreSelection is true, a selection changes only productIndex and the layout.
        if ( !this.pucPayActivity.ignoreSelection )
        {
            // optionNames needs an entry for every spinner position. Group and item are cleared to
            // -1 and the type to 0, and then the views, detail and submit state are rebuilt before
            // refreshOptions runs.
            this.pucPayActivity.selectedOption = this.pucPayActivity.optionNames[position];
            this.pucPayActivity.selectedType = 0;
            this.pucPayActivity.selectedGroup = -1;
            this.pucPayActivity.selectedItem = -1;

            SubItemPucPayActivity.resetOptionViews( this.pucPayActivity );
            SubItemPucPayActivity.updateDetail( this.pucPayActivity );
            SubItemPucPayActivity.updateSubmit( this.pucPayActivity );

            this.pucPayActivity.refreshOptions();
        }
        // This runs in both cases, after any reset above.
        SubItemPucPayActivity.updateLayout( this.pucPayActivity );
    }


    @Override
    public final void onNothingSelected( final AdapterView< ? > parent )
    {
    }
}
